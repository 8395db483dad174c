/*
 * Shows a listen-topic screen: a resized picture, a list of audio items played through the shared
 * DDAudioManager singleton, a player panel with play/pause, previous/next, continuous-play and a
 * download-first-ten button, and a bottom bar for voice or text comments and the comment count.
 * onCreate reads the intent extras, builds views, then wires listeners, and that order matters
 * because listeners attach to views created in initViews. Player events from the
 * AudioSubjectListView come back through the listeners to refresh the previous/next buttons, the
 * time text and the adapter's selected row. Downloading is a sequential chain in which each
 * finished or failed item starts the next until downloadTotal is reached, while downloadBtnStatus
 * tracks the button across its three states. The static isContinious flag carries the
 * continuous-play choice across instances of this screen.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.loadmore.LoadMoreAdapter;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.zenmero.baserecyclerview.view.Mode;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ListenAudioListAdapter;
import com.gartefen.activity.controller.ListenSubjectFileController;
import com.gartefen.activity.controller.ListenSubjectMoreController;
import com.gartefen.activity.controller.ListenSubjectWebController;
import com.gartefen.activity.widget.AudioSubjectListView;
import com.gartefen.activity.widget.AudioView;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.DownloadManager;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.comment.OnSubmitCommentListener;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 听一听专题列表页
 */
public class ListenSubjectListActivity extends MActivity implements View.OnClickListener, OnSubmitCommentListener, VoiceUtils.VoiceCallBack{

	/**
	 * Download button states: UNDOWNLOAD moves to DOWNLOADING when a download starts, DOWNLOADING
	 * moves to DOWNLOADED in UIComplete or back to UNDOWNLOAD in UICancel.
	 */
	private static final int UNDOWNLOAD = 0;
	private static final int DOWNLOADING = 1;
	private static final int DOWNLOADED = 2;
	/**
	 * Static, so the last choice outlives this activity and is applied to DDAudioManager and the
	 * go-ahead box whenever a new instance builds its views.
	 */
	public static boolean isContinious = true; // 是否连播
	/**
	 * url is the topic-list request address, pDir and key are per-article strings built from
	 * articleId in initDataFromIntent and exposed through getpDir and getKey.
	 */
	private String url = "", pDir = "", key = "";
	/**
	 * Raw comment count text from the server; empty until the comment callback succeeds, and
	 * jumpToCommentsActivity sends "0" while it is empty.
	 */
	private String commentCount = "";
	/** 文章id */
	private String articleId;
	/** 文章类型 */
	private String articleType;
	/** 频道id */
	private String categoryId;
	private View footer_layout;
	private MyImageView listenSubjectPic;
	private PDRecyclerView pdRecyclerView;
	/** 要转向的act*/
	private String toActName;

	/* 相关文章 start */
	private ListenAudioListAdapter singleAdapter;
	private RecyclerView recyclerView;
	private HeaderAndFooterWrapper headerAndFooterWrapper;
	private LoadMoreAdapter loadMoreAdapter;
	/* 相关文章 end */

	/** 根view */
	private RelativeLayout listensubjectAudioList;
	private AudioSubjectListView mp3View;//音频播放view面板
	private SeekBar seekBar;
	private CheckBox playOrstop;//暂停播放按钮
	private CheckBox cb_go_ahead;
	private TextView cb_go_aheadText;
	private ImageView btn_next, btn_previous,btn_download;
	private TextView tv_time;
	private TextView download_text;
	private TextView music_title;

	private Intent intent;

	private ImageView btnBack;
	private CollectView btnCollect;
	private ShareButton btnShare;
	/** 底部拓展区 */
	private TextView commentCountTv;//底部拓展区评论数量显示
	private ImageView commentView;//语音
	private RelativeLayout editLayout;//底部拓展区
	private View bottomView;//底部拓展区view

