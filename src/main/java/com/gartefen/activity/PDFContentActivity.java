/*
 * Shows one newspaper page as an image for a date and page number, reading it from the local
 * database and downloading it when it is missing. onCreate reads the date and page from the
 * intent, initLayout sizes the views, and getData either shows the stored image or calls
 * menuRefresh, which starts getDataTask. When no date is known, GetChannelListCheckReFreshTask
 * first finds the newest day and its first page. The channelDate and pageNum fields hold the
 * current page and are shared by the click handlers, both tasks and back navigation. The
 * refreshing flag stops a second load from starting while one is running.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.view.HotAreaImageView;
import com.gartefen.entity.Channel;
import com.gartefen.entity.History;
import com.gartefen.entity.News;
import com.gartefen.entity.PdfImage;
import com.gartefen.manager.ChannelManager;
import com.gartefen.manager.HistoryManager;
import com.gartefen.manager.NewsManager;
import com.gartefen.manager.PdfImageManager;
import com.gartefen.utils.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报纸内容Activity.
 * 
 * 
 */
public class PDFContentActivity extends BaseDBActivity {
	private PdfImageManager pdfManager;
	private ChannelManager channelManager;
	private NewsManager newsManager;
	private HistoryManager historyManager;
	
	/**
	 * The current page key. The prev/next buttons, getDataCheckRefresh and the history task all
	 * change it, and getDataTask copies it when the task is created.
	 */
	private String channelDate;
	private String pageNum;
	private PdfImage pdfImage;
	private List<Channel> channelList;
	/**
	 * Local history loaded by getDataCheckRefresh. GetChannelListCheckReFreshTask compares its
	 * first day with the web's newest day, so it must be loaded before that task starts.
	 */
	private List<History> historyListDb;
	
	/**
	 * True while a load task runs. It is set only through setRrefresing and cleared only in
	 * refreshComplete.
	 */
	private boolean refreshing;
	
	private TextView topBarTitle;
	private ImageButton goBackBtn;
	private ProgressBar loadingBar;
	private HotAreaImageView pdfImageView;
	private RelativeLayout hotAreaBg;
	private LinearLayout hotAreaTitle;
	private LinearLayout hotAreaCornerTitle;
	
	/**
	 * The view size worked out in initLayout. getDataTask also passes it to getPdfImageByWeb, so
	 * the downloaded image matches the view.
	 */
	private int imageWidth;
	private int imageHeight;
	
