/*
 * Answers whether the app may use an operation or a permission, with branches that depend on the
 * device and the API level. isFloatWindowOpAllowed tests only on devices that DeviceUtils reports
 * as FlyMe, MIUI or Smartisan, and it passes op 24 to checkOp. From API 19, checkOp reads the mode
 * from AppOpsManager by reflection; before that it falls back to an application-flag test on MIUI.
 * checkPermissionGranted uses checkOp below API 23 and the runtime permission check from API 23
 * on.
 */
package com.gartefen.activity.utills.device;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * 权限检查工具类，主要用于检查悬浮窗权限
 * 
 * @description：
 * 提供几个方法，方便快速开发，返回是否有权限
 *
 */
public class PermissionCheckUtil {
	

	/**
	 * 检查悬浮窗权限
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isFloatWindowOpAllowed(Context context)
	{
		// Starts true, so every device outside the three checked families counts as allowed, as do
		// FlyMe and Smartisan below API 19.
		boolean result = true;
		final int version = Build.VERSION.SDK_INT;
		if (DeviceUtils.isFlyMe() || DeviceUtils.isMIUI() || DeviceUtils.isSmartisan())
		{
			if (version >= 19)
			{
				result = checkOp(context, 24);
			} else
			{
				if (DeviceUtils.isMIUI())
				{
					// Below API 19, MIUI is judged by bit 27 of the application flags: the bit set
					// means allowed.
					if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27)
						result = true;
					else
						result = false;
				}
			}
		}
		return result;
	}

	
	/**
	 * @description 
	 * 反射AppOpsManager 的checkOp方法，检查权限 
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean checkOp(Context context, int op)
	{
		boolean isAllow = false;
		if (Build.VERSION.SDK_INT >= 19)
		{
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try
			{
				Class<?> spClazz = manager.getClass();
				// The method is looked up by name with the signature (int, int, String). Any
				// failure to look it up or invoke it lands in the catch and leaves the result
				// false.
				Method method = spClazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
				int isAllowNum = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
				// Only the allowed mode counts as allowed; every other mode fails.
				isAllow = isAllowNum == AppOpsManager.MODE_ALLOWED;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
		{
			if (DeviceUtils.isMIUI())
			{
				if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27)
					isAllow = true;
				else
					isAllow = false;
			} else
			{
				isAllow = true;
			}
		}
		return isAllow;
	}

	public static boolean checkPermissionGranted(Context context, String permission, int permissionOp)
    {
        boolean hasAlertWindow = false;

        if (Build.VERSION.SDK_INT < 23) // 6.0 以下，使用反射获取权限
        {
            hasAlertWindow = checkOp(context, permissionOp);
        } else // android 6.0 之后
        {
            // From API 23 the permissionOp argument is ignored, and only the permission string is
            // checked.
            hasAlertWindow = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return hasAlertWindow;

    }
	
}
