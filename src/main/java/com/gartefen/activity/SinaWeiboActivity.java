/*
 * Shows a weibo timeline with a pull-to-refresh list, a user header, an image gallery and a
 * load-more footer. onCreate builds the views through SinaViewFactory and reads the saved token,
 * and it shows a progress dialog when online. It then calls refreshWeibo, which restores the
 * cached user and starts the fetch and load threads. The cache map, currentUser and token are
 * shared between refreshWeibo and loadWeibos. Tapping an item opens WeiboContentActivity through
 * openContent.
 */
package com.gartefen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.controller.SinaViewController;
import com.gartefen.activity.adapter.GalleryAdapter;
import com.gartefen.activity.ui.SinaViewFactory;
import com.gartefen.activity.listener.GalleryClickListener;
import com.gartefen.activity.view.SlideGalleryView;
import com.gartefen.model.UserInfo;
import com.gartefen.model.Weibo;
import com.gartefen.util.AppUtils;
import com.gartefen.util.WeiboListProvider;
import com.gartefen.pulltorefresh.PullToRefreshListView;
import com.gartefen.share.sina.SinaShareHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SinaWeiboActivity extends BaseActivity {
	
	/**
	 * Delegates to WeiboListProvider with the given index; being static, it needs no activity
	 * instance.
	 */
	public static List loadWeiboList(int i) {
		return WeiboListProvider.getWeiboList(i);
	}
	
	/**
	 * Acts only when a network is available: it starts a WeiboFetchThread with the token and
	 * stores currentUser under "userInfo" in cache. Offline it does nothing, and cache stays
	 * unchanged.
	 */
	private void loadWeibos(String accessToken) {
		if (AppUtils.isNetworkAvailable(this)) {
			WeiboFetchThread weiboThread = new WeiboFetchThread(this, accessToken);
			weiboThread.start();
            cache.put("userInfo", currentUser);
		}
	}

	/** Starts the Sina authorization flow with this activity's callback. */
	void requestAuthorization() {
		sinaShareHelper.authorize(this, new SinaAuthListener(this));
	}

	private int displayMode;
	private int defaultMode;
	private LayoutInflater inflater;
	
	
	ProgressDialog progressDialog;
	private SlideGalleryView galleryView;
	private LinearLayout headerLayout;

	/** 图片缓存 **/
	net.tsz.afinal.FinalBitmap bitmapLoader;
	private GalleryAdapter galleryAdapter;
	private View emptyView;
	private Map commentCache;
	
	private RelativeLayout contentLayout;
	
	WeiboListAdapter listAdapter;
	ListView listView;
	PullToRefreshListView refreshListView;
	Button footerButton;
	
	private SinaViewController controller;
	
	private LinearLayout footerView;
	
	/**
	 * Stays null until refreshWeibo finds a non-null "userInfo" entry in cache.
	 */
	UserInfo currentUser = null;
	
	private ImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView sourceView;
	
	Button actionButton;
	
	Handler handler = new WeiboHandler(this);
	
	public SharedPreferences sharedPreferences;
	
	SinaShareHelper sinaShareHelper;
	
	List weiboList;
	
	List loadedList;
	
	boolean loading;
	
	private SinaViewFactory viewFactory;
	
	/**
	 * refreshWeibo reads only the "userInfo" key, and loadWeibos writes that key.
	 */
	private Map cache;
	
	int page;
	
	String token;
	
	private String channelId;
	
	public String startPage = "2";
	public String pageCount = "10";
	
	private String relativeTime;
	
	/**
	 * Passes the Weibo as a serializable extra under "weibo", the key WeiboContentActivity reads
	 * back.
	 */
	protected final void openContent(Weibo weibo) 
	{
		Intent intent = new Intent(this, WeiboContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("weibo", weibo);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Returns "N分钟前" (N minutes ago) under one hour, "N小时前" (N hours ago) under twelve hours, and
	 * the post's "yyyy-MM-dd" date otherwise. Both times are formatted and parsed with one
	 * pattern, so milliseconds drop out first. Example: a post 2 h 30 min old gives diff 9,000,000
	 * ms, days 0, hours 2 and min 30, so "2小时前". A post 45 min old gives hours 0, so "45分钟前".
	 */
	final String formatTime(String sourceTime) 
	{
		Date curDate = new Date(System.currentTimeMillis());
		Date sourceDate = new Date(sourceTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		String startTime = sdf.format(curDate);  
		sourceTime = sdf.format(sourceDate);
		
	    try {  
	        Date d1 = sdf.parse(sourceTime);  
	        Date d2 = sdf.parse(startTime);  
	        
	        long diff = d2.getTime() - d1.getTime();  
	        long days = diff / (1000 * 60 * 60 * 24);  
	        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
	        
	        long min = ((diff - days * (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
	        
	        if (days < 1 && hours < 12) {
	        	if (hours < 1) {
	        		relativeTime = min + "分钟前";
	        	} else {
	        		relativeTime = hours + "小时前";
	        	}
	        } else {
	            // The first ten characters of the "yyyy-MM-dd HH:mm:ss" string are the date part.
	            relativeTime = sourceTime.substring(0, 10);
	        }
	        
	    } catch (ParseException e) {
	    	
	    }
		// If parsing failed, this returns whatever relativeTime held from the previous call, or
		// null on the first call.
		return relativeTime;
	}

	/**
	 * Sets page to 15 and restores currentUser from cache. It then calls loadWeibos with the
	 * stored token and starts a WeiboLoadThread, which starts whether or not a network is up. An
	 * exception at any step skips the remaining steps and does not reach the caller.
	 */
	public final void refreshWeibo() 
	{
		page = 15;
		try {
			Set set = cache.entrySet();
	        for (Iterator it = set.iterator(); it.hasNext();) 
	        {
	            Map.Entry entry = (Map.Entry)it.next();
	            // A null "userInfo" value leaves currentUser as it was.
	            if (entry.getKey().equals("userInfo") && entry.getValue() != null) {
	            	currentUser = (UserInfo)entry.getValue();
	            }
	        }
	        
	        loadWeibos(token);
	        
	        WeiboLoadThread weiboLoadThread = new WeiboLoadThread(this);
	        weiboLoadThread.start();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo);
		
		viewFactory = new SinaViewFactory(this);
		sinaShareHelper = SinaShareHelper.getInstance();
		sinaShareHelper.setRedirectUrl("http://wap.newsportal.example");
		controller = new SinaViewController(viewFactory);
		controller.start();
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		token = sharedPreferences.getString("access_token", "");
		
		// defaultMode is never assigned in this class, so it holds 0 and displayMode becomes 2;
		// only a value above 2 would select mode 0.
		displayMode = defaultMode;
		if(displayMode <= 2)
		{
			displayMode = 2;
		} else {
			displayMode = 0;
		}
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listAdapter = new WeiboListAdapter(this);
		
		refreshListView = viewFactory.getRefreshListView();
		listView = viewFactory.getListView();
		refreshListView.reset();
		
		bitmapLoader = net.tsz.afinal.FinalBitmap.create(this);
		channelId = viewFactory.getChannelId();
		// This map must exist before refreshWeibo runs below, since that method iterates it.
		cache = new HashMap();
		footerView = (LinearLayout)inflater.inflate(R.layout.top_loader, null);
		headerLayout = viewFactory.getHeaderLayout();
		footerButton = (Button)footerView.findViewById(R.id.top_loader_refresh);
		galleryView = viewFactory.getGalleryView();
		galleryAdapter = viewFactory.getGalleryAdapter();
		emptyView = viewFactory.getEmptyView();
		commentCache = new HashMap();
		
		contentLayout = viewFactory.getContentLayout();
		contentLayout.addView(emptyView);
		
		avatarView = (ImageView)headerLayout.findViewById(R.id.bottom_loader_avatar);
		
		actionButton = (Button)headerLayout.findViewById(R.id.bottom_loader_action);
		nameView = (TextView)headerLayout.findViewById(R.id.bottom_loader_user_name);
		timeView = (TextView)headerLayout.findViewById(R.id.bottom_loader_user_time);
		sourceView = (TextView)headerLayout.findViewById(R.id.bottom_loader_weibo_source);
		
		if(AppUtils.isNetworkAvailable(this)) 
		{
			// The user header is added only when the list holds exactly one header already, and
			// the footer only when it has none.
			if(listView.getHeaderViewsCount() == 1) {
				listView.addHeaderView(headerLayout);
			}
			
			if(listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
			
			// The dialog is created only when online; offline, progressDialog stays null.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getString(R.string.app_name));
			progressDialog.setMessage(getString(R.string.notice_loading_content));
			progressDialog.setOnKeyListener(new WeiboKeyListener(this));
			progressDialog.show();
		}
		
		refreshWeibo();
		
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		actionButton.setOnClickListener(new ActionClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		galleryView.setItemClickListener(new GalleryClickListener(viewFactory));
		footerButton.setOnClickListener(new FooterClickListener(this));
	}
}
