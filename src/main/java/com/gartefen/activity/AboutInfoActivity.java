/*
 * Shows the about screen, filling the title and two text views with the current version name and a
 * build number that CommonUtils derives from that name.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gartefen.utils.CommonUtils;

public class AboutInfoActivity extends BaseActivity{
	
	private TextView topBarTitle;

	private TextView versionName;
	private TextView versionBuildNum;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_info);
		initLayout();
	}
	
	private void initLayout(){
		topBarTitle = (TextView)findViewById(R.id.top_bar_title);
		topBarTitle.setText("关于");
		
		versionName = (TextView)findViewById(R.id.app_version);
		versionBuildNum = (TextView)findViewById(R.id.app_version_build_num);
		String versionString = CommonUtils.getCurrentVersionName(this);
		versionName.setText(versionString);
		// Appends to the label text the layout already set, separated by one space, so that label
		// is kept.
		versionBuildNum.setText(versionBuildNum.getText()+" "+CommonUtils.getVersionBuildNum(versionString));
	}
}
