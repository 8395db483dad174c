/*
 * Finds the name of the current process and caches it in a static field for later calls. It tries
 * the platform API on Android 9 and later, then a reflective call into ActivityThread, then the
 * first line of the process's cmdline file under /proc. It stops at the first result that is not
 * empty.
 */
package com.ralrobex.toolset;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 *  获取进程工具类
 *
 */
public class ProcessUtil {

    private static String processName;

    /**
     * A cached null or empty name is not reused, so a failed lookup is tried again on the next
     * call.
     */
    public static String getProcessName(Application application) {
        //已缓存进程名称则直接返回
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // API 28 is Android 9, the first version with the public static
        // Application.getProcessName.
        if (Build.VERSION.SDK_INT >= 28) {//API 28及以上直接获取进程名称
            processName = Application.getProcessName();
            return processName;
        }
        //use reflection for bellow api 28
        processName = getCurrentProcessName();//通过反射获取当前进程名称，不为空则返回
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        BufferedReader reader = null;
        try {
            // readLine returns the file up to a line break. trim then strips trailing characters
            // at or below space, which includes the NUL separators that cmdline uses.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only after an exception. It returns whatever the earlier steps left, which may
        // be null.
        return processName;
    }

    /**
     * 获取当前进程名称
     * @return
     */
    public static String getCurrentProcessName() {
        String currentProcessName = null;
        @SuppressLint("PrivateApi") Class<?> clazz = null;//创建Class类对象
        try {
            clazz = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());//加载类
            @SuppressLint("DiscouragedPrivateApi") Method method = clazz.getDeclaredMethod(
                    "currentProcessName", new Class<?>[]{});//获取方法对象
            method.setAccessible(true);//赋予操作权限

            // currentProcessName is static, so the call passes null as the target. Any failure,
            // from a missing class to a blocked hidden method, is caught as Throwable and yields
            // null.
            Object result = method.invoke(null, new Object[]{});//调用方法，为Object
            if (result instanceof String) {
                currentProcessName = (String) result;//转为String
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }
}
