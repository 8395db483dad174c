/*
 * Lets the user pick one of five article font sizes. Rows fontsize0 to fontsize4 store sizes 1 to
 * 5 through SettingManager, and reSetView highlights the matching row; the saved size is marked
 * when the screen opens. Any row tap sets flag, so leaving through back() reports RESULT_OK to the
 * caller.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.manager.SettingManager;

public class FontSizeActivity extends MActivity implements View.OnClickListener {

	private RelativeLayout mFontSize0View, mFontSize1View, mFontSize2View,
			mFontSize3View, mFontSize4View;
	private ImageView mIv0, mIv1, mIv2, mIv3, mIv4;
	private TextView mTv0, mTv1, mTv2, mTv3, mTv4;
	/**
	 * Becomes true after any row tap and is never cleared; back() uses it to report a change.
	 */
	private boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		hideNextBtn();
		setTitle(R.string.text_setting_fontsize);
		mFontSize0View = (RelativeLayout) findViewById(R.id.fontsize0);
		mFontSize0View.setOnClickListener(this);
		mFontSize1View = (RelativeLayout) findViewById(R.id.fontsize1);
		mFontSize1View.setOnClickListener(this);
		mFontSize2View = (RelativeLayout) findViewById(R.id.fontsize2);
		mFontSize2View.setOnClickListener(this);
		mFontSize3View = (RelativeLayout) findViewById(R.id.fontsize3);
		mFontSize3View.setOnClickListener(this);
		mFontSize4View = (RelativeLayout) findViewById(R.id.fontsize4);
		mFontSize4View.setOnClickListener(this);

		mTv0 = (TextView) findViewById(R.id.tv0);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv2 = (TextView) findViewById(R.id.tv2);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);

		mIv0 = (ImageView) findViewById(R.id.select0);
		mIv1 = (ImageView) findViewById(R.id.select1);
		mIv2 = (ImageView) findViewById(R.id.select2);
		mIv3 = (ImageView) findViewById(R.id.select3);
		mIv4 = (ImageView) findViewById(R.id.select4);

		// Marks the row for the size already saved.
		int size = SettingManager.getFontSize(this);
		reSetView(size);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {

		// Night mode uses a separate layout, which must contain the same ids that initViews looks
		// up.
		return isNightMode ? inflater.inflate(R.layout.font_size_layout_night, null)
				: inflater.inflate(R.layout.font_size_layout, null);
	}

	@Override
	protected void back() {
		// RESULT_OK is reported once any row was tapped, even if the chosen size equals the
		// previous one.
		if (flag) {
			setResult(RESULT_OK);
		}
		super.back();
	}

	@Override
	protected void next() {

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// Row index n maps to stored size n+1, e.g. fontsize2 stores 3.
		case R.id.fontsize0:
			reSetView(1);
			SettingManager.setFontSize(1);
			break;
		case R.id.fontsize1:
			reSetView(2);
			SettingManager.setFontSize(2);
			break;
		case R.id.fontsize2:
			reSetView(3);
			SettingManager.setFontSize(3);
			break;
		case R.id.fontsize3:
			reSetView(4);
			SettingManager.setFontSize(4);
			break;
		case R.id.fontsize4:
			reSetView(5);
			SettingManager.setFontSize(5);
			break;
		}
		flag = true;
	}

	/**
	 * Resets every row to the unselected color with its checkmark hidden, then highlights the row
	 * for size; a size outside 1 to 5 leaves every row unselected.
	 */
	private void reSetView(int size) {
		mIv0.setVisibility(View.INVISIBLE);
		mIv1.setVisibility(View.INVISIBLE);
		mIv2.setVisibility(View.INVISIBLE);
		mIv3.setVisibility(View.INVISIBLE);
		mIv4.setVisibility(View.INVISIBLE);

		// Night mode uses night_main_title_color for normal rows and night_red for the chosen one;
		// day mode uses black and share_red.
		int mTvColor = isNightMode ? R.color.night_main_title_color
				: R.color.black;
		mTv0.setTextColor(getResources().getColor(mTvColor));
		mTv1.setTextColor(getResources().getColor(mTvColor));
		mTv2.setTextColor(getResources().getColor(mTvColor));
		mTv3.setTextColor(getResources().getColor(mTvColor));
		mTv4.setTextColor(getResources().getColor(mTvColor));

		int mTvColorSelected = isNightMode ? R.color.night_red
				: R.color.share_red;

		switch (size) {
		case 1:
			mTv0.setTextColor(getResources().getColor(mTvColorSelected));
			mIv0.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTv1.setTextColor(getResources().getColor(mTvColorSelected));
			mIv1.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTv2.setTextColor(getResources().getColor(mTvColorSelected));
			mIv2.setVisibility(View.VISIBLE);
			break;
		case 4:
			mTv3.setTextColor(getResources().getColor(mTvColorSelected));
			mIv3.setVisibility(View.VISIBLE);
			break;
		case 5:
			mTv4.setTextColor(getResources().getColor(mTvColorSelected));
			mIv4.setVisibility(View.VISIBLE);
			break;
		}
	}
}
