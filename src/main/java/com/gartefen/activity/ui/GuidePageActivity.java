/*
 * Shows the guide layout. The enter button starts HomeTabActivity and finishes the guide, so
 * pressing back from the main screen does not return to it.
 */
package com.gartefen.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartefen.activity.R;

/**
 * The guide shown on the first start of a new version: its "enter" button goes on to the main
 * screen.
 */
public class GuidePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_page_activity);
        findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuidePageActivity.this, HomeTabActivity.class));
                finish();
            }
        });
    }
}
