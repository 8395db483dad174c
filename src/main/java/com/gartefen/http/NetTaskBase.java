/*
 * Holds the state each request task carries (context, integer tag, NetCallBack and a network-check
 * flag) and turns the task's lifecycle hooks into callbacks. onPreExecute cancels the task and
 * calls onNetworkUnavailable when there is no connection and checking is on. onPostExecute reads
 * the returned BaseResult and calls onSuccess or onFailure with the tag. Subclasses supply
 * doInBackground and return a BaseResult or null.
 */
package com.gartefen.http;

import android.content.Context;

import com.gartefen.base.App;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.Result;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.MLog;

public abstract class NetTaskBase extends
		AsyncTask<Object, Integer, Object> {

	private Context context;
	/**
	 * Identifies the request to the subclass and in every callback; the Context-only and
	 * NetCallBack-only constructors leave it at 0.
	 */
	private int tag = 0;
	private NetCallBack netCallBack;
	/**
	 * True unless the four-argument constructor or setCheckNetwork turns it off, in which case
	 * requests start without a connectivity check.
	 */
	boolean isCheckNetwork;

	public NetTaskBase(int mTag, Context mContext, NetCallBack mNetCallBack) {
		super();
		context = mContext;
		netCallBack = mNetCallBack;
		tag = mTag;
		isCheckNetwork = true;
	}

	public NetTaskBase(int mTag, Context mContext, NetCallBack mNetCallBack,
			boolean isCheckNetwork) {
		super();
		context = mContext;
		netCallBack = mNetCallBack;
		tag = mTag;
		this.isCheckNetwork = isCheckNetwork;
	}

	public NetTaskBase(Context mContext) {
		super();
		context = mContext;
		isCheckNetwork = true;
	}

	public NetTaskBase(NetCallBack mNetCallBack) {
		super();
		this.netCallBack = mNetCallBack;
		isCheckNetwork = true;
	}

	public boolean isCheckNetwork() {
		return isCheckNetwork;
	}

	public void setCheckNetwork(boolean isCheckNetwork) {
		this.isCheckNetwork = isCheckNetwork;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public NetCallBack getNetCallBack() {
		return netCallBack;
	}

	public void setNetCallBack(NetCallBack netCallBack) {
		this.netCallBack = netCallBack;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Logs only the runtime class name of obj, so a caller can record which object issued the
	 * request; null is ignored.
	 */
	public void getFrom(Object obj) {
		if (obj != null) {
			MLog.s("RequestFrom:" + obj.getClass().getName());
		}
	}

	@Override
	protected void onPreExecute() {
		// Connectivity is checked through the application instance rather than the stored context.
		// When offline with checking on, cancel is requested and the callback told, and
		// super.onPreExecute still runs afterwards.
		if (!CommonUtils.isNetworkConnected(App.getInstance())
				&& isCheckNetwork) {
			cancel(true);
			if (netCallBack != null) {
				netCallBack.onNetworkUnavailable(tag);
			}
		}
		super.onPreExecute();
	}

	/**
	 * A null result or a missing Result means failure with no details. Otherwise the error code
	 * decides: -1 goes to onFailure with the Result, while 0 or any positive code sends getData()
	 * and the Result to onSuccess. With no callback set, the result is dropped.
	 */
	@Override
	protected void onPostExecute(Object result) {
		if (netCallBack != null) {
			if (result != null) {
				BaseResult b = (BaseResult) result;
				if (b != null) {
					Result r = b.getResult();
					if (r == null) {
						netCallBack.onFailure(tag, null, null);
					} else {
						int stateCode = r.getErrorCode();
						if (stateCode < 0) {
							netCallBack.onFailure(tag, null, b.getResult());
						} else {
							netCallBack
									.onSuccess(tag, b.getData(), b.getResult());
						}

					}
				}
			} else {
				netCallBack.onFailure(tag, null, null);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
