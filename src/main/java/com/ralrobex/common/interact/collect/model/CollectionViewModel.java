/*
 * View model that cancels collected content and moves items out of a collection tag, reporting
 * results to one observed ICancelCollectionListener. cancelCollect builds an AddDelCollectBean
 * from the items and the configurable status, then sends it through CollectTools. It reports
 * success as "all" or "batch". moveOutCollectTag converts container items into CollectContentBean
 * entries, sends them through CommonNetUtils, and shows toasts. If no listener has been registered
 * with observeCollectionListener, results are dropped.
 */
package com.ralrobex.common.interact.collect.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.listener.ICancelCollectionListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.collect.CollectContentBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionViewModel extends UIViewModel {
    private ICancelCollectionListener collectCallback;
    /**
     * This status is sent with every cancelCollect request. Only "1" can trigger the add-label
     * dialog in CollectTools.
     */
    private String cancel_type = "0";

    public void setCancel_type(String cancel_type) {
        this.cancel_type = cancel_type;
    }

    /**
     * The first call stores what observe returns. Later calls pass that stored object to
     * observeRepeat instead of replacing it, so collectCallback stays a single object.
     */
    public void observeCollectionListener(LifecycleOwner owner, ICancelCollectionListener listener) {
        if (collectCallback == null) {
            collectCallback = observe(owner, listener, ICancelCollectionListener.class);
        } else {
            observeRepeat(owner, listener, collectCallback);
        }
    }

    public void cancelCollect(Context context, List<AddDelCollectBean.ContentListBean> list, boolean isDelAll, int localShowAddCollectLabel) {
        AddDelCollectBean addFavoriteCollectBean = new AddDelCollectBean();
        addFavoriteCollectBean.localShowAddCollectLabel = localShowAddCollectLabel;
        addFavoriteCollectBean.setStatus(cancel_type);
        // A delAll of "1" makes UserCollectFetcher send only the delAll flag, without the status
        // or the content list.
        addFavoriteCollectBean.setDelAll(isDelAll ? "1" : "0");
        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        // A null list becomes empty. The items are copied into a new list, so later changes to the
        // caller's list do not change the request.
        contentList.addAll(list == null ? new ArrayList<>() : list);
        addFavoriteCollectBean.setContentList(contentList);

        CollectTools.getInstance().addToDelCollect(context, addFavoriteCollectBean, new CollectCallback() {
            @Override
            public void onSuccess(String success) {
                if (collectCallback != null) {
                    // Example: isDelAll true gives onSuccess("all"); false gives
                    // onSuccess("batch").
                    if (isDelAll) {
                        collectCallback.onSuccess("all");
                    } else {
                        collectCallback.onSuccess("batch");
                    }
                }
            }

            @Override
            public void onFailed(String failed) {
                if (collectCallback != null) {
                    collectCallback.onFailure(failed);
                }
            }
        }, new AddFavoriteLabelCallback() {
            @Override
            public void onAddFavoriteLabel(String labelId) {
                if (collectCallback != null) {
                    collectCallback.onAddFavoriteLabel(labelId);
                }
            }
        });
    }

    public void moveOutCollectTag(List<ContainerItemBean> containerItemBeans, long tagId) {
        if (CollectionUtils.isEmpty(containerItemBeans)) {
            return;
        }
        //转换
        List<CollectContentBean> collectContentBeanList = changeToCollectTagList(containerItemBeans, tagId);
        CommonNetUtils.getInstance().operateUserCollectContentTags(2, collectContentBeanList, new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int cat2Code, String msg) {
                // Special codes and errors only show a toast when there is a non-empty message.
                // Unlike cancelCollect, the listener hears nothing on failure here.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                ToastUtils2.show(msg);
            }

            @Override
            protected void onSuccess(Object o) {
                // Success reuses the "batch" signal, so the listener gets the same value as for a
                // batch cancel.
                if (collectCallback != null) {
                    collectCallback.onSuccess("batch");
                }
                ToastUtils2.show("标签移出成功");
            }

            @Override
            protected void _onError(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                ToastUtils2.show(msg);
            }
        });
    }

    /**
     * Only the first entry of each container's sub list is used. A container is skipped when its
     * sub list is null or empty, or when the first entry is null. Example: three containers, one
     * of them empty, give at most two beans.
     */
    public List<CollectContentBean> changeToCollectTagList(List<ContainerItemBean> containerItemBeans, long tagId) {
        List<CollectContentBean> collectContentBeanList = new ArrayList<>();
        for (ContainerItemBean containerItemBean : containerItemBeans) {
            List<ContentBean> subList = containerItemBean.getSubList();
            if (subList == null || subList.isEmpty()) {
                continue;
            }
            // The sub list is non-empty here, so its first entry can be read.
            ContentBean content = subList.get(0);
            if (content == null) {
                continue;
            }
            try {
                CollectContentBean contentBean = new CollectContentBean();
                contentBean.contentId = content.getObjectId();
                contentBean.contentRelId = content.getRelId();
                contentBean.tagId = tagId;
                // If this conversion throws, the catch skips only this item and keeps looping, so
                // the result can be shorter than the input.
                contentBean.contentType = Integer.valueOf(content.getObjectType());
                collectContentBeanList.add(contentBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return collectContentBeanList;
    }
}
