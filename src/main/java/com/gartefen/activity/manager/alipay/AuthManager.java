/*
 * Runs the Alipay account-authorisation flow and checks how long a granted token stays valid.
 * getInfo builds and RSA-signs a quoted auth string. It runs the SDK's blocking AuthTask on a
 * worker thread and posts the raw result to mHandler. On a success status the handler asks
 * GSHttpRequestUtils for a signed token URL, fetches it with xUtils and hands the parsed
 * AlipayResult to the updateAlipayInfo listener. That listener must be set, by
 * setAlipayInfoListener or the two-argument constructor, before a successful authorisation
 * arrives. getAlipayInfoState is a separate static check on a stored expiry and grant time.
 */
package com.gartefen.activity.manager.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AuthManager {

	/**
	 * giveUp time
	 */
	public static long LESS_TIME = 6 * 60 * 60;


	/**
	 * Passed to AuthTask and used for every Toast shown from mHandler.
	 */
	private Activity context;

	public AuthManager(Activity context) {
		this.context = context;
	}

	/**
	 * The old version's (G2) form: a granted authorisation is stored with the user centre, whose
	 * answer (UPDATE_ALIPAY_INFO) goes to listener.
	 */
	public AuthManager(final Activity context, final UserCenterResultListener listener) {
		this(context);
		setAlipayInfoListener(new updateAlipayInfo() {
			@Override
			public void success(AlipayResult alipayResult) {
				AlipayResponse token = alipayResult.getAlipay_system_oauth_token_response();
				// Stores the token fields with the current time in whole seconds, the same unit
				// getAlipayInfoState reads for authTime.
				new UserCenterWebController(context, listener).updateAlipayInfo(token.getAccess_token(),
						token.getAlipay_user_id(), token.getExpires_in(), token.getRe_expires_in(),
						token.getRefresh_token(), String.valueOf(System.currentTimeMillis() / 1000));
			}
		});
	}

	private static final int SDK_AUTH_FLAG = 1;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs AuthManager. The worker thread in getInfo posts here, so Toasts and the token
	 * request start on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_AUTH_FLAG: {

				// msg.obj is the raw string AuthTask.auth returned in getInfo.
				AuthResult authResult = new AuthResult((String) msg.obj);

				// 授权码：authResult.getAuthCode()
				if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
					// Runs only when the status is 9000 and the result code is 200. Only then is
					// the auth code exchanged for a token.
					requestAuthInfo(authResult);
					Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Exchanges the auth code for a token: requestAuthInfo2 returns the gateway URL with signed,
	 * URL-encoded parameters, and a GET is sent to it. onError and onCancelled are empty, so a
	 * failed request calls no listener and shows no message.
	 */
	private void requestAuthInfo(AuthResult authResult) {
		GSHttpRequestUtils gsHttpRequestUtils = new GSHttpRequestUtils();
		String url = gsHttpRequestUtils.requestAuthInfo2(authResult.getAuthCode());
		org.xutils.http.RequestParams params = new RequestParams(url);
		x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("requestAuthInfo", "onPostExecute");

				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					AlipayResult alipayResult = gson.fromJson(result,  AlipayResult.class);
					// The listener runs only when the JSON parsed and carries an access token.
					if (alipayResult != null && alipayResult.getAlipay_system_oauth_token_response().getAccess_token() != null) {
						updateInfo.success(alipayResult);
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	public interface updateAlipayInfo {
		public void success(AlipayResult alipayResult);
	}

	public updateAlipayInfo updateInfo;

	public void setAlipayInfoListener(updateAlipayInfo updateInfo) {
		this.updateInfo = updateInfo;
	}



	/**
	 * The auth string is key="value" pairs joined by &. The signature is computed over those pairs
	 * before sign and sign_type are appended, then URL-encoded and wrapped in quotes.
	 */
	public void getInfo() {

		String info = getAuthInfo(GSConstans.APP_ID, GSConstans.PARTNER, GSConstans.TARGET_ID);
		String sign = sign(info);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String authInfo = info + "&sign=\"" + sign + "\"&" + getSignType();
		Log.e("getInfo", "getInfo: " + authInfo);
		// AuthTask.auth blocks until the SDK returns, so it runs on a new thread and only its
		// result string is handed back through mHandler.
		Runnable authRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造AuthTask 对象
				com.alipay.sdk.app.AuthTask authTask = new com.alipay.sdk.app.AuthTask(context);
				// 调用授权接口，获取授权结果
				String result = authTask.auth(authInfo);
				Message msg = new Message();
				msg.what = SDK_AUTH_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread authThread = new Thread(authRunnable);
		authThread.start();

	}

	/**
	 * build the auth request info. 构造授权参数
	 */
	private String getAuthInfo(String APP_ID, String PARTNER, String TARGET_ID) {
		String authInfo = "apiname=\"com.alipay.account.auth\"";
		authInfo += "&app_id=\"" + APP_ID + "\"";
		authInfo += "&app_name=\"mc\"";
		authInfo += "&auth_type=\"AUTHACCOUNT\"";
		authInfo += "&biz_type=\"openservice\"";
		authInfo += "&pid=\"" + PARTNER + "\"";
		authInfo += "&product_id=\"WAP_FAST_LOGIN\"";
		authInfo += "&scope=\"kuaijie\"";
		authInfo += "&target_id=\"" + TARGET_ID + "\"";
		authInfo += "&sign_date=\"" + getSignDate() + "\"";
		return authInfo;
	}

	/**
	 * sign the auth info. 对授权信息进行签名
	 *
	 * @param content   待签名授权信息
	 */
	private String sign(String content) {
		return SignUtils.sign(content, GSConstans.PRIVATEKEY_PKCS8);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}



	/**
	 * get get the date to verify the expire of the duration
	 */
	private String getSignDate() {
		// Local time to the second, formatted with the device's default locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return format.format(new Date());
	}


	/**
	 * 判断授权信息是否过期
	 *
	 * 
	 * @return 0:未过期，1:过期，2:不存在
	 */
	public static int getAlipayInfoState(String expires, String authTime) {
		// Returns 1 when the seconds since authTime exceed the expiry minus LESS_TIME (6*60*60 =
		// 21600 s), so a token counts as expired six hours early. Example: expires 86400, authTime
		// 1000 and now 70000 give 69000 > 64800, so 1. With now 60000 the result is 59000, so 0.
		// Both strings must be decimal numbers, or parseLong throws NumberFormatException.
		if (expires == null || authTime == null) {
			return 2;
		}
		long ex = Long.parseLong(expires);
		long au = Long.parseLong(authTime);
		long cur_long =  System.currentTimeMillis() / 1000;
		if ((cur_long - au) > (ex - LESS_TIME)) {
			return 1;
		} else {
			return 0;
		}
	}
}
