/*
 * Holds settings for the whole app fetched from the server and exposes them with fallbacks.
 * startFromWeb fills the shared AllParam on a background thread. Until that succeeds, the getters
 * return the defaults 10, 3 and 150. The Context passed to getInstance is not used.
 */
package com.gartefen.manager.overall;

import android.content.Context;

import com.gartefen.entry.AllParam;
import com.gartefen.entry.BaseResult;
import com.gartefen.http.HttpRequestUtils;

public class OverAllDataUtils {

	private AllParam all;
	private HttpRequestUtils httpRequestUtils;
	
	private static OverAllDataUtils utils;

	public static OverAllDataUtils getInstance(Context mContext){
		if(utils == null){
			utils = new OverAllDataUtils();
		}
		return utils;
	}
	
	public AllParam getAllParam() {
		return all;
	}
	
	public int getLiveTimes() {
		int live_times = 10;	//默认值10
		if(all != null) {
			live_times = all.getLives_times();
		}
		return live_times;
	}
	
	public int getHelpTimes() {
		int help_times = 3;
		if(all != null) {
			help_times = all.getHelp_times();
		}
		return help_times;
	}
	
	public int getServiceOffSet() {
		int offset = 150;	//默认值150
		if(all != null) {
			offset = all.getLive_service_offset();
		}
		return offset;
	}
	
	public void startFromWeb() {
		Thread thread = new Thread(){
			@Override
			public void run() {
				if(httpRequestUtils == null){
					httpRequestUtils = new HttpRequestUtils();
				}
				BaseResult result = httpRequestUtils.getOverAll();
				if (result != null) {
					Object data = result.getData();
					if (data != null) {
						// A null result or null data leaves the previous value, or the defaults,
						// in place.
						all = (AllParam) data;
					}
				}
			}
		};
		thread.start();
	}
}
