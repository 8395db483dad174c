/*
 * Re-signs a payment order given as a URL and starts an Alipay payment. doPay takes the query
 * after ?, decodes each key=value pair and strips surrounding quotes. It then rebuilds the order
 * as quoted pairs with app_name fixed and appends partner and extern_channel. A map of the quoted
 * values is signed through GSHttpRequestUtils.sign, and sign_type plus the URL-encoded signature
 * are appended. The finished string goes to the SDK's PayTask on a new thread.
 */
package com.gartefen.activity.manager.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PayManager {
	public static void doPay(String url,Activity activity){

		// With no ? in the URL, indexOf gives -1, so substring(0) keeps the whole string.
		int tail = url.indexOf("?");

		String	params_url = url.substring(tail+1);

		String[] params = params_url.split("&");

		HashMap<String,String> param = new HashMap<String,String> ();

		for(int i = 0;i < params.length;i++){
			String param_str = params[i];
			String[] keyvalue = param_str.split("=");
			// Pairs that do not split into exactly two parts are dropped. A key with an empty
			// value, or a value holding a raw =, is skipped.
			if(keyvalue.length == 2){
				try {
					String value = URLDecoder.decode(keyvalue[1],"UTF-8");
					// Removes any number of leading and trailing quotes, so a value quoted once or
					// several times ends up bare and is quoted exactly once below.
					while (value.startsWith("\"")) {
						value = value.substring(1);
					}
					while (value.endsWith("\"")) {
						value = value.substring(0, value.length() - 1);
					}
					param.put(keyvalue[0], value);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		String newpayInfo = "";

		Set<String> keys = param.keySet();
		Iterator<String> key_iterator = keys.iterator();
		HashMap<String,String> signmap = new HashMap<String,String>();
		while (key_iterator.hasNext()) {
			String key = key_iterator.next();
			String value;
			if(key.equals("app_name")){
				value = "\"mc\"";
			}else {
				value = "\"" + param.get(key) + "\"";
			}
			String newstr = key + "=" + value;
			signmap.put(key,value);
			// Puts & only between pairs, because the partner part below starts with its own &.
			if (key_iterator.hasNext()) {
				String and = "&";
				newstr += and;
			}
			newpayInfo += newstr;
		}

		newpayInfo+="&partner=\"" + GSConstans.PARTNER + "\"&";
		newpayInfo+="extern_channel=\"zenmero\"";

		signmap.put("partner","\""+ GSConstans.PARTNER + "\"");
		signmap.put("extern_channel","\"peopledaily\"");

		GSHttpRequestUtils gsHttpRequestUtils = new GSHttpRequestUtils();
		// The signed strings keep the quotes, for example app_name="mc".
		String sign = gsHttpRequestUtils.sign(signmap);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String signed = newpayInfo + "&sign_type=\"RSA\"&sign=" + "\"" + sign + "\"";

		newpayInfo = signed;

		// complete the content info
		final String orderInfo = newpayInfo;

		// PayTask.pay runs off the calling thread, and its returned result is not read.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口
				alipay.pay(orderInfo);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

}
