/*
 * Sends POST and GET requests through the xUtils HTTP client and turns each outcome into a
 * two-method callback: the raw response text on success, or a message string on failure. POST can
 * store successful responses in CachManager. When the host cannot be resolved, POST reports the
 * error and then replays the stored response. GET has no caching and reports HTTP failures only as
 * the status code. NewNetWorkUtill supplies its own OnReceiveCallback to parse the text further,
 * and formatJson pretty-prints JSON to the log in debug builds.
 */
package com.gartefen.activity.network;

import android.util.Log;

import com.gartefen.activity.R;
import com.gartefen.activity.constants.BuildInfo;
import com.gartefen.activity.manager.catchmanager.CachManager;
import com.gartefen.activity.utills.json.JsonUtill;
import com.gartefen.activity.utills.string.GetStringUtill;
import com.gartefen.activity.utills.string.StringUtill;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseNetworkUtill
{

    public static final String OK = "0";
    public static final String NO_TADA = "1";
    public static final String NO_DATA = "1002";
    public static final String JSON_ERRO = "json__parse_erro";
    public static final String JSON_ERRO_MSG = "数据解析异常";

    private String LOG_TAG = "BaseNetworkUtill";

    /**
     * Uncached POST, the same as passing catchAble false. No response is stored, and no cached
     * reply is delivered on failure.
     */
    public void post(RequestParams params, OnReceiveCallback requestCallBack)
    {
        post(params, requestCallBack, false);
    }

    public void post(final RequestParams params, final OnReceiveCallback requestCallBack, final boolean catchAble)
    {
        // A connect timeout of exactly 5000 ms set by the caller is kept. Any other value,
        // including the library default, is replaced with 30000 ms, so callers can only choose
        // between these two.
        if (params.getConnectTimeout() != 5 * 1000)
        {
            params.setConnectTimeout(30 * 1000);
        }

        // Results arrive later through this anonymous callback, so params, requestCallBack and
        // catchAble are captured as finals for use after post returns.
        x.http().post(params, new Callback.CommonCallback<String>()
        {

            @Override
            public void onSuccess(String s)
            {
                // With a null callback the response is neither cached nor delivered, because the
                // cache save is nested inside this check.
                if (requestCallBack != null)
                {
                    if (catchAble)
                    {
                        // Only responses for which JsonUtill.isillegle returns true are saved.
                        // They are keyed by the same params that the unknown-host fallback below
                        // and getCatchObject/getCatchList use to read them back.
                        if (JsonUtill.isillegle(s))
                        {
                            CachManager.getInstance().save(params, s);// 保存网络上获得的数据
                        }
                    }
                    // Delivered whether or not the response was cached.
                    requestCallBack.onSuccess(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b)
            {
                throwable.printStackTrace();
                if (requestCallBack != null)
                {
                    // The branches are tried in order and exactly one error message is sent. Only
                    // the unknown-host branch may follow it with a second, successful callback.
                    if (throwable instanceof HttpException)
                    { // 网络错误
                        HttpException httpEx = (HttpException) throwable;
                        int responseCode = httpEx.getCode();
                        requestCallBack.onErro("请求失败，错误码：" + responseCode);
                    }
                    else if (throwable instanceof UnknownHostException)
                    {

                        // The cache is read even when catchAble is false, but its contents are
                        // only delivered when catchAble is true.
                        String result = CachManager.getInstance().get(params);
                        requestCallBack.onErro(GetStringUtill.getString(R.string.net_erro));
                        // onErro has already been sent at this point, so a caller with caching
                        // enabled sees a failure and then the stored response for the same
                        // request.
                        if (!StringUtill.isEmpty(result) && catchAble)
                        {
                            requestCallBack.onSuccess(result);
                        }
                    }
                    else if (throwable instanceof SocketTimeoutException)
                    {
                        requestCallBack.onErro("请求超时");
                    }
                    else
                    {
                        // Fallback text, used only when the throwable has no message.
                        String errorMsg = "抱歉，出现异常！";
                        if (throwable.getMessage() != null)
                        {
                            errorMsg = throwable.getMessage();
                        }
                        requestCallBack.onErro(errorMsg);
                    }
                }

            }

            // Cancellation produces no callback, so a cancelled request reaches neither onSuccess
            // nor onErro.
            @Override
            public void onCancelled(Callback.CancelledException e)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    public void get(RequestParams params, final OnReceiveCallback requestCallBack)
    {
        // Unlike post, the timeout is always forced to 30000 ms, so any value the caller set is
        // overwritten.
        params.setConnectTimeout(30 * 1000);
        x.http().get(params, new Callback.CommonCallback<String>()
        {

            @Override
            public void onSuccess(String s)
            {
                if (requestCallBack != null)
                    requestCallBack.onSuccess(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b)
            {
                throwable.printStackTrace();
                if (requestCallBack != null)
                {
                    // Only the status code reaches the callback, as bare text such as "404", with
                    // no prefix as in post.
                    if (throwable instanceof HttpException)
                    { // 网络错误
                        HttpException httpEx = (HttpException) throwable;
                        int responseCode = httpEx.getCode();
                        String responseMsg = httpEx.getMessage();
                        String errorResult = httpEx.getResult();
                        requestCallBack.onErro(responseCode + "");
                    }
                    else
                    { // 其他错误
                        String errorMsg = "请求错误";
                        if (throwable.getMessage() != null)
                        {
                            errorMsg = throwable.getMessage();
                        }
                        requestCallBack.onErro(errorMsg);

                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    /**
     * Debug builds only. Logs a 4-space indented copy of json under the tag "json". Input that
     * starts with neither [ nor { is logged as an empty string, and malformed JSON is logged raw
     * after a marker.
     */
    protected void formatJson(String json)
    {
        if (BuildInfo.DEBUG)
        {
            String printJson = "";
            try
            {
                if (json.startsWith("["))
                {
                    JSONArray microMsgs = new JSONArray(json);
                    printJson = microMsgs.toString(4);
                }
                if (json.startsWith("{"))
                {
                    JSONObject jsonObject = new JSONObject(json);// 创建一个包含原始json串的json对象
                    printJson = jsonObject.toString(4);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                printJson = "======= json have exception ========" + json;
            }
            Log.i("json", printJson);
        }
    }

    /**
     * Receives the raw response text or an error message. With caching on and an unknown host, one
     * request can trigger onErro followed by onSuccess.
     */
    public interface OnReceiveCallback
    {
        public void onSuccess(String msg);

        public void onErro(String erro);
    }

}
