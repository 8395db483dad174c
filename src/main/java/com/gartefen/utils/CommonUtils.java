/*
 * Static helpers for the Android app, covering blank checks, date text conversion, network state,
 * dp and px conversion, package version lookup, manifest meta-data, calendar queries and telephony
 * identifiers. The update check chains getUpdateVersionInfo, which fetches a remote text and
 * splits it on commas, with getCurrentVersion, which scans the installed packages for the app's
 * own package name. No state is kept apart from the logging tag.
 */
package com.gartefen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.gartefen.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtils {
	
	private static final String TAG_NAME = CommonUtils.class.getName();
	
    /**
     * 判断字符串数据为空
     * @param str  目标字符串
     * @return  判断结果
     */
	public static boolean isStrBlank(String str) {
	        // Whitespace-only text counts as blank, as does null.
	        return (str == null || "".equals(str.trim()));
    }
	
	/**
	 * 判断List的值为空
	 * @param list 目标list
	 * @return 判断结果
	 */
	public static boolean isListBlank(List<?> list) {
	    return (list == null || list.isEmpty());
	}
    
    /**
     * 将时间格式化为固定的字符串格式
     * @param date 时间
     * @param formatstr 转换后的格式
     */
    public static String date2String(Date date, String formatstr) {
        // Uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(formatstr);
        return sdf.format(date);
    }
    
    /**
     * 把固定格式的字符串转为时间
     * @param dateString 需要转化为时间的字符串
     * @param formatstr 字符串的格式
     */
    public static Date string2Date(String dateString, String formatstr) {
        // Returns null when the text does not match the pattern; the failure is only logged.
        SimpleDateFormat sdf = new SimpleDateFormat(formatstr);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            Log.e(TAG_NAME,"把固定格式的字符串转为时间：" + e.getMessage());
        }
        return date;
    }
    
    /**
     * Reparses from one pattern to another, e.g. 2012-03-05 with yyyy-MM-dd and dd/MM gives 05/03;
     * any failure returns an empty string.
     */
    public static String string2String(String dateString, String formatstr1, String formatstr2) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatstr1);
        try {
            Date date = sdf.parse(dateString);
            SimpleDateFormat sdf2 = new SimpleDateFormat(formatstr2);
            return sdf2.format(date);
        } catch (Exception e) {
        }
        return "";
    }
    
    public static boolean checkNetwork(Context context){
		ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cwjManager.getActiveNetworkInfo();
		boolean available = false; 
		// getActiveNetworkInfo is null when no network is active, which leaves the result false.
		if(ni != null){
			available = cwjManager.getActiveNetworkInfo().isAvailable();		
		}
		return available;
	}
    
    /**
     * 检测网络是否可用，如果不可用则给显示提示信息
     * @param context
     * @return 网络是否可用
     */
    public static boolean checkNetworkAndShow(Context context){
		ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cwjManager.getActiveNetworkInfo();
		boolean available = false; 
		if(ni != null){
			available = cwjManager.getActiveNetworkInfo().isAvailable();		
		}
		// Shows the network error toast only when the check fails; the caller must be on a thread
		// that can show a Toast.
		if(available == false){
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
		return available;
	}
	
    public static boolean isWifi(Context context){
    	ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
    	NetworkInfo info = cwjManager.getActiveNetworkInfo();
    	// True only when the active network exists and is of Wi-Fi type; mobile data or no network
    	// gives false.
    	if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI){
    		return true;
    	}
    	return false;
    }
    
    /** 
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px(像素) 
     */  
    public static int dip2Px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11 dp at density 1.5 gives
        // 16.5 + 0.5 = 17 px.
        return (int) (dpValue * scale + 0.5f);  
    }  
    
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(像素) 
     */  
    public static int px2Dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Same rounding in reverse: 25 px at density 1.5 gives 16.67 + 0.5 = 17 dp after
        // truncation.
        return (int) (pxValue / scale + 0.5f);  
    }
    
	//获取软件的当前版本号，未找到时返回Integer.MAX_VALUE
    public static int getCurrentVersion(Context context){
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		// Integer.MAX_VALUE when the package is not found, so getCheckNeedUpdate can never report
		// an update in that case.
		int curVersion = Integer.MAX_VALUE;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equals(context.getString(R.string.app_packname))) {
				curVersion = packageInfo.versionCode;
				break;
			}
		}
    	return curVersion;
    }
    
    /**
     * 获取需要更新的版本信息
     * @param context
     * @param timeOut 连接超时时间
     * @return 版本信息数组，第一项为版本号
     */
    public static String[] getUpdateVersionInfo(Context context, int timeOut){
        String[] updateVersionInfo = null;
        String updateVersionInfoStr;
        try {
            updateVersionInfoStr = HttpUtil.readTextFromUrl("http://mobile.news.example/wapnews/version.php?v=app",
                    "UTF-8", timeOut).trim();
        } catch (Exception e) {
            return updateVersionInfo;
        }
        
        // The trimmed reply is split on commas; the caller treats item 0 as the version code. A
        // failed fetch or a blank reply returns null.
        if (!isStrBlank(updateVersionInfoStr)) {
            updateVersionInfo = updateVersionInfoStr.split(",");
        }
        return updateVersionInfo;
    }
    
    /**
     * 是否需要更新
     */
    public static boolean getCheckNeedUpdate(Context context, int timeOut){
        boolean checkNeedUpdate = false;
        
        final String[] updateVersionInfo = CommonUtils.getUpdateVersionInfo(context, timeOut);
        // No version info counts as 0, which never exceeds an installed version. A non-numeric
        // first field makes parseInt throw NumberFormatException out of this method. E.g. a reply
        // starting 15 with version 14 installed gives true.
        int updateVersionCode = updateVersionInfo == null ? 0 : Integer.parseInt(updateVersionInfo[0]);
        int curversion = getCurrentVersion(context);
        
        if (updateVersionCode > curversion) {
            checkNeedUpdate = true;
        }
        return checkNeedUpdate;
    }
    
    /**
     * 获取META元素的值
     * @param context
     * @param keyName 键名
     * @return 值
     */
    public static String getMetaData(Context context, String keyName) {
        String retValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key that is absent from the meta-data is turned into an empty string; an unknown
            // package is logged and also returns an empty string.
            retValue = appInfo.metaData.getString(keyName);
            if (retValue == null) {
                retValue = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG_NAME, "获取配置文件中META元素的值：" + e.getMessage());
        } 
        return retValue;
    }

    
    /**
     * 获取当前版本名称
     * @param context
     */
	public static String getCurrentVersionName(Context context){
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		// Stays 1.0.0 when the app's own package is not among the installed packages.
		String curVersion = "1.0.0";
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equals(context.getString(R.string.app_packname))) {
				curVersion = packageInfo.versionName;
				break;
			}
		}
    	return curVersion;
	}
    
	/**
	 * 取版本号中第一个点之前的部分
	 * @param version 版本号
	 */
	public static String getVersionBuildNum(String version){
		// For 2.1.3 this gives 2; a version with no dot makes indexOf return -1 and substring
		// throw StringIndexOutOfBoundsException.
		return version.substring(0,version.indexOf("."));
	}
	
	/**
	 * 判断日期A是否在日期B之前
	 * 日期格式必须为：yyyy-MM-dd
	 * @param dateA 日期A
	 * @param dateB 日期B,字符串格式
	 * @return true：A在B之前；false：A在B当天或者之后
	 */
	public static boolean isDateABeforeB(Date dateA, String dateB) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // dateB parses to midnight in the default zone, so a dateA later on the same day is
            // not before it; unparseable text gives false.
            Date date2 = sdf.parse(dateB);
            boolean compare = dateA.before(date2);
            if (compare) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
	
	/**
	 * 判断当天是不是一号
	 */
	public static boolean isTheFirstDay() {
	    boolean result = false;
        try {
            Calendar c = Calendar.getInstance();
            // Calendar.DATE is the day of month in the device's default time zone, so the answer
            // changes at local midnight.
            int day = c.get(Calendar.DATE);
            if (1 == day) {
                result = true;
            }
        } catch (Exception e) {
        }
	    return result;
	}
	
	/**
	 * 获取当前月份
	 */
	public static int getCurrentMonth() {
	    int month = 1;
	    try {
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for
            // December.
            month = 1 + c.get(Calendar.MONTH);
        } catch (Exception e) {
        }
        return month;
	}
	
	/**
	 * 获取手机IMEI号
	 * @param context
	 * @return 手机的imei号
	 */
	public static String getImeium(Context context){
		TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null or blank device ID is normalised to an empty string, so callers never receive
		// null.
		String iMEIInfo=tm.getDeviceId();
		if(isStrBlank(iMEIInfo)){
			iMEIInfo="";
		}
		return iMEIInfo;
	}
	
	/**
	 * 获取手机号码
	 * @param context 
	 * @return 手机号码
	 */
	public static String getMobilePhone(Context context){
		TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The line number is often unavailable, and null or blank becomes an empty string.
		String phoneNum=tm.getLine1Number();
		if(isStrBlank(phoneNum)){
			phoneNum="";
		}
		return phoneNum;
	}
}
