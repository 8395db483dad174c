/*
 * Base screen that other activities extend. It fetches the shared MyApplication, reports resume
 * and pause to Umeng analytics, and can build a bottom popup menu whose items depend on menuId;
 * subclasses override menuRefresh for the refresh item. It also offers an exit dialog that deletes
 * history on a background thread. Its offline download flow checks the network type, guards
 * against a second run with a flag on the application object, and starts OffLineDownLoadService
 * with a computed page size.
 */
package com.gartefen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gartefen.common.MyApplication;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.manager.HistoryManager;
import com.gartefen.service.OffLineDownLoadService;
import com.gartefen.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity{
	
	protected static final int MENU_NONE = 0;
	protected static final int MENU_CHANNEL_LIST = 3;
	protected static final int MENU_HISTORY_NEWS_LIST = 4;
	protected static final int MENU_HISTORY_LIST = 5;
	protected static final int MENU_PDFIMG = 6;
	protected static final int MENU_COMMENT_LIST = 7;
	protected static final int MENU_NEWS_CONTENT = 8;
		
	/**
	 * Read once in onCreate, so a subclass must assign it before calling super.onCreate; otherwise
	 * it stays MENU_NONE and no menu is built.
	 */
	protected int menuId = MENU_NONE;
	protected MyApplication app;

	protected PopupWindow menuWindow;
	
	/**
	 * Must be set to true by a subclass for downLoad to do anything.
	 */
	protected boolean canDownLoad = false;
	
	private LinearLayout menuRefresh;
	private LinearLayout menuFavorite;
	private LinearLayout menuSetting;
	private LinearLayout menuExit;
	private LinearLayout menuDownLoad;

	// 各页面取用的偏好、授权和界面线程Handler
	SharedPreferences preferences, sharedPreferences;
	String accessToken;
	Handler uiHandler;

	protected SharedPreferences getDefaultPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MyApplication.get();
		// MENU_NONE and unknown values skip the menu, leaving menuWindow null, which onKeyDown
		// checks before showing it.
		if(menuId == MENU_CHANNEL_LIST || menuId == MENU_HISTORY_LIST || menuId == MENU_PDFIMG || menuId == MENU_COMMENT_LIST
				|| menuId == MENU_HISTORY_NEWS_LIST || menuId == MENU_NEWS_CONTENT){
			setMenu();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
	
	/**
	 * 设置热点菜单对应的布局，内部涉及刷新和退出等功能的按钮， 各个菜单项目外部可以按需求控制Visibility属性
	 */
	protected void setMenu() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//创建PopupWindow
		View layout = inflater.inflate(R.layout.main_menu, null);
		menuRefresh = (LinearLayout) layout.findViewById(R.id.menu_refresh);
		menuFavorite = (LinearLayout) layout.findViewById(R.id.menu_my_collect);
		menuExit = (LinearLayout) layout.findViewById(R.id.menu_exit);
		menuSetting = (LinearLayout) layout.findViewById(R.id.menu_setting);
		menuDownLoad = (LinearLayout) layout.findViewById(R.id.menu_download_article);
		
		menuRefresh.setOnClickListener(refreshListener);
		menuSetting.setOnClickListener(settingListener);
		
		menuWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// Setting a background drawable together with outside-touchable lets a touch outside the
		// popup close it, a known PopupWindow requirement.
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		
		menuWindow.setOutsideTouchable(true); 
		
		menuWindow.setAnimationStyle(R.style.menuPopupAnimation);
		
		// Every listed case hides favorite, exit and download, which also have no listeners here.
		// MENU_NEWS_CONTENT hides setting too, leaving only refresh, and MENU_NONE hides all five.
		switch (menuId) {
			case MENU_NONE:
				//隐藏菜单中包含的按钮
				menuRefresh.setVisibility(View.GONE);
				menuFavorite.setVisibility(View.GONE);
				menuSetting.setVisibility(View.GONE);
				menuExit.setVisibility(View.GONE);
				menuDownLoad.setVisibility(View.GONE);
				break;
			case MENU_CHANNEL_LIST:
				menuFavorite.setVisibility(View.GONE);
				menuExit.setVisibility(View.GONE);
				menuDownLoad.setVisibility(View.GONE);
				break;
			case MENU_HISTORY_NEWS_LIST:
			case MENU_HISTORY_LIST:
			case MENU_PDFIMG:
				menuFavorite.setVisibility(View.GONE);
				menuExit.setVisibility(View.GONE);
				menuDownLoad.setVisibility(View.GONE);
				break;
			case MENU_COMMENT_LIST:
				menuFavorite.setVisibility(View.GONE);
				menuExit.setVisibility(View.GONE);
				menuDownLoad.setVisibility(View.GONE);
				break;
			case MENU_NEWS_CONTENT:
				menuFavorite.setVisibility(View.GONE);
				menuExit.setVisibility(View.GONE);
				menuSetting.setVisibility(View.GONE);
				menuDownLoad.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	/**
	 * Runs HistoryManager.delHistoryData on a new thread with its own helper and writable
	 * database, closing both in finally even when deletion throws. The thread is not tied to the
	 * activity, so it can keep running after finish.
	 */
	protected void startDelHistoryData(){
		new Thread(){
			public void run(){
				DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.this);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				HistoryManager hisManager = new HistoryManager();
				try{
					hisManager.delHistoryData(db,BaseActivity.this);
				}catch(Exception e){
					Log.e("startDelHistoryData", e.getMessage());
				}finally{
					if(db != null){
						db.close();
					}
					if(dbHelper != null){
						dbHelper.close();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Calls the subclass hook before dismissing; the default menuRefresh does nothing, so the menu
	 * just closes.
	 */
	private OnClickListener refreshListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			//执行刷新动作，需有子类重写
			menuRefresh();
			//然后关闭菜单
			menuWindow.dismiss();
		}
	};
	
	protected void menuRefresh(){}

	private OnClickListener settingListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, SettingActivity.class);
			startActivity(intent);
		}
	};

	public void exit(){
		
		AlertDialog.Builder alertBd = new AlertDialog.Builder(this)
										.setTitle("")
										.setMessage(R.string.app_exit);
		alertBd.setPositiveButton(R.string.btn_exit, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletion is started before finish, and because it runs on its own thread the
				// activity closes without waiting for it.
				startDelHistoryData();
				finish();
			}
		}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();
		
	}
	
	/**
	 * Does nothing unless the subclass enabled canDownLoad and no offline download is flagged as
	 * running. Once checkNetworkAndShow passes, Wi-Fi downloads at once, while other connections
	 * first ask for confirmation in buildDialog4Mobile.
	 */
	public void downLoad(){
		//不需下载或者已经处于下载状态
		if(canDownLoad && !app.isOffLineDownLoad()){
			if(CommonUtils.checkNetworkAndShow(this)){
				if(CommonUtils.isWifi(this)){
					downloadArticlesOffline();
				}else{
					buildDialog4Mobile();
				}
			}
		}
	}
	
	public void cancelDownLoad(){
		// Only sets the cancel flag on the shared application object, and only while a download is
		// flagged; nothing is stopped here.
		if(app.isOffLineDownLoad()){
			app.setCancelOfflineDown(true);
		}
	}
	
	private void buildDialog4Mobile(){
		
		AlertDialog.Builder bd = new AlertDialog.Builder(this)
			.setTitle(R.string.menu_download_article)
			.setMessage(R.string.download_2g_or_3g);
		bd.setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				downloadArticlesOffline();
			}
		}).setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//do nothing
			}
		}).create();
		bd.show();
	}
	
	private void downloadArticlesOffline(){
		
		// Rechecked here because the mobile confirmation path reaches this method later. The flag
		// is set before the service starts, so a second call does not start another download.
		if(app.isOffLineDownLoad()){
			return;
		}
		
		app.setOffLineDownLoad(true);
		
		Toast toast = Toast.makeText(this, R.string.download_today_news, Toast.LENGTH_SHORT);
		//底部显示
		toast.setGravity(Gravity.BOTTOM, 0, 80);
		toast.show();
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		//pdf图片显示宽度
		int width = metric.widthPixels - CommonUtils.dip2Px(this, 30);
		// Height is the width scaled by 1.42 and truncated by the cast; for example, a width of
		// 690 pixels gives 979.8, stored as 979.
		int height = (int)((float)width*1.42F);
		
		//start service to download 
		Intent it = new Intent(this, OffLineDownLoadService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("pdf.width", width);
		bundle.putInt("pdf.height", height);
		it.putExtras(bundle);
		// The service receives the page size through the pdf.width and pdf.height extras.
		startService(it);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is open, any key, including back, only closes it and is consumed.
		if(menuWindow != null && menuWindow.isShowing()){
			menuWindow.dismiss();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			// The menu key is consumed even on screens with MENU_NONE, so it never reaches the
			// default handling. The popup opens at the bottom center of the decor view and is then
			// made focusable.
			if(menuId != BaseActivity.MENU_NONE)
            {
				if(null!=menuWindow)
				{
					if (!menuWindow.isShowing())
	                {
						menuWindow.showAtLocation(getWindow().getDecorView(),
	                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						menuWindow.setFocusable(true);
	                } else {
	                    menuWindow.dismiss();///点击第二次menu就让它自己消失了
	                }
				}
            }
			
		   return true;
		} 
		  return super.onKeyDown(keyCode, event);
	}
}
