/*
 * Tracks connectivity and gates downloads on the network type. init registers NetChangeReceiver
 * for connectivity broadcasts and must run before getNetType, which reads the stored context.
 * adjustNetBeforDownlaod stores the caller's callback, grants at once on Wi-Fi or after an earlier
 * approval, and otherwise lets the callback decide whether a confirm dialog is shown; the dialog
 * needs setDialogContex first. The receiver watches for a return from no network to mobile, clears
 * the approval and may show the dialog again. releaseDialogAndCallback drops the dialog, its
 * context and the callback.
 */
package com.gartefen.activity.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.CustomerAlertDialog;

public class NetChangeManager {


    private String LOG_TAG = "NetChangeManager";
    private NetChangeReceiver netChangeReceiver;
    private Context context;
    /**
     * Last type the receiver saw, shared by all users of the class. It starts at 0, not -1, so the
     * first broadcast never counts as a return from no network.
     */
    private static int currentNetType;
    private static NetChangeManager netChangeManager;

    private CustomerAlertDialog showNetStateDialog;
    /**
     * Set when the user presses continue. While true, every later check is granted without asking,
     * even with no network, until the receiver resets it.
     */
    private static boolean isNetDialogShow;
    /**
     * Only the latest caller's callback is kept; dialog buttons and the receiver call whichever
     * one is set when they fire.
     */
    OnNetAdjustCallBack callBack;

    public static NetChangeManager getInstance() {

        if (netChangeManager == null) {
            netChangeManager = new NetChangeManager();
        }
        return netChangeManager;
    }

    Context dialogContex;

    public void init(Context context) {
        this.context = context;
        IntentFilter netChangeFilter = new IntentFilter();
        netChangeFilter.addAction(NetChangeReceiver.NET_WORK_CAHNGE_ACTION);
        if (netChangeReceiver == null) {
            netChangeReceiver = new NetChangeReceiver();
        }
        context.registerReceiver(netChangeReceiver, netChangeFilter);
    }

    public void close() {
        if (netChangeManager != null) {
            context.unregisterReceiver(netChangeReceiver);
        }
    }

    // 设置 dialog 的弹出界面 为了让其他展示 可以设置dialog 的父contex 若此不为null 有网络变化就可以实现加载界面的切换
    public void setDialogContex(Context dialogContex) {
        this.dialogContex = dialogContex;

    }

    /**
     * 下载前确认网络
     */
    public void adjustNetBeforDownlaod(OnNetAdjustCallBack callBack) {
        this.callBack = callBack;

        // Without a dialog context the caller gets onErro at once, before any network check.
        if (this.dialogContex == null) {
            callBack.onErro("context未初始化");
            return;
        }

        if (isNetDialogShow) {
            // 只有 本次弹框只要被允许一次之后 后续的 下载就不需要再被允许了

            // 与用户空间确认需要实现 后才可以直接回调 granted
            callBack.onGranted();
            return;
        }

        // With no network, a true onStartNeedShow yields onErro; false lets the request go ahead
        // through onGranted.
        if (getNetType() == -1) {
            // 如果没有网络  先直接回调错误 但是 与用户确认不继续的话  确认走成功
            if (callBack.onStartNeedShow()) {
                callBack.onErro("网络不好，请重试");
            } else {
                callBack.onGranted();
            }

            return;
        } else if (getNetType() == 1) {
            // wifi 网络直接成功
            callBack.onGranted();
            return;
        } else {
            // 2g 3g
            // 与用户空间确认需要实现 后才可以直接回调 granted
            if (callBack.onStartNeedShow()) {
                // Mobile types 2 and 3 reach here; the dialog appears only when onStartNeedShow
                // returns true.
                showAdjustDialog();
            } else {
                callBack.onGranted();
            }
            return;
        }
    }

