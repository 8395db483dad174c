/*
 * Fetches one recommendation from the web for RecommendActivity and opens its URL in the
 * activity's web view. getData posts GetRecommendByWeb with flag 0. On a result, Mlistener stores
 * it in recommend and either shows the activity's empty view or calls showView. showView sets the
 * title, normalises the URL, applies the night-mode parameter and loads it. Failures only raise a
 * toast.
 */
package com.gartefen.activity.controller;

import android.view.View;
import android.widget.Toast;

import com.gartefen.action.web.GetRecommendByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.RecommendActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Recommend;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐页面的数据控制类
 */

public class RecommendController {

    private RecommendActivity context;
    private String url;
    private Recommend recommend;

    public RecommendController(RecommendActivity context) {
        this.context = context;
    }

    /**
     * 执行获取数据操作
     */
    public void getData() {

        IResultListener rlocal = new Mlistener();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flag", 0);
        ActionController.postWeb(context, GetRecommendByWeb.class, params, rlocal);

    }

    /**
     * 刷新显示界面
     */
    private void showView() {
        // showView relies on recommend being non-null; it is reached only from onFinish after the
        // null check.
        context.setTitle(recommend.getName());
        url = recommend.getRecommend_url();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // 设置夜间模式
        url = StyleManager.getInstance().setUrlParameterNightMode(url);

        // 有网络时加载页面
        if (CommonUtils.isNetworkConnected(App.getInstance())) {

            if (context != null && context.getWebView() != null) {
                context.getWebView().loadUrl(url);
            }
        } else {
            Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取推荐数据的回调
     */
    class Mlistener implements IResultListener {

        /**
         * 准备发送代码
         */
        @Override
        public void onStart() {

        }

        /**
         * 获取推荐数据成功后的处理方法
         */
        @Override
        public void onFinish(Map<String, Object> params) {

            // 界面显示
            recommend = (Recommend) params.get("news_list_by_web");
            // A null result hides the web view and shows the null view instead of calling
            // showView.
            if (recommend == null) {
                context.getWebView().setVisibility(View.GONE);
                context.getNullView().setVisibility(View.VISIBLE);
            } else {
                showView();
            }
        }

        @Override
        public void isHasMoreData(boolean bool) {

        }

        @Override
        public void onFail(int count) {
            // A count of 2000 shows error_web_notify_text; every other failure count shows
            // no_data_notify_text.
            if (2000 == count) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
