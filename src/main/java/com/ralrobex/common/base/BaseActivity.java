/*
 * Base for the app's activities. onCreate parses the launch extras, registers the activity in
 * ActivityStack and applies the status bar style. It also subscribes to a data-bus key that drives
 * a shared 'flow too big' dialog. onResume wires up the title bar, may start the network-state
 * observer, records the first-resume time and shows or hides the floating audio window. onDestroy
 * turns that time into a duration and releases the dialogs, share resources and notification
 * receiver. Subclasses change behaviour through hooks such as setNightKeep, canShowMusicPlay,
 * retryBtnClickListener and netStateData, and get helpers for loading dialogs, empty views and
 * camera or album picking.
 */
package com.ralrobex.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.dialog.FlowTooBigDialog;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.NotificationUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.network.constant.NetConstant;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.umeng.socialize.UMShareAPI;
import com.calnolor.wheat.ability.activity.ActivityStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseActivity extends MvvmActivity implements StatusBarCompat.NavigationBarInterface, CustomTitleBar.TitleBarClickListener
        , NotificationUtils.NotificationListener{

    /**
     * Set to this in onCreate; activityIsDestroy treats a null value as destroyed.
     */
    public Activity mBaseActivity;
    private static final String TAG = "BaseActivity";
    /**
     * Seconds from the first onResume to onDestroy, computed in onDestroy.
     */
    public long duration;
    private long startTime;
    /**
     * True until the first onResume stores startTime; onDestroy sets it back to true.
     */
    protected boolean isFirstLoad = true;
    /**
     * 媒体选择类型：图片、视频、全部
     */
    protected static final int SEL_TYPE_PIC = 0;
    protected static final int SEL_TYPE_VIDEO = 1;
    protected static final int SEL_TYPE_ALL = 2;

    private DefaultView baseDefaultView;
    private DefaultView.RetryClickListener retryClickListener;
    protected CustomTitleBar titleBar;

    private Dialog mLoadingDialog;

    protected String titleContent;

    private String mPhotoPath;

    /**
     * Whether the subclass asked for network-state events; mNetStateObserved below keeps the
     * observer from being registered twice.
     */
    private boolean mNetStateObserver;

    private boolean mNetStateObserved;

    private boolean mIsShowTitleBar = true;

    public int statusHeight;

    /**
     * Result of setNightKeep, read once in onCreate before the status bar is styled, so the hook
     * must not depend on state set later.
     */
    private boolean isNightKeep = false;

    private boolean canShowMusicPlay;

    /**
     * Created lazily by the flow_toolarge observer and reused for later events; releaseDialog
     * cancels it and clears the field.
     */
    FlowTooBigDialog flowTooBigDialog;

    private NotificationUtils notificationUtils;


    /**
     * Hook called from onCreate with the status bar height; the base version does nothing.
     */
    public void setTopMargin(int height){

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; any exception is only logged, so creation goes on with
        // whatever actionBeanObject holds.
        try {
            parseExtrasKeyData();
        } catch (Exception e) {
            Logger.t(TAG).e(e.getMessage());
        }
        // Measured before super.onCreate and later passed to setTopMargin.
        statusHeight = StatusBarCompat.getStatusBarHeight(this);
        super.onCreate(savedInstanceState);
        mBaseActivity = this;
        // A non-null bundle means the activity is being recreated from saved state. Instead of
        // restoring, the app relaunches the welcome screen and kills its own process, so none of
        // the setup below runs for such an instance.
        if (savedInstanceState != null) {
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        if (getTag() != null) {
            Logger.t(TAG).d((Object) (getClass().getName() + "//"));
        }
        // Registered only after the saved-state check passes, and removed again in onDestroy.
        ActivityStack.add(this);
        isNightKeep = setNightKeep();
        initStatusBar();
        setTopMargin(statusHeight);
        initDataBus();
        // The hook result is cached once here; onResume reads this field, not the method.
        canShowMusicPlay =canShowMusicPlay();

        // Created last; sendNotification delegates to it and onDestroy unregisters its receiver.
        notificationUtils=new NotificationUtils(this,this);
    }



    private void initDataBus() {
        // Observed with this activity as the lifecycle owner, so values arrive only while it is
        // active and the observer is dropped when it is destroyed.
        LiveDataBus.getInstance().getLiveData("flow_toolarge", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.e("!!!!","isok "+aBoolean);
                // The dialog shows only when both the bus value and the static NetConstant flag
                // are true. Clearing the flag here means a later true value shows it again only
                // after something sets the flag again.
                if (aBoolean&& NetConstant.isFlowTooLarge) {
                    NetConstant.isFlowTooLarge = false;
                    if (flowTooBigDialog == null) {
                        flowTooBigDialog = new FlowTooBigDialog(BaseActivity.this, new FlowTooBigDialog.OnCloseClickListener() {
                            @Override
                            public void back() {
                                flowTooBigDialog.dismiss();

                            }
                        });
                    }
                    flowTooBigDialog.setIsflowtoobig(true);
                    if (!flowTooBigDialog.isShowing()) {
                        flowTooBigDialog.show();
                    }

                } else {
                    // In every other case, an existing dialog only has its state updated; no
                    // dialog is ever created here.
                    if (flowTooBigDialog==null)return;
                    flowTooBigDialog.setIsflowtoobig(false);
                }
            }
        });
    }



    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Reads the Serializable stored under "action_key" into actionBeanObject. It returns early
     * when there are no extras or getTag() returns null. A value of a type other than ActionBean
     * is still kept; only a warning is logged.
     */
    private void parseExtrasKeyData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        if (getTag() == null) {
            return;
        }
        actionBeanObject = getIntent().getExtras().getSerializable("action_key");
        if (actionBeanObject == null) {
            Logger.t(getTag()).w("extras no data");
            return;
        }
        if (!(actionBeanObject instanceof ActionBean)) {
            Logger.t(getTag()).w("action paramType error");
        }
    }

    private Object actionBeanObject;

    /**
     * Returns the raw object stored by parseExtrasKeyData, or null when nothing was stored;
     * callers must check its type themselves.
     */
    public Object getExtrasSerializableObject() {
        return actionBeanObject;
    }

    @Override
    protected void onDestroy() {
        isFirstLoad = true;
        // For example, a first resume at 10,000 ms and a destroy at 25,500 ms give 15,500 / 1000 =
        // 15 seconds.
        duration = (int) (System.currentTimeMillis() - startTime) / 1000;
        releaseDialog();
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        super.onDestroy();
        ActivityStack.remove(this, true);
        // Failures in share-library cleanup are printed and ignored, so destruction continues.
        try {
            UMShareAPI.get(this).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationUtils.unregisterReceiver();
    }

    private void releaseDialog() {
        if (flowTooBigDialog != null) {
            flowTooBigDialog.cancel();
            flowTooBigDialog = null;
        }
    }

    /**
     * Applies the style from getStatusBarStyle unless it is null or NONE, so a subclass can opt
     * out by returning either value.
     */
    private void initStatusBar() {
        StatusBarStyleEnum statusBarStyle = getStatusBarStyle();
        if (null != statusBarStyle && statusBarStyle != StatusBarStyleEnum.NONE) {
            setStatusBarStyle(statusBarStyle);
        }
    }

    protected StatusBarStyleEnum getStatusBarStyle() {
        // The first style is used only when the app follows system night mode and setNightKeep
        // returned false; otherwise the second style is used.
        return AppConfigStore.isFollowSystemNightMode() && !isNightKeep ? StatusBarStyleEnum.NORMAL_161827_LIGHT_ENUM : StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    public void setStatusBarStyle(StatusBarStyleEnum statusBarStyle) {
        ToolsUtil.setStatusBarStyle(statusBarStyle, this);
    }


    /**
     * 获取底部导航栏背景色
     */
    @Override
    public int getNavigationBarBgColor() {
        // Uses the keep colour when setNightKeep returned true at creation.
        return ContextCompat.getColor(getBaseContext(), isNightKeep ? R.color.res_color_common_C8_keep : R.color.res_color_common_C8);
    }

    /**
     * Passes 8192 to StatusBarCompat when a dark title is wanted and 16 otherwise, together with
     * the given path.
     */
    protected final void changeStatusBarStyle(boolean isDarkTit, String path) {
        int styleBar;
        if (isDarkTit) {
            styleBar = 8192;
        } else {
            styleBar = 16;
        }
        StatusBarCompat.setStatusBar(this, styleBar, path);
    }


    public String getPhotoPath() {
        return mPhotoPath;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup repeats on each resume until a view with R.id.title_bar is found, so a title
        // bar added after onCreate is still picked up.
        if (mIsShowTitleBar) {
            initTitleBar();
        }
        // Registers the network observer only if setNetStateObserver enabled it and it is not
        // registered yet.
        obserNetState();
        // startTime is taken only at the first resume, so duration covers the whole life of the
        // activity, not just the last resume.
        if (isFirstLoad) {
            startTime = System.currentTimeMillis();
            isFirstLoad = false;
        }

        // Activities whose class name contains either string post a hide request for the audio
        // player. Otherwise the floating window is shown when this activity allows it and it has
        // not been closed. In every other case where the window exists, it is hidden and its shown
        // flag is cleared.
        if (getClass().getSimpleName().contains("LiveDetailActivityVertical") || getClass().getSimpleName().contains("ShortVideoActivity")) {
            sendHiddenAudio();
        } else if (canShowMusicPlay && FloatWindow.get() != null && !FloatWindow.get().getColseed()) {
            FloatWindow.get().show();
        } else if (FloatWindow.get() != null) {
            FloatWindow.get().hide();
            FloatWindow.get().setAudioFloatingIsShow(false);
        }
    }

    public void sendHiddenAudio() {
        LiveDataBus.getInstance().getLiveData("audio_frequency", Integer.class).postValue(1);
    }

    protected void setShowTitleBar(boolean isShowTitleBar) {
        this.mIsShowTitleBar = isShowTitleBar;
    }

    /**
     * Finds and caches the title bar once; the title is applied only at that first find, so
     * setTitleContent called afterwards does not change the bar.
     */
    public void initTitleBar() {
        if (null == titleBar) {
            View titleBarView = findViewById(R.id.title_bar);
            if (null != titleBarView) {
                titleBar = (CustomTitleBar) titleBarView;
                titleBar.setTitleBarClickListener(this);
                if (!TextUtils.isEmpty(titleContent)) {
                    titleBar.setTitle(titleContent);
                }
            }
        }
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }


    private void createLoadingDialog(boolean cancelable, String refreshing_loading) {
        mLoadingDialog = DialogUtils.createRequestDialog(this, cancelable, refreshing_loading);
    }

    public void startLoading() {
        startLoading(true);
    }

    public void startLoading(boolean cancelable) {
        startLoading(cancelable, "refreshing_common_loading.json");
    }

    /**
     * Calls after the activity is finishing or destroyed do nothing. The dialog is built on first
     * use and reused afterwards, so the cancelable flag and animation asset passed to later calls
     * are ignored.
     */
    protected void startLoading(boolean cancelable, String refreshing_loading) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            createLoadingDialog(cancelable, refreshing_loading);
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void stopLoading() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Uses the given view, or a new one when it is null, and routes its retry button to
     * retryBtnClickListener; the view is kept so that hideDefaultView can hide it.
     */
    protected View showDefaultView(DefaultView defaultView, final int netStateCode) {
        if (defaultView != null) {
            this.baseDefaultView = defaultView;
        } else {
            this.baseDefaultView = new DefaultView(BaseActivity.this, null, 0);
        }
        this.retryClickListener = new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                retryBtnClickListener();
            }
        };
        baseDefaultView.setRetryBtnClickListener(retryClickListener);
        baseDefaultView.show(netStateCode);
        return baseDefaultView;
    }

    public void retryBtnClickListener() {

    }

    protected void hideDefaultView() {
        if (null != baseDefaultView) {
            baseDefaultView.hide();
        }
    }


    /**
     * Passing true registers the observer at once if that has not happened yet. Passing false
     * later does not remove an observer that is already registered.
     */
    protected void setNetStateObserver(boolean netStateObserver) {
        this.mNetStateObserver = netStateObserver;
        obserNetState();
    }

    /**
     * Called from every onResume; the observer is added only once while the flag is set.
     */
    private void obserNetState() {
        if (mNetStateObserver && !mNetStateObserved) {
            mNetStateObserved = true;
            LiveDataBus.getInstance().getLiveData("eventbus_action_network_state_change", NetStateMessage.class).observe(BaseActivity.this, new Observer<NetStateMessage>() {
                @Override
                public void onChanged(NetStateMessage s) {

                    Logger.t(TAG).d((Object) ("Network status" + s.type));
                    netStateData(s);
                }
            });
        }
    }

    /**
     * Logs a message for each of the types "1", "0" and "2" and ignores any other value;
     * subclasses override this to react.
     */
    protected void netStateData(NetStateMessage netStateMessage) {
        if (netStateMessage == null) {
            return;
        }
        if (netStateMessage.type.equals("1")) {
            Logger.d((Object) "net is wifi type");
        } else if (netStateMessage.type.equals("0")) {
            Logger.d((Object) "net is cell type");
        } else if (netStateMessage.type.equals("2")) {
            Logger.d((Object) "net is error type");
        }
    }


    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    /**
     * On API 23 and above, camera and storage permissions are requested first and a denial does
     * nothing; older versions open the camera directly.
     */
    protected void openCamera(final int REQUEST_CODE_CAMERA) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestCameraAndStorage(this, new PermissionCallback() {
                @Override
                public void granted() {
                    goCamera(REQUEST_CODE_CAMERA);
                }

                @Override
                public void notGranted() {

                }
            });
        } else {
            goCamera(REQUEST_CODE_CAMERA);
        }
    }

    protected void goCamera(int REQUEST_CODE_CAMERA) {
        // Keeps the path that ToolsUtil returns so getPhotoPath can read it later.
        mPhotoPath = ToolsUtil.openCamera(this, REQUEST_CODE_CAMERA);
    }


    protected void openAlbum(final int maxNum, final int selType, final List<Item> mSelected, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestStorage(this, new PermissionCallback() {
                @Override
                public void granted() {
                    selectPics(maxNum, selType, mSelected, requestCode);
                }

                @Override
                public void notGranted() {

                }
            });
        } else {
            selectPics(maxNum, selType, mSelected, requestCode);
        }
    }

    /**
     * Sets the selection limit first, then picks photos, videos or both according to selType; any
     * other selType only sets the limit.
     */
    protected void selectPics(final int maxNum, final int selType, final List<Item> mSelected, int requestCode) {
        ToolsUtil.setMaxNum(maxNum);
        if (selType == SEL_TYPE_PIC) {
            ToolsUtil.selectPhotos(this, mSelected, requestCode, -1);
        } else if (selType == SEL_TYPE_VIDEO) {
            ToolsUtil.selectVideos(this, mSelected, requestCode, -1, -1L);
        } else if (selType == SEL_TYPE_ALL) {
            ToolsUtil.selectPicsAndVideo(this, mSelected, requestCode, -1, -1, -1L);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every result is also forwarded to the share library after the superclass handles it;
            // its exceptions are printed and ignored.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hook read once in onCreate; returning true keeps the night colours for the status and
     * navigation bars.
     */
    public boolean setNightKeep() {
        return false;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by FoldingScreenUtils before the activity uses it.
        Context mContext = FoldingScreenUtils.attachBaseContext(newBase);
        super.attachBaseContext(mContext);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // FoldingScreenUtils handles the new configuration before the superclass does.
        FoldingScreenUtils.onConfigurationChanged(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public void sendNotification(String message){
        notificationUtils.sendNotification(message);
    }

    @Override
    public void onNotificationReceived(String message) {
        Log.d("Notification", "Received message: " + message);

    }


    /**
     * True when mBaseActivity is not yet set by onCreate, or when the activity is finishing or
     * destroyed.
     */
    public boolean activityIsDestroy(){
        return mBaseActivity == null || mBaseActivity.isFinishing() ||mBaseActivity.isDestroyed();
    }




    /**
     * Uses reflection to read the private mActivityInfo field of the given activity and set its
     * orientation to unspecified; any reflection failure is printed and the orientation stays
     * unchanged.
     */
    public void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses reflection to load the internal Window attribute array, resolve it against this
     * activity's theme and pass it to ActivityInfo's hidden static isTranslucentOrFloating; any
     * failure is printed and the result stays false.
     */
    public boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

 /**
  * Hook read once in onCreate; returning false keeps the floating audio window hidden on resume.
  */
 public boolean canShowMusicPlay(){
        return  true;

 }
}
