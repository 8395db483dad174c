/*
 * About screen with a title, no next button and no bottom bar. Its center layout follows night
 * mode, and a label shows the app's current version name.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.CommonUtils;

public class AboutActivity extends MActivity {
    private ImageView about_us_people;
    private ImageView about_logo;
    private ImageView about_cut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void next() {

    }

    private void initViews(){
        hideNextBtn();
        setTitle(R.string.text_setting_about);
        String current_name = CommonUtils.getCurrentVersionName(App.getInstance());
        TextView about_version= (TextView) findViewById(R.id.about_version);
        // Example: a version name of 3.2.1 is shown as "版本 : v3.2.1".
        about_version.setText("版本 : v"+current_name);
        about_us_people= (ImageView) findViewById(R.id.about_us_people);
        about_logo = (ImageView) findViewById(R.id.about_logo);
        about_cut = (ImageView) findViewById(R.id.about_cut);
    }

    @Override
    protected View getCenterView() {
        // Both layout variants must contain the about_version, about_us_people, about_logo and
        // about_cut ids, because initViews looks all four up.
        if (isNightMode){
            return inflater.inflate(R.layout.about_layout_night, null);
        }
        return inflater.inflate(R.layout.about_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }
}
