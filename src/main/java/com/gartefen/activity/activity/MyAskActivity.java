/*
 * Hosts MyAskFragment in the shared container under a fixed title. All list behaviour lives in the
 * fragment.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.fragment.MyAskFragment;

/**
 * The signed-in user's questions to the government (the list MyAskFragment shows).
 */
public class MyAskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_fragment);
        initTitle(getString(R.string.g3_my_ask_title));
        // After recreation the fragment manager restores the fragment that already exists. Adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.g3_fragment_container, new MyAskFragment()).commit();
        }
    }
}