    public void showAdjustDialog() {
        // An open dialog is dismissed first so only one is shown; after this the check below
        // depends only on dialogContex.
        if (showNetStateDialog != null) {
            showNetStateDialog.dismiss();
            showNetStateDialog = null;
        }
        if (dialogContex != null && showNetStateDialog == null) {
            showNetStateDialog = new CustomerAlertDialog.Builder(dialogContex).setTitle("当前为2G/3G/4G网络").setMessage("继续操作可能消耗较多的流量").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Continue grants and sets the shared flag so later checks skip the dialog;
                    // Cancel leaves it false, so the next check asks again.
                    callBack.onGranted();
                    isNetDialogShow = true;
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callBack.onCancel();
                }
            }).create();
            showNetStateDialog.show();
        }
    }

    /**
     * 若网络变化了  需要主动调用取消此dialog
     */
    public void dismissGloablNetDialog() {

        // Unlike releaseDialogAndCallback, this keeps the dialog reference and the callback.
        if (showNetStateDialog != null) {
            showNetStateDialog.dismiss();
        }
    }

    /**
     * 获取当前网络类型
     */
    public int getNetType() {
        // Returns -1 for no active network or a type other than mobile or Wi-Fi, 1 for Wi-Fi, 3
        // for mobile whose extra info is cmnet in any letter case, and 2 for other mobile.
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        Log.e("networkInfo", "networkInfo.getExtraInfo() is " + networkInfo.getExtraInfo());
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            if (networkInfo.getExtraInfo() == null) {
                netType = 2;
            } else if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else {
            netType = -1;
        }
        return netType;
    }

    /**
     * 主动检测网络 是不是有网
     */
    public boolean hasNet() {

        return !(getNetType() == -1);
    }

    /**
     * 手动释放结束了以后调用一下此方法  释放context 及其 callback
     */
    public void releaseDialogAndCallback() {
        if (showNetStateDialog != null) {
            showNetStateDialog.dismiss();
            showNetStateDialog = null;
        }
        dialogContex = null;
        callBack = null;
    }

    // 点击对应的回调方法
    public interface OnNetAdjustCallBack {
        /**
         * 若网络不可用 第一次是需要检查网络的 可进入此方法开始关闭loading 省的灰色背景一直在网络不好的时候存在
         */
        boolean onStartNeedShow();

        /**
         * 若网络变化 是否需要弹框
         */
        boolean onMidNeedShow();

        /**
         * 取消当前请求
         */
        void onCancel();

        /**
         * 允许网络开始数据请求
         */
        void onGranted();

        void onErro(String error);

    }

    /**
     * Inner, non-static class, so it can call getNetType and read the manager's callback.
     */
    public class NetChangeReceiver extends BroadcastReceiver {

        public static final String NET_WORK_CAHNGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        @Override
        public void onReceive(Context context, Intent intent) {

            if (NET_WORK_CAHNGE_ACTION.equals(intent.getAction())) {

                int nowNetType = getNetType();
                // Losing the network is only logged; no callback runs.
                if (currentNetType != -1 && nowNetType == -1) {
                    // 有网变没网
                    Constants.print(LOG_TAG, "有网-->无网");
                }

                // Example: -1 followed by mobile type 2 clears the approval, sets sIsWiFi false
                // and shows the dialog if onMidNeedShow is true. A return to Wi-Fi only sets
                // sIsWiFi true. Changes between two connected types are not handled here.
                if (currentNetType == -1 && nowNetType != -1) {
                    // 无网变有网  需要弹框时弹框

                    if (nowNetType != -1 && nowNetType != 1) {
                        isNetDialogShow = false;
                        Constants.sIsWiFi = false;
                        Constants.print(LOG_TAG, "切换到 3G 4G");
                        if (callBack != null && callBack.onMidNeedShow()) {
                            showAdjustDialog();
                        }
                    }

                    if (nowNetType == 1) {
                        Constants.print(LOG_TAG, "切换到wifi");
                        Constants.sIsWiFi = true;
                    }
                }

                // Stored after handling so the next broadcast compares against this one.
                currentNetType = nowNetType;
            }
        }
    }
}
