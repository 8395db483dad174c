/*
 * Runs a login form that trades a user name and password for an access token through WyWeibo's
 * xAuth request on an AsyncTask. On success it saves the token and secret in the default
 * preferences. Then, depending on the "wy.login.from" extra, it either shares the content passed
 * in the intent or reports the binding, and finishes. Blank input or a missing token shows a
 * failure toast and keeps the form open.
 */
package com.gartefen.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.share.sina.AccessToken;
import com.gartefen.share.wy.WyWeibo;
import com.gartefen.utils.CommonUtils;

public class WyLoginActivity extends BaseActivity {
	/**
	 * The expected values of the "wy.login.from" extra; only the content-page value triggers a
	 * share after login.
	 */
	public static final String INTENT_FROM_SETTING_PAGE = "settingpage";
	public static final String INTENT_FROM_CONTENT_PAGE = "contentpage";

	private SharedPreferences sp;

	private Button subBtn;
	private Button cancelBtn;
	private EditText userNameTx;
	private EditText pwdTx;

	private String content;
	private String from;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wy_login);

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// May be null when the screen is opened from settings; it is read only when from equals
		// INTENT_FROM_CONTENT_PAGE.
		content = getIntent().getStringExtra("intent.share.content");
		from = getIntent().getStringExtra("wy.login.from");

		TextView titleTx = (TextView) findViewById(R.id.top_bar_title);
		titleTx.setText("网易微博");

		subBtn = (Button) findViewById(R.id.wy_sub_button);
		subBtn.setOnClickListener(clickListener);
		cancelBtn = (Button) findViewById(R.id.wy_cancel_button);
		cancelBtn.setOnClickListener(clickListener);
		userNameTx = (EditText) findViewById(R.id.wy_username);
		pwdTx = (EditText) findViewById(R.id.wy_password);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == subBtn) {
				final String userName = userNameTx.getText().toString();
				final String pwd = pwdTx.getText().toString();
				// Blank fields are rejected before any network work starts.
				if (CommonUtils.isStrBlank(userName) || CommonUtils.isStrBlank(pwd)) {
					Toast.makeText(WyLoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The login request is sent only when this network check passes.
				if (CommonUtils.checkNetworkAndShow(WyLoginActivity.this)) {

					new AsyncTask<Void, Void, AccessToken>() {
						@Override
						protected AccessToken doInBackground(Void... params) {
							AccessToken accessToken = null;
							// Any failure during the token request ends as a null result, which
							// onPostExecute reports with a failure toast.
							try {
								accessToken = WyWeibo.getInstance().getXauthAccessToken(WyLoginActivity.this, WyWeibo.getAppKey(),
										WyWeibo.getAppSecret(), userName, pwd);
							} catch (Exception e) {
							}
							return accessToken;
						}

						@Override
						protected void onPostExecute(AccessToken result) {
							if (result != null) {
								if (!CommonUtils.isStrBlank(result.getToken())) {
									// Token and secret are stored as one comma-joined string:
									// token "abc" and secret "xyz" give "abc,xyz" under
									// "wy.access.token".
									sp.edit()
											.putString("wy.access.token",
													new StringBuilder(result.getToken()).append(",").append(result.getSecret())
															.toString()).commit();
									if (INTENT_FROM_CONTENT_PAGE.equals(from)) {
										try {
											// Share failures are swallowed, and the activity
											// finishes either way.
											WyWeibo.getInstance().share2weibo(WyLoginActivity.this, result.getToken(), result.getSecret(),
													content, null);
										} catch (Exception e) {
										}
									} else {
										Toast.makeText(WyLoginActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
									}
									WyLoginActivity.this.finish();
								} else {
									Toast.makeText(WyLoginActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(WyLoginActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
							}
						}
					}.execute();
				}

			} else {
				// Only cancelBtn shares this listener besides subBtn, so any other click closes
				// the screen.
				WyLoginActivity.this.finish();
			}
		}
	};
}
