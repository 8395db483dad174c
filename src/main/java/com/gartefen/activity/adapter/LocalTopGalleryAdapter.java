/*
 * Feeds a ViewPager that loops without end over headline images followed by one weather page.
 * initData fills three parallel lists (views, image urls and news items) that share indexes, with
 * null url and null item marking a weather page. getCount reports Integer.MAX_VALUE whenever there
 * is more than one page, and instantiateItem maps each position onto a page with modulo. Views are
 * reused rather than destroyed. A weather page asks WeatherManager for data and fills its text
 * views in the callback.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.WeatherData;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.WeatherManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 头条ViewPager适配器
 */
public class LocalTopGalleryAdapter extends PagerAdapter {

	private LayoutInflater mInflater;

	private NewsGroup group;

	private Context context;

	private BaseFragment baseFragment;

	/**
	 * viewList, urlList and newsItemsForDisPlay must stay the same length, since they are all read
	 * with one index.
	 */
	List<View> viewList;
	List<String> urlList;
	private boolean isOnlyWifi;
	private ArrayList<GroupData> newsItemsForDisPlay;

	public LocalTopGalleryAdapter(Context context, NewsGroup group, BaseFragment baseFragment) {
		mInflater = LayoutInflater.from(context);
		this.group = group;
		this.context = context;
		this.baseFragment = baseFragment;
		viewList = new ArrayList<View>();
		urlList = new ArrayList<String>();
		this.isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		newsItemsForDisPlay = new ArrayList<GroupData>();

		// Any exception from initData is discarded, leaving only the pages added before it.
		try {
			initData();
		} catch (Exception e) {
		}
	}

	private void initData() {

		viewList = new ArrayList<View>();
		urlList = new ArrayList<String>();
		int count = 0;
		if (null != group && null != group.getGroup_data()) {
			List<GroupData> datas = group.getGroup_data();
			newsItemsForDisPlay.addAll(datas);
			count = datas.size();
			for (int i = 0; i < datas.size(); i++) {
				viewList.add(mInflater.inflate(R.layout.localweather, null));
				// Only the first image of each news item is shown.
				urlList.add(datas.get(i).getImage().get(0));
			}
		}

		// 末尾追加一页天气
		viewList.add(mInflater.inflate(R.layout.localweather, null));
		urlList.add(null);
		newsItemsForDisPlay.add(null);

		// 只有一条新闻时，新闻与天气各重复一次
		if (count == 1) {
			viewList.clear();
			viewList.add(mInflater.inflate(R.layout.localweather, null));
			viewList.add(mInflater.inflate(R.layout.localweather, null));
			viewList.add(mInflater.inflate(R.layout.localweather, null));
			viewList.add(mInflater.inflate(R.layout.localweather, null));

			String url = urlList.get(0);
			urlList.clear();
			urlList.add(url);
			urlList.add(null);
			urlList.add(url);
			urlList.add(null);

			List<GroupData> datas = group.getGroup_data();
			GroupData data = datas.get(0);
			newsItemsForDisPlay.clear();
			newsItemsForDisPlay.add(data);
			newsItemsForDisPlay.add(null);
			newsItemsForDisPlay.add(data);
			newsItemsForDisPlay.add(null);
		}
	}

	@Override
	public int getCount() {
		// Example: 3 news items plus weather make 4 pages, so the count is Integer.MAX_VALUE; with
		// no news, only the weather page exists and the count is 1.
		return viewList.size() > 1 ? Integer.MAX_VALUE : 1;

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;

		MLog.s("Top====arg1::" + position);
		if (viewList != null && viewList.size() > 0) {

			// Example: position 9 with 4 pages gives index 1.
			int index = position % viewList.size();
			try {
				view = viewList.get(index);
				MLog.s("Top====index::" + index);
				// An addView failure, or any error below, is logged and leaves the page as
				// returned.
				container.addView(view);
				// A non-null url marks a news page: the weather layout is hidden and a click opens
				// that item.
				if (CheckUtils.isNoEmptyList(urlList) && (null != urlList.get(index))) {
					ImageView iv = (ImageView) view.findViewById(R.id.weather_bg);
					RelativeLayout weather_Re = (RelativeLayout) view.findViewById(R.id.weather_layout);
					weather_Re.setVisibility(View.GONE);
					MLog.s("Top====url!= null");
					ImageUtils.loadBitmapOnlyWifi(urlList.get(index), iv, isOnlyWifi, R.drawable.pic_default_new);

					if (CheckUtils.isNoEmptyList(newsItemsForDisPlay)) {
						GroupData data = newsItemsForDisPlay.get(index);
						if (null != data) {
							view.setOnClickListener(new NewsListItemClickListener(context, data, null));
						}
					}
				} else {
					// A null url marks the weather page, which is filled by getWeatherData.
					getWeatherData(view);
				}
			} catch (Exception e) {
				MLog.s("Top=====有异常");
				MLog.printStackTrace(e);
			}
		}
		return view;
	}

	public void getWeatherData(View view) {

		final TextView max_wea = (TextView) view.findViewById(R.id.max_wea);
		final TextView min_wea = (TextView) view.findViewById(R.id.min_wea);
		final TextView city_name = (TextView) view.findViewById(R.id.city_name);
		final TextView date = (TextView) view.findViewById(R.id.date);
		final TextView week_date = (TextView) view.findViewById(R.id.week_date);
		final TextView weather_tv = (TextView) view.findViewById(R.id.weather);
		final TextView pm = (TextView) view.findViewById(R.id.pm);
		final ImageView iv = (ImageView) view.findViewById(R.id.weather_bg);
		final TextView wea_c = (TextView) view.findViewById(R.id.wea_c);
		RelativeLayout weather_Re = (RelativeLayout) view.findViewById(R.id.weather_layout);
		// The view may earlier have been bound as a news page, so the weather layout is made
		// visible again.
		weather_Re.setVisibility(View.VISIBLE);

		// 加载图片
		ImageUtils.loadBitmapOnlyWifi("", iv, isOnlyWifi, R.drawable.pic_default_new);
		// 获取数据
		WeatherManager.getInstance().getWeatherData(context, baseFragment, new WeatherManager.WeatherResutlt() {

			@Override
			public void dataCallBack(WeatherData data) {
				setWeatherData(max_wea, min_wea, city_name, date, week_date, weather_tv, pm, iv, data, wea_c);
			}

		});
	}

	private void setWeatherData(TextView max_wea, TextView min_wea, TextView city_name, TextView date,
			TextView week_date, TextView weather_tv, TextView pm, ImageView iv, WeatherData weatherData,
			TextView wea_c) {

		// Nothing is written unless the data and every view except wea_c are present.
		if (null != weatherData && max_wea != null && min_wea != null && city_name != null && date != null
				&& week_date != null && weather_tv != null && pm != null && iv != null) {
			// The high temperature is followed by "/" so that it reads together with the low
			// temperature shown next to it.
			max_wea.setText(weatherData.getHigh_temperature() + "/");
			min_wea.setText(weatherData.getLowest_temperature());
			city_name.setText(weatherData.getCity_name());
			date.setText(weatherData.getDate());
			week_date.setText(weatherData.getWeek());
			weather_tv.setText(weatherData.getWeather());
			pm.setText("PM2.5 " + weatherData.getPm());
			wea_c.setVisibility(View.VISIBLE);
			// 加载图片
			ImageUtils.loadBitmapOnlyWifi(weatherData.getCover(), iv, isOnlyWifi, R.drawable.pic_default_new);
		}
	}

}