	private ImageView nextPdf;
	private ImageView prePdf;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		menuId = 6;
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pdf_content);
		
		pdfManager = new PdfImageManager();
		channelManager = new ChannelManager();
		newsManager = new NewsManager();
		historyManager = new HistoryManager();
		
		// getExtras() is null when the intent has no extras, so both keys are expected. A blank
		// date makes menuRefresh look up the latest day instead.
		channelDate = this.getIntent().getExtras().getString("intent.channel.date.key");
		pageNum = this.getIntent().getExtras().getString("intent.channel.pagenum.key");
		
		// initLayout must run before getData, because getData and afterPdfSet use the views it
		// finds.
		initLayout();
		getData();
	}
	
	/**
	 * 初始化控件.
	 */
	private void initLayout(){
		topBarTitle = (TextView)this.findViewById(R.id.top_bar_title);
		topBarTitle.setText(channelDate);
		
		goBackBtn = (ImageButton)this.findViewById(R.id.go_back);
		goBackBtn.setOnClickListener(btnClickListener);
		
		loadingBar = (ProgressBar)this.findViewById(R.id.loading_bar);
		
		DisplayMetrics metric=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth=metric.widthPixels;
		int screenHeight=metric.heightPixels;
		
		// Width is the screen width minus 30dp and height is 1.42 times that width. If the height
		// would leave less than 160dp, the height is capped and the width is taken back from the
		// ratio. Example: on an 800px-tall screen where 30dp is 45px and 160dp is 240px, width 480
		// gives 435×617. Since 617 > 560, the result becomes 394×560.
		imageWidth = screenWidth - CommonUtils.dip2Px(this, 30);
		imageHeight = (int)(imageWidth*1.42F);
		if(imageHeight>(screenHeight - CommonUtils.dip2Px(this, 160))){
			imageHeight = screenHeight - CommonUtils.dip2Px(this, 160);
			imageWidth = (int)(imageHeight/1.42F);
		}
		
		pdfImageView = (HotAreaImageView)this.findViewById(R.id.pdf_image);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		pdfImageView.setLayoutParams(layout);
		
		// The view reports the newsId of the touched hot area. The article screen gets the same
		// date and page along with that id.
		pdfImageView.setCallBack(new HotAreaImageView.CallBackAction() {
			
			@Override
			public void doAction(String newsId) {
				Intent intent = new Intent();
				intent.putExtra("intent.channel.date.key", channelDate); 
				intent.putExtra("intent.channel.pagenum.key", pageNum);
				intent.putExtra("intent.news.newsid.key", newsId);   

				intent.setClass(PDFContentActivity.this, NewsContentActivity.class);
				
				PDFContentActivity.this.startActivity(intent);
			}
		});
		
		hotAreaBg = (RelativeLayout)this.findViewById(R.id.hot_area_bg);
		// The background frame is 20dp larger than the image in each dimension.
		int paddingPx = CommonUtils.dip2Px(this, 20);
		LinearLayout.LayoutParams rlayout = new LinearLayout.LayoutParams(
				imageWidth+paddingPx, imageHeight+paddingPx);
		
		hotAreaBg.setLayoutParams(rlayout);
		
		hotAreaTitle = (LinearLayout)this.findViewById(R.id.hot_area_title);
		hotAreaCornerTitle = (LinearLayout)this.findViewById(R.id.hot_area_corner_title);
		
		nextPdf = (ImageView)this.findViewById(R.id.next_pdf);
		nextPdf.setOnClickListener(btnClickListener);
		
		prePdf = (ImageView)this.findViewById(R.id.pre_pdf);
		prePdf.setOnClickListener(btnClickListener);
	}
	
	/**
	 * One listener serves prev, next and back, and tells them apart by comparing the clicked view.
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(prePdf)){
				// As used here, direction 0 asks the database for the previous page and 1 for the
				// next. Null means there is no neighbour, which is reported with a toast.
				Channel channelBefore = channelManager.getChannelNearByDb(db, channelDate, pageNum, 0);
				if(channelBefore!=null){
					channelDate = channelBefore.getChannelDay();
					pageNum = channelBefore.getChannelPageNum();
					
					// The page fields are updated before getData, so a task that is still running
					// sees the change when it finishes.
					getData();
				}else{
					Toast toast = Toast.makeText(PDFContentActivity.this, R.string.pdf_is_first, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 80);
					toast.show();
				}
			}else if(v.equals(nextPdf)){
				Channel channelNext = channelManager.getChannelNearByDb(db, channelDate, pageNum, 1);
				if(channelNext!=null){
					channelDate = channelNext.getChannelDay();
					pageNum = channelNext.getChannelPageNum();
					
					getData();
				}else{
					Toast toast = Toast.makeText(PDFContentActivity.this, R.string.pdf_is_last, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 80);
					toast.show();
				}
			}else if(v.equals(goBackBtn)){
				goBackAction();
			}
		}
	};
	
	/**
	 * 获取数据.
	 */
	private void getData(){
		// The stored image is shown straight away. Without one, menuRefresh downloads it, but only
		// if no other load is running.
		pdfImage = pdfManager.getPdfImageByDb(db, channelDate, pageNum);
		if(pdfImage!=null){
			pdfImageView.setPdfImage(pdfImage);
			afterPdfSet();
		}else{
			menuRefresh();
		}
	}
	
	/**
	 * pdf设值后
	 */
	private void afterPdfSet(){
		// If the page is not in the channel table, the title label keeps its previous text. A
		// 9-character page name keeps its first 6 characters and gets "..." added.
		Channel channel = channelManager.getChannelByDb(db, channelDate, pageNum);
		if(channel!=null){
			String channelName = channel.getChannelPageName();
			if(channelName.length()>6){
				channelName = channelName.substring(0, 6)+"...";
			}
			TextView tx = (TextView)hotAreaTitle.getChildAt(0);
			tx.setText(pageNum+"版:"+channelName);
		}
		
		TextView ctx = (TextView)hotAreaCornerTitle.getChildAt(0);
		ctx.setText(pageNum+"版");
		// The rotation pivots at the label's top-left corner. Zero duration with fillAfter makes
		// it a lasting 45° tilt rather than a visible animation.
		Animation anim = new RotateAnimation(0, -45.0F, 0, 0);
		anim.setDuration(0);
		anim.setFillAfter(true);
		ctx.startAnimation(anim);

		// The corner label is hidden while loading and shown again here once an image is set.
		hotAreaCornerTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns true only when no load was running, and marks one as running. Callers start a task
	 * only on true.
	 */
	private boolean setRrefresing(){
		if(!refreshing){
			refreshing = true;
			loadingBar.setVisibility(View.VISIBLE);
			
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Called on every way a load ends, including network failure and page mismatch, so the flag
	 * and spinners never stay on.
	 */
	private void refreshComplete(){
		loadingBar.setVisibility(View.GONE);
		refreshing = false;
		
		pdfImageView.setProgressBarGone();
	}

	@Override
	protected void menuRefresh() {
		// A blank date means no page is chosen yet, so getDataCheckRefresh resolves one first.
		// Otherwise the current page is downloaded.
		if(CommonUtils.isStrBlank(channelDate)){
			if(CommonUtils.checkNetworkAndShow(this)){
				getDataCheckRefresh();
			}
		}else{
			if(CommonUtils.checkNetworkAndShow(this)){
				// When a load is already running nothing starts here. That task's onPostExecute
				// notices the page change and calls getData again.
				if(setRrefresing()){
					hotAreaCornerTitle.setVisibility(View.INVISIBLE);
					pdfImageView.loading();
					new getDataTask().execute();
				}
			}else{
				refreshComplete();
			}
		}
	}
	
	/* 
	 * 后退动作
	 */
	private void goBackAction(){
		// Goes back to the list for the current date and page. FLAG_ACTIVITY_CLEAR_TOP removes
		// activities above an existing instance of it, and finish closes this screen.
		Intent intent = new Intent();
		intent.putExtra("intent.channel.date.key", channelDate); 
		intent.putExtra("intent.channel.pagenum.key", pageNum); 
		intent.setClass(PDFContentActivity.this, NewsListGroupActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		PDFContentActivity.this.startActivity(intent);
		
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open menu popup and consumes the key.
			if(this.menuWindow!=null&&this.menuWindow.isShowing()){
				this.menuWindow.dismiss();
				return true;
			}else{
				goBackAction();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 获取数据前检查和重新取历史
	 */
	private void getDataCheckRefresh(){
		// Today is formatted as yyyy-MM-dd and compared as a string with history days, so stored
		// days must use the same format.
		String today = CommonUtils.date2String(new Date(), "yyyy-MM-dd");
		
		historyListDb = historyManager.getHistoryListByDb(db);
		if(!CommonUtils.isListBlank(historyListDb)){
			// The first history entry is treated as the latest local day, and its first channel
			// becomes the current page.
			channelList = channelManager.getChannelListByDb(db, historyListDb.get(0).getHistoryDay());
			if(!CommonUtils.isListBlank(channelList)){
				Channel channel = channelList.get(0);
				channelDate = channel.getChannelDay();
				pageNum = channel.getChannelPageNum();
				topBarTitle.setText(channelDate);
			}
		}
		
		// Fetches history from the web when there is none locally, when the latest local day is
		// not today, or when today has no stored channels. Otherwise it goes straight to
		// downloading the page.
		if(CommonUtils.isListBlank(historyListDb)||!today.equals(historyListDb.get(0).getHistoryDay())
				||CommonUtils.isListBlank(channelManager.getChannelListByDb(db, today))){
			if(CommonUtils.checkNetworkAndShow(this)&&setRrefresing()){
				new GetChannelListCheckReFreshTask().execute();
			}else{
				refreshComplete();
			}
		}else{
			if(CommonUtils.checkNetworkAndShow(this)&&setRrefresing()){
				hotAreaCornerTitle.setVisibility(View.INVISIBLE);
				pdfImageView.loading();
				new getDataTask().execute();
			}else{
				refreshComplete();
			}
		}
	}
	
	/**
	 * 重新取历史及pdf
	 *
	 */
	private class GetChannelListCheckReFreshTask extends AsyncTask<Void, Void, Map<String, Object>>{

		/**
		 * Returns null on failure: empty web history, a channel list that is empty or for another
		 * day, or a failed save. Returns refresh=false when the web is not newer, and refresh=true
		 * with the channels once they are saved. History is saved only after its channel list
		 * saves.
		 */
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			List<History> historyList = historyManager.getHistoryListByWeb();
			if(!CommonUtils.isListBlank(historyList)){
				Map<String, Object> map = new HashMap<String, Object>();

				if(!CommonUtils.isListBlank(historyListDb)){
					//网络最新日期不晚于本地时不刷新
					if(historyList.get(0).getHistoryDay().compareTo(historyListDb.get(0).getHistoryDay())<=0){
						map.put("refresh", false);
						return map;
					}
				}
				
				String channelDateTmp = historyList.get(0).getHistoryDay();
				List<Channel> channelListTmp = channelManager.getChannelListByWeb(channelDateTmp);
				if(!CommonUtils.isListBlank(channelListTmp)&&channelListTmp.get(0).getChannelDay().equals(channelDateTmp)){
					if(channelManager.saveChannelList(db, channelListTmp, channelDateTmp)){
						historyManager.saveHistoryList(db, historyList);
						
						map.put("refresh", true);
						map.put("channel", channelListTmp);
						
						return map;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			if(result==null){
				Toast.makeText(PDFContentActivity.this, R.string.data_update_fail, Toast.LENGTH_SHORT).show();
				refreshComplete();
			}else{
				// With refresh=true the screen switches to the newest day's first page, and either
				// way the page is then downloaded. refreshing stays set from getDataCheckRefresh,
				// so setRrefresing is not called again.
				boolean flag = (Boolean)result.get("refresh");
				if(flag){
					channelList = (List<Channel>)result.get("channel");
					Channel channel = channelList.get(0);
					channelDate = channel.getChannelDay();
					pageNum = channel.getChannelPageNum();
					topBarTitle.setText(channelDate);
				}
				
				if(CommonUtils.checkNetworkAndShow(PDFContentActivity.this)){
					hotAreaCornerTitle.setVisibility(View.INVISIBLE);
					pdfImageView.loading();
					new getDataTask().execute();
				}else{
					refreshComplete();
				}
			}
		}
		
	}
	
	/**
	 * 获得pdf的异步线程
	 * 
	 *
	 */
	private class getDataTask extends AsyncTask<Void, Void, Void>{
		/**
		 * These are captured on the UI thread when the task is built, so the background work uses
		 * the page requested at start even if the user moves on.
		 */
		private final String taskDate = channelDate;
		private final String taskPage = pageNum;
		private PdfImage taskImage;

		@Override
		protected Void doInBackground(Void... params) {
			boolean flag = false;
			// News is fetched from the web only when none is stored for the page. This task
			// downloads and saves the image only when news is stored or was just saved.
			int totals = newsManager.getNewsCountByDb(db, taskDate, taskPage);
			if(totals==0){
				List<News> newsList = newsManager.getNewsListByWeb(taskDate, taskPage);
				if(!CommonUtils.isListBlank(newsList)){
					if(newsManager.saveNewsList(db, newsList, taskDate, taskPage)){
						flag=true;
					}
				}
			}else{
				flag = true;
			}
			
			if(flag){
				taskImage = pdfManager.getPdfImageByWeb(taskDate, taskPage, imageWidth, imageHeight);
				if(taskImage!=null){
					pdfManager.savePdfImage(db, taskImage);
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The user moved to another page during the download, so this result is not shown.
			// Example: page 3 is loading and the user taps next to reach page 4. getData for page
			// 4 finds no image, and menuRefresh is blocked because refreshing is set. When page 3
			// finishes, this branch clears the flag and getData starts page 4's download.
			if(!TextUtils.equals(taskDate, channelDate)||!TextUtils.equals(taskPage, pageNum)){
				refreshComplete();
				getData();
				return;
			}
			if(taskImage==null){
				Toast.makeText(PDFContentActivity.this, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
			}else{
				pdfImage = taskImage;
				pdfImageView.setPdfImage(pdfImage);
				afterPdfSet();
			}
			
			refreshComplete();
		}
		
	}
}
