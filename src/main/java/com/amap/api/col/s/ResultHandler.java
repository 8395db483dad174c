/*
 * Delivers the results of asynchronous map-service searches to caller-supplied listeners on the
 * Android main thread. One shared handler is created lazily and is always bound to the main
 * looper. Senders post a Message whose arg1 names the kind of search, whose what names the
 * sub-request or carries the result code, and whose obj holds either the listener itself or a
 * small holder that pairs the listener with its result. handleMessage routes on arg1 to one static
 * dispatch method, which unpacks obj, the Bundle from getData and sometimes arg2, then calls the
 * matching listener callback. Any Throwable raised while dispatching, including one thrown by
 * listener code, is reported through ErrorReporter and does not reach the looper.
 */
package com.amap.api.col.s;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusRouteResultV2;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveRouteResultV2;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideRouteResultV2;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearchV2;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkRouteResultV2;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;
import com.amap.api.services.share.ShareSearch;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

@NBSInstrumented
public final class ResultHandler extends Handler {

	/**
	 * Process-wide singleton, created on the first getInstance call and never cleared; every
	 * dispatch runs on the looper it was built with.
	 */
	private static ResultHandler instance;
	/**
	 * Created in both constructors for the NBS runnable inspection hooks; transient, so Java
	 * serialization skips it.
	 */
	public transient NBSRunnableInspect nbsHandler;

	/**
	 * Synchronized so that concurrent first calls from worker threads build only one instance.
	 * Whichever thread calls first, the handler ends up on the main looper. On the main thread the
	 * no-argument constructor takes the current looper, which is the main one. On any other thread
	 * the main looper is passed explicitly, including a thread with no looper, where the
	 * no-argument Handler constructor would throw.
	 */
	public static synchronized ResultHandler getInstance() {

		if (instance == null) {
			if( Looper.myLooper()!=null && Looper.myLooper() == Looper.getMainLooper()) {
				instance = new ResultHandler();
			}else {
				instance = new ResultHandler(Looper.getMainLooper());
			}
		}
		return instance;
	}

	/**
	 * Binds to the calling thread's looper; getInstance uses it only when that looper is the main
	 * looper.
	 */
	ResultHandler() {
		nbsHandler = new NBSRunnableInspect();
	}
	private ResultHandler(Looper looper) {
		super(looper);
		nbsHandler = new NBSRunnableInspect();
	}

	@Override
	public final void handleMessage(Message message) {
		// The pre and post instrumentation hooks bracket the dispatch, and because the catch takes
		// every Throwable, sufRunMethod is still reached when a listener throws.
		NBSRunnableInstrumentation.preRunMethod(this);
		try {
			// arg1 selects the kind of search whose result is delivered
			switch (message.arg1) {
			// The what values only mean something within their arg1 kind. For example, arg1 101
			// with what 102 reaches onWalkRouteSearched on a RouteSearchV2 listener, while arg1 1
			// with the same what reaches a RouteSearch listener.
			case 101:
				dispatchRouteV2Searched(message);
				break;
			case 1:
				dispatchRouteSearched(message);
				break;
			case 2:
				dispatchGeocodeSearched(message);
				break;
			case 3:
				dispatchBusLineSearched(message);
				break;
			case 4:
				dispatchDistrictSearched(message);
				break;
			case 5:
				dispatchInputtips(message);
				break;
			case 6:
				dispatchPoiSearched(message);
				break;
			case 7:
				dispatchBusStationSearched(message);
				break;
			case 8:
				dispatchNearbyUserCleared(message);
				break;
			case 9:
				dispatchNearbySearched(message);
				break;
			case 10:
				dispatchNearbyUploaded(message);
				break;
			case 11:
				dispatchShareUrl(message);
				break;
			case 12:
				dispatchCloudSearched(message);
				break;
			case 13:
				dispatchWeatherSearched(message);
				break;
			case 14:
				dispatchRoutePoiSearched(message);
				break;
			case 16:
				dispatchDistanceSearched(message);
				break;
			case 17:
				dispatchTruckRouteSearched(message);
				break;
			case 18:
				dispatchRoutePlanSearched(message);
				break;
			case 19:
				dispatchPoiV2Searched(message);
				break;
			// Kinds with no case, such as 15, produce no callback.
			default:
				break;
			}
		} catch (Throwable e) {
			// The failure is reported and swallowed so a throwing listener cannot crash the main
			// looper; the message is not redelivered.
			ErrorReporter.reportException(e, "MessageHandler", "handleMessage");
		}
		NBSRunnableInstrumentation.sufRunMethod(this);
	}

