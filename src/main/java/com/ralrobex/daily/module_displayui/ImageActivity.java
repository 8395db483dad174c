/*
 * Loads one article by the content_id, relId and relType route parameters and shows its photos in
 * the swipe pager it inherits from ImageSlideActivity. initData replaces the parent's parsing of
 * imageSlideData: it builds the ids, registers this activity as the fetcher's listener and starts
 * the request. On success the callback fills the title and passes the photo paths to showImages;
 * on failure it only shows the message as a toast.
 */
package com.ralrobex.daily.module_displayui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.gartefen.activity.fetcher.NewsDetailFetcher;
import com.gartefen.activity.vm.NewsDetailListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.response.ContentIdsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集详情页：按参数 content_id、relId、relType 取稿件详情，显示标题和它的图片。
 */
@Route(path = "/display/detail/ImageActivity")
public class ImageActivity extends ImageSlideActivity implements NewsDetailListener {

    @Override
    protected String getTag() {
        return "ImageActivity";
    }

    @Override
    protected void initData() {
        JSONObject params = params();
        ContentIdsBean ids = new ContentIdsBean();
        ids.setContentId(params.getString("content_id"));
        ids.setRelId(params.getString("relId"));
        ids.setRelType(params.getString("relType"));
        NewsDetailFetcher fetcher = new NewsDetailFetcher();
        // The listener is set before fetching so that the result reaches the two callbacks below.
        fetcher.setViewModel(this);
        fetcher.fetchNewsDetail(ids);
    }

    @Override
    public void onGetNewsDetailSuccess(List<NewsDetailBean> details) {
        // Only the first detail in the returned list is shown.
        NewsDetailBean detail = details.get(0);
        titleView.setText(detail.getNewsTitle());
        List<String> urls = new ArrayList<>();
        // Each photo's picPath becomes one page, in the order of the photo list.
        for (PhotoBean photo : detail.getPhotoList()) {
            urls.add(photo.getPicPath());
        }
        // Index 0 opens the pager on the first photo.
        showImages(urls, 0);
    }

    @Override
    public void onGetNewsDetailFailed(int code, String errorMsg) {
        ToastUtils2.showToast(errorMsg);
    }
}