	/** 当前页面对应的组 */
	private GroupData headGroupData;
	/**
	 * Set in onStop when the screen is off, so the next onRestart skips the local reload;
	 * onRestart clears it again.
	 */
	private boolean disableRefreshData;
	private int downloadBtnStatus = UNDOWNLOAD;//下载按钮状态
	/**
	 * How many items the current download chain will fetch, at most 10; UICancel sets it to 0 so
	 * the next callback ends the chain.
	 */
	private int downloadTotal;//本次要下载的条数
	private boolean isHasMoreData = false;
	private String lastId = "";
	private GuideHelper guideHelper;
	private String title = "", newsTimestamp = "", newsLink = "";
	/** mp3播放控件自带的按钮监听事件 (包括暂停，播放) */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	/** 列表条目的监听事件 (点击) */
	private BaseRecycleAdapter.OnItemClickListener onItemClickListener;
	/** mp3播放控件自带的按钮监听事件 (播放) */
	private AudioView.OnPlayListener onPlayListener;
	/** mp3播放控件自带的按钮监听事件 (继续) */
	private AudioView.OnResumeListener onResumeListener;
	/** mp3播放控件自带的按钮监听事件 (停止) */
	private AudioView.OnStopListener onStopListener;
	/** mp3播放控件自带的按钮监听事件 (完成) */
	private AudioView.OnCompleteListener onCompleteListener;
	private AudioView.OnContinueListener onContinueListener;
	private ListenSubjectFileController listenSubjectFileController;
	private ListenSubjectWebController listenSubjectWebController;
	private ListenSubjectMoreController listenSubjectMoreController;

	//获取最后条目的id
	public String getLastId() {
		// Delegates to the adapter; the lastId field is not consulted here.
		return singleAdapter.getLastId();
	}

	public boolean isHasMoreData() {
		return isHasMoreData;
	}

	public void setIsHasMoreData(boolean isHasMoreData) {
		this.isHasMoreData = isHasMoreData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views looked up in initViews come from this layout, so it must be set before any
		// findViewById call.
		setContentView(R.layout.listen_audio_list);
		// 初始化数据
		initDataFromIntent();
		// 初始化view
		initViews();
		// 注册监听器
		initListener();
		// Normalizes a missing channel id to an empty string for later users such as the
		// comment-edit launch.
		if (CheckUtils.isEmptyStr(categoryId)) {
			categoryId = "";
		}
		configController();
		// 请求本地数据
		if (CheckUtils.isNoEmptyStr(pDir) && listenSubjectFileController != null) {
			// Local data is only requested when pDir is non-empty and a file controller exists.
			listenSubjectFileController.getData();
		}
		// 请求网络数据
		refreshData();
		// 创建并加载语音
		createVoice(this, "voiceComment");
		// 弹出语音评论引导
		guideHelper = new GuideHelper();
		// Shows the voice-comment guide under the "guide_voice_comment" key.
		guideHelper.show(mContext, "guide_voice_comment");
	}

	/** 加载初始数据 */
	private void initDataFromIntent() {
		intent = getIntent();
		categoryId = intent.getStringExtra("categoryid");
		articleId = intent.getStringExtra("articleid");
		articleType = intent.getStringExtra("articletype");
		// The request address embeds categoryId and articleId exactly as read from the extras.
		url = "http://api.news.example/content/getlistentopiclist?categoryid=" + categoryId + "&articleid=" + articleId;
		pDir = "5_test" + articleId;
		key = "tagId" + articleId;
		newsLink = intent.getStringExtra("newsLink");
		// Reads the return target through getExtras(); forward uses it to choose which screen to
		// open on back.
		toActName = getIntent().getExtras().getString("intent_name");
	}

