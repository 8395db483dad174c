/*
 * Builds requests for a remote user-account service and posts them through UserCenterHttpBot. Most
 * public methods put their fields into a JSONObject and pass its text to setParams. setParams
 * encrypts that text, signs the ciphertext, and wraps both in an envelope with a fixed app name
 * and app code. The envelope is posted, and the reply string goes to
 * UserCenterHttpParse.parseUserCenterResult. changeHeader differs: it posts a form field and a
 * file through httpBot.post and skips setParams. The class keeps no mutable state, and exceptions
 * thrown inside each request method's try block end in a null return.
 */
package com.gartefen.manager.usercenter.http;

import android.content.Context;

import com.gartefen.base.App;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.manager.usercenter.Utils.UserCenterUtils;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.utils.AliSecurity;
import com.gartefen.utils.MLog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only constants, so any instance builds the same envelopes, and calls on separate instances
 * are independent.
 */
public class UserCenterHttpRequest {

	/**
	 * These four are the only top-level keys of the envelope; per-request fields such as loginName
	 * never appear here, only inside the encrypted requestBody.
	 */
	private static final String APP_NAME = "appName";
	private static final String APP_CODE = "appCode";
	private static final String SIGNATURE = "signature";
	private static final String REQUEST_BODY = "requestBody";

