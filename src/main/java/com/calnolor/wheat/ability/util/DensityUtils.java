/*
 * Converts dp to pixels with rounding: at density 1.5, 11 dp gives (int)(16.5 + 0.5) = 17 px.
 */
package com.calnolor.wheat.ability.util;

public class DensityUtils {

	/**
	 * 根据手机的分辨率将dp的单位转成为px(像素)
	 *
	 */
	public static int dp2px(int dpValue) {
		final float scale = GlobalContext.getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5F);
	}

}
