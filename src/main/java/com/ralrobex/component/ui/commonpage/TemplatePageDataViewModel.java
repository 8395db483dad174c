/*
 * Keeps the channel, its id and one lazily created CommonPageLoader, and forwards page loads and
 * data insertions to that loader. Results come back through the TemplatePageDataListener
 * registered with observeTemplatePageDataListener. Call that method and the channel setters before
 * sendPageDataRequest, because every request hands the loader the current listener, channel and
 * channel id.
 */
package com.ralrobex.component.ui.commonpage;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.entity.RecListBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.room.entity.ChannelBean;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

import java.util.List;

public class TemplatePageDataViewModel extends BaseViewModel {

    private ChannelBean mChannelBean;
    private String channelId;
    private CommonPageLoader templatePageFetcher;

    private TemplatePageDataListener templatePageDataListener;

    /**
     * The first call stores the listener returned by observe. Later calls pass the new owner and
     * listener to observeRepeat together with that stored one instead of replacing it.
     */
    public void observeTemplatePageDataListener(LifecycleOwner owner, TemplatePageDataListener listener) {
        if (templatePageDataListener == null) {
            templatePageDataListener = observe(owner, listener, TemplatePageDataListener.class);
        } else {
            observeRepeat(owner, listener, templatePageDataListener);
        }
    }

    /**
     * On each request the loader gets the current channel, id and callback again, so setter calls
     * since the previous request take effect. If no listener has been observed yet, null is passed
     * as the callback.
     */
    public void sendPageDataRequest(Context context, int pageNo, int size, int extrasChannelId, MenuBean menuBean,
            int tabRouterType) {
        if (templatePageFetcher == null) {
            templatePageFetcher = new CommonPageLoader(templatePageDataListener);
            templatePageFetcher.setChannel(mChannelBean);
            templatePageFetcher.setChannelId(channelId);
        } else {
            templatePageFetcher.setChannel(mChannelBean);
            templatePageFetcher.setChannelId(channelId);
            templatePageFetcher.setCallback(templatePageDataListener);
        }
        templatePageFetcher.loadPage(context, pageNo, size, extrasChannelId, menuBean, tabRouterType);
    }

    /**
     * The region variant also sets the recommend list, then loads with extrasChannelId and
     * tabRouterType both 0.
     */
    public void sendPageDataRequest(Context context, int pageNo, int size, MenuBean menuBean, RecListBean region) {
        if (templatePageFetcher == null) {
            templatePageFetcher = new CommonPageLoader(templatePageDataListener);
            templatePageFetcher.setChannel(mChannelBean);
            templatePageFetcher.setChannelId(channelId);
        } else {
            templatePageFetcher.setChannel(mChannelBean);
            templatePageFetcher.setChannelId(channelId);
            templatePageFetcher.setCallback(templatePageDataListener);
        }
        templatePageFetcher.setRecommendList(region);
        templatePageFetcher.loadPage(context, pageNo, size, 0, menuBean, 0);
    }

    /**
     * Insertion is silently dropped if no request has created the loader yet, or if the list is
     * null.
     */
    public void contentDataInsertToPositionPage(List<ContentBean> contentBeans, int dataType) {
        if (templatePageFetcher != null && contentBeans != null) {
            templatePageFetcher.insertData(contentBeans, dataType);
        }
    }

    /**
     * 为页面设置频道id
     *
     * @param channelId
     */
    public void setChannelId(String channelId) {
        // Only stored here; the loader sees the new id at the next sendPageDataRequest.
        this.channelId = channelId;
    }


    /**
     * 为页面设置频道对象
     *
     * @param channelBean
     */
    public void setChannelBean(ChannelBean channelBean) {
        // Only stored here, like the channel id; it reaches the loader at the next request.
        this.mChannelBean = channelBean;
    }
}
