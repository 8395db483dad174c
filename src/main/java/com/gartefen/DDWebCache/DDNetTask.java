/*
 * Base AsyncTask for network requests. Subclasses supply doInBackground, which returns a map
 * holding the raw json and a parsed BaseResult, and this class turns that map into a DDNetCallBack
 * call. onPreExecute cancels the task and reports failure when network checking is on and there is
 * no connection. onPostExecute calls onSuccess only for a non-null BaseResult whose Result has an
 * error code of zero or more, and calls onFailure otherwise.
 */
package com.gartefen.DDWebCache;

import android.content.Context;

import com.gartefen.base.App;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.Result;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.pdframework.util.CommonUtils;

import java.util.HashMap;

/**
 *
 * 网络请求基类
 *
 * Note1:Result如果是空时
 * 1.有可能是json解析错误
 * 2.有可能是网络获取出错
 *
 * 不管是1还是2，数据都是失败的。
 *
 * 注意:
 * 默认这里对网络状态进行判断，可以通过 setCheckNetwork(false)关闭
 * 如果在这里要对网络状态进行判断的话，则在app中 AndroidManifest中要有以下配置。
 * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
 *
 */
public abstract class DDNetTask extends AsyncTask<Object,Integer,Object>
{
    /**context*/
    private Context context;

    private int tag = 0;

    private DDNetCallBack netCallBack;
    boolean isCheckNetwork = false;

    public boolean isCheckNetwork() {
        return isCheckNetwork;
    }

    /**
     * 是否检查网络，默认为检查
     * @param checkNetwork
     */
    public void setCheckNetwork(boolean checkNetwork) {
        isCheckNetwork = checkNetwork;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public DDNetCallBack getNetCallBack() {
        return netCallBack;
    }

    public void setNetCallBack(DDNetCallBack netCallBack) {
        this.netCallBack = netCallBack;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DDNetTask(DDNetCallBack mNetCallBack)
    {
        this.netCallBack=mNetCallBack;

        // The field starts false, but construction turns checking on; call setCheckNetwork(false)
        // before execute() to skip the check in onPreExecute.
        isCheckNetwork = true;
    }

    @Override
    protected void onPreExecute()
    {
        // Connectivity is queried through the application instance, not the context field.
        if(!CommonUtils.isNetworkConnected(App.getInstance()) && isCheckNetwork)
        {
            // Cancelling here stops doInBackground from running. onFailure(null, null) gives the
            // caller the same signal as a network or parse error.
            this.cancel(true);
            if(netCallBack!=null)
            {
                netCallBack.onFailure(null,null);
            }

        }
        super.onPreExecute();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object object)
    {
        // Without a callback the result is dropped.
        if(netCallBack==null) return;

        if(object!=null)
        {
                HashMap<String, Object> hashMap = (HashMap<String, Object>)object;
                // The "data" entry must be a BaseResult or null; any other type makes this cast
                // throw.
                BaseResult b = (BaseResult)hashMap.get("data");

                // Concatenation turns a missing json entry into the text "null" rather than a null
                // reference.
                String json = hashMap.get("json")+"";

                // When data is null, the failure is reported so that the caller still receives
                // onFinish.
                if(b!=null) {
                    Result r = b.getResult();
                    if(r==null) netCallBack.onFailure(null,null);
                    else
                    {
                        // Example: errorCode -1 goes to onFailure with the Result, while 0 or 5
                        // both go to onSuccess, so callers must treat positive codes themselves.
                        int stateCode = r.getErrorCode();

                        //小于0的都是错误
                        if (stateCode<0) {
                            netCallBack.onFailure(null,b.getResult());
                        } else {
                            netCallBack.onSuccess(json,b.getData(),b.getResult());

                        }
                    }

                } else {
                    netCallBack.onFailure(null,null);
                }

        }else{
            netCallBack.onFailure(null,null);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }



    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
    }

}
