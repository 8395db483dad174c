/*
 * Collects request parameters in a map and turns them into a signed xUtils POST request. getParams
 * adds the device identifier and sends every parameter as a query-string value, in the key order
 * StringUtill.sortStr returns. It then appends a securitykey: the MD5 of the pipe-joined values
 * plus a fixed suffix. It also rebuilds the full URL with parameters as plain text for LogUtill
 * and FileLogUtill. Parameters stay in the map across calls, so one instance can be reused and
 * re-signed.
 */
package com.gartefen.activity.network;

import android.util.Log;

import com.gartefen.activity.constants.BuildInfo;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.utills.LogUtill;
import com.gartefen.activity.utills.log.FileLogUtill;
import com.gartefen.activity.utills.string.MD5Util;
import com.gartefen.activity.utills.string.StringUtill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class GetParamsUtill {
    /**
     * Keys are unique, so adding the same key again replaces its earlier value.
     */
    Map<String, String> paramMap = new HashMap<String, String>();
    private String url = "";
    /**
     * Name of the signature parameter. It is public and not final, so changing it changes the key
     * that every later request sends.
     */
    public static String GLOBAL_PARAMS_KEY = "securitykey";
    /**
     * Set only by getParams and read by getApandParams, so it is null before the first getParams
     * call.
     */
    private String appendParams;
    private String LOG_TAG = "GetParamsUtill";

    public GetParamsUtill() {
    }

    public GetParamsUtill(String url) {
        this.url = url;
    }

    public void addUrl(String url) {
        this.url = url;
    }


    public void add(String key, String value) {
        // Null becomes empty, so the signature string gets an empty segment for this key instead
        // of the text "null".
        if (value == null) {
            value = "";
        }
        paramMap.put(key, value);
    }


    public void add(String key, String value, boolean isMd5) {
        if (isMd5) {
            // The map stores the MD5 of the value, and that hash is what gets sent and signed.
            value = MD5Util.getMD5Str(value);
        }
        paramMap.put(key, value);
    }

    public RequestParams getParams() {
        return getParams(true);
    }

    public RequestParams getParams(boolean isNeesBase) {
        // Put on every call, so any caller-supplied device value is overwritten. It also makes
        // sure the map is never empty, which keeps the trailing-pipe trim below from failing.
        paramMap.put("device", Constants.sDEVICE_IMEI);
        RequestParams params;
        if (isNeesBase) {
            params = new RequestParams(Constants.BASE_URL + url);
            if (BuildInfo.DEBUG) {
                Log.i("url", Constants.BASE_URL + url);
            }
        } else {
            params = new RequestParams(url);
            if (BuildInfo.DEBUG) {

                Log.i("url", url);
            }
        }

        // The method is POST, yet every parameter below is added as a query-string parameter
        // rather than a body field.
        params.setMethod(HttpMethod.POST);
        List<String> keyList = new ArrayList<String>();
        Set<String> set = paramMap.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            keyList.add(next);
        }
        List<String> allKEy = StringUtill.sortStr(keyList);


        StringBuffer appendSb = new StringBuffer();
        appendSb.append("?");
        String key;
        String keyStr = "";
        Iterator<String> iterator1 = allKEy.iterator();
        while (iterator1.hasNext()) {
            key = iterator1.next();
            params.addQueryStringParameter(key, paramMap.get(key));
            appendSb.append(key).append("=").append(paramMap.get(key)).append("&");
            // Only values go into the signature, in sorted-key order. For example, if the keys
            // come out as a then device, with values 1 and X, keyStr becomes "1|X|".
            keyStr += paramMap.get(key) + "|";
        }

        // Drops the final pipe, giving "1|X" in that example. The fixed suffix is then appended
        // and the whole string is MD5-hashed.
        keyStr = keyStr.substring(0, keyStr.length() - 1);
        String paramsValue = MD5Util.getMD5Str(keyStr + "YOUR_SIGN_SALT");
        params.addQueryStringParameter(GLOBAL_PARAMS_KEY, paramsValue);

        // The logged URL is built from raw values without URL encoding, with the signature last.
        appendSb.append(GLOBAL_PARAMS_KEY).append("=").append(paramsValue);
        appendParams = appendSb.toString();
        String url1 = getApandParams(isNeesBase);
        LogUtill.print(LOG_TAG, "网络请求url", url1);
        FileLogUtill.printFile(getApandParams(isNeesBase));
        return params;
    }


    /**
     * A null url field is set to empty before joining, so the logged URL never contains "null" for
     * it.
     */
    private String getApandParams(boolean isNeedBase) {
        if (url == null) url = "";
        return isNeedBase ? Constants.BASE_URL + url + appendParams : url + appendParams;
    }
}
