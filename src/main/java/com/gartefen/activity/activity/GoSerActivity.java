/*
 * Builds one text row per life service and opens each service's link in InnerWebViewAct. The row
 * label is also used as the browser's title.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.constants.BaseUrls;

/**
 * The life services of the "mine" page (food, films, hotels, leisure, more): each opens its partner's
 * page in the in-app browser.
 */
public class GoSerActivity extends BaseActivity {
    /**
     * Each entry is a label followed by its link. The row reads index 0 for the label and index 1
     * for the link.
     */
    private static final String[][] SERVICES = {
            {"美食", BaseUrls.baidunuomi_food},
            {"电影", BaseUrls.baidunuomi_movie},
            {"酒店", BaseUrls.baidunuomi_hotel},
            {"休闲娱乐", BaseUrls.baidunuomi_recreation},
            {"更多", BaseUrls.baidunuomi_more},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_fragment);
        initTitle(getString(R.string.g3_life_service_title));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final String[] service : SERVICES) {
            TextView row = new TextView(this);
            row.setPadding(40, 30, 40, 30);
            row.setText(service[0]);
            row.setOnClickListener(v -> startActivity(new Intent(this, InnerWebViewAct.class)
                    .putExtra("url", service[1].trim()).putExtra("title", service[0])));
            list.addView(row);
        }
        ((android.widget.FrameLayout) findViewById(R.id.g3_fragment_container)).addView(list);
    }
}
