/*
 * Bottom dialog for choosing one of five font-size steps, either by tapping a label or by dragging
 * a seek bar. On release the bar snaps to 0, 25, 50, 75 or 100. Both paths end in selectTextSize.
 * It passes the 1-based step to SeekBarChangedListener, marks the chosen label with a highlight
 * color, and logs a wordsize_N analytics event through MobclickAgent.
 */
package com.gartefen.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.utills.device.Utils;
import com.umeng.analytics.MobclickAgent;

public class ChangeFontSizeDialog extends Dialog implements View.OnClickListener {

	private WindowManager.LayoutParams lp;
	private SeekBar seekBar;
	private View mView;
	private SeekBarChangedListener seekBarChanged;
	private String LOG_TAG = "ChangeFontSizeDialog";
	private final String[] labels = { "Step 1", "Step 2", "Step 3", "Step 4",
			"Step 5" };
	private int[] textSizes = new int[] { 13, 15, 17, 21, 23 };
	private TextView[] textSizeTvs;

	public ChangeFontSizeDialog(Context context) {
		// The context must be an Activity, because it is cast for the display width that sizes the
		// dialog to the full screen width.
		super(context, R.style.ActionSheetStyles);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.step_view_dialog_layout, null);
		this.setCanceledOnTouchOutside(true);
		setContentView(mView);

		lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;

		lp.width = Utils.getDisplaySize((Activity) context).widthPixels;

		this.getWindow().setAttributes(lp);

		initView();
	}

	public void setSeekBarChanged(SeekBarChangedListener seekBarChanged) {
		this.seekBarChanged = seekBarChanged;
	}

	private void initView() {
		seekBar = (SeekBar) mView.findViewById(R.id.news_details_more_font_seek);
		SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snaps only when the finger lifts. getnearProgress also calls selectTextSize. The
				// setProgress call re-enters onProgressChanged, which does nothing.
				int nearProgressBar = getnearProgress(seekBar);
				seekBar.setProgress(nearProgressBar);
			}
		};

		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

		mView.findViewById(R.id.dismiss).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ChangeFontSizeDialog.this.dismiss();
					}
				});
		TextView textView1 = (TextView) mView
				.findViewById(R.id.img_point_left_tv1);
		TextView textView2 = (TextView) mView
				.findViewById(R.id.img_point_left_tv2);
		TextView textView3 = (TextView) mView
				.findViewById(R.id.img_point_left_tv3);
		TextView textView4 = (TextView) mView
				.findViewById(R.id.img_point_left_tv4);
		TextView textView5 = (TextView) mView
				.findViewById(R.id.img_point_left_tv5);
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		textView3.setOnClickListener(this);
		textView4.setOnClickListener(this);
		textView5.setOnClickListener(this);
		textSizeTvs = new TextView[] { textView1,textView2, textView3, textView4, textView5 };
	}

	/**
	 * index is 0-based (0..4), and the listener receives index+1. An index outside 0..4 still
	 * reaches the listener, but every label is left unhighlighted and no event is logged.
	 */
	public void selectTextSize(int index) {
		if (seekBarChanged != null) {
			seekBarChanged.onProgressChanged(index+1);
		}
		Constants.print(LOG_TAG, "selectTextSize", index+"");
		for (int i = 0; i < textSizeTvs.length; i++) {
			if (i == index) {
				textSizeTvs[i].setTextColor(getContext().getResources().getColor(
						R.color.people_daily_E0001A_EA6D68));
			} else {
				textSizeTvs[i].setTextColor(getContext().getResources().getColor(
						R.color.people_daily_717171_736E67));
			}
		}
		
		switch (index) {
		case 0:
			MobclickAgent.onEvent(getContext(), "wordsize_1");
			break;
		case 1:
			MobclickAgent.onEvent(getContext(), "wordsize_2");
			break;
		case 2:
			MobclickAgent.onEvent(getContext(), "wordsize_3");
			break;
		case 3:
			MobclickAgent.onEvent(getContext(), "wordsize_4");
			break;
		case 4:
			MobclickAgent.onEvent(getContext(), "wordsize_5");
			break;
		}
	}

	/**
	 * index is 1-based: 3 becomes progress[2] = 50, then selectTextSize(2), which sends 3 to the
	 * listener. Values outside 1..5 throw ArrayIndexOutOfBoundsException.
	 */
	public void setCurrent(int index) { // 索引
		int[] progress = new int[] { 0, 25, 50, 75, 100 };
		index--;
		seekBar.setProgress(progress[index]);
		selectTextSize(index);
	}

	public int getTextSizeFromIndex(String textSizeIndexStr) {
		// Maps a 1-based step string to seek-bar progress: "3" gives 50. Non-numeric input throws
		// NumberFormatException.
		int index = Integer.valueOf(textSizeIndexStr) -1;
		int[] progress = new int[] { 0, 25, 50, 75, 100 };
		return progress[index];
	}

	public int getnearProgress(SeekBar seekBar) {
		// Picks the closest stop: progress 37 gives distances 37, 12, 13, 38, 63, so the result is
		// 25 with index 1. Stops are 25 apart, so integer progress can never tie between two of
		// them.
		int progress = seekBar.getProgress();
		int progress1[] = { 0, 25, 50, 75, 100 };
		int[] difs = new int[progress1.length];
		for (int i = 0; i < progress1.length; i++) {
			difs[i] = Math.abs(progress1[i] - progress);
		}
		int min = difs[0];
		for (int i = 0; i < difs.length; i++) {
			if (difs[i] < min) {
				min = difs[i];
			}
		}

		int returnProgress = 0;
		int index = 0;
		for (int i = 0; i < difs.length; i++) {
			if (difs[i] == min) {
				returnProgress = progress1[i];
				index = i;
			}
		}
		selectTextSize(index);
		return returnProgress;
	}

	/**
	 * Each label maps to its 1-based step through setCurrent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_point_left_tv1:
			setCurrent(1);
			break;
		case R.id.img_point_left_tv2:
			setCurrent(2);
			break;
		case R.id.img_point_left_tv3:
			setCurrent(3);
			break;
		case R.id.img_point_left_tv4:
			setCurrent(4);
			break;
		case R.id.img_point_left_tv5:
			setCurrent(5);
			break;
		}
	}

	public interface SeekBarChangedListener {
		public void onProgressChanged(int textSize);
	}
}
