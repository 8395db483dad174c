/*
 * Shows short Android toasts: plain text, a string resource, a fixed no-network message, or a
 * custom layout centred on screen.
 */
package com.gartefen.pdframework.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.pdframework.R;

/**
 * 
 * 
 * Title: ToastUtils.java
 * 
 */
public class ToastUtils {
	public static void show(Context context,String text){

		// Null or empty text shows nothing, so showNoWeb always displays.
		if(!TextUtils.isEmpty(text)){
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
	public static void show(Context context,int resId){
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	public static void showNoWeb(Context context){
		show(context, "网络不给力");
	}




	/**
	 * 使用自定义的土司 全局
	 * @param context
	 * @param msg
	 */
	public static void showCutom(Context context,String msg){
		LayoutInflater inflater = LayoutInflater.from(context);
		// The custom layout must contain a TextView with id message, or the cast or setText fails.
		View view = inflater.inflate(R.layout.toas_a, null);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(msg);
		Toast toast = new Toast(context);
		// Centre gravity with zero offsets places the toast in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
