/*
 * Shows the cover image of one newspaper page for a given edition date and page number, lets the
 * user fling left or right to neighbouring pages read from the local database, and opens that
 * page's article list on a tap. On creation it shows the date and page passed in the intent, or
 * else the first page of the newest stored edition. In the second case, unless that edition is
 * today's and has pages, it starts a background fetch that downloads the latest edition, saves it
 * and replaces the shown page. channelDate, pageNum and channel are shared by makeView, the fling
 * handler, openNewsList and both fetch tasks. A promotional popup may be built during layout;
 * MyHandler shows it one second after creation.
 */
package com.gartefen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.gartefen.common.MyApplication;
import com.gartefen.entity.Channel;
import com.gartefen.entity.History;
import com.gartefen.manager.ChannelManager;
import com.gartefen.manager.CommentManager;
import com.gartefen.manager.HistoryManager;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.ImageLoaderTask;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * db, app and canDownLoad are not declared here, so they are inherited from BaseDBActivity or its
 * ancestors.
 */
public class CoverActivity extends BaseDBActivity {
	private ViewSwitcher coverSwitcher; //版面切换器
	private LinearLayout hotAreaTitle; //日期等信息
	private TextView textView1;//当前版面
	private TextView textView2;//版面标题
	private LinearLayout progressLayout;//进度条
	
	private GestureDetector mGestureDetector; //手势事件
	
	private Channel channel; //版面实体
	private List<Channel> channelList; //数据库版面列表
	private List<History> historyListDb; //数据库日期列表
	
	private HistoryManager historyManager; //历史manager
	private ChannelManager channelManager; //版面manager
	private CommentManager commentManager; //评论manager
	private Handler handler; //延时弹出活动窗口
	private TextView titleTx; //标题
	
	private ImageLoaderTask imgLoader; //异步加载框架
	
	/**
	 * Edition date as a yyyy-MM-dd string; it is parsed with that pattern for the title and
	 * compared with today in the same format.
	 */
	private String channelDate;
	/**
	 * Page number string of the shown page; makeView appends 版 to it for the corner label.
	 */
	private String pageNum;
	private int screenWidth;//屏幕宽度
	private int screenHeight;//屏幕高度
	private SharedPreferences sp;
	/**
	 * True while a fetch task is pending; getDataCheckRefresh and menuRefresh start no second task
	 * while it is set, and each task's onPostExecute clears it.
	 */
	private boolean refresh; //是否更新
	
