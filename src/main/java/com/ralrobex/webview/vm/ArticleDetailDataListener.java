/*
 * Callback contract for article detail data: WebDataFetcher reports news detail, raw HTML detail,
 * recommendation lists and page data through it, each with a success and a failure method. It
 * extends ObservableModel so ArticleDetailViewModel can register it against a LifecycleOwner.
 */
package com.ralrobex.webview.vm;

import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface ArticleDetailDataListener extends ObservableModel {

    /**
     * 获取新闻详情成功
     */
    void onGetNewsDetailSuccess(List<NewsDetailBean> response);

    /**
     * 获取新闻详情失败
     */
    void onGetNewsDetailFailed(String msg);

    /**
     * 网页详情数据获取成功
     * @param data  html
     */
    void onDetailDataSuccess(String data);

    /**
     * 网页详情数据获取失败
     */
    void onDetailDataError(String errorMsg);

    /**
     * 获取文章推荐列表成功
     */
    void onGetRecListSuccess(List<ContentBean> data);

    /**
     * 获取文章推荐列表失败
     */
    void onGetRecListFailed(String errorMsg);
    /**
     * 页面数据获取成功
     */
    void onPageDataSuccess(String contentId,String templateId, String data);
    /**
     * Failure counterpart to onPageDataSuccess, identified by the requested URL rather than by
     * content and template IDs.
     */
    void onPageDataError(String url,String errorMsg);
}
