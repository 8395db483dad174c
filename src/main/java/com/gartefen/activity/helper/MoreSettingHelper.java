/*
 * Finds the settings activity's rows, check boxes and top gallery by id, and keeps the date of the
 * pages shown. The cache icon and size text are in a separate view that is inflated once in the
 * constructor and kept. Their getters search that view rather than the activity. All other views
 * are searched again on each call.
 */
package com.gartefen.activity.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.MoreSettingActivity;
import com.gartefen.activity.R;
import com.gartefen.activity.view.SlideGalleryView;

/**
 * The views of the more/settings page: the rows (push, no-image mode, font size, cache, about),
 * their check boxes, the cache row's size, and the gallery of the day's pages at the top.
 */
public class MoreSettingHelper {

	private final MoreSettingActivity activity;
	/**
	 * Inflated without a parent, so it is not on screen until a caller adds it to a layout. Its
	 * children can be reached either way.
	 */
	private final View cacheView;
	/**
	 * Date of the gallery's pages; null until setDate is called. Unlike HomePageHelper.setDate,
	 * setting it clears nothing.
	 */
	private String date;

	public MoreSettingHelper(MoreSettingActivity activity) {
		this.activity = activity;
		this.cacheView = LayoutInflater.from(activity).inflate(R.layout.more_setting_cache, null);
	}

	public MoreSettingActivity getActivity() {
		return activity;
	}

	public RelativeLayout getCacheLayout() {
		return (RelativeLayout) activity.findViewById(R.id.cache_layout);
	}

	public View getCacheView() {
		return cacheView;
	}

	public SlideGalleryView getSettingGallery() {
		return (SlideGalleryView) activity.findViewById(R.id.setting_gallery);
	}

	public ImageView getCacheIcon() {
		// Found in cacheView, not in the activity, so this works before that view is attached.
		return (ImageView) cacheView.findViewById(R.id.cache_icon);
	}

	public TextView getCacheSizeText() {
		return (TextView) cacheView.findViewById(R.id.cache_size);
	}

	public LinearLayout getPushLayout() {
		return (LinearLayout) activity.findViewById(R.id.push_enabled_layout);
	}

	public LinearLayout getFontSizeLayout() {
		return (LinearLayout) activity.findViewById(R.id.font_size_layout);
	}

	public LinearLayout getAboutLayout() {
		return (LinearLayout) activity.findViewById(R.id.about_layout);
	}

	public LinearLayout getImageLayout() {
		return (LinearLayout) activity.findViewById(R.id.image_layout);
	}

	public LinearLayout getClearLayout() {
		return (LinearLayout) activity.findViewById(R.id.clear_layout);
	}

	public CheckBox getPushCheckBox() {
		return (CheckBox) activity.findViewById(R.id.push_checkbox);
	}

	public CheckBox getImageCheckBox() {
		return (CheckBox) activity.findViewById(R.id.image_checkbox);
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
