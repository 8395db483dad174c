/*
 * Displays images through Universal Image Loader with options that show a placeholder while
 * loading, for an empty URI and on failure, cache in memory and on disk, decode as RGB_565 and
 * fade in over 600 ms. Every overload ends in the four-argument imageShow, which blanks the URL
 * when the Wi-Fi-only switch is on and the device is not on Wi-Fi, so only the placeholder
 * appears.
 */
package com.gartefen.activity.utills;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.gartefen.activity.R;
import com.gartefen.activity.constants.Constants;

public class UserImageShowUtils {
	/**
	 * Built once when the class loads and reused by every call that does not pass its own options.
	 */
	private static DisplayImageOptions sStandardOptions = options(R.drawable.attend_login_dialog_icon);

	public static DisplayImageOptions options(int stubImage) {
		return options(0, stubImage);
	}

	//radius 参数目前未使用
	public static DisplayImageOptions options(int radius, int stubImage) {
		return new DisplayImageOptions.Builder().showImageOnLoading(stubImage)
				.showImageForEmptyUri(stubImage).showImageOnFail(stubImage)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(600))
				.build();
	}
	
	public static void imageShow(String url,ImageView imageview){
		imageShow(url, imageview, true);
	}

	public static void imageShow(String url,ImageView imageview,int radius){
		imageShow(url, imageview, radius, true);
	}
	
	public static void imageShow(String url,ImageView imageview,DisplayImageOptions options){
		imageShow(url, imageview, options, true);
	}
	
	public static void imageShow(String url,ImageView imageview,boolean isDisplay){
		imageShow(url, imageview, sStandardOptions, isDisplay);
	}

	public static void imageShow(String url,ImageView imageview,int radius,boolean isDisplay){
		// Builds a fresh options object on each call with the pic_default_new placeholder instead
		// of the shared standard one.
		imageShow(url, imageview, options(radius, R.drawable.pic_default_new), isDisplay);
	}
	
	public static void imageShow(String url,ImageView imageview,DisplayImageOptions options,boolean isDisplay){
		
		if (Constants.sImageWifiShowSwitch && !Constants.sIsWiFi) {
			url = "";
		}
		
		ImageLoader.getInstance().displayImage(url, imageview,options);
	}
}