	/**
	 * Stays null unless initPopWindow decided to build the popup; onCreate schedules the show
	 * message only when it is set.
	 */
	private PopupWindow popupWindow;
	private View popupView;
	private Display display;
	private Button knownButton;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);
		imgLoader = new ImageLoaderTask(this);
		channelManager = new ChannelManager();
		historyManager = new HistoryManager();
		commentManager = new CommentManager();
		handler = new MyHandler();
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		initLayout();
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			channelDate = bundle.getString("intent.channel.date.key");
			pageNum = bundle.getString("intent.channel.pagenum.key");
			// Both extras must be non-blank; if either is missing, the code falls through to the
			// newest stored edition with the refresh check.
			if(!CommonUtils.isStrBlank(channelDate) 
					&& !CommonUtils.isStrBlank(pageNum)){
				// Reads only the local database, so no network check or fetch task happens on this
				// path.
				getData();
				if(popupWindow!=null)
					handler.sendEmptyMessageDelayed(5000, 1000L);
				return;
			}
		}
		getDataCheckRefresh();
		if(popupWindow!=null)
			handler.sendEmptyMessageDelayed(5000, 1000L);
	}

	/**
	 * Records the screen size that makeView uses to fit the cover image. The non-wifi dialog
	 * appears only when all four conditions hold: no wifi, the notify preference still true,
	 * app.isGoSetWifi() true, and image loading enabled.
	 */
	private void initLayout(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		coverSwitcher = (ViewSwitcher) findViewById(R.id.cover_switcher);
		hotAreaTitle = (LinearLayout) findViewById(R.id.hot_area_title);
		
		mGestureDetector = new GestureDetector(mGestureListener);		
		// The first child of the title strip holds the formatted edition date.
		titleTx = (TextView) hotAreaTitle.getChildAt(0);	
		
		if(!CommonUtils.isWifi(this) 
				&& sp.getBoolean("is.load.img.notify", true) 
				&& app.isGoSetWifi()
				&& sp.getBoolean("isloadimg", true)){
			showImgLoadSetDialog();
		}
		initPopWindow();
	}
	
	/**
	 * Returns early unless isDateABeforeB accepts the current time against the end date string, or
	 * when the user has already joined. On the first launch it builds the popup and clears
	 * isFirstAction. Later it builds the popup only on the first day of a month whose number
	 * equals the stored isFirstDay, then stores month+1. For example, a stored 4 matches in month
	 * 4 and becomes 5, so the popup appears once that day and next in month 5.
	 */
	private void initPopWindow() {
		System.out.println("initPopWindow");
		Date begin = new Date();
		//活动结束时间 2012-12-31
		String endStr = "2012-12-31";
		boolean flag = CommonUtils.isDateABeforeB(begin, endStr);
		
		//活动结束后直接返回
		if(!flag) return;
		boolean isJoin = sp.getBoolean("isJoin", false);
		//已经参加活动直接返回
		if(isJoin) return;
		//第一次使用活动版面
		boolean isFirstAction = sp.getBoolean("isFirstAction", true);
		int isFirstDay = sp.getInt("isFirstDay", CommonUtils.getCurrentMonth());
		
		if(isFirstAction){
			createActionWindow();
			sp.edit().putBoolean("isFirstAction", false).commit();			
		}else if(CommonUtils.isTheFirstDay() 
				&& isFirstDay == CommonUtils.getCurrentMonth()){
			createActionWindow();
			sp.edit().putInt("isFirstDay", isFirstDay+1).commit();
		}
	}

	/**
	 * Only builds the popup; MyHandler shows it. The background drawable lets setOutsideTouchable
	 * dismiss the popup on a tap outside it.
	 */
	private void createActionWindow() {
		System.out.println("createActionWindow");
		popupView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.read_popup, null, false);
		display = getWindowManager().getDefaultDisplay();
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		
		knownButton = (Button) popupView.findViewById(R.id.known);
		knownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAction();
			}
		});
		ImageView close = (ImageView) popupView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Replaces popupWindow with the second layout and shows it at once; its button only dismisses
	 * it.
	 */
	private void renewPopWindow(){
		System.out.println("renewPopWindow");
		popupView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.read_popup2, null, false);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(coverSwitcher, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		
		knownButton = (Button) popupView.findViewById(R.id.known2);
		knownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * With a network, it submits in a background thread, swaps to the confirmation popup and
	 * stores isJoin so that initPopWindow returns early on later launches. isJoin is stored
	 * without waiting for the submission's result. Without a network it only dismisses, so the
	 * popup can come back.
	 */
	private void startAction() {
		if(CommonUtils.checkNetworkAndShow(this)){
			new Thread(){
				public void run() {
					commentManager.submitReadActionParams(CoverActivity.this, CommonUtils.getImeium(CoverActivity.this), CommonUtils.getMobilePhone(CoverActivity.this));
				};
			}.start();
			popupWindow.dismiss();
			renewPopWindow();
			sp.edit().putBoolean("isJoin", true).commit();
		}else{
			popupWindow.dismiss();
		}
	}

	/**
	 * The positive button opens the settings screen; the negative one clears the app's go-set
	 * flag, which makes the check in initLayout fail while the flag stays false.
	 */
	private void showImgLoadSetDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.non_wifi_set);
		builder.setPositiveButton(R.string.btn_go_setting, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(CoverActivity.this, SettingActivity.class);
				CoverActivity.this.startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.btn_no_go_setting, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				app.setGoSetWifi(false);
				dialog.dismiss();
			}
		});
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox cb = new CheckBox(this);
		cb.setSelected(false);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean value) {
				// Checking the box stores false for the notify preference and unchecking stores
				// true, whichever button is pressed later.
				sp.edit().putBoolean("is.load.img.notify", !value).commit();
			}
		});
		linearLayout.addView(cb);
		TextView tx = new TextView(this);
		tx.setText(R.string.no_prompt);
		linearLayout.addView(tx);
		AlertDialog dialog = builder.create();
		dialog.setView(linearLayout, 10, 0, 0, 10);
		dialog.show();
	}
	
	/**
	 * 根据xml文件创建单个版面视图
	 * @return 返回单个版面视图
	 */
	private View makeView() {
		// Builds a view for whatever channel and pageNum hold at call time, so callers must set
		// both first. The image area stays hidden behind the spinner until the loader calls back.
		View rootView = LayoutInflater.from(this).inflate(R.layout.cover_item, null);		
		final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.cover_channel_image_load);
		final RelativeLayout imageArea = (RelativeLayout) rootView.findViewById(R.id.cover_channel_image_area);
		final LinearLayout hotAreaCornerTitle = (LinearLayout) rootView.findViewById(R.id.hot_area_corner_title);
		final ImageView imageView = (ImageView) rootView.findViewById(R.id.cover_channel_image);
		imageView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {				
				openNewsList();
			}
		});
		imageArea.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		imgLoader.loadDrawable(channel.getChannelImage(), new ImageLoaderTask.ImageLoaderCallback() {			
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				// A null drawable just reveals the area, without sizing the image or setting the
				// page label.
				if(imageDrawable==null){
					progressBar.setVisibility(View.GONE);
					imageArea.setVisibility(View.VISIBLE);
				}else{
					// Width is the screen width minus 30dp, and height is width × 1.42, capped at
					// the screen height minus 160dp, with width recomputed to keep the ratio. On a
					// 480×800 screen where dip2Px gives 45 and 240, width 435 gives height 617,
					// which exceeds 560, so the size becomes 394×560.
					int imageWidth = screenWidth - CommonUtils.dip2Px(CoverActivity.this, 30.0f);
					int imageHeight = (int) (imageWidth * 1.42f);
					if(imageHeight>screenHeight - CommonUtils.dip2Px(CoverActivity.this, 160.0f)){
						imageHeight = screenHeight - CommonUtils.dip2Px(CoverActivity.this, 160.0f);
						imageWidth = (int) (imageHeight/1.42f);
					}
					RelativeLayout.LayoutParams reLayout = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
					imageView.setLayoutParams(reLayout);
					imageView.setImageDrawable(imageDrawable);
					
					// The field is reassigned to the label of the most recently loaded view.
					textView1 = (TextView) hotAreaCornerTitle.getChildAt(0);
					textView1.setText(pageNum+"版");
					// Pivot (0,0), duration 0 and fillAfter together tilt the label instantly by
					// -45° around its top-left corner and keep it there.
					Animation anim = new RotateAnimation(0, -45, 0, 0);  
					anim.setDuration(0);  
					anim.setFillAfter(true);  
					textView1.startAnimation(anim);  
					
					progressBar.setVisibility(View.GONE);
					imageArea.setVisibility(View.VISIBLE);
				}				
			}
		});
		return rootView;
	}

	/**
	 * If the database has no matching channel, no view is added and canDownLoad is left unchanged,
	 * but the title is still set from channelDate.
	 */
	private void getData(){
		channel = channelManager.getChannelByDb(db, channelDate, pageNum);
		if(channel!=null){
			coverSwitcher.addView(makeView());
			canDownLoad = true;
		}
		String dateStr = CommonUtils.string2String(channelDate, "yyyy-MM-dd", "yyyy年MM月dd日");
		titleTx.setText(dateStr);
	}
	
	private void getDataCheckRefresh(){
		String today = CommonUtils.date2String(new Date(), "yyyy-MM-dd");
		historyListDb = historyManager.getHistoryListByDb(db);
		if(!CommonUtils.isListBlank(historyListDb)){
			// The first history entry is taken as the newest edition and its first channel as the
			// cover.
			channelList = channelManager.getChannelListByDb(db, historyListDb.get(0).getHistoryDay());
			if(!CommonUtils.isListBlank(channelList)){
				channel = channelList.get(0);
				channelDate = channel.getChannelDay();
				pageNum = channel.getChannelPageNum();
				coverSwitcher.addView(makeView());
				String dateStr = CommonUtils.string2String(channelDate, "yyyy-MM-dd", "yyyy年MM月dd日");
				titleTx.setText(dateStr);
			}
		}
		// The fetch is skipped only when stored history exists, its newest day is today, and
		// today's channels are stored.
		if(!CommonUtils.isListBlank(historyListDb) 
				&& today.equals(historyListDb.get(0).getHistoryDay())
				&& !CommonUtils.isListBlank(channelManager.getChannelListByDb(db,today))){
			canDownLoad = true;
		}else if(CommonUtils.checkNetworkAndShow(this) && !refresh){
			refresh = true;
			addProgressLayout();
			new GetChannelListCheckReFreshTask().execute();
		}
	}
	
	/**
	 * A ViewSwitcher accepts at most two children, so callers keep at most one child before this
	 * call; when a cover is already present, showNext moves to the spinner.
	 */
	private void addProgressLayout(){
		progressLayout = new LinearLayout(this);
		progressLayout.setGravity(Gravity.CENTER);		
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		progressLayout.addView(progressBar, layout);
		coverSwitcher.addView(progressLayout);
		if(coverSwitcher.getChildCount()>=2){
			coverSwitcher.showNext();
		}
	}
	
	/**
	 * Passes the same extra keys that onCreate reads, then finishes so this screen leaves the back
	 * stack.
	 */
	private void openNewsList() {
		Intent intent = new Intent();
		intent.putExtra("intent.channel.date.key", channelDate);
		intent.putExtra("intent.channel.pagenum.key", pageNum);
		intent.setClass(this, NewsListGroupActivity.class);
		startActivity(intent);
		this.finish();
	}

	private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {			
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling is ignored, though still consumed, unless horizontal travel exceeds 100 px
			// and vertical travel is at most 300 px. For example, dx 150 and dy 50 proceed, while
			// dx 80 stops here.
			if (Math.abs(e2.getX() - e1.getX()) <= 100 || Math.abs(e2.getY() - e1.getY()) > 300)
	            return true;
			// direct 1 asks getChannelNearByDb for the next page and 0 for the previous one; msgId
			// is the toast shown when none exists.
			int direct = 0; //取前一个(0)或后一个(1)
			int msgId = R.string.pdf_is_first;
	        if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 0) {
	            // Fling left
	            direct = 1;
	            msgId = R.string.pdf_is_last;
	            coverSwitcher.setInAnimation(AnimationUtils.loadAnimation(CoverActivity.this, R.anim.slide_left_in));
	            coverSwitcher.setOutAnimation(AnimationUtils.loadAnimation(CoverActivity.this, R.anim.slide_left_out));
	        } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 0) {
	            // Fling right
	            direct = 0;
	            msgId = R.string.pdf_is_first;
	            coverSwitcher.setInAnimation(AnimationUtils.loadAnimation(CoverActivity.this, R.anim.slide_right_in));
	            coverSwitcher.setOutAnimation(AnimationUtils.loadAnimation(CoverActivity.this, R.anim.slide_right_out));
	        }
	        // Only pageNum is updated from the result, and channelDate keeps its value.
	        channel = channelManager.getChannelNearByDb(db, channelDate, pageNum, direct);
            if(channel==null){
            	Toast.makeText(CoverActivity.this, msgId, Toast.LENGTH_SHORT).show();
            	return true;
            }else{
            	pageNum = channel.getChannelPageNum();
            	// The new view is added before showNext and the old one removed afterwards, so the
            	// switcher never holds more than two children.
            	View curView = coverSwitcher.getCurrentView();
        		coverSwitcher.addView(makeView());
        		coverSwitcher.showNext();
        		coverSwitcher.removeView(curView);
            }	        			
			return true;
		}			
	};
	
	/**
	 * Every touch passes through the detector first; a handled fling stops the event here, and
	 * other events go on to normal dispatch, so the image click still works.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(mGestureDetector==null) mGestureDetector = new GestureDetector(mGestureListener);
		if (mGestureDetector.onTouchEvent(ev)){ 
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns null when the web history is empty or the download or save fails. It returns
	 * refresh=false when the web's newest day is not after the stored one. Otherwise it saves the
	 * channels, then the history, and returns refresh=true with the channel list.
	 */
	private class GetChannelListCheckReFreshTask extends AsyncTask<Void, Void, Map<String, Object>>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			List<History> historyList = historyManager.getHistoryListByWeb();
			if(!CommonUtils.isListBlank(historyList)){
				Map<String, Object> map = new HashMap<String, Object>();
				if(!CommonUtils.isListBlank(historyListDb) 
						&& historyList.get(0).getHistoryDay().compareTo(historyListDb.get(0).getHistoryDay())<=0){
					map.put("refresh", false);
					return map;
				}
				String channelDateTmp = historyList.get(0).getHistoryDay();
				List<Channel> channelListTmp = channelManager.getChannelListByWeb(channelDateTmp);
				if(!CommonUtils.isListBlank(channelListTmp) 
						&& channelListTmp.get(0).getChannelDay().equals(channelDateTmp)
						&& channelManager.saveChannelList(db, channelListTmp, channelDateTmp)){
					historyManager.saveHistoryList(db, historyList);
					map.put("refresh", true);
					map.put("channel", channelListTmp);
					return map;
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			// On failure only the spinner is removed, the current cover stays, and canDownLoad is
			// left unchanged.
			if(result==null){
				coverSwitcher.removeView(progressLayout);
				Toast.makeText(CoverActivity.this, R.string.data_update_fail, Toast.LENGTH_SHORT).show();
			}else{
				boolean flag = (Boolean) result.get("refresh");
				if(flag){
					channelList = (List<Channel>) result.get("channel");
					channel = channelList.get(0);
					channelDate = channel.getChannelDay();
					pageNum = channel.getChannelPageNum();
					// Removes both the spinner and the old cover before adding the new first page.
					coverSwitcher.removeAllViews();
					coverSwitcher.addView(makeView());
					String dateStr = CommonUtils.string2String(channelDate, "yyyy-MM-dd", "yyyy年MM月dd日");
					titleTx.setText(dateStr);
					Toast.makeText(CoverActivity.this, R.string.today_news_update, Toast.LENGTH_SHORT).show();
				}else{
					coverSwitcher.removeView(progressLayout);
				}
				canDownLoad = true;
			}
			refresh = false;
		}
	}
	
	/**
	 * Unlike the startup task, this task always downloads and saves the latest edition; the
	 * refresh entry only decides whether the update toast is shown.
	 */
	private class GetChannelListTask extends AsyncTask<Void, Void, Map<String, Object>>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			// Reloads the stored history if it is empty, so the newness comparison has something
			// to compare against.
			if(CommonUtils.isListBlank(historyListDb)){
				historyListDb = historyManager.getHistoryListByDb(db);
			}
			List<History> historyList = historyManager.getHistoryListByWeb();
			if(!CommonUtils.isListBlank(historyList)){
				String channelDateTmp = historyList.get(0).getHistoryDay();
				Map<String, Object> map = new HashMap<String, Object>();
				List<Channel> channelListTmp = channelManager.getChannelListByWeb(channelDateTmp);
				if(!CommonUtils.isListBlank(channelListTmp) 
						&& channelListTmp.get(0).getChannelDay().equals(channelDateTmp)
						&& channelManager.saveChannelList(db, channelListTmp, channelDateTmp)){
					historyManager.saveHistoryList(db, historyList);
					if(!CommonUtils.isListBlank(historyListDb) 
						&& historyList.get(0).getHistoryDay().compareTo(historyListDb.get(0).getHistoryDay())<=0){
						map.put("refresh", false);
					}else{
						map.put("refresh", true);
					}
					map.put("channel", channelListTmp);
					return map;
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			if(result==null){
				Toast.makeText(CoverActivity.this, R.string.data_update_fail, Toast.LENGTH_SHORT).show();
			}else{
				boolean flag = (Boolean) result.get("refresh");
				channelList = (List<Channel>) result.get("channel");
				if(CommonUtils.isListBlank(channelList)){
					Toast.makeText(CoverActivity.this, R.string.data_update_fail, Toast.LENGTH_SHORT).show();
					return;
				}
				channel = channelList.get(0);
				int size = channelList.size();
				// Keeps the reader on the same page number if the new edition has it. For example,
				// pageNum "3" selects the channel whose page is "3"; otherwise the first channel
				// is shown.
				if(!CommonUtils.isStrBlank(pageNum)){
					for(int i=0;i<size;i++){
						if(channelList.get(i).getChannelPageNum().equals(pageNum)){
							channel = channelList.get(i);
							break;
						}
					}
				}
				channelDate = channel.getChannelDay();
				pageNum = channel.getChannelPageNum();
				// menuRefresh emptied the switcher before this task, so after this step it holds
				// only the new cover.
				coverSwitcher.removeView(progressLayout);
				coverSwitcher.addView(makeView());
				String dateStr = CommonUtils.string2String(channelDate, "yyyy-MM-dd", "yyyy年MM月dd日");
				titleTx.setText(dateStr);
				if(flag){
					Toast.makeText(CoverActivity.this, R.string.today_news_update, Toast.LENGTH_SHORT).show();
				}
				canDownLoad = true;
			}
			refresh = false;
		}
	}
	
	/**
	 * Created on the UI thread by the no-argument constructor, so messages run there; only code
	 * 5000 is handled, and it shows popupWindow centred over the switcher.
	 */
	class MyHandler extends Handler{
		 
        public MyHandler() {
        }
 
        public MyHandler(Looper L) {
            super(L);
        }
 
        // 子类必须重写此方法，接受数据  
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==5000){
            	popupWindow.showAtLocation(coverSwitcher, Gravity.CENTER, 0, 0);
                popupWindow.setFocusable(true);
            }
        }
    }
		
	public String getChannelDate() {
		return channelDate;
	}

	public String getPageNum() {
		return pageNum;
	}

	public MyApplication getApp() {
		return app;
	}

	/**
	 * Clears canDownLoad and empties the switcher before showing the spinner and starting the full
	 * download; nothing happens without a network or while a fetch is pending.
	 */
	@Override
	protected void menuRefresh() {
		if(CommonUtils.checkNetworkAndShow(this) && !refresh){
			refresh = true;
			canDownLoad = false;
			coverSwitcher.removeAllViews();
			addProgressLayout();
			new GetChannelListTask().execute();
		}
	}
	
}
