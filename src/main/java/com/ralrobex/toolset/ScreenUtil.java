/*
 * Reads screen geometry from the default display, through GlobalContext or a context the caller
 * passes. It covers full size including system bars, the short and long sides, system bar heights,
 * orientation and Activity metrics. Every method except getScreenSide queries the display on each
 * call. getScreenSide stores both sides in static fields the first time and reuses them
 * afterwards. The methods that use GlobalContext need it to be set.
 */
package com.ralrobex.toolset;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    /**
     *  短边值
     */
    private static int shortSide;
    /**
     *  长边值
     */
    private static int longSide;
	
    /**
     * 获取屏幕真实高度
     *
     * @return height
     */
    public static int getScreenHeight() {
	    //每次按当前方向读取，旋转后不返回旧值
        WindowManager wm = (WindowManager) GlobalContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
	    //区分API>=17?
        if (Build.VERSION.SDK_INT >= 17) {//在API>=17时获取包含系统栏的真实屏幕信息
            // getRealMetrics includes the status and navigation bars. getMetrics, used below API
            // 17, leaves out system decoration, so the same screen can report a smaller height on
            // that path.
            display.getRealMetrics(realDisplayMetrics);
        } else {
            display.getMetrics(realDisplayMetrics);
        }

        return realDisplayMetrics.heightPixels;
    }
	
	  /**
     * 获取屏幕宽度
     *
     * @return width
     */
    public static int getScreenWidth() {
        // Same steps as getScreenHeight, but it returns the width.
        WindowManager wm = (WindowManager) GlobalContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {//在API>=17时获取包含系统栏的真实屏幕信息
            display.getRealMetrics(realDisplayMetrics);
        } else {
            display.getMetrics(realDisplayMetrics);
        }

        return realDisplayMetrics.widthPixels;
    }


    /**
     * 获取长边或短边值
     * @param context 上下文
     * @param param true=短边，false=长边
     * @return 对应长度
     */
    public static int getScreenSide(Context context, boolean param) {
        //判断长边或短边的值是否存在
        if (shortSide == 0 || longSide == 0) {
            // The sides are stored by length rather than by axis, so rotation does not change
            // them. Example: a 1080x2340 screen in either orientation stores shortSide 1080 and
            // longSide 2340. The lookup runs again only while one side is still 0.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            //区分版本处理
            if (Build.VERSION.SDK_INT >= 17) {//在API>=17时获取包含系统栏的真实屏幕信息
                defaultDisplay.getRealMetrics(outMetrics);
            } else {
                defaultDisplay.getMetrics(outMetrics);
            }
            int height = outMetrics.heightPixels;
            int width = outMetrics.widthPixels;
            //判断获取高度值与宽度值长短边
            if (height > width) {//高是长边
                longSide = height;
                shortSide = width;
            } else {//宽是长边
                longSide = width;
                shortSide = height;
            }
        }

        //获取短边或长边
        return param ? shortSide : longSide;
    }

    /**
     * 获取导航栏高度
     *
     * @param context Context
     * @return Navigation Bar Height
     */
    public static int getNavigationBarHeight(Context context) {
		//没有上下文返回0
        if (context == null) {
            return 0;
        }
		//获取上下文资源
        Resources resources = context.getResources();
        // getIdentifier looks up the framework dimen by name and returns 0 when it does not exist,
        // and 0 is then returned.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }


    /**
     * 获取状态栏高度
     *
     * @return statusHeight
     */
    public static int getStatusBarHeight() {
		//获取上下文资源的id
        int resourceId = GlobalContext.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getDimensionPixelSize converts the dimen to whole pixels. A missing resource leaves the
        // height at 0.
        int statusHeight = 0;
		//判断资源id是大于零
        if (resourceId > 0) {
            statusHeight = GlobalContext.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return statusHeight;
    }

    /**
     * 获取实际屏幕宽度
     *
     * @return
     */
    public static int getRealWidth() {//获取窗口区域大小
        WindowManager manager = (WindowManager) GlobalContext.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);//获取窗口管理者
        Point outSize = new Point();
        // getRealSize includes the system bars and follows the current rotation.
        manager.getDefaultDisplay().getRealSize(outSize);//获取窗口区域大小
        return outSize.x;//返回点的x坐标
    }

    /**
     * 获取实际屏幕高度
     *
     * @return
     */
    public static int getRealHeight() {
        WindowManager manager = (WindowManager) GlobalContext.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        manager.getDefaultDisplay().getRealSize(outSize);
        return outSize.y;
    }

    /**
     * 获取屏幕大小中的长宽
     *
     * @return 一个长度为2的int数组，指示屏幕的宽度和高度；宽或高为0时返回null
     */
    public static int[] getRealScreenSize() {
        WindowManager windowManager = (WindowManager) GlobalContext.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);// 获取窗口管理者对象
        Point point = new Point();// 创建一个新的点对象
        windowManager.getDefaultDisplay().getRealSize(point);// 获取屏幕真实尺寸

        int width = point.x;// 获取屏幕的宽度
        int height = point.y;// 获取屏幕的高度
        // A zero side means the display reported no size. Null is returned in that case, so
        // callers must check before indexing.
        if (width != 0 && height != 0) {
            return new int[]{width, height};
        }
        return null;
    }

    /**
     * 是否竖屏
     *
     * @return
     */
    public static boolean isPortrait() {
        // Square or undefined orientations also return false.
        return GlobalContext.getContext().getApplicationContext().getApplicationContext().getResources().getConfiguration().orientation ==
                android.content.res.Configuration.ORIENTATION_PORTRAIT;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // getMetrics leaves out system decoration such as the navigation bar, unlike the real-size
        // methods above.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
