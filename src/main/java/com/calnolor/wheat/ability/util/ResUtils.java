/*
 * Reads app resources through the context held by GlobalContext and turns a missing resource id
 * into a logged fallback of null or 0 instead of an exception. Only Resources.NotFoundException is
 * caught, so a null context still throws.
 */
package com.calnolor.wheat.ability.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResUtils {

	/**
	 * 获取资源类
	 */
	public static Resources getResources2() {
		return GlobalContext.getContext().getResources();
	}


	/**
	 * 获取String类型的资源
	 * 
	 * @param resId
	 *            String类型的资源id
	 * @return 如果找不到该资源id，则返回null
	 */
	public static String getString5(int resId) {
		String str = null;
		try {
			str = GlobalContext.getContext().getString(resId);
		} catch (Resources.NotFoundException e) {
			Logger2.logException("ResUtils", e);
		}
		return str;
	}

	/**
	 * 获取dimens类型的资源
	 * 
	 * @param resId
	 *            dimens类型的资源id
	 * @return 如果找不到该资源id，则返回0
	 * @deprecated 建议使用getDimension2()代替
	 */
	@Deprecated
	public static int getDimensionPixelSize2(int resId) {
		int size = 0;
		try {
			// The size is rounded to whole pixels, and any nonzero size becomes at least 1 px;
			// getDimension2 returns the exact float.
			size = GlobalContext.getContext().getResources().getDimensionPixelSize(resId);
		} catch (Resources.NotFoundException e) {
			Logger2.logException("ResUtils", e);
		}
		return size;
	}

	/**
	 * 获取dimens类型的资源, 优先使用此方法
	 * 
	 * @param resId
	 *            dimens类型的资源id
	 * @return 如果找不到该资源id，则返回0
	 */
	public static float getDimension2(int resId) {
		// 0 is also the miss value, so a dimension defined as 0 cannot be told apart from a
		// missing id.
		float result = 0;

		try {
			result = GlobalContext.getContext().getResources().getDimension(resId);
		} catch (Resources.NotFoundException e) {
			Logger2.logException("ResUtils", e);
		}

		return result;
	}

	/**
	 * 获取color类型的资源
	 * 
	 * @param resId
	 *            color类型的资源id
	 * @return 如果找不到该资源id，则返回0
	 */
	public static int getColor2(int resId) {
		int color = 0;
		try {
			// The result is a packed ARGB int, so the fallback 0 is transparent black and looks
			// like a valid color.
			color = GlobalContext.getContext().getResources().getColor(resId);
		} catch (Resources.NotFoundException e) {
			Logger2.logException("ResUtils", e);
		}
		return color;
	}

	/**
	 * 获取drawable类型的资源
	 * 
	 * @param resId
	 *            drawable类型的资源id
	 * @return 如果找不到该资源id，则返回null
	 */
	public static Drawable getDrawable2(int resId) {
		Drawable drawable = null;
		try {
			drawable = GlobalContext.getContext().getResources().getDrawable(resId);
		} catch (Resources.NotFoundException e) {
			Logger2.logException("ResUtils", e);
		}
		return drawable;
	}

}
