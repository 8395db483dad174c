/*
 * Builds weather request parameters and keeps one cached Weather per category on disk.
 * getWeatherData first delivers any cached copy at once. Then, only while SystemManager's refresh
 * flag is set, it fetches with NetTask3 tag 24, clears the flag, delivers the fresh data and
 * rewrites the cache. The callback can therefore fire twice for one call: once with cached data
 * and once with fresh data.
 */
package com.gartefen.manager;

import android.content.Context;

import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.base.App;
import com.gartefen.entry.Weather;
import com.gartefen.entry.WeatherData;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.Locate;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

public class WeatherManager {
	private static WeatherManager weatherManager;
	private WeatherManager(){
		
	}
	public static WeatherManager getInstance(){
		if(weatherManager==null){
			weatherManager=new WeatherManager();
		}
		return weatherManager;
	}
	/**
	 * 得到天气请求参数
	 * @param fragment
	 */
	public Map<String,String> getWeatherParams(BaseFragment fragment){
		// Uses the default "北京市" when no province has been saved.
		String local_name=PreferenceNoClearUtils.getStringPreference("province", "北京市", App.getInstance());
		String top_full_name=fragment.getName();
		String categoryid=fragment.getCategoryid();
		Map<String,String> map = new HashMap<String, String>();
		MLog.s("getWeatherParams--local_name::"+local_name);
		MLog.s("getWeatherParams--top_full_name::"+top_full_name);
		MLog.s("getWeatherParams--categoryid::"+categoryid);
		MLog.s("getWeatherParams--isGetLocate::"+SystemManager.getInstance().isGetLocate());
		MLog.s("getWeatherParams::isRefreshLocalByWeb"+SystemManager.getInstance().isRefreshLocalByWeb());
		if(SystemManager.getInstance().isGetLocate()){//如果已经定位
			// Coordinates are sent only when a location is known and the province name and the
			// fragment name contain one another. Example: province "北京市" with channel "北京" matches
			// and sends coordinates; any other channel sends the category id with empty
			// coordinates.
			if(local_name.contains(top_full_name)||top_full_name.contains(local_name)){
				map.put("longitude", Locate.getLontitude());
				map.put("latitude", Locate.getLatitude());
				map.put("categoryid", categoryid);
				MLog.s("getWeatherParams:: 传城市经纬度+id");
			}else{
				map.put("categoryid", categoryid);
				map.put("longitude", "");
				map.put("latitude", "");
				MLog.s("getWeatherParams:: 传城市id");
			}
			
		}else{
			map.put("categoryid", categoryid);
			map.put("longitude", "");
			map.put("latitude", "");
			MLog.s("getWeatherParams:: 传城市id");
		}
		return map;
	}
	/**
	 * 获取天气存储路径
	 * @param fragment
	 */
	public String getWeatherCachePath(BaseFragment fragment){
		// The path depends only on the category id, so each channel keeps its own cached file.
		return FileUtils.getLocalWeatherFilePath(fragment.getCategoryid());
	}
	public interface WeatherResutlt{
		public void dataCallBack(WeatherData weatherData);
	}
	
	/**
	 * 请求天气信息
	 * @param context
	 * @param fragment
	 */
	public void getWeatherData(final Context context, final BaseFragment fragment,final WeatherResutlt resutlt){
		final String path=getInstance().getWeatherCachePath(fragment);
		// A null result means no cache, and then nothing is delivered until the network answer
		// arrives.
		Weather weather =(Weather) FileUtils.unserializeObject(path);
		if(weather!=null){
			WeatherData weatherData = weather.getData();
			resutlt.dataCallBack(weatherData);
		}
		if(SystemManager.getInstance().isRefreshLocalByWeb()){//如果是要重新拉取天气显示数据
			new NetTask3(context, 24, new IBindData3() {
				@Override
				public void bindData(int tag, Object weo) {
					// A null response returns before the flag is cleared, so the next call tries
					// the web again.
					if(weo==null) 
						return;
					// The flag is cleared before the data is checked, so a response without data
					// still stops later refetches and is not cached.
					SystemManager.getInstance().setRefreshLocalByWeb(false);
					Weather weather =(Weather) weo;
					WeatherData weatherData = weather.getData();
					if(weatherData!=null){
						resutlt.dataCallBack(weatherData);
						// The callback runs before the cache is written, so the UI updates even if
						// saving fails afterwards.
						FileUtils.serializeObject(path, weather); 
					}
				}
			}).execute(getInstance().getWeatherParams(fragment));
		}
		
	}
}
