/*
 * Builds the listen-player panel on top of AudioView. The onFind callbacks inflate
 * listen_player_layout and cache its widgets in fields, and the constructor then attaches
 * listeners to those cached widgets. Playback state lives in the DDAudioManager singleton. The
 * play, stop, resume and complete callbacks all call refreshMp3View, which reads that singleton to
 * enable or dim the next and previous buttons, brighten or dim the time text and show the current
 * title. The continuous-play checkbox saves its state through SettingManager and updates the label
 * beside it.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.MLog;
import com.gartefen.utils.ViewUtils;

public class AudioPlayerView2 extends AudioView {
	private TextView musci_title;
	private ImageView btn_download;
	private CheckBox playOrstop;
	private CheckBox cb_go_ahead;
	private ImageView btn_next;
	private ImageView btn_previous;
	private TextView tv_time;
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	private OnPlayListener onPlayListener;
	private OnStopListener onStopListener;
	private OnResumeListener onResumeListener;
	private OnCompleteListener onCompleteListener;
	private OnContinueListener onContinueChangeListener;
	private CompoundButton.OnCheckedChangeListener continueChangeListener;
	private TextWatcher textWatcher;
	private MyImageView listen_player_img;
	private TextView listen_player_singletext;
	private TextView downloadText;
	private SeekBar seekBar;

	/**
	 * initListener dereferences playOrstop, cb_go_ahead and downloadText, so these must already be
	 * set when super returns. Because these fields have no initializers, Java keeps any value
	 * stored into them during the super constructor.
	 */
	public AudioPlayerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
		// Pushes the app-wide continuous-play flag into the manager. onFindCb_goAhead checks the
		// checkbox from the same flag, so the manager and the checkbox start out agreeing.
		DDAudioManager.getInstance(context).SetGoAhead(App.isContinousPlay);
		refreshMp3View();
	}

	@Override
	public View onFindBackground(LayoutInflater inflater) {
		View background = inflater
				.inflate(R.layout.listen_player_layout, null);

		musci_title = (TextView) background
				.findViewById(R.id.listen_player_title);
		btn_download = (ImageView) background
				.findViewById(R.id.listen_player_download);
		listen_player_img = (MyImageView) background
				.findViewById(R.id.listen_player_img);
		listen_player_singletext = (TextView) background
				.findViewById(R.id.listen_player_singletext);
		downloadText = (TextView) background
				.findViewById(R.id.listen_player_downloadtext);
		// The label is set before initListener adds textWatcher, so this initial text does not
		// trigger the margin adjustment.
		downloadText.setText("下载本条");

		ViewUtils.expandViewRange(btn_download,
				DeviceParameter.dip2px(App.getInstance(), 20));
		return background;
	}

	@Override
	public CheckBox onFindCb_playOrStop(View background) {
		playOrstop = (CheckBox) background.findViewById(R.id.cb_playOrStop);
		return playOrstop;
	}

	@Override
	public CheckBox onFindCb_goAhead(View background) {
		cb_go_ahead = (CheckBox) background.findViewById(R.id.cb_go_ahead);
		// This setChecked runs before continueChangeListener is attached, so the initial state is
		// not written back through SettingManager.
		cb_go_ahead.setChecked(App.isContinousPlay);
		ViewUtils.expandViewRange(cb_go_ahead,
				DeviceParameter.dip2px(App.getInstance(), 20));
		initContiniousText(App.isContinousPlay);
		return cb_go_ahead;
	}

	@Override
	public ImageView onFindBtn_previous(View background) {
		btn_previous = (ImageView) background
				.findViewById(R.id.player_btn_previous);
		// Starts dimmed at half alpha until refreshMp3View decides from the manager whether a
		// previous item exists.
		btn_previous.getBackground().setAlpha(128);
		return btn_previous;
	}

	@Override
	public ImageView onFindBtn_next(View background) {
		btn_next = (ImageView) background.findViewById(R.id.player_btn_next);
		btn_next.getBackground().setAlpha(128);
		return btn_next;
	}

	@Override
	public ImageView onFindBtn_more(View background) {
		return null;
	}

	@Override
	public ImageView onFindBtn_back(View background) {
		return null;
	}

	@Override
	public TextView onFindTv_time(View background) {
		tv_time = (TextView) background.findViewById(R.id.tv_time);
		return tv_time;
	}

	@Override
	public TextView onFindTv_playtime(View background) {
		return null;
	}

	@Override
	public TextView onFindTv_totaltime(View background) {
		return null;
	}

	@Override
	public SeekBar onFindSeekBar(View background) {
		seekBar = (SeekBar) background.findViewById(R.id.seek_bar);
		return seekBar;
	}

	@Override
	public void showNotify(boolean isShowNotify) {
	}

	/**
	 * Derives the view state purely from the manager. Next is enabled and drawn at alpha 255 only
	 * when getNextMusic is non-null; otherwise it is disabled and drawn at 128. Previous follows
	 * the same rule with getPrevoiusMusic. The button checks are null-guarded but tv_time and
	 * musci_title are not, so this must only run after onFindTv_time and onFindBackground have set
	 * them.
	 */
	public void refreshMp3View() {
		if (btn_next != null) {
			if (DDAudioManager.getInstance(App.getInstance()).getNextMusic() == null) {
				btn_next.setEnabled(false);
				btn_next.setClickable(false);
				btn_next.getBackground().setAlpha(128);
			} else {
				btn_next.setEnabled(true);
				btn_next.setClickable(true);
				btn_next.getBackground().setAlpha(255);
			}
		}
		if (btn_previous != null) {
			if (DDAudioManager.getInstance(App.getInstance())
					.getPrevoiusMusic() == null) {
				MLog.i("refreshMp3View 111");
				btn_previous.setEnabled(false);
				btn_previous.setClickable(false);
				btn_previous.getBackground().setAlpha(128);
			} else {
				MLog.i("refreshMp3View 222");
				btn_previous.setEnabled(true);
				btn_previous.setClickable(true);
				btn_previous.getBackground().setAlpha(255);
			}
		}
		// While playing, the time text is fully opaque and made visible again. Otherwise it is
		// only dimmed to alpha 128 and its visibility is left alone, so an INVISIBLE set by the
		// completion handler lasts until playback starts.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			tv_time.setTextColor(Color.argb(255, 255, 255, 255));
			tv_time.setVisibility(View.VISIBLE);
		} else {
			tv_time.setTextColor(Color.argb(128, 255, 255, 255));
		}
		initTitle(DDAudioManager.getInstance(App.getInstance())
				.getCurrentMusic());
	}

	private void initListener() {
		onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(
					android.widget.CompoundButton compoundButton,
					boolean checked) {
				// Checked means the paused state. Unchecking restarts the manager at its current
				// position through playByPosition.
				if (checked) {// 停止播放
					DDAudioManager.getInstance(App.getInstance()).pause();
				} else {// 开始播放
					DDAudioManager.getInstance(App.getInstance()).playByPosition(
							DDAudioManager.getInstance(App.getInstance())
									.getCurrentMusicPosition());
				}
			}
		};
		onPlayListener = new OnPlayListener() {

			@Override
			public void onPlay(int position, Music currentMusic) {
				refreshMp3View();
			}
		};

		onStopListener = new OnStopListener() {

			@Override
			public void onStop(int position, Music currentMusic) {
				refreshMp3View();
			}
		};

		onResumeListener = new OnResumeListener() {

			@Override
			public void onResume(int position, Music currentMusic) {
				refreshMp3View();
			}
		};

		onCompleteListener = new OnCompleteListener() {

			@Override
			public void onComplete(final int position, Music currentMusic) {
				refreshMp3View();
				// Pauses the manager when the finished item is the first or the last of the
				// current music list.
				if (AudioGroupResultManager.getInstance()
						.isFirstOfCurrentMusicList(currentMusic)
						|| AudioGroupResultManager.getInstance()
								.isLastOfCurrentMusicList(currentMusic)) {
					DDAudioManager.getInstance(App.getInstance()).pause();
				}
				// Handler() binds to the calling thread's Looper, so onComplete must arrive on a
				// looper thread. After 400 ms the time and title are cleared only if nothing is
				// playing and the manager still sits on the completed position. If it moved on or
				// resumed, the display is kept. position is final so the Runnable can capture it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						DDAudioManager manager = DDAudioManager.getInstance(App.getInstance());
						if (manager.isPlaying() || manager.getCurrentMusicPosition() != position) {
							return;
						}
						tv_time.setText("00:00 / 00:00");
						tv_time.setVisibility(View.INVISIBLE);
						musci_title.setText("");
					}
				}, 400);
			}
		};

		onContinueChangeListener = new OnContinueListener() {

			@Override
			public void onContinue(boolean isContinousPlay) {
				checkContinue(isContinousPlay);
			}
		};

		// The checkbox toggle and AudioView's onContinue callback both end in checkContinue, so
		// either path saves the setting and relabels.
		continueChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(android.widget.CompoundButton buttonView,
					boolean isChecked) {
				checkContinue(isChecked);
			}
		};
		// In onTextChanged, count is the number of characters just inserted; for setText that is
		// the new text's length. A 3-character label gets a 10dp right margin, 4 characters (such
		// as 下载本条) get 5dp, and 5 get 3dp. Any other length keeps the old margin, but the params
		// are still reapplied.
		textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) downloadText
						.getLayoutParams(); // 取控件textView当前的布局参数
				switch (count) {
				case (3): {
					param.rightMargin = DeviceParameter.dip2px(
							App.getInstance(), 10);
				}
					break;
				case (4): {
					param.rightMargin = DeviceParameter.dip2px(
							App.getInstance(), 5);
				}
					break;
				case (5): {
					param.rightMargin = DeviceParameter.dip2px(
							App.getInstance(), 3);
				}
					break;
				}
				downloadText.setLayoutParams(param); // 使设置好的布局参数应用到控件downloadText
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		// Registration happens only after every listener object exists. The widgets used here must
		// have been found by the onFind callbacks.
		playOrstop.setOnCheckedChangeListener(onCheckedChangeListener);
		cb_go_ahead.setOnCheckedChangeListener(continueChangeListener);
		downloadText.addTextChangedListener(textWatcher);
		setOnPlayListener(onPlayListener);
		setOnResumeListener(onResumeListener);
		setOnStopListener(onStopListener);
		setOnCompleteListener(onCompleteListener);
		setOnContinueListener(onContinueChangeListener);
	}

	@Override
	public void setOnPreviousClickListener(
			View.OnClickListener btnPreviousClickListenrer) {
		// btn_previous is dereferenced directly, so this must only be called after
		// onFindBtn_previous has run.
		btn_previous.setOnClickListener(btnPreviousClickListenrer);
	}

	@Override
	public void setOnNextClickListener(
			View.OnClickListener btnNextClickListenrer) {
		btn_next.setOnClickListener(btnNextClickListenrer);
	}

	/**
	 * The static AudioGroupResultManager.currentMusicId is overwritten only for a non-null item
	 * with a non-empty id; otherwise the previous id stays.
	 */
	public void onBeforePlay(com.dd.music.entry.Music currentMusic) {
		if (currentMusic != null
				&& CheckUtils.isNoEmptyStr(currentMusic.getMusicId())) {
			AudioGroupResultManager.currentMusicId = currentMusic.getMusicId();
		}
	}

	/**
	 * Saves the flag through SettingManager first, then updates the 连续播放 (continuous play) or 单条播放
	 * (single play) label to match.
	 */
	public void checkContinue(boolean isChecked) {
		SettingManager.setAudioPlayStatus(isChecked, getContext());
		initContiniousText(isChecked);
	}

	/**
	 * Disables the toggle and forces the single-play label regardless of the checkbox's checked
	 * state.
	 */
	public void disableContinue() {
		cb_go_ahead.setEnabled(false);
		listen_player_singletext.setText("单条播放");
	}

	public void initContiniousText(boolean isContinousPlay) {
		if (isContinousPlay) {
			listen_player_singletext.setText("连续播放");
		} else {
			listen_player_singletext.setText("单条播放");
		}
	}

	/**
	 * A null item or an empty name yields an empty title rather than leaving the previous one.
	 */
	public void initTitle(Music currentMusic) {
		if (currentMusic != null
				&& CheckUtils.isNoEmptyStr(currentMusic.getMusicName())) {
			musci_title.setText(currentMusic.getMusicName());
		} else {
			musci_title.setText("");
		}
	}

	@Override
	public ShareButton onFindBtn_share(View background) {
		return null;
	}

	/**
	 * Stops ancestors from intercepting the gesture and reports every event as handled, so touches
	 * on the panel do not pass through to the views beneath.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

		/**
		 * Resets to an empty state without consulting the manager: both buttons disabled and
		 * dimmed, time and title cleared, seek bar at 0. Unlike refreshMp3View, every widget
		 * access here is null-guarded.
		 */
		public void initMp3View() {
		 if (btn_next != null) {
				btn_next.setEnabled(false);
				btn_next.setClickable(false);
				btn_next.getBackground().setAlpha(128);
			}
			if (btn_previous != null) {
					MLog.i("refreshMp3View 111");
					btn_previous.setEnabled(false);
					btn_previous.setClickable(false);
					btn_previous.getBackground().setAlpha(128);
			}
			if (tv_time != null) {
				tv_time.setText("");
			}
			if (musci_title != null) {
				musci_title.setText("");
			}
			if (seekBar != null) {
				seekBar.setProgress(0);
			}
		}
}
