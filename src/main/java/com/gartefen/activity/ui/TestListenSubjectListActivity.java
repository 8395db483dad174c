package com.gartefen.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.AppBarLayout.OnOffsetChangedListener;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.zenmero.baserecyclerview.loadmore.LoadMoreAdapter;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter.OnItemClickListener;
import com.zenmero.baserecyclerview.view.Mode;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.view.PDRecyclerView.OnLoadMoreListener;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ListenAudioListAdapter;
import com.gartefen.activity.controller.ListenSubjectFileController;
import com.gartefen.activity.controller.ListenSubjectMoreController;
import com.gartefen.activity.controller.ListenSubjectWebController;
import com.gartefen.activity.widget.ActionSheetDialog;
import com.gartefen.activity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.gartefen.activity.widget.ActionSheetDialog.SheetItemColor;
import com.gartefen.activity.widget.AudioSubjectActionView;
import com.gartefen.activity.widget.AudioSubjectListView;
import com.gartefen.activity.widget.AudioView.OnCompleteListener;
import com.gartefen.activity.widget.AudioView.OnContinueListener;
import com.gartefen.activity.widget.AudioView.OnPlayListener;
import com.gartefen.activity.widget.AudioView.OnResumeListener;
import com.gartefen.activity.widget.AudioView.OnStopListener;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ProgressWheel;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.CountDownTimerManager;
import com.gartefen.manager.DownloadManager.IDownloadFinishListener;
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
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

import java.util.ArrayList;
import java.util.List;

public class TestListenSubjectListActivity extends MActivity implements OnClickListener, OnSubmitCommentListener,VoiceUtils.VoiceCallBack {
	/**
	 * Set in onStop when the screen is off, and read then cleared in onRestart, so coming back
	 * from a screen-off skips the file controller reload.
	 */
	private boolean disableRefreshData;
	/**
	 * Stored for the controllers through setIsHasMoreData and isHasMoreData; nothing in this class
	 * reads it otherwise.
	 */
	private boolean isHasMoreData = false;
	private PDRecyclerView pdRecyclerView;
	private RecyclerView lv_extendReading;
	private ListenAudioListAdapter singleAdapter;
	private ListenSubjectWebController listenSubjectWebController;
	private ListenSubjectFileController listenSubjectFileController;
	private ListenSubjectMoreController listenSubjectMoreController;
	private View footer_layout;
	private GroupData headGroupData;
	private Intent intent;
	private RelativeLayout listensubjectAudioList;
	private AudioSubjectListView mp3View;
	private SeekBar seekBar;
	private AppBarLayout mAppBar;
	private Toolbar mToolBar;
	private CollapsingToolbarLayout collapsingToolbarLayout;
	private AudioSubjectActionView audioSubjectActionView;
	private TextView download_text, tvPlayMode, tvPlayTime, tvTotalTime,
			tvTimer, tv_subject_title, tv_subject_intro;
	private CheckBox cbPlayMode;// 连续播放单独播放开关
	private ImageView btn_next, btn_previous, btn_download, ivTimer;
	private MyImageView listenSubjectPic, listenSubjectPicSmall;
	private ProgressWheel mAudioProgress;
	private LoadMoreAdapter loadMoreAdapter;
	private HeaderAndFooterWrapper headerAndFooterWrapper;

	private String categoryId;
	private String articleId;
	private String articleType;
	private String toActName;
	private CollectView btnCollect;
	private ShareButton btnShare;

	/**
	 * States of the download button: a click starts a download from UNDOWNLOAD, cancels from
	 * DOWNLOADING, and only shows a toast from DOWNLOADED.
	 */
	private static final int UNDOWNLOAD = 0;
	private static final int DOWNLOADING = 1;
	private static final int DOWNLOADED = 2;
	/**
	 * Number of list items the current download run will fetch, min(list size, 10). UICancel sets
	 * it to 0, so any callback still pending sees no further item and ends the chain.
	 */
	private int downloadTotal = 0;
	private int downloadBtnStatus = UNDOWNLOAD;

	/**
	 * pDir, key and url are filled from the article id in initDataFromIntent and handed out
	 * through getpDir, getKey and getUrl.
	 */
	private String pDir = "";
	private String key = "";
	private String url = "";
	private String commentCount = "";// 存放comment的评论数
	private String title = "";
	private String description = "";
	private String newsTimestamp = "";// 存放期号
	private String newsLink = "";
	private OnPlayListener onPlayListener;
	private OnStopListener onStopListener;
	private OnResumeListener onResumeListener;
	private OnCompleteListener onCompleteListener;
	private OnContinueListener onContinueListener;
	/**
	 * Public and static, so it outlives this instance. onCreate sets it from App.isContinousPlay
	 * and onContinueListener updates it when the player switches mode.
	 */
	public static boolean isContinious = true;
	private OnItemClickListener onItemClickListener;
	/**
	 * Static, so one sleep timer is shared by every instance of this screen; resetTimer cancels
	 * whichever one is running before a new one starts.
	 */
	private static CountDownTimer timer;
	/**
	 * Index of the chosen sleep-timer option: 0 is off, 1 to 4 are 10, 15, 20 and 30 minutes. The
	 * dialog highlights this item, and onResume reloads it from CountDownTimerManager.
	 */
	private static int timerSelectPos = 0;
	private static final String VOICEPDTAG = "voiceComment";

	/**
	 * Tracks where the collapsing header last was, so each offset change acts only when the state
	 * actually changes.
	 */
	private enum CollapsingToolbarLayoutState {
		EXPANDED, COLLAPSED, INTERNEDIATE;
	}

