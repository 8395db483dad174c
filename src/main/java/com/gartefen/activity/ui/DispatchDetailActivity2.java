package com.gartefen.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;

import java.util.HashMap;

public class DispatchDetailActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        setContentView(R.layout.dispatchdetailactivity);

        String action = getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = getIntent().getData();
            if (uri != null) {

                String type = uri.getQueryParameter("type");
                String news_link = uri.getQueryParameter("news_link");
                String redirect_id = uri.getQueryParameter("redirect_id");
                String category_id = uri.getQueryParameter("category_id");
                String isGovDetail = uri.getQueryParameter("isGovDetail");

                HashMap<String, String> extension = new HashMap<String, String>();

                if ("1".equals(isGovDetail)) {
                    extension.put("gov_detail", "gov_detail");
                }
                extension.put("id", redirect_id);

                finish();
                DetailsDispatcher.doJump(DispatchDetailActivity2.this, category_id + "",
                        news_link + "|" + redirect_id, type, "",
                        extension);
            }
        }
    }

}
