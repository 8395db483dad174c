package com.gartefen.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.utils.MLog;

import java.util.HashMap;

public class DispatchDetailActivity extends BaseActivity {

	
    public static final String THREE_NEWS_ID = "id_3";

    public static final String CATEGORY_ID = "category_id";

    public static final String NEWS_LINK = "news_link";

    public static final String ARTICLETYPE = "articleType";
    public static final String TITLE = "title";

    /**
     * 来自政务新闻推送,政务新闻分类
     */
    public static final String ISGOVDETAIL = "isGovDetail";

    public String three_news_id = "";

    public String category_id = "";

    public String news_link = "";

    public String articleType = "";

    public String title = "";

    public String isGovDetail = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        setContentView(R.layout.dispatchdetailactivity);

        String action = getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                three_news_id = uri.getQueryParameter(THREE_NEWS_ID);
                category_id = uri.getQueryParameter(CATEGORY_ID);
                news_link = uri.getQueryParameter(NEWS_LINK);
                articleType = uri.getQueryParameter(ARTICLETYPE);
                title = uri.getQueryParameter(TITLE);
                isGovDetail = uri.getQueryParameter(ISGOVDETAIL);

                MLog.s("DispatchDetailActivity::three_news_id:" + three_news_id);
                MLog.s("DispatchDetailActivity::category_id:" + category_id);
                MLog.s("DispatchDetailActivity::news_link:" + news_link);
                MLog.s("DispatchDetailActivity::articleType:" + articleType);
                MLog.s("DispatchDetailActivity::title:" + title);
                MLog.s("DispatchDetailActivity::isGovDetial:" + isGovDetail);

                HashMap<String, String> extension = new HashMap<String, String>();
                extension.put("id", three_news_id);

                if ("1".equals(isGovDetail)) {
                    extension.put("gov_detail", "gov_detail");
                }
                finish();
                DetailsDispatcher.doJump(DispatchDetailActivity.this, category_id, news_link,
                        articleType, title, extension);

            }
        }
    }
}
