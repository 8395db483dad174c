/*
 * Runs the settings screen: font size, a push toggle, a no-image toggle, about, cache clearing and
 * a settings gallery. A MoreSettingHelper built on this activity supplies every view. onCreate
 * restores the two check boxes from the "autopush" and "notloadimg" preferences and wires row
 * listeners that receive this activity. It then stamps the helper with today's date, starts the
 * settings loader, and asks the package manager for the package size.
 */
package com.gartefen.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.helper.MoreSettingHelper;
import com.gartefen.activity.listener.SettingGalleryListener;
import com.gartefen.activity.task.SettingsLoader;
import com.gartefen.activity.view.SlideGalleryView;
import com.gartefen.service.MsgPushService;
import com.gartefen.util.AppUtils;

import java.lang.reflect.Method;
import java.util.Date;

public class MoreSettingActivity extends BaseActivity {
	public static String PACKAGE_STATS_TAG = "PackageStats";
	public static int maxValue = 255;
	public static int defaultValue = 30;
	private RelativeLayout cacheLayout;
	private View cacheView;
	private SlideGalleryView settingGallery;
	private SettingsLoader settingsLoader;
	private LinearLayout fontSizeLayout, pushLayout, aboutLayout, imageLayout,
			clearLayout;
	private MoreSettingHelper settingsHelper;
	public String currentDate;
	public String textSize = "5";
	TextView cacheSizeText;
	private ImageView cacheIcon;
	private CheckBox imageCheckBox, pushCheckBox;
	SharedPreferences preferences;
	private boolean autoPushEnabled, noImageEnabled;
	ProgressDialog progressDialog;

	/**
	 * Loads current application package size
	 * 
	 * @param packageName
	 *            Current package name
	 */
	public final void loadPackageSize(String packageName) {
		// getPackageSizeInfo is reached by reflection because it is hidden from the public SDK,
		// and the observer receives its result later. Any exception, for example when the method
		// is absent, is caught and dropped, and no size is reported.
		PackageManager pMger = getPackageManager();
		try {
			Method method = pMger.getClass().getMethod("getPackageSizeInfo",
					new Class[] { String.class, IPackageStatsObserver.class });
			method.invoke(pMger, new Object[] { packageName,
					new PackageSizeObserver(this) });
		} catch (Exception e) {
		}
	}

	public final void showFontSizeDialog() {
		String[] items = { getString(R.string.font_size_large),
				getString(R.string.font_size_normal),
				getString(R.string.font_size_small),
				getString(R.string.font_size_little) };
		// The stored index selects which item starts checked, with 1 as the default. Indices
		// follow the items array in order, so 0 is large, 1 normal, 2 small and 3 little.
		int checkedItem = preferences.getInt("fontsize", 1);
		AlertDialog.Builder builder = new AlertDialog.Builder(MoreSettingActivity.this);
		builder.setTitle(R.string.font_size_selection_title);
		builder.setSingleChoiceItems(items, checkedItem,
				new FontSizeChoiceListener(MoreSettingActivity.this));
		Dialog fontDialog = builder.create();
		fontDialog.show();
	}

	public final void clearCache() {
		// An indeterminate, cancelable dialog with an empty title, shown before the clearing
		// thread starts; that thread receives this activity.
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.loading_message), true, true);
		progressDialog.show();
		Thread clearThread = new ClearCacheThread(this);
		clearThread.start();
	}

	/**
	 * Toggles the clicked row. Each branch sets the check box and the stored preference to the
	 * opposite of the cached flag, then inverts the flag so the next click reverses it. Clicks
	 * from any other view id change nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.push_enabled_layout:
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this, MsgPushService.class);
			// For example, a click while autoPushEnabled is true stops the service, clears the box
			// and stores autopush false. The next click checks the box, starts the service and
			// stores true again.
			if (autoPushEnabled) {
				stopService(serviceIntent);
				pushCheckBox.setChecked(false);
				// commit writes synchronously, so MainActivityGroup sees the new value the next
				// time it is created.
				preferences.edit().putBoolean("autopush", false).commit();
			} else {
				pushCheckBox.setChecked(true);
				startService(serviceIntent);
				preferences.edit().putBoolean("autopush", true).commit();
			}
			autoPushEnabled = !autoPushEnabled;
			break;
		case R.id.image_layout:
			if (noImageEnabled) {
				preferences.edit().putBoolean("notloadimg", false).commit();
				imageCheckBox.setChecked(false);
			} else {
				preferences.edit().putBoolean("notloadimg", true).commit();
				imageCheckBox.setChecked(true);
			}
			noImageEnabled = !noImageEnabled;
			break;
		}
	}

	/**
	 * Created during field initialisation, before onCreate, on the thread that constructs the
	 * activity.
	 */
	Handler handler = new MoreSettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting);
		settingsHelper = new MoreSettingHelper(this);
		preferences = getDefaultPreferences();
		settingsLoader = new SettingsLoader(settingsHelper);
		cacheLayout = settingsHelper.getCacheLayout();
		cacheView = settingsHelper.getCacheView();
		settingGallery = settingsHelper.getSettingGallery();
		cacheLayout.addView(cacheView);
		cacheIcon = settingsHelper.getCacheIcon();
		pushLayout = settingsHelper.getPushLayout();
		fontSizeLayout = settingsHelper.getFontSizeLayout();
		aboutLayout = settingsHelper.getAboutLayout();
		cacheSizeText = settingsHelper.getCacheSizeText();
		imageLayout = settingsHelper.getImageLayout();
		clearLayout = settingsHelper.getClearLayout();
		pushCheckBox = settingsHelper.getPushCheckBox();
		imageCheckBox = settingsHelper.getImageCheckBox();
		// Both flags are cached from the preferences here, and afterwards only onClick keeps them
		// in step with the stored values.
		autoPushEnabled = preferences.getBoolean("autopush", true);
		if (autoPushEnabled) {
			pushCheckBox.setChecked(true);
		} else {
			pushCheckBox.setChecked(false);
		}
		noImageEnabled = preferences.getBoolean("notloadimg", false);
		if (noImageEnabled) {
			imageCheckBox.setChecked(true);
		} else {
			imageCheckBox.setChecked(false);
		}
		settingGallery.setItemClickListener(new SettingGalleryListener(settingsHelper));
		fontSizeLayout.setOnClickListener(new FontSizeClickListener(this));
		pushLayout.setOnClickListener(new PushClickListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		imageLayout.setOnClickListener(new ImageSettingClickListener(this));
		clearLayout.setOnClickListener(new ClearCacheClickListener(this));
		currentDate = AppUtils.formatDate(new Date(), "yyyy-MM-dd");
		settingsHelper.setDate(currentDate);
		settingsLoader.load();
		// Asks for the size of this literal package name, not the value returned by
		// getPackageName.
		loadPackageSize("com.gartefen.activity");
	}
}