	/** 加载初始view */
	private void initViews() {
		/** 根view */
		listensubjectAudioList = (RelativeLayout) findViewById(R.id.listensubject_audio_list);
		/** 音频播放view */
		mp3View = (AudioSubjectListView) findViewById(R.id.layout_mp3);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		playOrstop = (CheckBox) findViewById(R.id.cb_playOrStop);
		cb_go_ahead = (CheckBox) findViewById(R.id.cb_go_ahead);
		cb_go_aheadText = (TextView) findViewById(R.id.listen_player_singletext);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_next = (ImageView) findViewById(R.id.player_btn_next);
		btn_previous = (ImageView) findViewById(R.id.player_btn_previous);
		btn_download = (ImageView) findViewById(R.id.listen_player_download);
		listenSubjectPic = (MyImageView) findViewById(R.id.listenSubject_pic);
		// The title view inside the player panel is hidden from the start; refreshMp3View keeps it
		// INVISIBLE.
		mp3View.findViewById(R.id.listen_player_title).setVisibility(View.GONE);
		download_text = (TextView) mp3View.findViewById(R.id.listen_player_downloadtext);
		music_title = (TextView) mp3View.findViewById(R.id.listen_player_title);
		// 根据实际尺寸缩放图片大小
		ImageUtils.setViewSize(listenSubjectPic, 1F, 0.5625F);
		/* 相关文章 start */
		pdRecyclerView = (PDRecyclerView) findViewById(R.id.lv_extendReading);

		// PDRecyclerView wraps a plain RecyclerView; the layout manager and adapter chain are set
		// on that inner view.
		recyclerView = pdRecyclerView.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		singleAdapter = new ListenAudioListAdapter(this, recyclerView);
		// Adapters are layered: list adapter, then header/footer wrapper, then load-more adapter,
		// and only the outermost is attached, so footers go through headerAndFooterWrapper.
		headerAndFooterWrapper = new HeaderAndFooterWrapper(singleAdapter);

		loadMoreAdapter = new LoadMoreAdapter(headerAndFooterWrapper);
		recyclerView.setAdapter(loadMoreAdapter);
		// Only pulling from the end is enabled, which triggers onLoadMore below for paging.
		pdRecyclerView.setMode(Mode.PULL_FROM_END);
		pdRecyclerView.setOnLoadMoreListener(loadMoreAdapter, new PDRecyclerView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Each load-more request is handed to the more-controller.
				listenSubjectMoreController.getData();
			}
		});

		// Inflated once with no parent; addFooter and removeFooter attach and detach this same
		// view.
		footer_layout = LayoutInflater.from(this).inflate(R.layout.footer_news_list, null);
		StyleManager.getInstance().setItemBackground(footer_layout);
		StyleManager.getInstance().setListFooterTextColor((TextView) footer_layout.findViewById(R.id.footer_layout_text));
		/* 相关文章 end */
		//设置界面显示状态
		mp3View.findViewById(R.id.listen_player_img).setVisibility(View.GONE);
		music_title.findViewById(R.id.listen_player_title).setVisibility(View.INVISIBLE);
		// Pushes the static continuous-play flag into the audio manager before the panel
		// refreshes.
		DDAudioManager.getInstance(this).SetGoAhead(isContinious);
		//刷新mp3view
		mp3View.refreshMp3View();
		// A checked box means paused (the listener pauses when checked), so it starts unchecked
		// while audio is playing; listeners are wired later in initListener, so these calls do not
		// trigger play or pause.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			playOrstop.setChecked(false);
		} else {
			playOrstop.setChecked(true);
		}
		// Time text is opaque white while playing and half-transparent white (alpha 128 of 255)
		// otherwise.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			tv_time.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		} else {
			tv_time.setTextColor(Color.argb(128, 0xff, 0xff, 0xff));
		}
		/** 底部view */
		android.widget.RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the inflated bottom bar to the bottom edge of the root RelativeLayout.
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Night mode picks both the root background and a separate night layout for the bottom
		// bar.
		if (StyleManager.getInstance().isNightMode()) {
			listensubjectAudioList.setBackgroundColor(getResources().getColor(R.color.night_bg_color));
			bottomView = LayoutInflater.from(this).inflate(R.layout.news_detail_normal_bottom_night, null);
		} else {
			listensubjectAudioList.setBackgroundColor(getResources().getColor(R.color.white));
			bottomView = LayoutInflater.from(this).inflate(R.layout.news_detail_normal_bottom, null);
		}
		
		// The bottom bar is added in code, so all its child views must be looked up on bottomView,
		// not on the activity.
		listensubjectAudioList.addView(bottomView, bottomParams);

		editLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_edit_layout);
		commentCountTv = (TextView) bottomView.findViewById(R.id.good_num);

		btnShare = (ShareButton) bottomView.findViewById(R.id.text_comment_share);
		btnCollect = (CollectView) bottomView.findViewById(R.id.iv_collect);
		btnBack = (ImageView) bottomView.findViewById(R.id.text_detail_back);
		commentView = (ImageView) bottomView.findViewById(R.id.commentView);
		commentView.setOnClickListener(this);

		commentCountTv.setText(commentCount);
		// The download label and go-ahead box start from their default and static states
		// respectively.
		initDownloadTextView();
		initGoAheadBox();
	}
	/** 刷新mp3view */
	private void refreshMp3View() {
		// Next and previous are enabled only when the audio manager has a neighbor track; without
		// one they are disabled and dimmed to alpha 128.
		if (btn_next != null) {
			Music musicNext = DDAudioManager.getInstance(App.getInstance())
					.getNextMusic();
			if (musicNext == null) {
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
			Music musicPrevious = DDAudioManager.getInstance(App.getInstance())
					.getPrevoiusMusic();
			if (musicPrevious == null) {
				btn_previous.setEnabled(false);
				btn_previous.setClickable(false);
				btn_previous.getBackground().setAlpha(128);
			} else {
				btn_previous.setEnabled(true);
				btn_previous.setClickable(true);
				btn_previous.getBackground().setAlpha(255);
			}
		}
		// The time text is made visible here only while playing; hiding it is left to the
		// completion handler.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			tv_time.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
			tv_time.setVisibility(View.VISIBLE);
		} else {
			tv_time.setTextColor(Color.argb(128, 0xff, 0xff, 0xff));
		}
		music_title.setVisibility(View.INVISIBLE);
	}
	/** 初始监听事件 */
	private void initListener() {
		// List clicks select and play the same index.
		onItemClickListener = new BaseRecycleAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The click position is shifted down by one before use, so clicking position 3
				// selects and plays item 2.
				ListenSubjectListActivity.this.singleAdapter.setSelectedPosition(position - 1);
				DDAudioManager.getInstance(App.getInstance()).playByPosition(position - 1);
			}
		};
		onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means pause; unchecked replays the manager's current track position.
				if (isChecked) {
					DDAudioManager.getInstance(App.getInstance()).pause();
				} else {
					DDAudioManager.getInstance(App.getInstance()).playByPosition(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicPosition());
				}
			}
		};
		onPlayListener = new AudioView.OnPlayListener() {
			@Override
			public void onPlay(int position, Music music) {
				// Play and resume events also move the adapter's highlight to the playing
				// position.
				refreshMp3View();
				ListenSubjectListActivity.this.singleAdapter.setSelectedPosition(position);
			}
		};
		onStopListener = new AudioView.OnStopListener() {
			@Override
			public void onStop(int position, Music music) {
				refreshMp3View();
			}
		};
		onResumeListener = new AudioView.OnResumeListener() {
			@Override
			public void onResume(int position, Music music) {
				refreshMp3View();
				ListenSubjectListActivity.this.singleAdapter.setSelectedPosition(position);
			}
		};
		onCompleteListener = new AudioView.OnCompleteListener() {

			@Override
			public void onComplete(final int position, Music music) {
				refreshMp3View();
				// Waits 400 ms so that, with continuous play, the next track can start; the time
				// text is cleared only if nothing is playing and the current position is still the
				// completed one.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						DDAudioManager manager = DDAudioManager.getInstance(App.getInstance());
						if (manager.isPlaying() || manager.getCurrentMusicPosition() != position) {
							return;
						}
						tv_time.setText("00:00 / 00:00");
						tv_time.setVisibility(View.INVISIBLE);
					}
				}, 400);
			}
		};
		onContinueListener = new AudioView.OnContinueListener() {

			@Override
			public void onContinue(boolean isgoahead) {
				// Keeps the static flag in step with the panel so later instances start with the
				// same mode.
				isContinious = isgoahead;
				mp3View.refreshContinueText(isgoahead);
			}
		};
		View.OnClickListener onDownLoadClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The button's action depends on its state: start a download, cancel the running
				// one, or just show a toast saying the current 10 items are already downloaded.
				switch (downloadBtnStatus) {
				//未下载状态
				case UNDOWNLOAD:
					download();
					break;
				//正在下载
				case DOWNLOADING:
					downloadCancell();
					break;
				//已下载 不可以再进行下载
				case DOWNLOADED:
					ToastUtils.show(App.getInstance(), "当前10条已下载");
					break;

				}
			}
		};
		bottomView.setOnClickListener(null);
		editLayout.setOnClickListener(this);
		commentCountTv.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		singleAdapter.setOnItemClickListener(onItemClickListener);
		// Registered after initViews has set the checkbox's initial state, so that state change
		// fires no playback call.
		playOrstop.setOnCheckedChangeListener(onCheckedChangeListener);
		mp3View.setOnPlayListener(onPlayListener);
		mp3View.setOnResumeListener(onResumeListener);
		mp3View.setOnStopListener(onStopListener);
		mp3View.setOnCompleteListener(onCompleteListener);
		mp3View.setOnContinueListener(onContinueListener);
		btn_download.setOnClickListener(onDownLoadClickListener);
	}
	/** 初始Controller */
	private void configController() {
	}
	/** 请求网络数据 */
	private void refreshData() {
		// Network refresh is delegated to the web controller field.
		listenSubjectWebController.getData();
	}

	public String getUrl() {
		return url;
	}

	public View getFooter_layout() {
		return footer_layout;
	}

	public void setFooter_layout(View footer_layout) {
		this.footer_layout = footer_layout;
	}

	public PDRecyclerView getListView() {
		return pdRecyclerView;
	}

	public ListenAudioListAdapter getAdapter() {
		return singleAdapter;
	}

	public String getpDir() {
		return pDir;
	}

	public String getKey() {
		return key;
	}

	public MyImageView getImageView() {
		return listenSubjectPic;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Skips the no-play local reload when the activity stopped because the screen went off.
		if (listenSubjectFileController != null && !disableRefreshData) {
			listenSubjectFileController.getDataWithNoPlay();
		}
		disableRefreshData = false;
	}

	/** 监听获取网络评论数量 */
	private NetCallBack getCommentCallback = new NetCallBack() {
		@Override
		public void onSuccess(int which, Object obj, Result result) {
			// Only non-null results are parsed; failures and no network leave the count unchanged.
			if (obj != null) {
				String resultContent = (String) obj;
				commentCount = HttpParseUtils.parseCommentsCount(resultContent, ListenSubjectListActivity.this);
				showCommentNum(commentCount);
			}
		}
		@Override
		public void onFailure(int which, Throwable throwable, Result result) {
		}
		@Override
		public void onNetworkUnavailable(int which) {
		}
	};

	@Override
	public void onStart() {
		// Asks for comment data on every start, so the count refreshes when returning from the
		// comment screens.
		super.onStart();
		// 触发获取评论数量
		CommentDataUtils.getInstance(this).getCommentData(NetTask.TAG_GET_DETAIL_COMMENT, articleId, "", 20,
				true, false, getCommentCallback);

	}

	@Override
	public void onStop() {
		super.onStop();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Records whether the stop came from the screen turning off, read in onRestart.
		disableRefreshData = !pm.isScreenOn();
	}

	@Override
	public void onDestroy() {
		// The playlist is cleared only when nothing is playing, so audio started here keeps
		// playing after the screen closes.
		if (!DDAudioManager.getInstance(this).isPlaying()) {
			DDAudioManager.getInstance(this).cleanList();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.commentView:
			// 语音评论
			startVoiceListen(this, "voiceComment");
			break;
		case R.id.text_comment_share:
			// The share case only records a click statistic here.
			StatisticUtils.setClickDb("CNT_SHARE_BTN",  
	        		   StatisticsConstants.getPublicParams()); 
			break;
		// 触发评论编辑页
		case R.id.comment_edit_layout:
			 if (articleId != null && categoryId != null) {
                // Disabled so a second tap cannot open the editor twice; onActivityResult enables
                // it again.
                editLayout.setEnabled(false);
                startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType, "");
                StatisticUtils.setClickDb("AUDIO_SUBJECT_COMMENT_BTN",  
						StatisticsConstants.getPublicParams());
           }
			break;
		case R.id.text_detail_back:
			forward();
			break;
		// 触发评论列表页
		case R.id.good_num:
			jumpToCommentsActivity();
			StatisticUtils.setClickDb("AUDIO_SUBJECT_ENTER_COMMENT_BTN",  
					StatisticsConstants.getPublicParams());
			break;
		}
	}

	@Override
	protected void back() {
		forward();
	}

	protected void forward() {
		// Returns to the screen named by toActName: "guide" and "home" always open their screen,
		// "push" opens the home tab only when the app is not already running; any other value
		// opens nothing.
		if (!TextUtils.isEmpty(toActName)) {
			if (toActName.equals("guide")) {
				Intent intent = new Intent(ListenSubjectListActivity.this,
						GuidePageActivity.class);
				startActivity(intent);
			} else if (toActName.equals("home")) {
				Intent intent = new Intent(ListenSubjectListActivity.this,
						HomeTabActivity.class);
				startActivity(intent);
			} else if (toActName.equals("push")) {
				if (!SystemManager.getInstance().isAppRunning()) {
					Intent intent = new Intent(ListenSubjectListActivity.this,
							HomeTabActivity.class);
					startActivity(intent);
				}
			}
		}
		// The inherited back handling runs in every case, after any screen above was started.
		super.back();
	}

	/** 查看该文章的评论列表页 */
	protected void jumpToCommentsActivity() {
		Intent intent = new Intent(getApplicationContext(),
				CommentsActivity.class);
		intent.putExtra("news_id", articleId);// 文章id
		intent.putExtra("news_title", title);
		intent.putExtra("news_time", newsTimestamp);
		intent.putExtra("tagid", categoryId);// 频道id
		intent.putExtra("news_type", articleType);// 类型id

		// An empty count is sent as "0".
		if (TextUtils.isEmpty(commentCount)) {
			intent.putExtra("comment_count", "0");
		} else {
			intent.putExtra("comment_count", commentCount);
		}

		MLog.i("jumpToCommentAct tagId=" + categoryId);
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Re-enables the comment entry that onClick or onClickConfirm disabled before opening the
		// editor.
		editLayout.setEnabled(true);
	}

	public String getNewsLink() {
		return newsLink;
	}

	public ShareButton getShareButton() {
		return btnShare;
	}

	public CollectView getCollectView() {
		return btnCollect;
	}

	private void showCommentNum(String commentCount){
		//评论上报结果数
		int dataCommentCount = DataCountsUtils.getInstance().getCommentCount(articleId);
		//获取评论总数量
		int commentCountInt = 0;
		try {
			// Non-numeric or empty text leaves the server count at 0.
			commentCountInt = Integer.valueOf(commentCount);
		} catch (Exception e) {
		}
		// Shows the larger of the locally reported count and the server count with the "评" suffix,
		// e.g. server "12" and local 13 show "13评"; both zero clear the text.
		if (commentCountInt == 0 && dataCommentCount == 0) {
			commentCountTv.setText("");
		} else {
			int count = Math.max(dataCommentCount, commentCountInt);
			commentCountTv.setText(count + "评");
		}

	}

	public void setHeadGroudData(GroupData headData) {
		headGroupData = headData;
		// Title and timestamp stay empty strings until a non-null group is given; they are passed
		// on to the comment list screen.
		if (headGroupData != null) {
			title = headGroupData.getShort_title();
			newsTimestamp = headGroupData.getNews_timestamp();
		}
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		return null;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	/** 下载 */
	public void download() {
		// With no network only a toast is shown and the state stays UNDOWNLOAD.
		if (!CommonUtils.isNetworkConnected(App.getInstance())) {
			ToastUtils.show(App.getInstance(), "无网络连接");
		} else {
			final LocalDialog  dialog = new LocalDialog(
					ListenSubjectListActivity.this, R.style.dm_alert_dialog);
			Button left_btn = dialog.getLeft_btn();
			Button right_btn = dialog.getRight_btn();
			// The dialog warns that a non-Wi-Fi download may use a lot of data; the left button
			// continues and the right button cancels.
			dialog.getTitle().setText("当前非WIFI网络,下载可能消耗较多流量，是否继续");
			left_btn.setText("继续");
			right_btn.setText("取消");
			left_btn.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v)
				{
					NBSEventTrace.onClickEvent(v);
					download_text.setText("取消下载");
					downloadBtnStatus = DOWNLOADING;
					downloadList();
					dialog.dismiss();
				}
			});
			right_btn.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v)
				{
					NBSEventTrace.onClickEvent(v);
					dialog.dismiss();
				}
			});
			// The confirmation is shown only on a mobile connection; any other connection starts
			// the download at once with the same state change.
			if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
				if(!dialog.isShowing()){
					dialog.show();
				}
			} else {
				download_text.setText("取消下载");
				downloadBtnStatus = DOWNLOADING;
				downloadList();
			}
		}
	}

	/** 下载列表 */
	private void downloadList() {
		// The chain always starts at the first list item; DownloadFinish advances it.
		final int position = 0;
		List<GroupData> listGroupData = singleAdapter.getListData();
		if (!CheckUtils.isEmptyList(listGroupData)) {
			// Caps the chain at 10, so 15 items give 10 and 3 items give 3.
			downloadTotal = (listGroupData.size() > 10) ? 10: listGroupData.size();
			if (position < listGroupData.size()) {
				NewsGroup newsGroup = createNewsGroup(listGroupData.get(position));
				// Starts the first item; each DownloadFinish callback then starts the next one.
				if (newsGroup != null)
					MediaDownLoadManager.getInStance(10)
							.downLoadAudioList(
									newsGroup,
									new DownloadFinish(listGroupData, position),
									2);
			}
		}
	}

	/** 下载完成监听 */
	class DownloadFinish implements DownloadManager.IDownloadFinishListener {
		int position;
		List<GroupData> listGroupData;
		public DownloadFinish(List<GroupData> listGroupData, int position) {
			this.position = position;
			this.listGroupData = listGroupData;
		}
		@Override
		public void onStart() {
			// Refreshes the list when an item starts so its rows can show download progress.
			pdRecyclerView.getAdapter().notifyDataSetChanged();
		}

		@Override
		public void onSuccess(String url, String dir) {
			// Success and failure both advance the chain: with downloadTotal 10, position 8 starts
			// item 9, and position 9 ends in downloadComplete because 10 > 10 is false.
			if (downloadTotal > position + 1) {
				NewsGroup newsGroup = createNewsGroup(listGroupData.get(position + 1));
				MediaDownLoadManager.getInStance(10)
						.downLoadAudioList(newsGroup, new DownloadFinish(listGroupData, position + 1), 
								2);
			} else {
				downloadComplete();
			}
		}

		@Override
		public void onFail() {
			// A failed item does not stop the chain; it moves to the next item the same way as a
			// success.
			if (downloadTotal > position + 1) {
				NewsGroup newsGroup = createNewsGroup(listGroupData.get(position + 1));
				MediaDownLoadManager.getInStance(10)
						.downLoadAudioList(newsGroup, new DownloadFinish(listGroupData, position + 1), 
								2);
			} else {
				downloadComplete();
			}
		}
	}

	/** 创建NewGroud对象 */
	public NewsGroup createNewsGroup(GroupData groupData) {
		// Wraps a single item in its own NewsGroup so each item is downloaded separately.
		List<GroupData> tempListData = new ArrayList<GroupData>();
		tempListData.add(groupData);
		NewsGroup newsGroup = new NewsGroup();
		newsGroup.setGroup_data(tempListData);
		return newsGroup;
	}

	/** 下载完成回调函数 */
	private void downloadComplete() {
		// After a cancel the status is already UNDOWNLOAD, so the finished UI is applied only when
		// the chain ran to the end while still downloading.
		if (downloadBtnStatus == DOWNLOADING) {
			UIComplete();
		}
		// Stops the manager with the same 2 passed to downLoadAudioList.
		MediaDownLoadManager.getInStance(10).stopDownload(2);
	}

	/** 取消下载 */
	private void downloadCancell() {
		// UICancel zeroes downloadTotal, so the callback of the in-flight item reaches
		// downloadComplete instead of starting another.
		UICancel();
		MediaDownLoadManager.getInStance(10).stopDownload(2);
	}

	/** 下载完成UI调整 */
	public void UIComplete() {
		download_text.setText("已下载");
		btn_download.setEnabled(false);
		btn_download.setImageResource(R.drawable.btn_download_finished);
		downloadBtnStatus = DOWNLOADED;
	}

	/** 下载取消UI调整 */
	public void UICancel() {
		// Resets the button to "下载前10条" (download first 10) with a 5 dp right margin, matching
		// initDownloadTextView.
		downloadTotal = 0;
		download_text.setText("下载前10条");
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) download_text.getLayoutParams();
		param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 5);
		download_text.setLayoutParams(param);
		btn_download.setEnabled(true);
		btn_download.setImageResource(R.drawable.btn_player_download);
		downloadBtnStatus = UNDOWNLOAD;
	}

	/** 下载前10条的UI初始 */
	private void initDownloadTextView() {
		download_text.setText("下载前10条");
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) download_text.getLayoutParams();
		// Converts 5 dp to pixels for the label's right margin.
		param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 5);
		download_text.setLayoutParams(param);
	}

	private void initGoAheadBox() {
		// Reflects the static flag on the box and its label: "连续播放" for continuous, "单条播放" for
		// single play.
		cb_go_ahead.setSelected(isContinious);
		//设置图片
		if (isContinious) {
			cb_go_aheadText.setText("连续播放");
		} else {
			cb_go_aheadText.setText("单条播放");
		}
	}

	@Override
	public void onClickConfirm(String text) {
		if (articleId != null && categoryId != null) {
			// Same flow as the comment-edit tap, with the recognized voice text passed as the
			// extra argument.
			editLayout.setEnabled(false);
			startActivityToEditComment(articleId, "", "", "", "", categoryId,
					articleType, "", text);
			StatisticUtils.setClickDb("AUDIO_SUBJECT_COMMENT_BTN",  
            		   StatisticsConstants.getPublicParams());    
		}
	}

	@Override
	public void onCancelClick() {
	}

	/**
	 * 加载尾部 上拉加载
	 */
	public void addFooter() {
		if (headerAndFooterWrapper != null) {
			// Removing first keeps the footer from being added twice when addFooter is called
			// repeatedly.
			headerAndFooterWrapper.removeFootView(footer_layout);
			headerAndFooterWrapper.addFootView(footer_layout);
		}
	}

	/**
	 * 移除尾部 上拉加载
	 */
	public void removeFooter() {
		if (headerAndFooterWrapper != null) {
			// Detaches the footer view added by addFooter.
			headerAndFooterWrapper.removeFootView(footer_layout);
		}
	}
}
