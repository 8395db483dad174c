/*
 * Abstract base for article detail screens. onCreate reads the launch extras, builds the share
 * dialogs and then calls the subclass hooks onHandleIntent, isLoadingCacheNow and onShow. When
 * caching is chosen, getCacheByfile renders the cached JSON at once and then starts a background
 * fetch. That worker thread stores its result in the shared field map and posts
 * REFRESH_DATA_MESSAGE, and mHandler then runs getDetailFinished. getDetailFinished parses the
 * shared detail field and passes the JSON plus getJSData output to the subclass's
 * doGetDetailResponse. Sharing, opening comments and the collect check all do nothing until detail
 * is set.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.DetailMoreDialog;
import com.gartefen.activity.widget.ShareDialog;
import com.gartefen.base.App;
import com.gartefen.base.MThread;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.CollectManager;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.NewsPraiseManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.ShareManager;
import com.gartefen.manager.SubscribeManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsDBManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class DetailActivity extends MActivity {
	
	public static final String LOCAL_COLLECT_NAME = "local_collect";
	public static final String DETAIL_JSON = "detail_json";
	public static final String COMMENTS_JSON = "comments_json";
	public static final String SUVERY_CHOICES = "suvery_choices";
    public static final String AUDIO_POSITION = "audio_position";
    public static final String NEWS_TIMESTAMP = "news_timestamp";
    public static final String PRAISE = "praise";
    
    public static final String TYPE_NORMAL = "1";
    public static final String TYPE_GOV = "2";
    public static final String TYPE_PAPER = "3";
    public static final String TYPE_GOV_DETAIL = "gov_detail";
    public static final String TYPE_GOV_SUB = "gov_sub";
    public static final String ARTICLE_TYPE = "articletype";
    public static final String ARTICLE_ID = "articleid";
	
    public static final String CATEGORY_ID = "categoryid";
    public static final String LOGOURL = "logourl";
    public static final String LOGOURL_TITLE = "news_title";
	String logourl;
	String toActName;
    int mTextSize;
    /**
     * Stored by setOnCollectFinishListener.
     */
    onCollectFinishListener collectFinishListener;
    boolean isOnlyWifi;
    LinearLayout video_lay;
    int index=0;
    
    ShareDialog shareDialog;
    DetailMoreDialog moreDialog;
    /**
     * Latest background fetch result. The worker thread in doGetNewsDetailRequest writes it and
     * mHandler reads it on the thread the handler was created on.
     */
    HashMap<String, String> map;
    
    String title;
    String categoryId;
    String articleId;
    String articleType;
    /**
     * Parsed article, filled from the cache file or the network. While it is null, share, comment
     * navigation and the collect check return early or report false.
     */
    NewsDetail detail;
    /**
     * Comment count forwarded to the comments screen; a null or empty value is sent as "0".
     */
    String count;
    HttpRequestUtils httpRequest;
    /**
     * Timestamp stored per article under the preference key "detail_" plus the id, with default
     * "0"; sent with the network request when a cached copy exists.
     */
    String timestamp;
    
    private ImageView guideImg;
    
    public static final int REFRESH_DATA_MESSAGE = 1;
    
    /**
     * Overwritten in onCreate by the subclass's answer from isLoadingCacheNow().
     */
    private boolean isLoadingCacheNow = true;
    boolean isRequesting = false;

    /**
     * Cleared in onDestroy so that a fetch finishing after the screen is gone is not rendered.
     */
    private boolean isAlive = true;
    
    /**
     * Set when the "gov_sub" extra is non-empty.
     */
    boolean isFromInstitutionDetail = false;
    /**
     * Set when the "gov_detail" extra is non-empty; forwarded to every detail request.
     */
    boolean isGovDetail = false;
	/**
	 * Built only for articles whose type is "audio", from either the cached or the fetched detail.
	 */
	public GroupData groupData;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // getExtras() returns null for an intent with no extras, so every launch must carry at
        // least one extra or these reads throw.
        categoryId = getIntent().getExtras().getString(CATEGORY_ID);
        articleType = getIntent().getExtras().getString(ARTICLE_TYPE);
        articleId = getIntent().getExtras().getString(ARTICLE_ID);
        title = getIntent().getExtras().getString(LOGOURL_TITLE);
        toActName = getIntent().getExtras().getString("intent_name");
        logourl = getIntent().getExtras().getString(LOGOURL);
        
        gov_detail = getIntent().getExtras().getString("gov_detail");
        gov_sub=getIntent().getExtras().getString("gov_sub");
        
        
        
        if(CheckUtils.isNoEmptyStr(gov_detail)){
        	isGovDetail=true;
        }
        
        if(CheckUtils.isNoEmptyStr(gov_sub)){
        	isFromInstitutionDetail=true;
        }
        
        video_h=ImageUtils.getVideoImageHeight(mContext);
        screen_h=(int) DeviceParameter.getScreenHeight(App.getInstance());
        screen_w=(int) DeviceParameter.getScreenWidth(App.getInstance());
        
        // The extras and gov flags above are assigned before the parent's setup runs, so they are
        // already set during it.
        super.onCreate(savedInstanceState);
        
        changeNextImage(R.drawable.text_detail_settings);
        isOnlyWifi = SettingManager.getWifiDownloadImage(this);
        
        httpRequest = new HttpRequestUtils();
        mTextSize = SettingManager.getFontSize(getApplicationContext());
        
        shareDialog = new ShareDialog(this, R.style.share_dialog);
        moreDialog = new DetailMoreDialog(this, R.style.share_dialog);
        
        // The preference key is built after onHandleIntent, so it uses whatever articleId holds at
        // that point. For example, id "42" reads "detail_42".
        onHandleIntent(getIntent());
        timestamp = PreferenceUtils.getStringPreference("detail_"+articleId, "0", this);
        isLoadingCacheNow = isLoadingCacheNow();
        // When the subclass answers false, onCreate starts neither the cache read nor a network
        // request.
        if(isLoadingCacheNow) {
            doCacheLoaderTask();
        }
       
        // With caching on, getCacheByfile has already called doGetDetailResponse synchronously, so
        // subclasses receive the cached render before onShow.
        onShow(savedInstanceState);
        initSeekView();
        
        isAlive=true;
        startStatisticsService();

		// A left swipe opens the comments screen, which does nothing until detail is loaded; the
		// down swipe is ignored.
		setOnSlideListener(new OnSlideListener() {
		
			@Override
			public void onLeft() {
				jumpToCommentsActivity();
			}
			
			@Override
			public void onDown() {
				
				
			}
		});
        
    }
    
    /**
     * Runs only when the screen was opened with intent_name "push". It records a launch, a news
     * view and a push entry, and the push entry's flag is "1" if the app was already running and
     * "0" if not.
     */
    private void startStatisticsService() {
    	
    	if(!TextUtils.isEmpty(toActName) && toActName.equals("push")){
    		//统计 方法
    		StatisticUtils.setLaunchDb("PUSH",StatisticsConstants.getPublicParams());
    		StatisticUtils.setNewsDb("NEWS", categoryId, "", articleId, title,"PUSH",StatisticsConstants.getPublicParams());
    		if(SystemManager.getInstance().isAppRunning()){
    			StatisticUtils.setPushDb(articleId, title, "1",StatisticsConstants.getPublicParams());
    		}else{
    			StatisticUtils.setPushDb(articleId, title, "0",StatisticsConstants.getPublicParams());
    		}
    		
    	}
    }

    public abstract void onHandleIntent(Intent intent);
    public abstract void onShow(Bundle savedInstanceState);
    public abstract boolean isLoadingCacheNow();

    /**
     * Overridable entry point for the cache load; by default it reads the file cache.
     */
    public void doCacheLoaderTask() {
        getCacheByfile();
    }
    
    /**
     * Renders the cached copy first with isNetFinish false, then always asks the network. When the
     * cached detail JSON is empty, the request sends "0" instead of the stored timestamp.
     */
    public void getCacheByfile() {
        String suveryChoice = NewsDetailManager.getInstance().getSelectedSuveryId(articleId);
        String json = loadCache(articleId);
        
        MLog.i("getCacheByfile json=" + json);
        
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(DETAIL_JSON, json);
        map.put(SUVERY_CHOICES, suveryChoice);
        
        getDetailFinished(map, false);
        
        if(map != null && CheckUtils.isEmptyStr(map.get(DETAIL_JSON))){
            doGetNewsDetailRequest(articleId, articleType, "0", categoryId, isGovDetail);
        }else {
        	doGetNewsDetailRequest(articleId, articleType, timestamp, categoryId, isGovDetail);
        }
    }

	/**
	 * Reads the cached JSON and, as a side effect, parses it into detail (and groupData for
	 * audio). A parse failure is caught, so the raw string is still returned.
	 */
	private String loadCache(String newsId) {
		String localStr = NewsDetailManager.getInstance().getNewsDetailJsonByFile(newsId);
        MLog.i("loadCache json=" + localStr);
        if(localStr != null){
            try {
                detail = NewsDetailManager.getInstance().getNewsDetailObj(localStr);
                if(detail!=null && "audio".equals(detail.getType())){
                	groupData=EnityUtils.detailToList(detail);
				}
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return localStr;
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
    
    /**
     * seekView belongs to the parent class and is null-checked on every branch. Picture detail
     * screens always allow it to show. Other screens allow it only when the article is not audio
     * and audio is currently playing, and otherwise hide it.
     */
    private void initSeekView() {
    	
    	if(this instanceof PictureDetailActivity){
    		
    		if(seekView!=null){
        		seekView.setCanVisible(true);
        	}
    		
    	}else if(seekView!=null && !"audio".equals(articleType) && DDAudioManager.getInstance(App.getInstance()).isPlaying()){
    		seekView.setCanVisible(true);
    	}else if(seekView!=null){
    		seekView.setCanVisible(false);
    	}
    	
	}
    
    /**
     * A no-argument Handler binds to the thread that creates it, here the thread building the
     * activity. Results posted from the worker thread are therefore handled there, and only while
     * isAlive is true and map is non-null.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_DATA_MESSAGE) {
                if(map != null && isAlive) {
                    getDetailFinished(map, true);
                }
            }
        }
    };
    
    /**
     * Clearing map first means a refresh message handled before the new result is stored is
     * skipped by the map null check in mHandler.
     */
    protected void doGetNewsDetailRequest(final String itemId, final String itemType, 
            final String timestamp, final String tagId, final boolean isGovDetail) {
        isRequesting = true;
        new MThread(){

            @Override
            public void doTask() {
                map = null;
                map = doGetDetail(itemId, itemType, timestamp, tagId, isGovDetail);
                mHandler.sendEmptyMessage(REFRESH_DATA_MESSAGE);
            }
        }.start();
    }


    /**
     * params are, in order, id, type, timestamp, tag id and the gov flag, and the whole array goes
     * to getNewsDetailJsonByWeb. The survey choice is added before the fetch, so if the fetch
     * throws, the map still holds choices but no DETAIL_JSON.
     */
    public HashMap<String, String> doGetDetail(Object... params) {
        String newsId = (String) params[0];
        
        HashMap<String, String> map = new HashMap<String, String>();
        String choices = NewsDetailManager.getInstance().getSelectedSuveryId(newsId);
        map.put(SUVERY_CHOICES, choices);
        try {
            String jsonStr = NewsDetailManager.getInstance().getNewsDetailJsonByWeb(params);
            map.put(DETAIL_JSON, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Ignored until detail is loaded, and ignored while the dialog is already showing so it is not
     * shown twice.
     */
    protected void share() {
        if(detail == null) {
            return;
        }
        if(shareDialog != null && shareDialog.isShowing()){
            return;
        }
        shareDialog.setData(detail);
        shareDialog.show();
    }
    
    /**
     * Shares directly to the given platform, closing the dialog first if it is open.
     */
    protected void share(int platId) {
        if(detail == null) {
            return;
        }
        if(shareDialog != null && shareDialog.isShowing()){
            shareDialog.dismiss();
        }
        ShareManager manager = new ShareManager(mContext);
        manager.doShare(platId, detail);
    }
    
    /**
     * Requires detail to be loaded, since its title is read without a check. The statistic is
     * recorded even when the dialog was already showing.
     */
    protected void shareComment(String commentid, String comment,String shareUrl) {
        if(!shareDialog.isShowing()) {
            shareDialog.setCommentData(commentid, detail.getTitle(), comment,shareUrl);
            shareDialog.show();
        }
        if("my_comment".equals(toActName)){
        	//我的评论中 分享
    		StatisticUtils.setClickDb("MY_COMMENT_COMMENT_SHARE_BTN",StatisticsConstants.getPublicParams());
    	}
    }

    public interface onCollectFinishListener{
        public void onCollectFinish(boolean isCollected);
    }

    /**
     * Does nothing until detail is loaded. The id, title, time and type come from detail, and the
     * tag id comes from the launch extra.
     */
    protected void jumpToCommentsActivity() {
        if (detail != null) {
            Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
            intent.putExtra("news_id", detail.getId());
            intent.putExtra("news_title", detail.getTitle());
            intent.putExtra("news_time", detail.getNews_timestamp());
            intent.putExtra("tagid", categoryId);
            intent.putExtra("news_type", detail.getType());
            if (TextUtils.isEmpty(count)) {
                intent.putExtra("comment_count", "0");
            } else {
                intent.putExtra("comment_count", count);
            }

            MLog.i("jumpToCommentAct tagId=" + categoryId);
            startActivity(intent);
            this.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
        }
       
    }
    
    /**
     * Reports false until detail is loaded; after that it looks up the article id in the collect
     * store.
     */
    protected boolean isEverCollected() {
        return detail==null ? false : CollectManager.getInstance().query(detail.getId());
    }
    
    public abstract void getDetailCommentsFinish(String json,String from);//获取评论list的回调
    
    /**
     * The JSON is parsed only when it is non-empty and errorCode returns 0. In any other case, and
     * also after a caught parse exception, the detail already held (for example from the cache)
     * stays in place, and doGetDetailResponse is still called with the raw jsonStr.
     */
    private void getDetailFinished(HashMap<String, String> map,boolean isNetFinish){
        if(map != null){
            String choices = map.get(SUVERY_CHOICES);
            String jsonStr = map.get(DETAIL_JSON);
            boolean haveSubscribed = false;
            
           if(!TextUtils.isEmpty(jsonStr) && NewsDetailManager.getInstance().errorCode(jsonStr, articleId)==0){
            	
                try {
                    detail = NewsDetailManager.getInstance().getNewsDetailObj(jsonStr);
                    
                    if(detail!=null && "audio".equals(detail.getType())){
                    	groupData=EnityUtils.detailToList(detail);
                    }
                    
                    if(detail!=null){
                        DataCountsDBManager.getInstance().saveDataCountsToDB(detail);
                        
                        // articleId is replaced with the server's id, so later praise lookups and
                        // getJSData calls use it.
                        articleId = detail.getId();
                        // A detail that carries no type takes the type from the launch extra.
                        if (CheckUtils.isEmptyStr(detail.getType())) {//为兼容 类型没有时 
                            detail.setType(articleType);
                        }
                        if ("government".equals(detail.getType())) {//政务中心
                            	StatisticUtils.setNewsDb("NEWS", categoryId,"政务中心", articleId, detail.getTitle(),"DEFAULT",StatisticsConstants.getPublicParams());
                        }
                        
                        //判断是否订阅
                        String orgid = detail.getOrgid();
                        // An article counts as subscribed when its orgid is in the subscription
                        // store; it stays false when parsing was skipped.
                        if (SubscribeManager.getInstance().query(orgid)) {
                            haveSubscribed = true;
                        } else {
                            haveSubscribed = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
           
           JSONObject obj=new JSONObject();
           try {
        	   
        	   if(!TextUtils.isEmpty(choices)){
        		   obj.put("survey_id",true);
        	   }else{
        		   obj.put("survey_id",false);
        		   
        	   }
        	   
        	   obj.put("org_id",haveSubscribed);
        	   obj.put("sdk_version", Build.VERSION.SDK_INT);
        	   
        	   obj.put("paraisArticle", NewsPraiseManager.getInstance().query(articleId));
        	   
        	   //是否在wifi 状态  true 在wifi
        	   if(CommonUtils.isNetworkConnected(App.getInstance())){
        		   // isInWifi ends up false only when a network is connected, the wifi-only image
        		   // setting is on, and wifi is not connected. Every other combination stores
        		   // true, including having no network at all.
        		   if(SettingManager.getWifiDownloadImage(this)){
            		   //判断用户手机是否位于wifi状态下
					   if(CommonUtils.isWifiConnected(App.getInstance())){
						   obj.put("isInWifi",true);
					   }else{
						   obj.put("isInWifi",false);
					   }
            	   }else{
            		   obj.put("isInWifi",true);
            	   }
        	   }else{
        		   obj.put("isInWifi",true);
        	   }
           } catch (Exception e) {
			e.printStackTrace();
		}
           
           	// Runs even when parsing was skipped, so addData comes from the current articleId and
           	// whatever detail is held, which may be null.
           	String addData=NewsDetailManager.getInstance().getJSData(articleId,detail);
        	doGetDetailResponse(jsonStr,addData,isNetFinish);
        }
    }
    
    public abstract void doGetDetailResponse(String detailJsonStr,String addData,boolean isNetFinish);
    
    public void setOnCollectFinishListener(onCollectFinishListener listener){
    	collectFinishListener = listener;
    }
    
    public abstract void doSubscribeResponse(String json,Result result);
    
    private int screen_h,screen_w;
	private int video_h;
	String gov_detail;
	String gov_sub="";
    
    /**
     * On success with a non-null body, the body is cast to String and passed with getJSData output
     * to getDetailCommentsFinish. Failures and missing network are ignored.
     */
    NetCallBack getCommentCallback=new NetCallBack() {
		
		@Override
		public void onSuccess(int tag, Object object, Result result) {
			if(object!=null){
				String json=(String) object;
				JSONObject obj = new JSONObject();
				try {
					String filePathComments = FileUtils.getFileUrl("praise_record", articleId);
					String praise=(String) FileUtils.unserializeObject(filePathComments);
					
					if(TextUtils.isEmpty(praise)){
						obj.put("praise", "");
					}else{
						obj.put("praise", praise);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String addData=NewsDetailManager.getInstance().getJSData(articleId,detail);
				getDetailCommentsFinish(json,addData);
			}
		}
		
		@Override
		public void onNetworkUnavailable(int tag) {
			
		}
		
		@Override
		public void onFailure(int tag, Throwable error, Result result) {
			
		}
	};
	
	NetCallBack submitCommentCallback=new NetCallBack() {
		
		@Override
		public void onSuccess(int tag, Object object, Result result) {
			
		}
		
		@Override
		public void onNetworkUnavailable(int tag) {
			
		}
		
		@Override
		public void onFailure(int tag, Throwable error, Result result) {
			
		}
	};
	@Override
	protected void onDestroy() {
        ImageUtils.releaseImage(guideImg);
		
		// Cleared before the parent teardown, so a refresh message arriving afterwards is dropped
		// by mHandler.
		isAlive = false;
		super.onDestroy();
	}
	
	/**
	 * Chooses where to go before closing based on intent_name. "guide" opens the guide page,
	 * "home" opens the home tabs, and "push" opens the home tabs only if the app was not already
	 * running. back() runs in every case, including when intent_name is empty.
	 */
	protected void forward() {
		if(!TextUtils.isEmpty(toActName)){
			if(toActName.equals("guide")){
				//进引导页
				Intent intent=new Intent(this, GuidePageActivity.class);
				startActivity(intent);
			}else if (toActName.equals("home")){
				//进新闻列表
				Intent intent=new Intent(this, HomeTabActivity.class);
				startActivity(intent);
			}else if(toActName.equals("push") && !SystemManager.getInstance().isAppRunning()){
				Intent intent=new Intent(this, HomeTabActivity.class);
				startActivity(intent);
			}
		}
		super.back();
	}

	protected void showGuide() {
		

	}
    
}
