/*
 * Builds signed GET URLs for the Alipay gateways. Each parameter builder fills a HashMap of
 * request fields and passes it to sign, which sorts the key=value strings and signs them with the
 * PKCS8 key. The builder then stores the result under sign, and mapTopUrl URL-encodes every value
 * into a query string. The sign entry is added only after sign runs, so it never becomes part of
 * its own signed string. The URL builders catch failures and return null or an empty string
 * instead.
 */
package com.gartefen.activity.manager.alipay;

import android.os.Handler;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GSHttpRequestUtils {
	private String results;
	private GSCallBack callBack;
	private Handler handler;

	/**
	 * Plain String order over whole key=value strings. This matches key order except where one key
	 * is a prefix of another: for key1 and key, '1' sorts before '=', so key1=... comes first.
	 */
	public Comparator<String> comparator =new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			return lhs.compareTo(rhs);
		}
	};
	//获取自行签权的签名后的url
	public String requestAuthInfo2(final String authcode){
		// Stays null when building or signing throws. AuthManager passes that value straight to
		// RequestParams.
		String url = null;
		try {
			url = mapTopUrl(GSConstans.REQUESTALIINFO, getAuthParams(authcode));
			Log.e("url", "requestAuthInfo2");
		} catch (Exception e) {
			e.printStackTrace();
			url = null;
		}
		return url;
		
	}

	//获取自行签权的签名后的url
	public String getPassUrl(String auth_token, String from_uid){
		try {
			return mapTopUrl(GSConstans.REQUESTALIINFO, getPass( auth_token,  from_uid));

		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		// Returns an empty string on failure, unlike requestAuthInfo2, which returns null.
		return "";
	}

	public HashMap<String, String> getPass(String auth_token, String from_uid) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("app_id", GSConstans.APP_ID);
		map.put("auth_token", auth_token);
		map.put("charset", "utf-8");
		JSONObject json_obj = new JSONObject();
		json_obj.put("biz_type", "PUC");
		json_obj.put("from_uid", from_uid);
		// exparam is signed as raw JSON text and only URL-encoded later in mapTopUrl.
		String exparam = json_obj.toString();
		map.put("exparam", exparam);
		map.put("format", "json");
		map.put("login_from", "SAMSUNG_MOBILE");
		map.put("method", "alipay.samsung.puc.charge");
		map.put("platform", "aop");
		map.put("sign_flag", "true");
		map.put("sign_type", "RSA");
		String timestamp = getTime();
		map.put("timestamp", timestamp);
		map.put("version", "1.0");
		// The signature covers every field above, including sign_type.
		String sign = sign(map);
		map.put("sign", sign);
		return map;
	}


	//获取自行签权的参数列表
	public HashMap<String, String> getAuthParams(String code) throws UnsupportedEncodingException {

		HashMap<String, String> map = new HashMap<String, String>();
		String timestamp = getTime();
		map.put("app_id", GSConstans.APP_ID);
		map.put("code", code);
		map.put("charset", "UTF-8");
		map.put("grant_type", "authorization_code");
		map.put("method", "alipay.system.oauth.token");
		map.put("sign_type", "RSA");
		// The timestamp pattern produces no % or + characters, so decoding returns it unchanged.
		// mapTopUrl later encodes it once, turning the space into + and each colon into %3A.
		map.put("timestamp", URLDecoder.decode(timestamp,"UTF-8"));
		map.put("version","1.0");
		String sign = sign(map);
		map.put("sign",sign);
		return map;
	}
	public String getCityUrl(String zoneCode){
		String url = "";
		try {
			url = mapTopUrl(GSConstans.GSSERVICE,getCityMap(zoneCode));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	public HashMap<String, String> getCityMap(String zoneCode){
		HashMap<String, String> paramMap = new HashMap<String, String>();
		String timestamp =getTime();
		paramMap.put("timestamp", timestamp);
		paramMap.put("zone_code", zoneCode);
		paramMap.put("service", "alipay.commerce.cityfacilitator.access");
		paramMap.put("partner", GSConstans.PARTNER);
		paramMap.put("_input_charset", "utf-8");
		String sign = sign(paramMap);
		// sign_type is put after signing, so here, unlike getAuthParams and getPass, it is not
		// part of the signed string.
		paramMap.put("sign_type","RSA");
		paramMap.put("sign",sign);
		return paramMap;
	}

	public String getTime() {
		// No locale is given, so the default locale and time zone apply.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = new Date().getTime();
		return sf.format(time);
	}


	// 把map转换成url
	public String mapTopUrl(String Uri,HashMap<String, String> map) throws UnsupportedEncodingException{
		StringBuffer sb = new StringBuffer();
		Set<String> keys = map.keySet();
		// Keys come in HashMap order, not sorted; only sign depends on a fixed order.
		for (Iterator it = keys.iterator(); it.hasNext();) {
			String key = (String) it.next();
			String value = map.get(key);
			sb.append(key + "=" + URLEncoder.encode(value,"UTF-8")+ "&");
		}
		// Drops the trailing &. An empty map would make this substring(0, -1), which throws
		// StringIndexOutOfBoundsException.
		String s = sb.toString().substring(0, sb.toString().length() - 1);

		String url = Uri + "?" +s;
		return url;
	}

	// 签名
	public String sign(HashMap<String, String> map) {

		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		ArrayList<String> keyValues = new ArrayList<String>();
		while (it.hasNext()) {
			String key = it.next();
			String value = map.get(key);
			// Values go in raw, not URL-encoded, so the signature covers the unencoded text.
			keyValues.add(key + "=" + value);
		}

		Collections.sort(keyValues,comparator);
		Iterator<String> it1 = keyValues.iterator();
		StringBuffer sb = new StringBuffer();
		while (it1.hasNext()) {
			String s = it1.next();
			sb.append(s);
			if (it1.hasNext()) {
				sb.append("&");
			}
		}
		String sign = SignUtils.sign(sb.toString(), GSConstans.PRIVATEKEY_PKCS8);
		return sign;
	}

	public interface GSCallBack{
		void onSuccess(String result);
		void onFail();
	}
}
