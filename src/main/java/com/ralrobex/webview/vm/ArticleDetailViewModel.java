/*
 * Exposes article detail requests to the UI. A lifecycle owner registers an
 * ArticleDetailDataListener, and each request method forwards to one shared, lazily created
 * WebDataFetcher that reports back through that listener.
 */
package com.ralrobex.webview.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.webview.data.WebDataFetcher;

import org.json.JSONObject;

public class ArticleDetailViewModel extends UIViewModel {

    /**
     * Holds the object returned by observe; the fetcher keeps this same reference.
     */
    private ArticleDetailDataListener mDataListener;
    private WebDataFetcher mArticleDetailFetcher;

    /**
     * 注册详情数据监听
     */
    public void observerDataListener(LifecycleOwner owner, ArticleDetailDataListener dataListener) {
        // Later registrations go through observeRepeat onto the existing object, so the fetcher
        // created earlier still reaches them.
        if (mDataListener == null) {
          mDataListener = observe(owner, dataListener, ArticleDetailDataListener.class);
        } else {
            observeRepeat(owner, dataListener, mDataListener);
        }
    }

    /**
     * 接口 获取内容详情数据
     */
    public void requestDetailData(String contentId,String templateId, String channelId){
        // The fetcher captures mDataListener when it is created, so observerDataListener must run
        // before the first request; otherwise the fetcher keeps null and is never rebuilt.
        if (mArticleDetailFetcher == null) {
            mArticleDetailFetcher = new WebDataFetcher(mDataListener);
        }
        mArticleDetailFetcher.getNewsDetail(contentId, templateId, channelId);
    }

    /**
     * 接口 获取页面数据
     */
    public void requestPageData(String contentId,String templateId, JSONObject channelId,String jumpUrl){
        if (mArticleDetailFetcher == null) {
            mArticleDetailFetcher = new WebDataFetcher(mDataListener);
        }
        mArticleDetailFetcher.getPageData(contentId, templateId, channelId,jumpUrl);
    }

    /**
       * 接口 获取内容详情数据
     */
    public void requestH5DetailData(String contentId,String templateId, String channelId){
        if (mArticleDetailFetcher == null) {
            mArticleDetailFetcher = new WebDataFetcher(mDataListener);
        }
        mArticleDetailFetcher.getOneNewsDetail2(contentId, templateId, channelId);
    }

    /**
       * 接口 获取文章推荐
     */
    public void getRecList(String contentId,String templateId, String channelId ){
        if (mArticleDetailFetcher == null) {
            mArticleDetailFetcher = new WebDataFetcher(mDataListener);
        }
        // Uses the same shared fetcher as the detail and page requests, so its results arrive on
        // the same listener.
        mArticleDetailFetcher.getRecList2(contentId, templateId, channelId,1);
    }
}
