/*
 * Builds an audio player header from the frag_sound_head_view layout and passes user actions to an
 * OnHeadViewChangeListener. The loop checkbox and the download, previous and next buttons go
 * through a shared onClick. The play button reports onCheck(1, ...), and checkbox changes report
 * onCheck(2, isChecked). setHeadAudioViewInfoBean stores a TabFragMainBeanItemBean, and
 * presentData copies its title, previous and next availability, times and playing flag into the
 * views. The play button's selected state stands for paused: init, pause and reset select it,
 * while start and a playing bean clear it.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.utills.date.TimeUtils;

public class HeadAudioView extends LinearLayout {

	boolean isAllDownLoad = false;
	private String LOG_TAG = "HeadAudioView";
	private TextView titleTv;
	private ImageView preIv;
	private ImageView nextIv;
	private ImageView playIv, downLoadIv;
	private CheckBox playStateIv;

	private TextView playStateTv;
	private TextView downloadTextTv, time1, time2;
	private String normalText;
	private TabFragMainBeanItemBean headAudioViewInfoBean;
	private OnClickListener onClickListener;

	private boolean isSingle = false;
	private OnHeadViewChangeListener onHeadViewChangeListener;

	/**
	 * onCheck's type is 1 for the play button and 2 for the loop checkbox; this class never calls
	 * onSeekTouch or onSeek.
	 */
	public interface OnHeadViewChangeListener {
		void onCheck(int type, boolean isCheck);

		void onSeekTouch(int progress);

		void onSeek(int progress, boolean isFromUser);

		void onClick(View view);
	}

	public HeadAudioView(Context context) {
		super(context);
		init();
	}

	public HeadAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public boolean isSingle() {
		return isSingle;
	}

	public void setSingle(boolean single) {
		isSingle = single;
	}

	public HeadAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void setOnHeadViewChangeListener(OnHeadViewChangeListener onHeadViewChangeListener) {
		this.onHeadViewChangeListener = onHeadViewChangeListener;
	}

	/**
	 * Sets the checkbox to isLoop. A false value also marks the view single, disables the checkbox
	 * with the loop_enable drawable and greys the label, and nothing here re-enables it. Because
	 * the checked-change listener fires on a state change, this call can also reach onCheck(2,
	 * ...).
	 */
	public void setLoop(boolean isLoop) {
		if (playStateIv != null) {
			playStateIv.setChecked(isLoop);
			if (!isLoop) {
				isSingle = true;
				playStateIv.setClickable(false);
				playStateIv.setEnabled(false);
				playStateIv.setButtonDrawable(R.drawable.loop_enable);
				playStateTv.setTextColor(getResources().getColor(R.color.color_dadada));
			}
		}
	}

	/**
	 * Returns the inverse of the checkbox, true when unchecked, and false when the checkbox is
	 * absent.
	 */
	public boolean getIsloop() {
		if (playStateIv != null) {
			return !playStateIv.isChecked();
		}
		return false;
	}

	public void setAllDownLoad(boolean isAllDownload) {
		isAllDownLoad = isAllDownload;

		if (isAllDownLoad) {
			downLoadIv.setImageResource(R.drawable.new_audio_success);
			setDownloadText(true);
			downLoadIv.setEnabled(false);
		} else {
			downLoadIv.setImageResource(R.drawable.sound_download_red);
			setDownloadText(false);
			downLoadIv.setEnabled(true);
		}

	}

	public void init() {

		onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onHeadViewChangeListener != null) {
					onHeadViewChangeListener.onClick(v);
				}

			}
		};

		// Inflating with a null root drops the layout root's XML layout params, and addView at the
		// end attaches it with this LinearLayout's defaults.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.frag_sound_head_view, null, false);
		time1 = v.findViewById(R.id.frag_sound_head_view_time1);
		downloadTextTv = v.findViewById(R.id.frag_sound_head_view_downLoadText);
		time2 = v.findViewById(R.id.frag_sound_head_view_time2);
		titleTv = v.findViewById(R.id.frag_sound_head_view_titleTv);
		playStateTv = v.findViewById(R.id.frag_sound_head_view_playStateTv);
		playStateIv = v.findViewById(R.id.frag_sound_head_view_playStateIv);
		playStateIv.setOnClickListener(onClickListener);
		downLoadIv = v.findViewById(R.id.frag_sound_head_view_downLoadIv);
		downLoadIv.setOnClickListener(onClickListener);
		playIv = v.findViewById(R.id.frag_sound_head_view_pauseIv);
		// Starts selected, which this class uses for the paused look.
		playIv.setSelected(true);
		playIv.setOnClickListener(onClickListener);
		preIv = v.findViewById(R.id.frag_sound_head_view_preIv);
		// The previous button starts disabled and dimmed to 0.15 alpha until presentData sees
		// hasPre.
		preIv.setEnabled(false);
		preIv.setAlpha(0.15f);
		preIv.setOnClickListener(onClickListener);
		nextIv = v.findViewById(R.id.frag_sound_head_view_nextIv);
		nextIv.setOnClickListener(onClickListener);


		// Replaces the shared listener set above, because a view holds only one click listener.
		// Play taps therefore send onCheck(1, !selected), for example onCheck(1, false) while the
		// paused look shows, and never reach onClick.
		playIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onHeadViewChangeListener != null) {
					onHeadViewChangeListener.onCheck(1, !playIv.isSelected());
				}
			}
		});
		// Runs alongside the shared click listener, so one user tap produces both onClick and
		// onCheck(2, ...); the label reads 连续播放 when checked and 单条播放 when not.
		playStateIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (onHeadViewChangeListener != null) {
					onHeadViewChangeListener.onCheck(2, isChecked);
				}
				if (isChecked) {
					playStateTv.setText("连续播放");
				} else {
					playStateTv.setText("单条播放");
				}
			}
		});
		addView(v);
	}

	public void setBackGround(String url) {

	}

	public void start() {
		playIv.setSelected(false);
	}

	/**
	 * 设置进度条值
	 */
	public void setProgress(float progress) {


	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void nextEnbale() {
	}

	public void PreEnable() {
	}

	/**
	 * 播放  通过界面逻辑来控制播放
	 */
	public void play() {
	}

	/**
	 * 暂停后显示
	 */
	public void pause() {
		playIv.setSelected(true);
	}

	private boolean isAllDownLoad() {
		return isAllDownLoad;
	}

	/**
	 * Shows 已下载 when true, otherwise normalText, which stays unset until setNormalText is called.
	 */
	public void setDownloadText(boolean isAllDownLoad) {
		this.downloadTextTv = downloadTextTv;
		if (isAllDownLoad) {
			downloadTextTv.setText("已下载");
		} else {
			downloadTextTv.setText(normalText);
		}
	}

	/**
	 * The bean must be non-null, since presentData reads its fields directly.
	 */
	public void setHeadAudioViewInfoBean(TabFragMainBeanItemBean headAudioViewInfoBean) {
		this.headAudioViewInfoBean = headAudioViewInfoBean;
		presentData();
	}

	public void reset() {
		playIv.setSelected(true);
		setProgress(0);
	}

	private void presentData() {
		// Only moves the icon into the downloaded state; a false flag leaves the current icon as
		// it is.
		if (isAllDownLoad()) {
			downLoadIv.setImageResource(R.drawable.new_audio_success);
			setDownloadText(true);
			downLoadIv.setEnabled(false);
		}

		String title1 = titleTv.getText().toString();
		String titlle2 = headAudioViewInfoBean.title;
		boolean iseqaul = titleTv.getText().toString().equals(titlle2);
		Constants.print(LOG_TAG, "presentData", title1 + "---" + titlle2);
		Constants.print(LOG_TAG, "presentData", iseqaul + "");

		// Writes the title only when it differs from the one already shown.
		if (!iseqaul) {
			titleTv.setText(titlle2);
		}


		if (headAudioViewInfoBean.hasNext) {
			nextIv.setAlpha(1.0f);
			nextIv.setEnabled(true);
		} else {
			nextIv.setAlpha(0.15f);
			nextIv.setEnabled(false);
		}
		if (headAudioViewInfoBean.hasPre) {
			preIv.setAlpha(1.0f);
			preIv.setEnabled(true);
		} else {
			preIv.setAlpha(0.15f);
			preIv.setEnabled(false);
		}

		// currentPosition is formatted as "mm:ss" plus a slash, and audio_play_time follows
		// unformatted in time2.
		time1.setText(TimeUtils.getFortmatTime(headAudioViewInfoBean.currentPosition, "mm:ss") + "/");
		time2.setText(headAudioViewInfoBean.audio_play_time + "");

		if (headAudioViewInfoBean.isPlaying) {
			playIv.setSelected(false);
		} else {
			playIv.setSelected(true);
		}
	}

	/**
	 * Also writes the text at once, even over 已下载 when everything is downloaded.
	 */
	public void setNormalText(String normalText) {
		this.normalText = normalText;
		downloadTextTv.setText(normalText);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

}
