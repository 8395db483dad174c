/*
 * Records timing hits with the Alibaba mobile analytics SDK for two kinds of measurement. Network
 * requests are tracked through one shared static builder: hitRequestStart creates it, the other
 * hit methods mark stages on it, and send builds it and hands it to the default tracker. Named
 * custom timings are tracked per tag in a static map: start marks the beginning, and stop marks
 * the end, reports the hit and logs it.
 */
package com.gartefen.constants;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.man.MANAnalytics;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.customperf.MANCustomPerformanceHitBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkErrorCodeBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkErrorInfo;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;
import com.gartefen.utils.MLog;

import java.util.HashMap;

public class MASBuilder {
	//网络监控
	public static MANNetworkPerformanceHitBuilder manNetworkPerformanceHitBuilder;
	/**
	 * Holds one builder per tag and keeps it after stop, so a later start for the same tag reuses
	 * it.
	 */
	public static HashMap<String,MANCustomPerformanceHitBuilder> map = new HashMap<String,MANCustomPerformanceHitBuilder>();
	public static final String LAUNCH_TIME="LAUNCH_TIME";
	/**
	 * COVER_ has the same value as LIST_LOAD_TIME, so start or stop with either constant works on
	 * one shared map entry.
	 */
	public static final String COVER_="LIST_LOAD_TIME";
	public static final String HOME_ACTIVITY_INIT="HOME_ACTIVITY_INIT";
	public static final String COVER_PAGE_INIT="COVER_PAGE_INIT";
	public static final String LIST_VIEW_RENDER_TIME="LIST_VIEW_RENDER_TIME";
	public static final String JSON_PARSER_TIME="JSON_PARSER_TIME";
	public static final String LIST_LOAD_TIME="LIST_LOAD_TIME";
	public static final String VIDEO_LOAD_TIME="VIDEO_LOAD_TIME";
	public static final String NEWS_H5_LOAD_TIME="NEWS_H5_LOAD_TIME";
	//网络监控
	public static void hitRequestStart(String url,String method) {
		// Discards any earlier builder, so hits from a request that was still running now go to
		// this one.
		manNetworkPerformanceHitBuilder = new MANNetworkPerformanceHitBuilder(url,method);
		manNetworkPerformanceHitBuilder.hitRequestStart();
	}
	
	public static void hitConnectFinished() {
		if(manNetworkPerformanceHitBuilder!=null){
			manNetworkPerformanceHitBuilder.hitConnectFinished();
		}
	}
	public static void hitRecievedFirstByte() {
		if(manNetworkPerformanceHitBuilder!=null){
			manNetworkPerformanceHitBuilder.hitRecievedFirstByte();
		}
	}
	
	public static void hitRequestEndWithLoadBytes(long bit) {
		if(manNetworkPerformanceHitBuilder!=null){
			manNetworkPerformanceHitBuilder.hitRequestEndWithLoadBytes(bit);
		}
	}
	
	public static void hitRequestEndWithError(String url) {
		
		if(manNetworkPerformanceHitBuilder!=null){
			// Passes the failing url as extra info on an IO-exception error record.
			MANNetworkErrorInfo errorInfo = MANNetworkErrorCodeBuilder.buildIOException().withExtraInfo("error_url", url);			
			manNetworkPerformanceHitBuilder.hitRequestEndWithError(errorInfo);
		}
	}
	
	//监控
	public static void send() {
		
		if(manNetworkPerformanceHitBuilder!=null){
			// Builds the hit from every stage recorded since the last hitRequestStart and submits
			// it through the SDK's default tracker.
			AlibabaSDK.getService(MANService.class).getMANAnalytics().getDefaultTracker().send(manNetworkPerformanceHitBuilder.build());
		}
	}
	
	
	public static void stop(String tag){
		if(tag!=null){
			// A tag that was never started has no builder here, and the whole stop is then
			// skipped.
			MANCustomPerformanceHitBuilder pageStartHitBuilder = map.get(tag);
			if(pageStartHitBuilder!=null){
				pageStartHitBuilder.hitEnd();
				MANService service = AlibabaSDK.getService(MANService.class);
				if(service!=null){
					MANAnalytics manalitics = service.getMANAnalytics();	
					if(manalitics!=null){
						// Sends the hit only when both the service and its analytics object are
						// available; otherwise hitEnd has still been called but nothing is
						// reported.
						manalitics.sendCustomPerformance(pageStartHitBuilder.build());
						MLog.i("[stopMAS] tag="+tag);
						MLog.map("[stopMAS] extension map==", pageStartHitBuilder.build().getProperties());
						MLog.i("[stopMAS] durtion="+pageStartHitBuilder.build().getDuration());
						
					}
				}
			}
		}
	}
	
	public static void start(String tag){
		if(tag!=null){
			MANCustomPerformanceHitBuilder pageStartHitBuilder = map.get(tag);
			if(pageStartHitBuilder==null){
				// Created and stored only on the first start for this tag; any later start calls
				// hitStart again on the same builder.
				pageStartHitBuilder = new MANCustomPerformanceHitBuilder(tag);
				map.put(tag, pageStartHitBuilder);
			}
			pageStartHitBuilder.hitStart();
		}
	}
	
	
}
