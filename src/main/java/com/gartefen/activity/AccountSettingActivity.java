/*
 * Lets the user bind and unbind two sharing accounts and shows which ones are bound. One click
 * listener dispatches on which of four buttons was pressed. The Sina branch opens an authorize
 * dialog whose result AuthDialogListener writes to the default shared preferences, and the other
 * binding is done in WyLoginActivity. onResume reads those preferences each time the screen
 * returns, so bindings made elsewhere appear. Unbinding removes the key and flips the buttons at
 * once.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.share.sina.AccessToken;
import com.gartefen.share.sina.DialogError;
import com.gartefen.share.sina.Utility;
import com.gartefen.share.sina.Weibo;
import com.gartefen.share.sina.WeiboDialogListener;
import com.gartefen.share.sina.WeiboException;
import com.gartefen.utils.CommonUtils;

import java.util.Date;

public class AccountSettingActivity extends BaseActivity{
	
	private SharedPreferences sp;
	
	private TextView topBarTitle;
	private Button sinaBunBtn;
	private Button sinaUnBunBtn;
	private TextView sinaExpireTx;
	
	private Button wyBunBtn;
	private Button wyUnBunBtn;
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Views are matched by identity against the fields set in initLayout, so this listener
			// only works after initLayout has run.
			if(v == sinaBunBtn){
				Weibo weibo = Weibo.getInstance();
				weibo.setRedirectUrl("http://wap.newsportal.example");
				weibo.authorize(AccountSettingActivity.this, new AuthDialogListener());
			}
			else if(v == sinaUnBunBtn){
				// Removing this key is what onResume checks, so the account stays unbound after
				// the screen is left and resumed.
				sp.edit().remove("sina.access.token.expert").commit();
				//清除sina用户的授权信息
	            Utility.clearCookies(AccountSettingActivity.this);
	            sinaBunBtn.setVisibility(View.VISIBLE);
	            sinaUnBunBtn.setVisibility(View.GONE);
	            sinaExpireTx.setVisibility(View.GONE);
	            Toast.makeText(AccountSettingActivity.this, R.string.unbound_success, Toast.LENGTH_SHORT).show();
			}
			else if(v == wyBunBtn){
				Intent intent = new Intent();
				intent.setClass(AccountSettingActivity.this, WyLoginActivity.class);
				// Tags the login screen with where it was opened from; its result is only seen
				// here through the wy.access.token preference read in onResume.
				intent.putExtra("wy.login.from", "settingpage");
				startActivity(intent);
			}
			else if(v == wyUnBunBtn){
				sp.edit().remove("wy.access.token").commit();
				wyBunBtn.setVisibility(View.VISIBLE);
	            wyUnBunBtn.setVisibility(View.GONE);
	            Toast.makeText(AccountSettingActivity.this, R.string.unbound_success, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_setting);
		//获取账户信息
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		initLayout();
	}

	private void initLayout() {
		topBarTitle = (TextView)findViewById(R.id.top_bar_title);
		topBarTitle.setText(R.string.user_setting);
		
		sinaBunBtn = (Button) findViewById(R.id.sina_account_signin);
		sinaBunBtn.setOnClickListener(clickListener);
		
		sinaUnBunBtn = (Button) findViewById(R.id.sina_account_signout);
		sinaUnBunBtn.setOnClickListener(clickListener);
		
		sinaExpireTx = (TextView)findViewById(R.id.sina_account_expire);
		
		wyBunBtn = (Button) findViewById(R.id.wy_account_signin);
		wyBunBtn.setOnClickListener(clickListener);
		wyUnBunBtn = (Button)findViewById(R.id.wy_account_signout);
		wyUnBunBtn.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The stored value has the form token,secret,expiry written by AuthDialogListener. The
		// bound state is shown only when splitting gives exactly three parts and the current time
		// in milliseconds is below the third. For example, a comma inside the token gives four
		// parts and is treated as unbound, and a non-numeric third part makes Long.parseLong
		// throw.
		String bindInfo = sp.getString("sina.access.token.expert", "");
		if(!CommonUtils.isStrBlank(bindInfo)){
			String[] binds = bindInfo.split(",");
			if(binds.length == 3 && System.currentTimeMillis() < Long.parseLong(binds[2])){
				sinaUnBunBtn.setVisibility(View.VISIBLE);
		        sinaBunBtn.setVisibility(View.GONE);
		        sinaExpireTx.setVisibility(View.VISIBLE);
		        sinaExpireTx.setText(new StringBuilder(getString(R.string.vaild_to))
		        					.append(CommonUtils.date2String(new Date(Long.parseLong(binds[2])), 
		        							"yyyy-MM-dd HH:mm"))
		        					.toString());
			}
		}
		// Any non-blank token counts as bound and no expiry is checked for this account; neither
		// branch switches the buttons back to the unbound state.
		String wyToken = sp.getString("wy.access.token", "");
		if(!CommonUtils.isStrBlank(wyToken)){
			wyUnBunBtn.setVisibility(View.VISIBLE);
			wyBunBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Receives the result of the Sina authorize dialog; only onComplete changes state, and the
	 * other callbacks just show a toast.
	 */
	class AuthDialogListener implements WeiboDialogListener {

		@Override
        public void onComplete(Bundle values) {
			String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            AccessToken accessToken = new AccessToken(token,Weibo.getAppKey());
            accessToken.setExpiresIn(expires_in);
            // Saves token, secret and expiry joined by commas, and String.valueOf turns a null
            // token into the text null. The expiry is written as getExpiresIn returns it and is
            // later read by onResume as epoch milliseconds, so both sides rely on that form.
            sp.edit().putString("sina.access.token.expert", new StringBuilder(String.valueOf(accessToken.getToken()))
            	.append(",").append(accessToken.getSecret())
            	.append(",").append(accessToken.getExpiresIn()).toString()).commit();
            
            // Also stores the token on the shared Weibo singleton, alongside the preference copy
            // that persists across restarts.
            Weibo.getInstance().setAccessToken(accessToken);
            Toast.makeText(AccountSettingActivity.this, R.string.bound_success, Toast.LENGTH_SHORT).show();
            sinaUnBunBtn.setVisibility(View.VISIBLE);
            sinaBunBtn.setVisibility(View.GONE);
            sinaExpireTx.setVisibility(View.VISIBLE);
            sinaExpireTx.setText(new StringBuilder(getString(R.string.vaild_to))
            					.append(CommonUtils.date2String(new Date(accessToken.getExpiresIn()), 
            							"yyyy-MM-dd HH:mm"))
            					.toString());
        }
        @Override
        public void onError(DialogError e) {
            Toast.makeText(getApplicationContext(), R.string.auth_error, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel() {
            Toast.makeText(getApplicationContext(), R.string.auth_cancel, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(getApplicationContext(), R.string.auth_exception, Toast.LENGTH_LONG).show();
        }
	}
}
