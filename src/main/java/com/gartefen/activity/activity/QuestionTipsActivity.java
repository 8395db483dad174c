/*
 * Shows fixed tips text from a string resource in a padded text view placed in the shared fragment
 * container; it sends no requests and keeps no state.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;

/**
 * What to know before asking the government a question.
 */
public class QuestionTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_fragment);
        initTitle(getString(R.string.g3_question_tips_title));
        TextView tips = new TextView(this);
        // The padding is in raw pixels, not dp.
        tips.setPadding(40, 40, 40, 40);
        tips.setText(R.string.g3_question_tips);
        ((android.widget.FrameLayout) findViewById(R.id.g3_fragment_container)).addView(tips);
    }
}
