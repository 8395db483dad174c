/*
 * A preference screen whose clicks are handled by key in onPreferenceTreeClick. Font size stores
 * both a choice index and a content text size in the default shared preferences, and auto-push
 * starts or stops MsgPushService. Cache clearing and the update check run on plain threads and
 * post their results through handler, which was created on the UI thread. Both jobs share the
 * ProgressDialog in dg, and onDestroy cancels it.
 */
package com.gartefen.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.widget.Toast;

import com.gartefen.manager.AppUpdateManager;
import com.gartefen.service.MsgPushService;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.FileUtil;
import com.ralrobex.common.ProcessUtils;

import java.io.File;

/**
 * 设置类
 * 
 *
 */
public class SettingActivity extends PreferenceActivity {
	/**
	 * These are matched against Preference.getKey() when a preference is clicked. KEY_FONT_SETTING
	 * and KEY_AUTO_PUSH also name values stored in sp.
	 */
	public static final String KEY_AUTO_PUSH = "autopush";
	public static final String KEY_USER_SETTING = "usersetting";
	public static final String KEY_FONT_SETTING = "fontsize";
	public static final String KEY_CACHE = "cache";
	public static final String KEY_COMMENT_LOAD_AUTO = "commentloadauto";
	public static final String KEY_CHECK_UPDATE = "checkupdate";
	public static final String KEY_AUTO_CHECK_UPDATE = "autocheckupdate";
	public static final String KEY_RECMD = "recmd";
	public static final String KEY_FEEDBACK = "feedback";
	public static final String KEY_ABOUTINFO = "aboutinfo";
	public static final String KEY_IS_LOAD_IMG = "isloadimg";
	
	private ProgressDialog dg;
	
	private Handler handler;
	
	private SharedPreferences sp;
	
	private AppUpdateManager updateManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies when the window is created.
		setTheme(R.style.setting_style);
		
		super.onCreate(savedInstanceState);
		
		sp=PreferenceManager.getDefaultSharedPreferences(this);
		
		addPreferencesFromResource(R.xml.setting);
		
		handler = new Handler();
		
		updateManager = new AppUpdateManager();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing dg lets callbacks posted after destruction skip touching the dialog.
		if(dg!=null){
			dg.cancel();
			dg=null;
		}
		
		updateManager.setDgNull();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		String key = preference.getKey();
		if(key!=null){
			if(key.equals(KEY_FONT_SETTING)){
				// The stored index picks the preselected item, in the order small, medium, large,
				// great. It defaults to 1, which is medium.
				int position = sp.getInt(KEY_FONT_SETTING, 1);
				
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle(R.string.font_size_title);
		        
		        builder.setSingleChoiceItems(new String[]{getString(R.string.small_font),getString(R.string.med_font),getString(R.string.large_font),getString(R.string.great_font)}, position, new DialogInterface.OnClickListener() {
		        	
		        	@Override
		        	public void onClick(DialogInterface dialog, int which) {
		        		sp.edit().putInt(KEY_FONT_SETTING, which).commit();
		            
		        		// Index to size: 0 gives 14, 1 gives 18, 2 gives 22 and 3 gives 26, stored
		        		// under news.content.tx.size. Example: picking the third item stores index
		        		// 2 and size 22.0.
		        		switch (which) {
		        		case 1:
		        			sp.edit().putFloat("news.content.tx.size",18.0F).commit();
		        			break;
		        		case 2:
		        			sp.edit().putFloat("news.content.tx.size",22.0F).commit();
		        			break;
		        		case 3:
		        			sp.edit().putFloat("news.content.tx.size",26.0F).commit();
		        			break;
		        		case 0:   
		        			sp.edit().putFloat("news.content.tx.size",14.0F).commit();
		        			break;
		        		default:
		        			break;
		        		}
		        	
		        		dialog.dismiss();
		        	}
		        });
		
			builder.create().show();
			}else if(key.equals(KEY_USER_SETTING)){
				Intent intent = new Intent(this, AccountSettingActivity.class);
				startActivity(intent);
			}else if(key.equals(KEY_CACHE)){
				// The last argument makes the dialog cancelable, so it may already be gone when
				// the result arrives.
				dg = ProgressDialog.show(SettingActivity.this, "", 
						getString(R.string.loading_dg_delcache), true, true);
				
				dg.show();
				
				Thread th = new Thread(){

					@Override
					public void run() {
						try {
							// The pause keeps the progress dialog up for at least one second
							// before deletion starts.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						File cacheFileDir = new File(FileUtil.getPhoneCacheDirPath(SettingActivity.this));
						
						FileUtil.delFile(cacheFileDir);
						
						// The dialog and toast must be touched on the UI thread, so the result is
						// posted through handler.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								if(dg!=null){
									dg.dismiss();
								}
		
								Toast toast = Toast.makeText(SettingActivity.this, 
										R.string.del_cache_success, Toast.LENGTH_SHORT);
								
								toast.setGravity(Gravity.BOTTOM, 0, 80);
								toast.show();
							}
						});
					}
				};
				
				th.start();
			}else if(key.equals(KEY_AUTO_PUSH)){
				// The stored value decides the service state, defaulting to off when it was never
				// set.
				boolean autopush = sp.getBoolean(KEY_AUTO_PUSH, false);

				Intent pushService = new Intent();
				pushService.setClass(this, MsgPushService.class);
				
				if(autopush){
					startService(pushService);
				}else{
					stopService(pushService);
				}
			}else if(key.equals(KEY_CHECK_UPDATE)){
				// The dialog is kept in the dg field, so onDestroy cancels it.
				dg = ProgressDialog.show(SettingActivity.this, "", 
						getString(R.string.checking_the_update), true, true);
				dg.show();
				
				Thread th = new Thread(){

					@Override
					public void run() {
						// The check runs off the UI thread, and its result chooses which of two
						// callbacks is posted.
						if(CommonUtils.getCheckNeedUpdate(SettingActivity.this, 15)){
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									// A null dg means onDestroy has run, so no dialog is built for
									// a destroyed activity.
									if(dg==null){
										return;
									}
									dg.dismiss();
									
									AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
								
									builder.setTitle(R.string.dialog_update_tilte);
									builder.setMessage(R.string.dialog_update_message);
									builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Confirming hands the download to updateManager along
											// with the UI-thread handler.
											updateManager.downLoad(SettingActivity.this,handler);
										}
									});
			                        
			                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
			                        
			                        builder.create().show();
								}
							});
						}else{
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									if(dg!=null){
										dg.dismiss();
									}
									
									Toast toast = Toast.makeText(SettingActivity.this, 
											R.string.check_update_nonews, Toast.LENGTH_SHORT);
									
									toast.setGravity(Gravity.BOTTOM, 0, 80);
									toast.show();
								}
							});
						}
					}
				};
				
				th.start();
			}else if(key.equals(KEY_RECMD)){
				Intent intent = new Intent();
				
			    intent.setClass(this, MoreRecmdActivity.class);
			    startActivity(intent);
			}else if(key.equals(KEY_FEEDBACK)){
				ProcessUtils.goFeekBackPage();
			}else if(key.equals(KEY_ABOUTINFO)){
				Intent intent = new Intent();
				
			    intent.setClass(this, AboutInfoActivity.class);
			    startActivity(intent);
			}
		}
		// Returning false lets the default handling go ahead for every click, including keys not
		// matched above.
		return false;
	}
}
