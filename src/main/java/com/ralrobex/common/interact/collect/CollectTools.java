/*
 * Sends an add or remove collection request through a new UserCollectFetcher and passes the result
 * to the caller's callbacks. On success it tells the caller first. It can then open the add-label
 * dialog for the items and posts the first content id on the "un_collect_content_event"
 * LiveDataBus channel. On failure it may clear a check-network message before passing it on. The
 * request is sent only when a user token is stored; without one the callback fails at once with a
 * not-logged-in message.
 */
package com.ralrobex.common.interact.collect;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.common.dialog.collect.CollectDialog;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.collect.model.UserCollectFetcher;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.collect.CollectContentBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.NetworkUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CollectTools {
    /**
     * The instance is held weakly, so it can be garbage-collected when no caller keeps it, and
     * getInstance then builds a new one. The class has no instance fields, so a new instance
     * behaves the same as the old one.
     */
    private static WeakReference<CollectTools> instance;

    public static CollectTools getInstance() {
        CollectTools tools = instance == null ? null : instance.get();
        if (tools == null) {
            tools = new CollectTools();
            instance = new WeakReference<>(tools);
        }
        return tools;
    }

    /**
     * Each request reports to the callbacks it was given.
     */
    public void addToDelCollect(Context context, AddDelCollectBean addDelCollectBean,
                                CollectCallback callback,
                                AddFavoriteLabelCallback addFavoriteLabelCallback) {
        UserCollectFetcher fetcher = new UserCollectFetcher();
        // The fetcher keeps a single listener field, so each call creates its own fetcher and
        // wraps the caller's callbacks in it.
        fetcher.setCollectListener(new CollectCallback() {
            @Override
            public void onSuccess(String success) {
                if (callback != null) callback.onSuccess(success);

                List<AddDelCollectBean.ContentListBean> contentBeanList = addDelCollectBean.getContentList();
                // The label dialog opens only when the caller asked for it
                // (localShowAddCollectLabel is 1) and the status is "1". CollectionViewModel
                // passes its cancel_type as the status, which defaults to "0", so its requests
                // skip the dialog unless that value is set to "1".
                if (addDelCollectBean.localShowAddCollectLabel == 1 && "1".equals(addDelCollectBean.getStatus())) {
                    List<CollectContentBean> collectContentBeanList = new ArrayList<>();
                    for (AddDelCollectBean.ContentListBean bean : contentBeanList) {
                        CollectContentBean collectContentBean = new CollectContentBean();
                        collectContentBean.contentId = bean.getContentId();
                        // A null or empty content type becomes 0. Any other value goes through
                        // Integer.parseInt, which throws here if the value is not numeric.
                        collectContentBean.contentType = TextUtils.isEmpty(bean.getContentType()) ? 0 : Integer.parseInt(bean.getContentType());
                        collectContentBean.contentRelId = bean.getContentRelId();
                        collectContentBeanList.add(collectContentBean);
                    }
                    ToolsUtil.showAddCollectLabelDialog(context, collectContentBeanList, addFavoriteLabelCallback);
                }

                // Only the first item's id is posted, even for a batch, and it is posted on every
                // success whatever the status.
                if (CollectionUtils.isNotEmpty(contentBeanList) && contentBeanList.get(0) != null) {
                    AddDelCollectBean.ContentListBean contentListBean = contentBeanList.get(0);
                    LiveDataBus.getInstance().getLiveData("un_collect_content_event").postValue(contentListBean.getContentId());
                }
            }

            @Override
            public void onFailed(String failed) {
                String msg = failed;
                // Example: the device is online and the failure text equals the check-network
                // string resource, so msg becomes "" before it reaches the callback.
                if (NetworkUtils2.isNetworkAvailable() && StringUtils2.isEqual(ResUtils.getString5(R.string.tips_check_network), failed)) {
                    msg = "";
                }
                if (callback != null) callback.onFailed(msg);
            }
        });
        // An empty token means no network call is made, and the callback receives the fixed
        // not-logged-in message.
        String cookie = AppConfigStore.getUserToken();
        if (!StringUtils2.isEmpty(cookie)) {
            fetcher.collect(addDelCollectBean);
        } else {
            if (callback != null) {
                callback.onFailed("用户未登录");
            }
        }
    }

    /**
     * Only delegates to the static clear on CollectDialog.
     */
    public void clearPop() {
        CollectDialog.clearDialog();
    }

}