	/**
	 * Share results carry the code in arg2, the URL under the bundle key shareurlkey and the
	 * listener directly in obj. what picks which of the six callbacks fires, and any other what
	 * value fires none. A missing key yields a null URL.
	 */
	private static void dispatchShareUrl(Message message) {

		int rCode = (int) message.arg2;
		ShareSearch.OnShareSearchListener shareListener = (ShareSearch.OnShareSearchListener) message.obj;
		String shareUrl = message.getData().getString("shareurlkey");

		if(shareListener == null) {
			return;
		}

		switch (message.what) {
		case 1102:
			shareListener.onNaviShareUrlSearched(shareUrl ,rCode);
			break;
		case 1100:
			shareListener.onPoiShareUrlSearched(shareUrl ,rCode);
			break;
		case 1101:
			shareListener.onLocationShareUrlSearched(shareUrl ,rCode);
			break;
		case 1103:
			shareListener.onBusRouteShareUrlSearched(shareUrl ,rCode);
			break;
		case 1104:
			shareListener.onDrivingRouteShareUrlSearched(shareUrl ,rCode);
			break;
		case 1105:
			shareListener.onWalkRouteShareUrlSearched(shareUrl ,rCode);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送消息回调上传附近信息结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchNearbyUploaded(Message message) {
		// obj is the listener list itself, not a holder. Each listener receives what as its only
		// argument, and a null or empty list ends the call with no callback.
		List<NearbySearch.NearbyListener> nearbyUserListeners = (List<NearbySearch.NearbyListener>) message.obj;
		if (nearbyUserListeners == null) {
			return;
		}
		if (nearbyUserListeners.size() == 0) {
			return;
		}
		for (NearbySearch.NearbyListener nearbyUserListener : nearbyUserListeners) {
			nearbyUserListener.onNearbyInfoUploaded(message.what);
		}
	}

	/**
	 * 发送消息回调查询附近信息结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchNearbySearched(Message message) {
		// Every listener in the holder's list gets the same result object and the same code.
		NearbyHolder obj = (NearbyHolder) message.obj;
		if (obj == null) {
			return;
		}
		List<NearbySearch.NearbyListener> nearbyUserListeners = obj.nearbyListeners;
		if (nearbyUserListeners == null) {
			return;
		}
		if (nearbyUserListeners.size() == 0) {
			return;
		}
		// The result is forwarded only when what equals 1000. For any other code, each listener is
		// called with null and that code, and the holder's result field is not read.
		NearbySearchResult nearbyResult = null;
		if (message.what == 1000) {
			nearbyResult = obj.nearbyResult;
		}
		for (NearbySearch.NearbyListener nearbyUserListener : nearbyUserListeners) {
			nearbyUserListener.onNearbyInfoSearched(nearbyResult, message.what);
		}
	}

	/**
	 * 发送消息回调清除附近信息结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchNearbyUserCleared(Message message) {
		// Same shape as the upload case: the list itself travels in obj and what is handed to each
		// listener.
		List<NearbySearch.NearbyListener> nearbyUserListeners = (List<NearbySearch.NearbyListener>) message.obj;
		if (nearbyUserListeners == null) {
			return;
		}
		if (nearbyUserListeners.size() == 0) {
			return;
		}
		for (NearbySearch.NearbyListener nearbyUserListener : nearbyUserListeners) {
			nearbyUserListener.onUserInfoCleared(message.what);
		}
	}

	/**
	 * The station result is forwarded only when what is 1000; otherwise the listener receives null
	 * with the code in what.
	 */
	private static void dispatchBusStationSearched(Message message) {
		BusStationHolder obj = (BusStationHolder) message.obj;
		if (obj == null) {
			return;
		}
		BusStationSearch.OnBusStationSearchListener busStationListener = obj.busStationListener;
		if(busStationListener == null){
			return ;
		}
		BusStationResult busStationResult = null;
		if (message.what == 1000) {
			busStationResult = obj.busStationResult;
		}
		busStationListener.onBusStationSearched(busStationResult,
				message.what);
	}

	/**
	 * 发送消息回调搜索poi结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchPoiSearched(Message message) {
		// Here what selects the request rather than carrying the code. 600 is a POI page search
		// with a PoiHolder and 602 a single-item lookup with a PoiItemHolder. The code comes from
		// the bundle int errorCode, which reads as 0 when absent. The holder's result is passed
		// whatever the code, and other what values are ignored.
		if (message.what == 600) {
			PoiHolder obj = (PoiHolder) message.obj;

			if (obj == null) {
				return;
			}

			PoiSearch.OnPoiSearchListener poiListener = obj.poiListener;

			if(poiListener == null){
				return;
			}

			Bundle bundle = message.getData();
			if (bundle != null) {
				int rcode = bundle.getInt("errorCode");
				PoiResult result = obj.poiResult;
				poiListener.onPoiSearched(result, rcode);
			}
		}
		else if(message.what==602){
			PoiItemHolder obj = (PoiItemHolder) message.obj;
			if(obj== null){
				return ;
			}
			PoiSearch.OnPoiSearchListener poiItemListener = obj.poiItemListener;

			Bundle bundle = message.getData();
			if (bundle != null) {
				int rcode = bundle.getInt("errorCode");
				PoiItem result = obj.poiItem;
				poiItemListener.onPoiItemSearched(result, rcode);
			}
			
		}
	
	}

	/**
	 * Mirrors dispatchPoiSearched for the V2 types: what 603 carries a PoiV2Holder page result and
	 * 604 a PoiItemV2Holder single item. The code again comes from errorCode in the bundle.
	 */
	private static void dispatchPoiV2Searched(Message message) {
		if (message.what == 603) {
			PoiV2Holder object = (PoiV2Holder) message.obj;
			if (object == null) {
				return;
			}
			PoiSearchV2.OnPoiSearchListener poiListener = object.poiV2Listener;
			if (poiListener == null) {
				return;
			}
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rcode = bundle.getInt("errorCode");
				PoiResultV2 result = object.poiResultV2;
				poiListener.onPoiSearched(result, rcode);
			}
		} else if (message.what == 604) {
			PoiItemV2Holder obj = (PoiItemV2Holder) message.obj;
			if (obj == null) {
				return;
			}
			PoiSearchV2.OnPoiSearchListener poiItemListener = obj.poiItemV2Listener;

			Bundle bundle = message.getData();
			if (bundle != null) {
				int rcode = bundle.getInt("errorCode");
				PoiItemV2 result = obj.poiItemV2;
				poiItemListener.onPoiItemSearched(result, rcode);
			}
		}
	}
	/**
	 * 发送消息回调搜索输入提示结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchInputtips(Message message) {
		// obj is the listener itself. The tip list is read from the bundle key result only when
		// what is 1000, so any other code reaches onGetInputtips with a null list.
		Inputtips.InputtipsListener listener = (Inputtips.InputtipsListener) message.obj;
		if (listener == null) {
			return;
		}

		List<Tip> result = null;
		if (message.what == 1000) {
			result = message.getData().getParcelableArrayList(
					"result");
		}
		listener.onGetInputtips(result, message.what);
	}

	/**
	 * 发送消息回调地理编码和逆地理编码结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchGeocodeSearched(Message message) {
		// 201 delivers a reverse geocode from a RegeocodeHolder and 200 a forward geocode from a
		// GeocodeHolder. Both take the code from arg2 and pass the holder's result as it is.
		if (message.what == 201) {
			RegeocodeHolder obj = (RegeocodeHolder) message.obj;
			if (obj == null) {
				return;
			}
			GeocodeSearch.OnGeocodeSearchListener regecodeListener = obj.regeocodeListener;
			if (regecodeListener == null) {
				return;
			}
			RegeocodeResult result = obj.regeocodeResult;
			regecodeListener.onRegeocodeSearched(result,
					(int) message.arg2);
		} else if (message.what == 200) {
			GeocodeHolder obj = (GeocodeHolder) message.obj;
			if (obj == null) {
				return;
			}
			GeocodeSearch.OnGeocodeSearchListener geocodeListener = obj.geocodeListener;
			if (geocodeListener == null) {
				return;
			}
			GeocodeResult result = obj.geocodeResult;
			geocodeListener.onGeocodeSearched(result,
					(int) message.arg2);
		}
	}

	/**
	 * 发送消息回调搜索行政区域结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchDistrictSearched(Message message) {
		// No code is passed here: the listener receives only the parcelable under result, which is
		// null if the sender put none, and what is not consulted.
		DistrictSearch.OnDistrictSearchListener listener = (DistrictSearch.OnDistrictSearchListener) message.obj;
		if(listener == null){
			return ;
		}
		DistrictResult result = message.getData().getParcelable(
				"result");
		listener.onDistrictSearched(result);
	}

	/**
	 * 发送消息回调搜索公交线路结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchBusLineSearched(Message message) {
		BusLineHolder obj = (BusLineHolder) message.obj;
		if (obj == null) {
			return;
		}
		BusLineSearch.OnBusLineSearchListener busLineListener = obj.busLineListener;
		if(busLineListener == null) {
			return ;
		}
		// As with bus stations, the line result reaches the listener only when what is 1000, and
		// otherwise null is passed with the code.
		BusLineResult busLineResult = null;
		if (message.what == 1000) {
			busLineResult = obj.busLineResult;
		}
		busLineListener.onBusLineSearched(
				busLineResult, message.what);
	}

	/**
	 * 发送消息回调搜索路径结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchRouteSearched(Message message) {
		// obj is the listener, and what picks the route mode: 100 is bus, 101 drive and 102 walk,
		// while 103 and 104 both go to onRideRouteSearched. The result is parceled under result
		// and the code under errorCode in the same bundle. Other what values do nothing.
		RouteSearch.OnRouteSearchListener routeListener = (RouteSearch.OnRouteSearchListener) message.obj;
		if(routeListener== null){
			return ;
		}
		if (message.what == 100) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rCode = bundle.getInt("errorCode");
				BusRouteResult result = message.getData().getParcelable(
						"result");
				routeListener.onBusRouteSearched(result, rCode);
			}

		} else if (message.what == 101) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rCode = bundle.getInt("errorCode");
				DriveRouteResult result = message.getData().getParcelable(
						"result");
				routeListener.onDriveRouteSearched(result,
						rCode);
			}

		} else if (message.what == 102) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rCode = bundle.getInt("errorCode");
				WalkRouteResult result = message.getData().getParcelable(
						"result");
				routeListener.onWalkRouteSearched(
						result, rCode);
			}

		} else if (message.what == 103) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rCode = bundle.getInt("errorCode");
				RideRouteResult result = message.getData().getParcelable(
						"result");
				routeListener.onRideRouteSearched(result,
						rCode);
			}
		} else if (message.what == 104) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rCode = bundle.getInt("errorCode");
				RideRouteResult result = message.getData().getParcelable(
						"result");
				routeListener.onRideRouteSearched(result,
						rCode);
			}
		}
	}

	/**
	 * Same layout for the V2 listener, covering what 100 to 103. The sender must parcel the V2
	 * result type that matches the mode; otherwise the typed assignment from getParcelable throws
	 * ClassCastException, which handleMessage catches, and no callback fires.
	 */
	private static void dispatchRouteV2Searched(Message message) {
		RouteSearchV2.OnRouteSearchListener routeListener = (RouteSearchV2.OnRouteSearchListener) message.obj;
		if(routeListener== null){
			return ;
		}
		if (message.what == 101) {
			Bundle bundle = message.getData();
			if(bundle!= null){
				int rCode = bundle.getInt("errorCode");
				DriveRouteResultV2 result = message.getData().getParcelable("result");
				routeListener.onDriveRouteSearched(result,
						rCode);
			}

		}else if (message.what == 100) {
			Bundle bundle = message.getData();
			if(bundle!= null){
				int rCode = bundle.getInt("errorCode");
				BusRouteResultV2 result = message.getData().getParcelable("result");
				routeListener.onBusRouteSearched(result, rCode);
			}
		}else if (message.what == 102) {
			Bundle bundle = message.getData();
			if(bundle!= null){
				int rCode = bundle.getInt("errorCode");
				WalkRouteResultV2 result = message.getData().getParcelable("result");
				routeListener.onWalkRouteSearched(result,
						rCode);
			}

		}else if(message.what == 103){
			Bundle bundle = message.getData();
			if(bundle!= null){
				int rCode = bundle.getInt("errorCode");
				RideRouteResultV2 result = message.getData().getParcelable("result");
				routeListener.onRideRouteSearched(result,
						rCode);
			}
		}
	}


	/**
	 * Truck routes use their own listener type and are delivered only for what 104.
	 */
	private static void dispatchTruckRouteSearched(Message message) {
		RouteSearch.OnTruckRouteSearchListener routeListener = (RouteSearch.OnTruckRouteSearchListener) message.obj;
		if(routeListener== null){
			return ;
		}
		if (message.what == 104) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rCode = bundle.getInt("errorCode");
				TruckRouteRestult result = message.getData().getParcelable(
						"result");
				routeListener.onTruckRouteSearched(result, rCode);
			}

		}
	}


	/**
	 * Drive route plans are delivered only for what 105, with the code and result both taken from
	 * the bundle.
	 */
	private static void dispatchRoutePlanSearched(Message message) {
		RouteSearch.OnRoutePlanSearchListener routePlanListener = (RouteSearch.OnRoutePlanSearchListener) message.obj;
		if(routePlanListener== null){
			return ;
		}
		if (message.what == 105) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rCode = bundle.getInt("errorCode");
				DriveRoutePlanResult result = message.getData().getParcelable(
						"result");
				if(routePlanListener != null){
					routePlanListener.onDriveRoutePlanSearched(result, rCode);
				}
			}

		}
	}

	/**
	 * 发送消息回调查询云图结果
	 * @param message: 回调listener和回调结果
	 */
	private static void dispatchCloudSearched(Message message) {
		// 700 carries a CloudResultHolder and 701 a CloudItemDetailHolder. The code is arg2, and
		// each holder's own listener is called with its stored result.
		if (message.what == 700) {
			CloudResultHolder obj = (CloudResultHolder) message.obj;
			if (obj == null) {
				return;
			}
			CloudSearch.OnCloudSearchListener listener = obj.cloudResultListener;
			listener.onCloudSearched((CloudResult) obj.cloudResult,
					message.arg2);
		} else if (message.what == 701) {
			CloudItemDetailHolder obj = (CloudItemDetailHolder) message.obj;
			if (obj == null) {
				return;
			}
			CloudSearch.OnCloudSearchListener listener = obj.cloudItemListener;
			listener.onCloudItemDetailSearched(
					(CloudItemDetail) obj.cloudItemDetail,
					message.arg2);
		}
	}

	/**
	 * 1301 delivers live weather and 1302 a forecast, each from its own holder, with the code read
	 * from errorCode in the bundle.
	 */
	private static void dispatchWeatherSearched(Message message) {
		if (message.what == 1301) {

			WeatherLiveHolder obj = (WeatherLiveHolder) message.obj;
			if(obj== null){
				return ;
			}
			WeatherSearch.OnWeatherSearchListener listener = obj.liveListener;
			if(listener== null){
				return ;
			}

			Bundle bundle = message.getData();
			if (bundle != null) {
				int rcode = bundle.getInt("errorCode");
				LocalWeatherLiveResult result = obj.liveResult;
				listener.onWeatherLiveSearched(result, rcode);
			}

		} else if (message.what == 1302) {

			WeatherForecastHolder obj = (WeatherForecastHolder) message.obj;
			if(obj== null){
				return ;
			}

			WeatherSearch.OnWeatherSearchListener listener = obj.forecastListener;

			if(listener== null){
				return ;
			}

			Bundle bundle = message.getData();
			if (bundle != null) {
				int rcode = bundle.getInt("errorCode");
				LocalWeatherForecastResult result = obj.forecastResult;
				listener.onWeatherForecastSearched(result,rcode);
			}
		}
	}

	/**
	 * Unlike the other holder cases, what is not checked: any message of this kind calls
	 * onRoutePoiSearched with the holder's result and the bundle code.
	 */
	private static void dispatchRoutePoiSearched(Message message) {
		RoutePoiHolder obj = (RoutePoiHolder) message.obj;
		if(obj== null){
			return ;
		}
		RoutePOISearch.OnRoutePOISearchListener listener = obj.routePoiListener;
		if(listener == null){
			return ;
		}
		Bundle bundle = message.getData();
		if (bundle != null) {
			int rcode = bundle.getInt("errorCode");
			RoutePOISearchResult result = obj.routePoiResult;
			listener.onRoutePoiSearched(result, rcode);
		}
	}
	
	/**
	 * Only what 400 is delivered, with the distance result and the code both taken from the
	 * bundle.
	 */
	private static void dispatchDistanceSearched(Message message) {		
		DistanceSearch.OnDistanceSearchListener listener = (DistanceSearch.OnDistanceSearchListener) message.obj;
		if(listener == null){
			return ;
		}
		if (message.what == 400) {
			Bundle bundle = message.getData();
			if (bundle != null) {
				int rcode = bundle.getInt("errorCode");
				DistanceResult result = message.getData().getParcelable(
						"result");
				listener.onDistanceSearched(result, rcode);
			}

		}
	}
	/**
	 * Each holder class pairs a listener with its result so that a single Message.obj carries
	 * both. Senders fill the fields before posting, and the matching dispatch method reads them on
	 * the main thread.
	 */
	public static final class RoutePoiHolder {
		public RoutePOISearch.OnRoutePOISearchListener routePoiListener;
		public RoutePOISearchResult routePoiResult;
	}
	
	/**
	 * Forecast and live weather need separate holders because dispatchWeatherSearched casts obj by
	 * what: 1302 expects this forecast holder and 1301 the live one.
	 */
	public static final class WeatherForecastHolder {
		public WeatherSearch.OnWeatherSearchListener forecastListener;
		public LocalWeatherForecastResult forecastResult;
	}
	public static final class WeatherLiveHolder {
		public WeatherSearch.OnWeatherSearchListener liveListener;
		public LocalWeatherLiveResult liveResult;
	}

	public static final class CloudItemDetailHolder {
		public CloudSearch.OnCloudSearchListener cloudItemListener;
		public CloudItemDetail cloudItemDetail;
	}

	public static final class CloudResultHolder {
		public CloudSearch.OnCloudSearchListener cloudResultListener;
		public CloudResult cloudResult;
	}

	/**
	 * Holds a list so that one search result fans out to several listeners in
	 * dispatchNearbySearched.
	 */
	public static final class NearbyHolder {
		public List<NearbySearch.NearbyListener> nearbyListeners;
		public NearbySearchResult nearbyResult;
	}

	public static final class RegeocodeHolder {
		public GeocodeSearch.OnGeocodeSearchListener regeocodeListener;
		public RegeocodeResult regeocodeResult;
	}

	public static final class GeocodeHolder {
		public GeocodeSearch.OnGeocodeSearchListener geocodeListener;
		public GeocodeResult geocodeResult;
	}

	/**
	 * The V2 holders parallel PoiHolder and PoiItemHolder but carry the V2 listener and result
	 * types, and they are chosen by what 603 and 604.
	 */
	public static final class PoiV2Holder {
		public PoiSearchV2.OnPoiSearchListener poiV2Listener;
		public PoiResultV2 poiResultV2;
	}
	
	public static final class PoiHolder {
		public PoiSearch.OnPoiSearchListener poiListener;
		public PoiResult poiResult;
	}

	public static final class PoiItemV2Holder {
		public PoiSearchV2.OnPoiSearchListener poiItemV2Listener;
		public PoiItemV2 poiItemV2;
	}

	public static final class PoiItemHolder {
		public PoiSearch.OnPoiSearchListener poiItemListener;
		public PoiItem poiItem;
	}
	/**
	 * Read by dispatchBusStationSearched, which ignores busStationResult unless what is 1000.
	 */
	public static final class BusStationHolder {
		public BusStationSearch.OnBusStationSearchListener busStationListener;
		public BusStationResult busStationResult;
	}
	/**
	 * Read by dispatchBusLineSearched, which ignores busLineResult unless what is 1000.
	 */
	public static final class BusLineHolder {
		public BusLineSearch.OnBusLineSearchListener busLineListener;
		public BusLineResult busLineResult;
	}
}