	/**
	 * Declares JSONException instead of catching it, so every caller's own try block absorbs a
	 * failure here.
	 */
	public JSONObject setParams(String requestBody) throws JSONException {
		// Order matters: the signature is computed over the encrypted text, not the plain JSON, so
		// the signed value is exactly what goes out as requestBody. Each helper returns null on
		// failure, and JSONObject.put with a null value leaves that key out of the envelope.
		String encryptBody = encryptRequestBody(requestBody);
        String signatureBody = signatureRequestBody(encryptBody);
		JSONObject objParam = new JSONObject();
        objParam.put(APP_NAME, "android");
		objParam.put(APP_CODE, "YOUR_APP_CODE");
		objParam.put(SIGNATURE, signatureBody);
		objParam.put(REQUEST_BODY, encryptBody);
		return objParam;
	}
	/**
	 *  登录
	 *
	 * @param loginName
	 * @param password
	 * @return
	 */
	public UserCenterResult login(String loginName, String password, String loginType) {
		// The password goes into the inner JSON as plain text and is protected only by the
		// encryption in setParams.
		try {
			JSONObject obj = new JSONObject();
			obj.put("loginName", loginName);
			obj.put("password", password);
			obj.put("loginIp", UserCenterUtils.getIp());
			// Put as the integer 2 here and in getUserLoginUser, but as the string "2" in the
			// registration methods, so the serialized field reads 2 in one case and "2" in the
			// other.
			obj.put("clientType", 2);
			obj.put("remember", 1);
			obj.put("deviceId", UserCenterUtils.getUUID());
			obj.put("loginType", loginType);

			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			// The second argument is null in every JSON call here; the envelope string is the
			// whole request body.
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/login", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			// Prints the trace and falls through to return null, so callers must handle a null
			// result as well as any failure the parser reports.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取登录用户信息
	 * @param context
	 * @return
	 */
	public UserCenterResult getUserLoginUser(Context context) {
		// Starts as null so that an exception anywhere below returns null; unlike login, the empty
		// catch prints nothing.
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			// The session token comes from UserCenterManager, so this call only identifies a user
			// after one has been stored there.
			obj.put("sessionId", UserCenterManager.getUserToken(context));
			obj.put("deviceId", UserCenterUtils.getUUID());
			obj.put("clientType", 2);
			obj.put("regIp", UserCenterUtils.getIp());
			// "" is passed as the default for the "province" preference, and an empty regPosition
			// is still sent as a key.
			String regPosition = PreferenceUtils.getStringPreference("province", "", context);
			obj.put("regPosition", regPosition);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS(
					"https://accounts.example/usercenter/sso/getLoginUser", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}

	/**
	 * 手机注册
	 * 
	 * @return
	 */
	public UserCenterResult registerPhone(String user, String pwd, String code) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("userName", user);
			obj.put("password", pwd);
			// regType "2" selects phone registration; registerEmail sends "1" to the same URL, so
			// this field is what tells the two apart.
			obj.put("regType", "2");//手机注册
			obj.put("clientType", "2");
			obj.put("regIp", UserCenterUtils.getIp());
			// The code the user received; getVerifyCode and checkVerifyCode handle the same
			// phoneValidateCode value.
			obj.put("phoneValidateCode", code);
			obj.put("deviceId", UserCenterUtils.getUUID());
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/reg", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 邮箱注册
	 * 
	 * @return
	 */
	public UserCenterResult registerEmail(String email, String pwd) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("userName", email);
			obj.put("password", pwd);
			obj.put("regType", "1");//邮箱注册
			obj.put("clientType", "2");
			obj.put("regIp", UserCenterUtils.getIp());
			obj.put("deviceId", UserCenterUtils.getUUID());
			
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS(
					"https://accounts.example/usercenter/sso/reg", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * 非登录用户假注册
	 * 
	 * @return
	 */
	public UserCenterResult registerFake() {
		try {
			JSONObject obj = new JSONObject();
			// Sends only device id, client type and IP, with no user name or password, to create
			// an account tied to this device.
			obj.put("deviceId", UserCenterUtils.getUUID());
			MLog.i("Fake uuid="+UserCenterUtils.getUUID());
			obj.put("clientType", "2");
			obj.put("regIp", UserCenterUtils.getIp());

			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/fakeReg", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 * @param type
	 * @return
	 */
	public UserCenterResult getVerifyCode(Context context, String phone,
			Integer type) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("phone", phone);
			obj.put("type", type);
			// type is an Integer, so this comparison unboxes it: a null type throws
			// NullPointerException, which is caught, and the method returns null. For type 2 the
			// payload also carries the stored user id; for any other value, such as 1, it holds
			// only phone and type.
			if (type == 2) {
				obj.put("userId", UserCenterManager.getUserId(context));
			}
			
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS(
					"https://accounts.example/usercenter/sso/getVerifyCode", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 校验验证码
	 * 
	 * @param phone
	 * @param verifyCode
	 * @return
	 */
	public UserCenterResult checkVerifyCode(String phone,
			String verifyCode) {
		try {
			JSONObject obj = new JSONObject();
			// Only phone and code are sent; no device id or client type is added, unlike the
			// registration calls.
			obj.put("phone", phone);
			obj.put("phoneValidateCode", verifyCode);

			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/checkVerifyCode", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 第三方登录
	 * 
	 * @param context
	 * @param thirdpartyId 第三方授权码，必填
	 * @param nickName 增加性字段，非必填
	 * @param regType 注册类型，必填
	 * @return
	 */
	public UserCenterResult thirdLogin(Context context, String thirdpartyId, String nickName, String regType, String avatar) {
		// A null nickName or avatar is left out of the payload, since JSONObject.put drops null
		// values. This matches nickName being optional in the comment above.
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("thirdpartyId", thirdpartyId);
			obj.put("nickName", nickName);
			obj.put("clientType", "2");
			obj.put("regIp", UserCenterUtils.getIp());
			obj.put("regType", regType);
			obj.put("deviceId", UserCenterUtils.getUUID());
			// Reads the same "province" preference as getUserLoginUser and peopleLogin, with the
			// same "" default.
			String regPosition = PreferenceUtils.getStringPreference("province", "", context);
			obj.put("regPosition", regPosition);
			obj.put("avatar", avatar);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/thirdpartyReg", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 门户账号登录
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @return
	 */
	public UserCenterResult peopleLogin(Context context, String userName, String password) {
		// Sends user name and password together with the registration-style fields regIp,
		// regPosition and deviceId, like thirdLogin.
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("userName", userName);
			obj.put("password", password);
			obj.put("clientType", "2");
			obj.put("regIp", UserCenterUtils.getIp());
			String regPosition = PreferenceUtils.getStringPreference("province", "", context);
			obj.put("regPosition", regPosition);
			obj.put("deviceId", UserCenterUtils.getUUID());
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/rmwReg", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 检查用户名是否可用
	 * 
	 * @param type
	 * @param user 电话号码或者邮箱
	 * @return
	 */
	public UserCenterResult checkUserName(String user, String type) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			// user may be a phone number or an email, and regType passes the caller's type
			// unchanged.
			obj.put("user", user);
			obj.put("regType", type);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/checkUserValid", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 根据手机号码重设密码
	 * 
	 * @param phone
	 * @param code 验证码
	 * @return
	 */
	public UserCenterResult resetPwdByPhoneRe(String phone, String code) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			// Sends the phone and its validation code only; the new password is sent separately by
			// changePwdByPhone.
			obj.put("phone", phone);
			obj.put("phoneValidateCode", code);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/findPwd/phone", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 根据手机号码修改密码
	 *
	 * @param phone
	 * @param password 新密码
	 * @return
	 */
	public UserCenterResult changePwdByPhone(String phone, String password) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("phone", phone);
			// The payload holds only the phone and the new password.
			obj.put("newPassword", password);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/changePwd/phone", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 修改密码
	 *
	 * @param userId
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 * @return
	 */
	public UserCenterResult changePwd(String userId, String oldPwd, String newPwd) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			// Sends old and new passwords together with userId; no session token is included in
			// this payload.
			obj.put("userId", userId);
			obj.put("oldPassword", oldPwd);
			obj.put("newPassword", newPwd);
			
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/changePwd", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 根据邮箱找回密码
	 *
	 * @param email
	 * @return
	 */
	public UserCenterResult findPwdByEmail(String email) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			// The only field is the email address.
			obj.put("email", email);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/findPwd/email", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 获取用户扩展信息
	 *
	 * @param userId
	 * @return
	 */
	public UserCenterResult getUserExtendInfo(String userId) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			// userId is the only field sent.
			obj.put("userId", userId);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/getUserInfo", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 修改用户昵称
	 *
	 * @param userId
	 * @param nickname
	 * @return
	 */
	public UserCenterResult changeUserNickName(String userId, String nickname) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// A null nickname is dropped by JSONObject.put, so the request then carries userId
			// alone.
			obj.put("nickName", nickname);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/changeNickName", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 绑定手机号码
	 *
	 * @param userId
	 * @param phone
	 * @param code
	 * @return
	 */
	public UserCenterResult bindPhone(String userId,String phone,String code) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// The phone goes under "authPhone", not "phone" as in the verify-code calls, along
			// with the code sent to it.
			obj.put("authPhone", phone);
			obj.put("phoneValidateCode", code);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/bindPhone", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}

	/**
	 * 绑定邮箱号码
	 *
	 * @param userId
	 * @param auth 邮箱
	 * @return
	 */
	public UserCenterResult bindEmail(String userId,String auth) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			// The email goes under "authEmail", not "email" as in findPwdByEmail and
			// sendActivationEmail.
			obj.put("authEmail", auth);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/bindEmail", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 修改头像
	 *
	 * @param userId
	 * @param file 头像文件
	 * @return
	 */
	public UserCenterResult changeHeader(String userId,File file) {
		UserCenterResult ucr = null;
		try {
			// This is a multipart upload: userId goes as a plain form field and the image under
			// the part name "file", with no encryption or signature applied.
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("userId", userId);
			HashMap<String, File> files = new HashMap<String, File>();
			files.put("file", file);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			// Uses httpBot.post with form and file maps instead of postJS with an envelope string.
			String content = httpBot.post("https://accounts.example/usercenter/sso/changeHead2", param, files);
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 添加用户扩展信息
	 *
	 * @param userId
	 * @param name
	 * @param value
	 * @return
	 */
	public UserCenterResult changeUserExpendInfo(String userId,String name,Object value) {
		UserCenterResult ucr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			obj.put("key", name);
			// value is typed Object, so JSONObject.put checks it. A Double.NaN throws
			// JSONException, which is caught, and the method returns null. A null value removes
			// the key, so the request then carries only userId and key.
			obj.put("value", value);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/changeUserInfo", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}
	
	/**
	 * 获取用户本地信息
	 *
	 * @return
	 */
	public UserCenterResult getUserLocal() {
		UserCenterResult ucr = null;
		try {
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			// No fields are needed, so an empty string is encrypted and signed in place of a JSON
			// object. The envelope still carries appName and appCode.
			JSONObject params = setParams("");
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/getRegions", null, params.toString(), "POST");
			ucr = UserCenterHttpParse.parseUserCenterResult(content);
		} catch (Exception e) {
		}
		return ucr;
	}

	/**
	 * 重新发送邮件
	 *
	 * @param email
	 * @return
	 */
	public UserCenterResult sendActivationEmail(String email) {
		try {
			JSONObject obj = new JSONObject();
			// The email address is the only field.
			obj.put("email", email);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/sendActiveEmail", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * 更新支付宝信息
	 *
	 * @param access_token 商户的应用令牌
	 * @param alipay_user_id
	 * @param expires_in
	 * @param re_expires_in
	 * @param refresh_token
	 * @param auth_timestamp
	 * @return
	 */
	public UserCenterResult updateAlipayInfo(String access_token, String alipay_user_id, String expires_in,
											 String re_expires_in, String refresh_token, String auth_timestamp) {
		// The session token is read before the try block, so an exception from this lookup reaches
		// the caller instead of becoming null. The application context comes from App, which is
		// why no Context parameter is needed.
		String sessionId = UserCenterManager.getUserToken(App.getInstance().getApplicationContext());
		try {
			JSONObject obj = new JSONObject();
			obj.put("sessionId", sessionId);
			// All token and expiry values are forwarded as the strings the caller passed, with no
			// parsing or checks here.
			obj.put("access_token", access_token);
			obj.put("alipay_user_id", alipay_user_id);
			obj.put("expires_in", expires_in);
			obj.put("re_expires_in", re_expires_in);
			obj.put("refresh_token", refresh_token);
			obj.put("auth_timestamp", auth_timestamp);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/alipay/updateInfo", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取支付宝信息
	 *
	 * @return
	 */
	public UserCenterResult getAlipayInfo() {
		// Reads the session token the same way as updateAlipayInfo, also outside the try block.
		String sessionId = UserCenterManager.getUserToken(App.getInstance().getApplicationContext());
		try {
			JSONObject obj = new JSONObject();
			obj.put("sessionId", sessionId);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/alipay/getInfo", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 清除支付宝信息
	 *
	 * @return
	 */
	public UserCenterResult clearAlipayInfo() {
		// Uses the same session-token lookup and payload as getAlipayInfo; only the target URL
		// differs.
		String sessionId = UserCenterManager.getUserToken(App.getInstance().getApplicationContext());
		try {
			JSONObject obj = new JSONObject();
			obj.put("sessionId", sessionId);
			UserCenterHttpBot httpBot = UserCenterHttpBot.getInstance();
			JSONObject params = setParams(obj.toString());
			String content = httpBot.postJS("https://accounts.example/usercenter/sso/alipay/clearInfo", null, params.toString(), "POST");
			UserCenterResult ucr = UserCenterHttpParse.parseUserCenterResult(content);
			return ucr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 加密请求参数
	 */
	private String encryptRequestBody(String requestBody) {
		// Stays null if getInstance or encrypt throws, so setParams gets null and the envelope
		// then lacks requestBody.
		String body = null;
		try {
			AliSecurity aliSecurity = AliSecurity.getInstance(App.getInstance());
            // The application object is passed both to get the AliSecurity instance and to the
            // encrypt call.
            body = aliSecurity.encrypt(App.getInstance(), requestBody);
        } catch (Exception exception) {
			exception.printStackTrace();
		}
		return body;
	}

	/**
	 * 对加密后的请求参数签名
	 */
	private String signatureRequestBody(String requestBody) {
		// The input here is the ciphertext from encryptRequestBody, not the original JSON. On
		// failure, null is returned and the envelope lacks signature.
		String body = null;
		try {
			AliSecurity aliSecurity = AliSecurity.getInstance(App.getInstance());
			body = aliSecurity.signature(App.getInstance(), requestBody);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return body;
	}
}