	/**
	 * Starts out null, so the first offset callback always counts as a state change.
	 */
	private CollapsingToolbarLayoutState state;
	/** 底部评论条的按钮 */
	private RelativeLayout commentViewRl, editLayout;
	private ImageView btnBack;
	private ImageView commentView;
	private TextView commentCountTv;
	private View bottomView;// 底部评论条的
	private GuideHelper guideHelper;

	/**
	 * The order matters. Views must exist before initListener attaches to them, and the intent
	 * fields must be read before the controllers are built and asked for data. commentCount is
	 * still empty when initViews writes it, so the comment label starts blank until the comment
	 * callback fills it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isContinious = App.isContinousPlay;
		setContentView(R.layout.listen_audio_list_new);
		initViews();
		initDataFromIntent();
		initListener();
		// Swaps a missing category id for an empty string; onClick and onClickConfirm only check
		// it for null before opening the comment editor.
		if (CheckUtils.isEmptyStr(categoryId)) {
			categoryId = "";
		}
		configController();
		// Loads the locally stored copy first, then refreshData asks the web controller for fresh
		// data.
		if(CheckUtils.isNoEmptyStr(pDir) && listenSubjectFileController != null) {
			listenSubjectFileController.getData();
		}
		refreshData();
		// Registers this activity as the VoiceCallBack under VOICEPDTAG; onClickConfirm receives
		// the result after the comment icon starts voice input.
		createVoice(this,VOICEPDTAG);

		 /*功能引导*/
		guideHelper = new GuideHelper();
		guideHelper.show(mContext, "guide_voice_comment");
		// Marks the shared player as entered from this topic screen.
		DDAudioManager.getInstance(App.getInstance()).setEnterTag("subject");
	}

	/**
	 * Looks up the player, toolbar and list views, wraps the list adapter for footer and load-more
	 * support, and inflates the bottom comment bar in a day or night variant. Only a few click
	 * listeners are attached here; most are set up in initListener.
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {

		listensubjectAudioList = (RelativeLayout) findViewById(R.id.listensubject_audio_list);
		mp3View = (AudioSubjectListView) findViewById(R.id.layout_mp3);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		mAppBar = (AppBarLayout) findViewById(R.id.appBar);
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		audioSubjectActionView = (AudioSubjectActionView) findViewById(R.id.layout_mp3_bar);

		download_text = (TextView) mp3View.findViewById(R.id.tv_audio_download);
		cbPlayMode = (CheckBox) mp3View.findViewById(R.id.cb_play_mode);
		tvPlayMode = (TextView) mp3View.findViewById(R.id.tv_play_mode);
		tvPlayTime = (TextView) mp3View.findViewById(R.id.tv_play_time);
		tvTotalTime = (TextView) mp3View.findViewById(R.id.tv_total_time);
		tv_subject_title = (TextView) mp3View.findViewById(R.id.tv_subject_title);
		tv_subject_intro = (TextView) mp3View.findViewById(R.id.tv_subject_intro);
		btn_next = (ImageView) findViewById(R.id.player_btn_next);
		btn_previous = (ImageView) findViewById(R.id.player_btn_previous);
		btn_download = (ImageView) findViewById(R.id.iv_audio_download);
		listenSubjectPic = (MyImageView) findViewById(R.id.listenSubject_pic);
		listenSubjectPicSmall = (MyImageView) audioSubjectActionView.findViewById(R.id.listen_player_img);
		ivTimer = (ImageView) findViewById(R.id.iv_timer);
		tvTimer = (TextView) findViewById(R.id.tv_timer);
		mAudioProgress = (ProgressWheel) findViewById(R.id.progressBar);

		pdRecyclerView = (PDRecyclerView) findViewById(R.id.lv_extendReading);
		// PDRecyclerView is a container, and the RecyclerView inside it is the one that gets the
		// layout manager and adapter.
		lv_extendReading = pdRecyclerView.getRecyclerView();
		
		lv_extendReading.setLayoutManager(new LinearLayoutManager(this));
		singleAdapter = new ListenAudioListAdapter(this,lv_extendReading);
		// Adapter chain: the item adapter sits inside the header/footer wrapper, which sits inside
		// the load-more adapter. The footer is added and removed through the middle layer, and the
		// outer one is what the RecyclerView sees.
		headerAndFooterWrapper =new HeaderAndFooterWrapper<ListenAudioListAdapter>(singleAdapter);
		loadMoreAdapter = new LoadMoreAdapter(headerAndFooterWrapper);
		lv_extendReading.setAdapter(loadMoreAdapter); 
		// Only the pull from the end of the list is active, which triggers paging; there is no
		// pull-to-refresh from the top.
		pdRecyclerView.setMode(Mode.PULL_FROM_END);
		// The more-controller is created later in configController. This callback runs only when
		// the user scrolls to the end, by which time onCreate has finished.
		pdRecyclerView.setOnLoadMoreListener(loadMoreAdapter,new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				listenSubjectMoreController.getData();
			}
		});
		
		// The footer is inflated once and reused. addFooter and removeFooter add and remove this
		// same view.
		footer_layout = LayoutInflater.from(this).inflate(R.layout.footer_news_list, null);
		StyleManager.getInstance().setItemBackground(footer_layout);
		StyleManager.getInstance().setListFooterTextColor((TextView)footer_layout.findViewById(R.id.footer_layout_text));
		
		mp3View.findViewById(R.id.listen_player_img).setVisibility(View.GONE);
		// Pushes the continuous-play flag into the shared player before the view is first drawn;
		// the timer button later checks that player flag through isGoAhead.
		DDAudioManager.getInstance(this).SetGoAhead(isContinious);
		mp3View.refreshMp3View();

		if (StyleManager.getInstance().isNightMode()) {
			listensubjectAudioList.setBackgroundColor(getResources().getColor(R.color.night_bg_color));
		} else {
			listensubjectAudioList.setBackgroundColor(getResources().getColor(R.color.white));

		}

		// Pins the comment bar to the bottom of commentViewRl at full width.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		commentViewRl = (RelativeLayout) findViewById(R.id.commentViewRl);
		// The two layouts must define the same child ids, because the lookups below do not depend
		// on the mode.
		if (StyleManager.getInstance().isNightMode())
			bottomView = LayoutInflater.from(this).inflate(
					R.layout.news_detail_normal_bottom_night, null);
		else
			bottomView = LayoutInflater.from(this).inflate(
					R.layout.news_detail_normal_bottom, null);

		editLayout = (RelativeLayout) bottomView
				.findViewById(R.id.comment_edit_layout);
		commentCountTv = (TextView) bottomView.findViewById(R.id.good_num);
		btnShare =  (ShareButton) bottomView.findViewById(R.id.text_comment_share);
		btnCollect = (CollectView) bottomView.findViewById(R.id.iv_collect);
		btnBack = (ImageView) bottomView.findViewById(R.id.text_detail_back);
		commentView = (ImageView) bottomView.findViewById(R.id.commentView);
		commentView.setOnClickListener(this);
		commentCountTv.setText(commentCount);
		// The comment icon listener is set here; the other bar buttons get theirs in initListener.
		commentViewRl.addView(bottomView, params);

		initDownloadTextView();
		initGoAheadBox();
		setPlayerNightStyle();
	}

	/**
	 * Reads the topic extras and derives the storage folder, the cache key and the list request
	 * URL from the article id. A missing article id is concatenated as the text "null".
	 */
	private void initDataFromIntent() {
		intent = getIntent();
		categoryId = intent.getStringExtra("categoryid");
		articleId = intent.getStringExtra("articleid");
		articleType = intent.getStringExtra("articletype");
		url = "http://api.newsapp.example/content/getlistentopiclist?categoryid=" + categoryId + "&articleid=" + articleId;
		pDir = "5_test" + articleId;
		key = "tagId" + articleId;
		newsLink = intent.getStringExtra("newsLink");
		// Reads the source screen name; forward uses it to decide which screen to open before
		// leaving.
		toActName = getIntent().getExtras().getString("intent_name");
	}

	/**
	 * Builds the list and player callbacks and the download, timer and header listeners, then
	 * attaches them. It depends on every view that initViews set up.
	 */
	private void initListener() {
		onItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The same index drives both the list highlight and the player, so the adapter
				// list and the player list need to be in the same order.
				singleAdapter.setSelectedPosition(position);
				DDAudioManager.getInstance(App.getInstance()).playByPosition(position);
			}
		};

		onPlayListener = new OnPlayListener() {
			@Override
			public void onPlay(int pos, Music music) {
				refreshMp3View();
				singleAdapter.setSelectedPosition(pos);
			}
		};

		onStopListener = new OnStopListener() {
			@Override
			public void onStop(int pos, Music music) {
				refreshMp3View();
			}
		};

		onResumeListener = new OnResumeListener() {
			@Override
			public void onResume(int pos, Music music) {
				refreshMp3View();
				singleAdapter.setSelectedPosition(pos);
			}
		};

		onCompleteListener = new OnCompleteListener() {
			@Override
			public void onComplete(int pos, Music music) {
				// The time labels are cleared 400 ms later by a Handler on the current thread's
				// looper, not right away.
				refreshMp3View();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						tvPlayTime.setText("00:00");
						tvTotalTime.setText("00:00");
					}
				}, 400);
			}
		};

		onContinueListener = new OnContinueListener() {
			@Override
			public void onContinue(boolean isGoAhead) {
				MLog.s("Audio::onContinue");
				// Keeps the static flag in step with the player and updates the mode checkbox to
				// match.
				isContinious = isGoAhead;
				mp3View.checkContinue(isContinious);
			}
		};

		OnClickListener downloadOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: the first click in UNDOWNLOAD calls download, which may switch to
				// DOWNLOADING. A second click while downloading cancels and goes back to
				// UNDOWNLOAD. After all items finish, clicks only show a toast.
				switch (downloadBtnStatus) {
				case UNDOWNLOAD:
					download();
					break;
				case DOWNLOADING:
					downloadCancell();
					break;
				case DOWNLOADED:
					ToastUtils.show(App.getInstance(), "当前10条已下载");
					break;
				}
			}
		};

		final OnClickListener onTimerListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sleep timer can only be set in continuous mode; initGoAheadBox dims the
				// timer icon to alpha 128 in single mode to match.
				if (DDAudioManager.getInstance(App.getInstance()).isGoAhead()) {
					showTimerDialog(TestListenSubjectListActivity.this);
				}
			}
		};

		mAppBar.addOnOffsetChangedListener(new OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// An offset of 0 means fully expanded. An offset whose absolute value reaches the
				// total scroll range means fully collapsed, and the small player bar is shown and
				// refreshed. Anything in between counts as intermediate.
				if (verticalOffset == 0) {
					if (state != CollapsingToolbarLayoutState.EXPANDED) {
						state = CollapsingToolbarLayoutState.EXPANDED;
					}
				} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
					if (state != CollapsingToolbarLayoutState.COLLAPSED) {
						audioSubjectActionView.setVisibility(View.VISIBLE);
						audioSubjectActionView.refreshMp3View();
						state = CollapsingToolbarLayoutState.COLLAPSED;
						audioSubjectActionView.refreshMp3View();
					}
				} else {
					if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
						// The small bar is hidden only when leaving the collapsed state, and the
						// large player view is refreshed because it becomes visible again.
						if (state == CollapsingToolbarLayoutState.COLLAPSED) {
							audioSubjectActionView.setVisibility(View.GONE);
							mp3View.refreshMp3View();
						}
						state = CollapsingToolbarLayoutState.INTERNEDIATE;
					}
				}
			}
		});
		// A null listener still makes the bar clickable, so taps on its empty area are used up
		// there.
		bottomView.setOnClickListener(null); // 防止穿透
		editLayout.setOnClickListener(this);
		commentCountTv.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		editLayout.setOnClickListener(this);
		singleAdapter.setOnItemClickListener(onItemClickListener);
		mp3View.setOnPlayListener(onPlayListener);
		mp3View.setOnResumeListener(onResumeListener);
		mp3View.setOnStopListener(onStopListener);
		mp3View.setOnCompleteListener(onCompleteListener);
		mp3View.setOnContinueListener(onContinueListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		ivTimer.setOnClickListener(onTimerListener);
	}

	/**
	 * Enables next or previous only when the shared player has a track in that direction.
	 * Otherwise it disables the button and sets its background alpha to 128, half of the 255 used
	 * when enabled.
	 */
	private void refreshMp3View() {
		if (btn_next != null) {
			Music tempMusic = DDAudioManager.getInstance(App.getInstance()).getNextMusic();
			if (tempMusic == null) {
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
			Music tempMusic = DDAudioManager.getInstance(App.getInstance()).getPrevoiusMusic();
			if (tempMusic == null) {
				btn_previous.setEnabled(false);
				btn_previous.setClickable(false);
				btn_previous.getBackground().setAlpha(128);
			} else {
				btn_previous.setEnabled(true);
				btn_previous.setClickable(true);
				btn_previous.getBackground().setAlpha(255);
			}
		}
	}

	/**
	 * Each controller receives this activity and works on it through its public methods. Creation
	 * has to come after initDataFromIntent so the derived fields are already set.
	 */
	private void configController() {
		listenSubjectFileController = new ListenSubjectFileController(this);
		listenSubjectWebController = new ListenSubjectWebController(this);
		listenSubjectMoreController = new ListenSubjectMoreController(this);
	}

	private void refreshData() {
		listenSubjectWebController.getData();
	}

	/**
	 * Called with the topic header item. A null argument stores null and leaves the title,
	 * description and timestamp from earlier calls unchanged.
	 */
	public void setHeadGroudData(GroupData headGroupData) {
		this.headGroupData = headGroupData;
		if (this.headGroupData != null) {
			title = headGroupData.getShort_title();
			description = headGroupData.getDescription();
			headGroupData.getDescription();
			newsTimestamp = headGroupData.getNews_timestamp();

			// The first image, if there is one, becomes the rotating cover in both the large and
			// the small player. With no images both get null.
			if (headGroupData != null && headGroupData.getImage() != null
					&& headGroupData.getImage().size() > 0) {
				mp3View.setRotateView(headGroupData.getImage().get(0));
				audioSubjectActionView.setRotateView(headGroupData.getImage()
						.get(0));
			} else {
				mp3View.setRotateView(null);
				audioSubjectActionView.setRotateView(null);
			}

			tv_subject_title.setText(title);
			tv_subject_intro.setText(description);
		}
	}

	/**
	 * Gives the download label a right margin of 5 dp, converted to pixels. UICancel applies the
	 * same margin again when the label is reset.
	 */
	private void initDownloadTextView() {
		// 防止手机修改字体，错位的情况
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) download_text
				.getLayoutParams();
		param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 5);
		download_text.setLayoutParams(param);

	}

	/**
	 * The mode label, the checkbox selection and the timer icon's opacity all follow isContinious
	 * as it stood when the views were built.
	 */
	private void initGoAheadBox() {
		cbPlayMode.setSelected(isContinious);
		if (isContinious) {
			tvPlayMode.setText("连续播放");
			ivTimer.getBackground().setAlpha(255);
		} else {
			tvPlayMode.setText("单条播放");
			ivTimer.getBackground().setAlpha(128);
		}
	}

	/**
	 * 点击下载：无网络时提示，移动网络时先弹框确认
	 */
	public void download() {
		// Without a connection it only shows a toast. On a mobile connection the confirm dialog is
		// shown, and "continue" starts the run. On any other connection the run starts at once.
		// The dialog is built in every connected case but shown only on mobile.
		if (!CommonUtils.isNetworkConnected(App.getInstance())) {
			ToastUtils.show(App.getInstance(), "无网络连接");
		} else {
			final LocalDialog dialog = new LocalDialog(this, R.style.dm_alert_dialog);
			Button left_btn = dialog.getLeft_btn();
			Button right_btn = dialog.getRight_btn();
			TextView title = dialog.getTitle();
			title.setText("当前非WIFI网络,下载可能消耗较多流量，是否继续");
			left_btn.setText("继续");
			right_btn.setText("取消");
			left_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					download_text.setText("取消下载");
					downloadBtnStatus = DOWNLOADING;
					downloadList();
					dialog.dismiss();
				}
			});
			right_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Starting a run always sets DOWNLOADING before downloadList, so a click during the
			// run cancels it.
			if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} else {
				download_text.setText("取消下载");
				downloadBtnStatus = DOWNLOADING;// 修改下载状态
				downloadList();
			}
		}
	}

	/**
	 * 下载前10条
	 */
	private void downloadList() {
		// Starts the chain with index 0 only. Each DownloadFinish callback starts the next index,
		// so items download one after another and never in parallel.
		NewsGroup newsGroup = null;
		List<GroupData> listGroupData = singleAdapter.getListData();
		if (!CheckUtils.isEmptyList(listGroupData)) {
			int position = 0;
			// Example: 25 items give a total of 10, indexes 0 to 9. 4 items give a total of 4,
			// indexes 0 to 3. An empty list starts nothing and leaves the button in DOWNLOADING.
			downloadTotal = listGroupData.size() > 10 ? 10 : listGroupData.size();
			if (position < listGroupData.size()) {
				newsGroup = createNewsGroup(listGroupData.get(position));
				if (newsGroup != null) {
					MediaDownLoadManager.getInStance(10)
							.downLoadAudioList(newsGroup,
									new DownloadFinish(listGroupData, position),
									2);
				}
			}
		}
	}

	/**
	 * Callback for the item at position. Success and failure both move on to position + 1 while it
	 * is below downloadTotal, and otherwise end the run, so one failed item does not stop the
	 * rest.
	 */
	class DownloadFinish implements IDownloadFinishListener {
		int position;
		List<GroupData> listGroupData;

		public DownloadFinish(List<GroupData> listGroupData, int position) {
			this.position = position;
			this.listGroupData = listGroupData;
		}

		@Override
		public void onStart() {
			pdRecyclerView.getAdapter().notifyDataSetChanged();
		}

		@Override
		public void onSuccess(String url, String imgPath) {
			// Example with downloadTotal 4: at position 2, 4 > 3 starts index 3. At position 3, 4
			// > 4 is false and the run completes. After a cancel, downloadTotal is 0, so any
			// pending callback goes straight to downloadComplete.
			if (downloadTotal > position + 1) {
				// 没有达到10条
				NewsGroup tempNewsGroup = createNewsGroup(listGroupData.get(position + 1));
				MediaDownLoadManager.getInStance(10)
						.downLoadAudioList(tempNewsGroup,
								new DownloadFinish(listGroupData, position + 1),
								2);
			} else {
				// 达到10条结束下载
				downloadComplete();
			}
		}

		@Override
		public void onFail() {
			if (downloadTotal > position + 1) {
				// 没有达到10条
				NewsGroup tempNewsGroup = createNewsGroup(listGroupData.get(position + 1));
				MediaDownLoadManager.getInStance(10)
						.downLoadAudioList(tempNewsGroup,
								new DownloadFinish(listGroupData, position + 1),
								2);
			} else {
				// 达到10条结束下载
				downloadComplete();
			}
		}
	}

	/**
	 * 下载10条结束
	 */
	private void downloadComplete() {
		// The button is switched to "downloaded" only if the run is still marked DOWNLOADING. A
		// callback that arrives after a cancel leaves the button in UNDOWNLOAD. The stop call uses
		// the same 2 argument as the start calls.
		if (downloadBtnStatus == DOWNLOADING) {
			UIComplete();
		}
		MediaDownLoadManager.getInStance(10).stopDownload(2);
	}

	/**
	 * 取消下载10条
	 */
	private void downloadCancell() {
		// Resets the UI and downloadTotal first, so callbacks still in flight end the chain and do
		// not queue the next item.
		UICancel();
		MediaDownLoadManager.getInStance(10).stopDownload(2);
	}

	/**
	 * Shows the finished state and disables the download button. The icon and text colour depend
	 * on night mode, and the final state is DOWNLOADED.
	 */
	public void UIComplete() {

		download_text.setText("已下载");
		btn_download.setEnabled(false);

		if (StyleManager.getInstance().isNightMode()) {
			download_text.setTextColor(getResources().getColor(R.color.white));
			btn_download.setBackgroundResource(R.drawable.listensubject_icon_downloaded);
		} else {
			download_text.setTextColor(getResources().getColor(
					R.color.home_gray));
			btn_download.setBackgroundResource(R.drawable.listensubject_icon_downloaded_dark);
		}

		downloadBtnStatus = DOWNLOADED;
	}

	/**
	 * Returns the download label, margin, icon and state to their starting values, and zeroes
	 * downloadTotal so the pending DownloadFinish chain stops.
	 */
	public void UICancel() {
		downloadTotal = 0;
		download_text.setText("下载前10条");
		// 防止手机修改字体，错位的情况
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) download_text
				.getLayoutParams();
		param.rightMargin = DeviceParameter.dip2px(App.getInstance(), 5);
		download_text.setLayoutParams(param);
		btn_download.setEnabled(true);

		if (StyleManager.getInstance().isNightMode()) {
			download_text.setTextColor(getResources().getColor(R.color.white));
			btn_download.setBackgroundResource(R.drawable.listensubject_icon_download);
		} else {
			download_text.setTextColor(getResources().getColor(
					R.color.home_gray));
			btn_download.setBackgroundResource(R.drawable.listensubject_icon_download_dark);
		}

		downloadBtnStatus = UNDOWNLOAD;
	}

	// 根据夜间模式切换播放器的风格
	private void setPlayerNightStyle() {
		// Each control gets its drawable and text colour for the current mode; the timer icon
		// alpha set in initGoAheadBox is not restored here.
		if (StyleManager.getInstance().isNightMode()) {
			cbPlayMode
					.setBackgroundResource(R.drawable.listenplayer_goahead_or_not);
			tvPlayMode.setTextColor(getResources().getColor(R.color.white));
			ivTimer.setBackgroundResource(R.drawable.listensubject_icon_timer_small);
			tvTimer.setTextColor(getResources().getColor(R.color.white));
			tvPlayTime.setTextColor(getResources().getColor(R.color.white));
			tvTotalTime.setTextColor(getResources().getColor(R.color.white));
		} else {
			cbPlayMode
					.setBackgroundResource(R.drawable.listenplayer_play_mode_dark);
			tvPlayMode.setTextColor(getResources().getColor(R.color.home_gray));
			ivTimer.setBackgroundResource(R.drawable.listensubject_icon_timer_small_dark);
			tvTimer.setTextColor(getResources().getColor(R.color.home_gray));
			tvPlayTime.setTextColor(getResources().getColor(R.color.home_gray));
			tvTotalTime.setTextColor(getResources().getColor(R.color.home_gray));
		}
	}

	/**
	 * Wraps one item in a NewsGroup with a one-element list, because the download manager takes a
	 * group and this code fetches items one at a time.
	 */
	public NewsGroup createNewsGroup(GroupData groupData) {
		NewsGroup newgroup = null;
		List<GroupData> tempListData = new ArrayList<GroupData>();
		tempListData.add(groupData);
		newgroup = new NewsGroup();
		newgroup.setGroup_data(tempListData);
		return newgroup;
	}

	/**
	 * Builds a five-option action sheet: off, then 10, 15, 20 and 30 minutes. Every item uses the
	 * night or black colour, except the current selection 1 to 4, which is red; the off item is
	 * never red. Touching outside closes the sheet.
	 */
	private void showTimerDialog(Context cxt) {
		String str_0 = cxt.getResources().getString(R.string.listen_timer0);
		String str_1 = cxt.getResources().getString(R.string.listen_timer10);
		String str_2 = cxt.getResources().getString(R.string.listen_timer15);
		String str_3 = cxt.getResources().getString(R.string.listen_timer20);
		String str_4 = cxt.getResources().getString(R.string.listen_timer30);

		SheetItemColor red_item_0;
		SheetItemColor red_item_1;
		SheetItemColor red_item_2;
		SheetItemColor red_item_3;
		SheetItemColor red_item_4;

		if (StyleManager.getInstance().isNightMode()) {
			red_item_0 = SheetItemColor.Night;
			red_item_1 = SheetItemColor.Night;
			red_item_2 = SheetItemColor.Night;
			red_item_3 = SheetItemColor.Night;
			red_item_4 = SheetItemColor.Night;
		} else {
			red_item_0 = SheetItemColor.BLACK;
			red_item_1 = SheetItemColor.BLACK;
			red_item_2 = SheetItemColor.BLACK;
			red_item_3 = SheetItemColor.BLACK;
			red_item_4 = SheetItemColor.BLACK;
		}
		// Example: with a 15-minute timer running, timerSelectPos is 2, so the third item is shown
		// in red.
		switch (timerSelectPos) {
		case 1:
			red_item_1 = SheetItemColor.Red;
			break;
		case 2:
			red_item_2 = SheetItemColor.Red;
			break;
		case 3:
			red_item_3 = SheetItemColor.Red;
			break;
		case 4:
			red_item_4 = SheetItemColor.Red;
			break;
		default:
			break;
		}

		// Picking off always resets. Picking the option that is already active does nothing, so
		// the running countdown is not restarted from its full length.
		final ActionSheetDialog mTimerDialog = new ActionSheetDialog(cxt)
				.builder().setCancelable(false).setCancelClickable(false)
				.setCanceledOnTouchOutside(true)
				.setTip(cxt.getResources().getString(R.string.listen_timer_tip), 14,
						StyleManager.getInstance().isNightMode() ? cxt.getResources().getColor(R.color.night_setting_text_color) : cxt.getResources().getColor(R.color.home_gray))
						.addSheetItem(str_0, red_item_0,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Saves the selection in CountDownTimerManager as well, so
								// onResume sees that the timer is off.
								timerSelectPos = 0;
								CountDownTimerManager.getInstance().setTimerSelectPos(0);
								resetTimer();
							}
						})
						.addSheetItem(str_1, red_item_1,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (timerSelectPos != 1) {
									timerSelectPos = 1;
									// 1000 * 60 * 10 is 600000 ms. The other options work the same
									// way for 15, 20 and 30 minutes.
									startTimer(1000 * 60 * 10);
									CountDownTimerManager.getInstance().setTimerSelectPos(1);
								}
							}
						})
						.addSheetItem(str_2, red_item_2,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (timerSelectPos != 2) {
									timerSelectPos = 2;
									startTimer(1000 * 60 * 15);
									CountDownTimerManager.getInstance().setTimerSelectPos(2);
								}
							}
						})
						.addSheetItem(str_3, red_item_3,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (timerSelectPos != 3) {
									timerSelectPos = 3;
									startTimer(1000 * 60 * 20);
									CountDownTimerManager.getInstance().setTimerSelectPos(3);
								}
							}
						})
						.addSheetItem(str_4, red_item_4,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (timerSelectPos != 4) {
									timerSelectPos = 4;
									startTimer(1000 * 60 * 30);
									CountDownTimerManager.getInstance().setTimerSelectPos(4);
								}
							}
						});
		mTimerDialog.show();
	}

	private void startTimer(final long time) {
		// Cancels any earlier countdown first, so two timers never pause the player.
		resetTimer();
		// Ticks every second. Each tick updates the progress wheel and the remaining-time label
		// and saves the remaining milliseconds, so onResume can restart from there.
		timer = new CountDownTimer(time, 1000) {
			public void onTick(long millisUntilFinished) {
				Log.e("timer_dbg", "TestListenSubjectListAcitivity 播放器结束还有===================" + (int) (millisUntilFinished / 1000) + "s");
				if (time != 0) {
					mAudioProgress.setVisibility(View.GONE);
					// The wheel spans 360 units over the whole duration. Example: for 600000 ms,
					// diff is 360 / 600 = 0.6; after 60000 ms, fen is 60, so the progress is 36.
					// Elapsed time is cut to whole seconds before scaling.
					float diff = 360.0f / (time / 1000);
					float fen = ((time - millisUntilFinished) / 1000);
					int cou = (int) (fen * diff);
					mAudioProgress.setProgress(cou);
					tvTimer.setText(TimeUtils.toTime(millisUntilFinished));
					/** 功能：app发送到后台或者黑屏时，为监听定时器计时 */
					CountDownTimerManager.getInstance().setCountdownInterval(millisUntilFinished);
				}
			}

			public void onFinish() {
				Log.e("timer_dbg", "播放器结束了");
				mAudioProgress.setVisibility(View.GONE);
				// When the time runs out it pauses the shared player, shows the "timer off" label
				// and sets both the static and the saved selection back to 0.
				DDAudioManager.getInstance(App.getInstance()).pause();
				if (!DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
					DDAudioManager.getInstance(App.getInstance()).pause();
				}
				tvTimer.setText("定时关闭");
				timerSelectPos = 0;
				/** 功能：app发送到后台或者黑屏时，为监听定时器计时 */
				CountDownTimerManager.getInstance().setCountdownInterval(0);
				CountDownTimerManager.getInstance().setTimerSelectPos(0);
			}
		}.start();
	}

	/**
	 * Cancels and drops the shared countdown, then zeroes and hides the wheel and restores the
	 * "timer off" label. Each view is null-checked because the dialog's off item can run this at
	 * any time.
	 */
	private void resetTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mAudioProgress != null) {
			mAudioProgress.setProgress(0);
			mAudioProgress.setVisibility(View.GONE);
		}
		if (tvTimer != null) {
			MLog.s("TestListen::tvtimer");
			tvTimer.setText("定时关闭");
		}
	}

	public boolean isHasMoreData() {
		return isHasMoreData;
	}

	public void setIsHasMoreData(boolean isHasMoreData) {
		this.isHasMoreData = isHasMoreData;
	}

	public String getpDir() {
		return pDir;
	}

	public String getKey() {
		return key;
	}

	public String getNewsLink() {
		return newsLink;
	}

	/**
	 * Delegates to the adapter; the paging controller can use it to ask for the items after the
	 * last one shown.
	 */
	public String getLastId() {
		return singleAdapter.getLastId();
	}

	public String getUrl() {
		return url;
	}

	public PDRecyclerView getListView() {
		return pdRecyclerView;
	}

	public View getFooter_layout() {
		return footer_layout;
	}

	public ShareButton getShareButton() {
		return btnShare;
	}

	public CollectView getCollectView() {
		return btnCollect;
	}

	public MyImageView getImageView() {
		return listenSubjectPic;
	}

	public MyImageView getToolbarImageView() {
		return listenSubjectPicSmall;
	}

	public ListenAudioListAdapter getAdapter() {
		return singleAdapter;
	}

	public AudioSubjectListView getAudioSubjectListView() {
		return mp3View;
	}

	public AudioSubjectActionView getAudioSubjectActionView() {
		return audioSubjectActionView;
	}

	/**
	 * Required by MActivity and empty here. The two methods below return null, so the base class
	 * receives no centre or bottom view from this screen.
	 */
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

	/**
	 * Rebuilds the timer from CountDownTimerManager. A saved selection of 0 clears it; otherwise a
	 * new countdown starts with the saved remaining time as its full length, so the wheel starts
	 * again from 0 over that shorter span.
	 */
	@Override
	public void onResume() {
		super.onResume();
		timerSelectPos = CountDownTimerManager.getInstance().getTimerSelectPos();
		if (CountDownTimerManager.getInstance().getTimerSelectPos() == 0) {
			resetTimer();
		} else {
			startTimer(CountDownTimerManager.getInstance().getCountdownInterval());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reloads the stored list without starting playback, unless onStop saw the screen turned off.
	 * The flag is cleared either way, so the next restart reloads.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		if (listenSubjectFileController != null) {
			if (!disableRefreshData) {
				listenSubjectFileController.getDataWithNoPlay();
			}
		}
		disableRefreshData = false;
	}

	/**
	 * Fetches 20 items of comment data for the article on each start, so the bottom count stays
	 * current after returning from the comment screens.
	 */
	@Override
	public void onStart() {
		super.onStart();
		CommentDataUtils.getInstance(this).getCommentData(NetTask.TAG_GET_DETAIL_COMMENT, articleId, "", 20,
				true, false, getCommentCallback);
	}

	/**
	 * The timer is reset only when the app is neither in the background nor behind a screen-off,
	 * which means another screen of the app has come to the front. In the other cases the
	 * countdown keeps running and is saved in CountDownTimerManager.
	 */
	@Override
	public void onStop() {
		super.onStop();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		disableRefreshData = !pm.isScreenOn();
		if (!CommonUtils.isRunningBackground(mContext) && !CommonUtils.isScreenPoweroff(mContext)) {
			resetTimer();
		}
	}

	/**
	 * The shared play list is cleared only when nothing is playing, so audio started here keeps
	 * playing after the screen closes.
	 */
	@Override
	public void onDestroy() {
		if (!DDAudioManager.getInstance(TestListenSubjectListActivity.this).isPlaying()) {
			DDAudioManager.getInstance(TestListenSubjectListActivity.this).cleanList();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Handles the comment bar buttons: the comment icon starts voice input, share only logs a
		// click statistic, the edit area opens the comment editor, back leaves through forward,
		// and the count label opens the comment list.
		switch (v.getId()) {
			case R.id.commentView:
				startVoiceListen(this,VOICEPDTAG);
				break;
			case R.id.text_comment_share:
			/*分享点击统计*/
				StatisticUtils.setClickDb("CNT_SHARE_BTN",
						StatisticsConstants.getPublicParams());
				break;

			case R.id.comment_edit_layout:
				if (articleId != null && categoryId != null) {
					// Disabling the edit area blocks a second tap until onActivityResult turns it
					// back on.
					editLayout.setEnabled(false);// 防止连续点击
					startActivityToEditComment(articleId, "", "", "", "", categoryId,
							articleType, "");
					/** 灰度统计***点击***发表评论按钮 */
					StatisticUtils.setClickDb(
							"AUDIO_SUBJECT_COMMENT_BTN",
							StatisticsConstants.getPublicParams());
				}
				break;
			case R.id.text_detail_back:
				forward();
				break;

			case R.id.good_num:
				jumpToCommentsActivity();
				StatisticUtils.setClickDb(
						"AUDIO_SUBJECT_ENTER_COMMENT_BTN",
						StatisticsConstants.getPublicParams());
				break;
		}
	}

	@Override
	protected void back() {
		forward();
	}

	/**
	 * 底部评论条上的返回键：按来源页面决定是否先打开引导页或首页，再返回
	 */
	protected void forward() {
		// For "guide" and "home" it always opens that screen. For "push" it opens the home tab
		// only when SystemManager reports the app as not running. Any other or empty name just
		// goes back.
		if (!TextUtils.isEmpty(toActName)) {
			if (toActName.equals("guide")) {
				Intent intent = new Intent(this, GuidePageActivity.class);
				startActivity(intent);
			} else if (toActName.equals("home")) {
				Intent intent = new Intent(this, HomeTabActivity.class);
				startActivity(intent);
			} else if (toActName.equals("push")) {
				if (!SystemManager.getInstance().isAppRunning()) {
					Intent intent = new Intent(this, HomeTabActivity.class);
					startActivity(intent);
				}
			}
		}
		// Calls the base back directly, because this class's own back override would loop into
		// forward again.
		super.back();
	}

	/**
	 * Opens the comment list for this article with a slide-in animation. An empty comment count is
	 * sent as "0", so the target always gets a number string.
	 */
	protected void jumpToCommentsActivity() {
		Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
		intent.putExtra("news_id", articleId);
		intent.putExtra("news_title", title);
		intent.putExtra("news_time", newsTimestamp);
		intent.putExtra("tagid", categoryId);
		intent.putExtra("news_type", articleType);

		if (TextUtils.isEmpty(commentCount)) {
			intent.putExtra("comment_count", "0");
		} else {
			intent.putExtra("comment_count", commentCount);
		}
		MLog.i("jumpToCommentAct tagId=" + categoryId);
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right,
				R.anim.common_out_to_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Turns the edit area back on after any result, undoing the double-tap guard set in
		// onClick and onClickConfirm.
		editLayout.setEnabled(true);
	}

	/**
	 * 请求评论数量的回调方法
	 */
	private NetCallBack getCommentCallback = new NetCallBack() {
		// Only a non-null response is used: it is treated as a string, parsed into the count and
		// shown. Network errors and failures leave the previous count in place.
		@Override
		public void onSuccess(int tag, Object entry, Result result) {
			if (entry != null) {
				String commentStr = (String) entry;
				commentCount = HttpParseUtils.parseCommentsCount(commentStr,
						TestListenSubjectListActivity.this);
				showCommentNum(commentCount);
			}
		}

		@Override
		public void onNetworkUnavailable(int requestId) {

		}

		@Override
		public void onFailure(int statusCode, Throwable error, Result result) {

		}
	};

	/**
	 * Shows the larger of the server count and the locally stored count. A string that fails to
	 * parse counts as 0. Example: server "12" and local 15 show 15 with the suffix, and both 0
	 * show an empty label.
	 */
	private void showCommentNum(String commentNum) {
		int dataCount = DataCountsUtils.getInstance().getCommentCount(articleId);
		int intCount = 0;
		try {
			intCount = Integer.valueOf(commentNum);
		} catch (Exception e) {

		}
		if (intCount == 0 && dataCount == 0) {
			commentCountTv.setText("");// 底部按钮
		} else {
			int maxCount = Math.max(dataCount, intCount);
			commentCountTv.setText(maxCount + "评");
		}

	}

	/**
	 * 语音回调方法onClickConfirm
	 */
	@Override
	public void onClickConfirm(String key) {
		// Works like tapping the edit area, but also passes the key from voice input to the
		// editor; this parameter hides the key field inside this method.
		if (articleId != null && categoryId != null) {
			editLayout.setEnabled(false);// 防止连续点击
			startActivityToEditComment(articleId, "", "", "", "", categoryId,
					articleType, "",key);
			/** 灰度统计***点击***发表评论按钮 */
			StatisticUtils.setClickDb(
					"AUDIO_SUBJECT_COMMENT_BTN",
					StatisticsConstants.getPublicParams());
		}
	}

	@Override
	public void onCancelClick() {

	}

	/**
	 * Removing the footer before adding it stops repeated calls from adding the same view twice.
	 * Both methods do nothing until initViews has built the wrapper.
	 */
	public void addFooter() {
		if (headerAndFooterWrapper != null) {
			headerAndFooterWrapper.removeFootView(footer_layout);
			headerAndFooterWrapper.addFootView(footer_layout);
		}

	}

	public void removeFooter() {
		if (headerAndFooterWrapper != null) {
			headerAndFooterWrapper.removeFootView(footer_layout);
		}
	}
}
