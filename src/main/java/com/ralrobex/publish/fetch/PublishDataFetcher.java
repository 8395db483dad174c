/*
 * Issues publish-screen network requests and reports each outcome to the single PublishView
 * supplied at construction. Each fetch method builds its parameters and passes a Retrofit call and
 * an anonymous BaseObserver to a dispatch helper. The observer routes success, special response
 * codes and errors to the matching listener methods. Success payloads arrive as Object and are
 * cast to the expected bean type before being passed on. Two methods return early, with no request
 * and no listener callback, when their identifier is empty.
 */
package com.ralrobex.publish.fetch;

import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.entity.LabelListBean;
import com.ralrobex.entity.publish.TreeListContentClassifyBean;
import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.publish.listener.PublishView;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishDataFetcher extends BaseDataFetcher {
    /**
     * Set once in the constructor; every callback checks it for null, so a fetcher built with null
     * still runs requests but reports nothing.
     */
    private PublishView listener;
    private String pendingKeyword = "";

    public PublishDataFetcher(PublishView listener) {
        this.listener = listener;
    }

    public void fetchLiveLabel() {
        // Requests live labels with the argument "1"; special codes and errors both collapse into
        // onGetLiveLabelFail, and their message is discarded.
        request(getRetrofit().getLiveLabel("1"), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                LabelListBean response = (LabelListBean) o;
                handleLiveLabels(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onGetLiveLabelFail();
                }
            }

            @Override
            public void _onError(String s) {
                if (listener != null) {
                    listener.onGetLiveLabelFail();
                }
            }

            public void handleLiveLabels(LabelListBean response) {
                // A result whose list is null produces neither a success nor a failure callback.
                if (listener != null && null != response.list) {
                    listener.onGetLiveLabelSuccess(response.list);
                }
            }
        });

    }

    public void fetchTreeListContentClassify() {
        // Dispatched through RetrofitClient.execute rather than the inherited request helper used
        // by the other fetches.
        RetrofitClient.execute(getRetrofit().getTreeListContentClassify(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast is unchecked, so the element type is not verified here; a mismatched
                // payload fails only when its elements are read.
                List<TreeListContentClassifyBean> response = (List<TreeListContentClassifyBean>) o;
                handleTreeList(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.qryTreeListContentClassifyFail(msg);
                }
            }

            @Override
            public void _onError(String s) {
                if (listener != null) {
                    listener.qryTreeListContentClassifyFail(s);
                }
            }

            public void handleTreeList(List<TreeListContentClassifyBean> response) {
                // A null list is dropped silently, while an empty list still reaches
                // onTreeListContentClassifySuccess.
                if (null == response) {
                    return;
                }
                if (listener != null) {
                    listener.onTreeListContentClassifySuccess(response);
                }
            }
        });
    }


    public void fetchActivities(String pageName) {
        Map map = new HashMap();
        // source is always "2". contentType is added only when pageName equals one of the four
        // draft types: TYPE_ATLAS, for example, sends {source=2, contentType=3}, and an unmatched
        // name sends source alone.
        map.put("source", "2");
        if (DraftsConstant.TYPE_VIDEO.equals(pageName)) {
            map.put("contentType", "1");
        }
        if (DraftsConstant.TYPE_ARTICLE.equals(pageName)) {
            map.put("contentType", "2");
        }
        if (DraftsConstant.TYPE_ATLAS.equals(pageName)) {
            map.put("contentType", "3");
        }
        if (DraftsConstant.TYPE_DYNAMIC.equals(pageName)) {
            map.put("contentType", "4");
        }

        request(getRetrofit().getSearchActiviting(map), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                List<SearchActivitingBean> response = (List<SearchActivitingBean>) o;
                handleActivities(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Both failure paths pass their message text on to getActivityFail.
                if (listener != null) {
                    listener.getActivityFail(msg);
                }
            }

            @Override
            public void _onError(String s) {
                if (listener != null) {
                    listener.getActivityFail(s);
                }
            }

            public void handleActivities(List<SearchActivitingBean> response) {
                // The list is forwarded as received, including when it is null.
                if (listener != null) {
                    listener.onGetActivitySuccess(response);
                }
            }
        });
    }

    public void fetchBindCollects(String contentId) {
        // An empty id returns before any request is made, so the listener hears neither success
        // nor failure.
        if (StringUtils2.isEmpty(contentId)) {
            return;
        }
        Map map = new HashMap();
        // The id string is sent unchanged under the contentIds key.
        map.put("contentIds", contentId);

        request(getRetrofit().getBindCollects(map), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                List<BindCollectEventBean> response = (List<BindCollectEventBean>) o;
                handleBindCollects(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.getBindCollectsFail(msg);
                }
            }

            @Override
            public void _onError(String s) {
                if (listener != null) {
                    listener.getBindCollectsFail(s);
                }
            }

            public void handleBindCollects(List<BindCollectEventBean> response) {
                if (listener != null) {
                    listener.onGetBindCollectsSuccess(response);
                }
            }
        });
    }

    public void fetchPublishSearchTimes() {
        // The creator id comes from AppConfigStore rather than a parameter; when it is empty, no
        // request is made and no callback fires.
        String creatorId = AppConfigStore.getCreatorId();
        if (StringUtils2.isEmpty(creatorId)) {
            return;
        }
        request(getRetrofit().getPublishSearchTimes(creatorId), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                Integer response = (Integer) o;
                handlePublishSearchTimes(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Failures report a count of 0, so the listener cannot tell a failed request from
                // a real count of zero.
                if (listener != null) {
                    listener.onGetPublishSearchTimes(0);
                }
            }

            @Override
            public void _onError(String s) {
                if (listener != null) {
                    listener.onGetPublishSearchTimes(0);
                }
            }

            protected void handlePublishSearchTimes(Integer response) {
                if (listener != null) {
                    listener.onGetPublishSearchTimes(response);
                }
            }
        });
    }

}
