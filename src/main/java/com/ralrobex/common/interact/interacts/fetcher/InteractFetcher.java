/*
 * Requests interaction data for single items or lists, and like data for batches of comments, then
 * passes responses to one of two listeners. Each constructor sets exactly one listener and leaves
 * the other null. An instance built with IInteractDataListener therefore delivers only
 * interactData and oneInteractData results, and one built with ICommonDyListener delivers only
 * onBatchCommentLikes results. Every request sends both dealSpecialCode and _onError to the error
 * callback with the message alone.
 */
package com.ralrobex.common.interact.interacts.fetcher;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.interacts.callback.ICommonDyListener;
import com.ralrobex.common.interact.interacts.callback.IInteractDataListener;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractFetcher extends BaseDataFetcher {
    /**
     * Null when the ICommonDyListener constructor was used.
     */
    private IInteractDataListener mDataListener = null;
    /**
     * Null when the IInteractDataListener constructor was used.
     */
    private ICommonDyListener mICommonDyListener = null;

    public InteractFetcher(ICommonDyListener mICommonDyListener) {
        this.mICommonDyListener = mICommonDyListener;
    }

    public InteractFetcher(IInteractDataListener listener) {
        this.mDataListener = listener;
    }

    /**
     * 互动数据请求
     */
    public void interactData(NewsDetailBean bean) {
        // A null bean sends no request and triggers no callback.
        if (bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", bean.getNewsId());
        map.put("contentType", bean.getNewsType());
        // Without relation info, neither contentRelId nor channelId is sent; a relId of "0" counts
        // as absent.
        if (bean.getReLInfo() != null) {
            if (StringUtils2.isNotEmpty(bean.getReLInfo().getRelId()) && !"0".equals(bean.getReLInfo().getRelId()))
                map.put("contentRelId", bean.getReLInfo().getRelId());
            if (StringUtils2.isNotEmpty(bean.getReLInfo().getChannelId()))
                map.put("channelId", bean.getReLInfo().getChannelId());
        }
        // This path always asks for detail "1" and always uses the V2 endpoint.
        map.put("detail", "1");
        map.put("rmhPlatform", bean.rmhPlatform);
        request(getRetrofit().getInteractDataV2(map), new BaseObserver<InteractResponseDataBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }

            @Override
            public void onSuccess(InteractResponseDataBean bean) {
                if (mDataListener != null) {
                    // Wrapping the single bean in a one-element list lets the list-based
                    // IInteractDataListener serve both single and batch requests.
                    List<InteractResponseDataBean> resultList = new ArrayList<>();
                    resultList.add(bean);
                    mDataListener.onInteractDataSuccess(resultList);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }
        });
    }

    /**
     * Sends only contentId, contentType, detail and rmhPlatform, with no relation or channel
     * fields, to the V2 endpoint. The result arrives as a one-element list, like interactData.
     */
    public void oneInteractData(String contentId, int contentType, String detail, int rmhPlatform) {

        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        map.put("detail", detail);
        map.put("rmhPlatform", rmhPlatform);
        request(getRetrofit().getInteractDataV2(map), new BaseObserver<InteractResponseDataBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }

            @Override
            public void onSuccess(InteractResponseDataBean bean) {
                if (mDataListener != null) {
                    List<InteractResponseDataBean> resultList = new ArrayList<>();
                    resultList.add(bean);
                    mDataListener.onInteractDataSuccess(resultList);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }
        });
    }

    /**
     * 列表一次性互动数据
     */
    public String oneInteractData(List<ContentBean> list) {
        // Sends one batch request for many items and returns the request map's text form. The list
        // must not be null.
        Map<String, Object> map = new HashMap<>();

        //去重 -- start
        List<Map<String, Object>> beforeContentList = new ArrayList<>();
        // Null items and items lacking an objectId or objectType are skipped. The rest are kept
        // once per (id, type) pair in first-seen order, using a linear scan of the entries kept so
        // far. For example, (A,1),(A,1),(B,1),(A,2) becomes (A,1),(B,1),(A,2).
        for (ContentBean contentBean : list) {
            if (contentBean != null
                    && !TextUtils.isEmpty(contentBean.getObjectId())
                    && !TextUtils.isEmpty(contentBean.getObjectType())) {
                boolean flag = false;
                for (int i = 0; i < beforeContentList.size(); i++) {
                    if (contentBean.getObjectId().equals(beforeContentList.get(i).get("contentId")) &&
                            contentBean.getObjectType().equals(beforeContentList.get(i).get("contentType"))) {
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    Map<String, Object> subMap = new HashMap<>();
                    subMap.put("contentId", contentBean.getObjectId());
                    subMap.put("contentType", contentBean.getObjectType());
                    beforeContentList.add(subMap);
                }
            }
        }
        //去重 -- end
        map.put("contentList", beforeContentList);
        // The response list goes to the listener unchanged; an empty input still sends a request
        // with an empty contentList.
        request(getRetrofit().interactData(getBody(map)), new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }

            @Override
            public void onSuccess(List<InteractResponseDataBean> bean) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onInteractDataError(message);
                }
            }
        });
        return map.toString();
    }


    /**
     * Requests like data for the comments attached to the given items and returns the request
     * map's text, or returns null without sending anything.
     */
    public String onBatchCommentLikes(List<ContentBean> list) {
        Map<String, Object> map = new HashMap<>();
        List<String> commentList = new ArrayList<>();
        for (ContentBean contentBean : list) {
            // All-or-nothing: a null item, missing comment info or an empty comment id returns
            // null before any request. For example, three items whose second lacks an id yield
            // null, not a two-id request. Ids are not deduplicated.
            if (contentBean != null && contentBean.getCommentInfo() != null && !TextUtils.isEmpty(contentBean.getCommentInfo().getCommentId())) {
                commentList.add(contentBean.getCommentInfo().getCommentId());
            } else {
                return null;
            }
        }
        map.put("commentIdList", commentList);
        // Outcomes go only to mICommonDyListener; an empty input list sends an empty
        // commentIdList.
        request(getRetrofit().batchCommentLikes(getBody(map)), new BaseObserver<List<CommentItem>>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mICommonDyListener != null) {
                    mICommonDyListener.onInteractDataError(message);
                }
            }

            @Override
            public void onSuccess(List<CommentItem> bean) {
                if (mICommonDyListener != null) {
                    mICommonDyListener.onInteractDataSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mICommonDyListener != null) {
                    mICommonDyListener.onInteractDataError(message);
                }
            }
        });
        return map.toString();
    }

}
