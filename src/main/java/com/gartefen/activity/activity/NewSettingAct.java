/*
 * Settings screen that loads a SettingBean and a few stored flags, shows them as switches, labels
 * and the user row, and saves changes back through saveSetting. Clicks pass through onClick to
 * helpers for the push and image-on-wifi toggles, font size, cache clearing, night mode and a
 * version check. The server's reply to the version check arrives in onReceive, which updates the
 * version label and the stored update flags. settingBean is the shared in-memory state, so
 * initArgs must run before initView, because every view sync reads it. onRestart and the inner
 * receiver refresh that state after other screens change permission or login, and download
 * progress reaches the version label through the handler given to onChangeProgress.
 */
package com.gartefen.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.ralrobex.common.ProcessUtils;
import com.gartefen.activity.base.BaseObservable;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.CheckVersionBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.bean.eventbus.SetDayNightBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetWorkUtill;
import com.gartefen.activity.utills.DataCleanManager;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.gartefen.activity.view.CleanCacheDialog;
import com.gartefen.activity.view.SettingFontSizeDialog;
import com.gartefen.activity.view.widget.TopBarView;
import com.gartefen.activity.view.widget.circle_image_view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class NewSettingAct extends BaseSoundProgressActivity implements SettingFontSizeDialog.SetFontSizeListener {
    private static final String TAG = "NewSettingAct";
    private TopBarView topBarView;
    /**
     * The handler is created as a field while the activity is built on the main thread, so its
     * messages run on the UI thread and may touch views. Message codes other than 1 and 2 are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 carries a Float fraction: 0.375 gives (int)37.5 = 37, shown as
                    // "37%", and the label is disabled so it can't be tapped mid-download. Message
                    // 2 enables it again with the install prompt.
                    float pro = (Float) msg.obj;
                    tv_version_code.setText((int) (pro * 100) + "%");
                    tv_version_code.setEnabled(false);
                    break;
                case 2:
                    tv_version_code.setText("点击安装");
                    tv_version_code.setEnabled(true);
                    break;
            }
        }
    };
    // 意见反馈
    private RelativeLayout rl_set_feedback;
    // 编辑用户信息
    private RelativeLayout rl_edituser_info;
    // 清除缓存
    private RelativeLayout rl_clearCache;
    // 版本更新
    private RelativeLayout rl_update;
    // 关于人日
    private RelativeLayout rl_about;
    // 推荐给朋友
    private RelativeLayout rl_recommend;
    // 夜间模式
    private RelativeLayout tracking_rl;
    // 设置字体
    private RelativeLayout rl_set_text_size;
    // 版本更新红点
    private ImageView iv_setting_hot;
    // 用户头像
    private CircleImageView new_setting_userActer;
    // 用户昵称
    private TextView new_setting_userName;
    // 用户缓存大小
    private TextView tv_cache_size;
    // 设置字体大小
    private TextView tv_fontSize;
    // 设置版本号
    private TextView tv_version_code;
    // 推送信息
    private ImageView iv_push;
    // 替换wifi显示图片
    private ImageView iv_switchWifi;
    // 意见反馈
    private TextView tv_feedback;
    private ImageView img_go1, img_go3, img_go4, img_go5,img_go6;
    // 字体大小设置dialog
    private SettingFontSizeDialog settingFontSizeDialog;
    // 下载完毕标志
    private boolean isSuccess;
    private String filename;
    /**
     * Read once in initArgs. It decides the red dot and the version label in initView, and
     * onReceive's writes to the same preference key don't change it.
     */
    private boolean checkUpdate;
    private boolean isNightMode;
    // 换肤
    private TextView tv_night_mode;
    // 设置实体类
    private SettingBean settingBean;
    private LinearLayout ll_root_parent;
    // 本页面接收的广播action
    public final static String NewSettingAction = "NewSettingAct.action.action";
    private MineBroadcastReceiver mineBroadcastReceiver;
    /**
     * Holds the result of the last permission check. onRestart compares this old value with a
     * fresh check to tell when permission has just been granted.
     */
    private boolean checkOp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initArgs runs first because
        // initView reads settingBean and the stored flags.
        setContentView(R.layout.new_act_setting);
        initArgs();
        initView();
    }
    @Override
    public void initArgs() {
        super.initArgs();
        // These preference values are read only here, so later writes to the same keys, such as
        // onReceive clearing "success", don't reach these fields while the activity lives.
        isSuccess = SharePreferenceUtill.getInstance(this).getBooleanData("success", false);
        filename = SharePreferenceUtill.getInstance(this).getStringData("filename", "");
        checkUpdate = SharePreferenceUtill.getInstance(this).getBooleanData("checkUpdate", false);
        settingBean = getSetting();

        // When the check fails, push is stored as "0" before any view is built, so
        // checkSettingBean in initView shows the switch off and stops push.
        checkOp = PermissionCheckUtil.checkOp(this, 11);
        if (!checkOp){
            // This fetches a fresh SettingBean and saves it. settingBean then takes that saved
            // bean so the in-memory push value matches storage.
            SettingBean setting = getSetting();
            setting.setPush("0");
            saveSetting(setting);
            settingBean = setting;
        }
    }
    @Override
    public void initView() {
        super.initView();
        // Constructing the receiver registers it with this activity, and the matching
        // unregisterReceiver is in onDestroy.
        mineBroadcastReceiver = new MineBroadcastReceiver();
        img_go1 = (ImageView) findViewById(R.id.img_go1);
        img_go3 = (ImageView) findViewById(R.id.img_go3);
        img_go4 = (ImageView) findViewById(R.id.img_go4);
        img_go5 = (ImageView) findViewById(R.id.img_go5);
        img_go6 = (ImageView) findViewById(R.id.img_go6);
        rl_set_feedback = (RelativeLayout) findViewById(R.id.rl_set_feedback);
        iv_setting_hot = (ImageView) findViewById(R.id.iv_setting_hot);
        new_setting_userActer = (CircleImageView) findViewById(R.id.new_setting_userActer);
        new_setting_userName = (TextView) findViewById(R.id.new_setting_userName);
        ll_root_parent = (LinearLayout) findViewById(R.id.ll_root_parent);
        topBarView = (TopBarView) findViewById(R.id.topBar);
        rl_edituser_info = (RelativeLayout) findViewById(R.id.rl_edituser_info);
        rl_set_text_size = (RelativeLayout) findViewById(R.id.rl_set_text_size);
        rl_clearCache = (RelativeLayout) findViewById(R.id.rl_clearCache);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
        tv_fontSize = (TextView) findViewById(R.id.tv_fontSize);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        iv_push = (ImageView) findViewById(R.id.iv_push);
        iv_switchWifi = (ImageView) findViewById(R.id.iv_switchWifi);
        topBarView.setActivity(this, isNightMode);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_night_mode = (TextView) findViewById(R.id.tv_night_mode);
        tracking_rl = (RelativeLayout) findViewById(R.id.tracking_rl);
        topBarView.setTitle("设置");
        // Must come before checkSettingBean, because it creates settingFontSizeDialog, which
        // checkSettingBean then calls setFontSize on.
        setListener();
        checkSettingBean();
        // The cache size is measured only here and in cleanCache. If measuring fails, the error is
        // printed and the label keeps its layout text.
        try {
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs settingBean's user info to be non-null.
        checkLoginState();
        if (checkUpdate)
            iv_setting_hot.setVisibility(View.VISIBLE);
        else
            iv_setting_hot.setVisibility(View.GONE);
        // The label goes by priority: a finished download shows the install prompt; a pending
        // update with a known version name shows "发现新版本" plus that name; every other case shows
        // "已最新".
        if (isSuccess) {
            tv_version_code.setText("点击安装");
        } else {
            if (checkUpdate) {
                if (settingBean.getCheckVesion() != null) {
                    tv_version_code.setText("发现新版本 " + settingBean.getCheckVesion());
                } else {
                    tv_version_code.setText("已最新");
                }
            }else{
                tv_version_code.setText("已最新");
            }
        }


    }


    /**
     * Every row and switch sends its clicks to onClick, and the font dialog reports its choice
     * back through onSetFontSize.
     */
    private void setListener() {
        tracking_rl.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        rl_set_text_size.setOnClickListener(this);
        rl_edituser_info.setOnClickListener(this);
        rl_clearCache.setOnClickListener(this);
        iv_push.setOnClickListener(this);
        iv_switchWifi.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_recommend.setOnClickListener(this);
        rl_set_feedback.setOnClickListener(this);
        settingFontSizeDialog = new SettingFontSizeDialog(this);
        settingFontSizeDialog.setSetFontSizeListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Passes the handler to the base class so download progress and completion messages can
        // reach the version label.
        onChangeProgress(handler);
        // Sets the install prompt again on each resume when the download was already finished at
        // creation. isSuccess itself is not re-read here.
        if (isSuccess) {
            tv_version_code.setText("点击安装");
        }
        // Only the night label is set here; the day-mode label is set in setNightMode's day
        // branch.
        if (Constants.isNightMode) {
            initNight();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart");

        // This runs on returning from another screen, such as the permission request started from
        // the push dialog, and resyncs push with the current permission. Push becomes "1" only when
        // permission was denied before and is granted now.
        boolean wasDenied = !checkOp;
        checkOp = PermissionCheckUtil.checkOp(this, 11);
        // Denied: push is stored as "0" and checkSettingBean stops push and shows the switch off.
        if (!checkOp){
            settingBean.setPush("0");
            saveSetting(settingBean);
            checkSettingBean();
        }else{
            // If permission was already granted before, the user's stored push choice, including
            // "0", stays as it was.
            if (wasDenied) {
                settingBean.setPush("1");
                saveSetting(settingBean);
            }
            checkSettingBean();
        }
    }

    private void initNight() {
        tv_night_mode.setText(getString(R.string.my_day));

    }

    /**
     * 判断用户是否登录
     */
    private void checkLoginState() {
        // userInfoBean must be non-null. A null or empty user id counts as logged out, since
        // TextUtils.isEmpty accepts null.
        UserInfoBean userInfoBean = settingBean.getUserInfoBean();
        if (!TextUtils.isEmpty(userInfoBean.getUserId())) {
            // ImageLoader loads the avatar from the stored URL into the circle view.
            ImageLoader.getInstance().displayImage(userInfoBean.getAvatar(), new_setting_userActer);
            new_setting_userName.setText(userInfoBean.getNickName());
        } else {
            new_setting_userName.setText("");
            new_setting_userActer.setImageResource(R.drawable.attend_login_dialog_icon);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the single receiver that initView registered through its constructor.
        unregisterReceiver(mineBroadcastReceiver);
    }

    // onclick监听事件
    @Override
    public void onClick(View v) {
        // Ids not listed below fall through with no action here.
        super.onClick(v);
        switch (v.getId()) {


            // Both the feedback text and the feedback row open FeedBackActivity.
            case R.id.tv_feedback:
                // 意见反馈
                intentTo(FeedBackActivity.class);
                break;
            case R.id.rl_set_text_size:
                // 修改用户字体大小
                settingFontSizeDialog.show();
                break;
            case R.id.iv_push:
                // 切换
                changeSwitchState(iv_push, 0);
                break;
            case R.id.iv_switchWifi:
                // 切换
                changeSwitchState(iv_switchWifi, 1);
                break;
            case R.id.rl_clearCache:
                // 清空缓存
                cleanCache();
                break;
            case R.id.rl_update:
                // 版本更新
                checkVersionUpdate();
                break;
            case R.id.rl_about:
                // 关于人日
                ProcessUtils.goAboutPage();
                break;
            case R.id.tracking_rl:
                // 换肤
                setNightMode();
                break;

            // An empty user id means not logged in, so an analytics event is logged and the login
            // screen opens instead of the profile editor.
            case R.id.rl_edituser_info:
                // 编辑用户信息
                if (TextUtils.isEmpty(settingBean.getUserInfoBean().getUserId())) {
                    MobclickAgent.onEvent(this,"log_account_setting_my");
                    intentTo(NewLoginAct.class);
                } else {
                    //修改用户信息
                    intentTo(NewUserInfoActivity.class);
                }
                break;
            case R.id.rl_set_feedback:
                intentTo(FeedBackActivity.class);
                break;
        }

    }

    private void setNightMode() {
        // Masks uiMode down to the night bits. UI_MODE_NIGHT_UNDEFINED matches neither case and
        // goes to default.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Stays -1 when the mode is undefined. The unchanged setting is then still saved, and the
        // notifications below still go out carrying -1.
        int currentMode = -1;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO: // 夜间模式未激活，切换为夜间模式
                Log.e(TAG, "setNightMode: UI_MODE_NIGHT_NO");
                settingBean.setNight("1");
                setDayNightMode(2);
                // Switches AppCompat's default night mode to match the flag just stored.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                Constants.isNightMode = true;
                currentMode = 50;
                break;

            case Configuration.UI_MODE_NIGHT_YES: // 夜间模式激活，切换为日间模式
                Log.e(TAG, "setNightMode: UI_MODE_NIGHT_YES");
                settingBean.setNight("0");
                setDayNightMode(1);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                tv_night_mode.setText(getString(R.string.my_night));
                Constants.isNightMode = false;
                currentMode = 49;
                break;
            default:
                break;
        }
        // Saved before the notifications go out. The EventBus post re-reads the night flag through
        // getSetting rather than from settingBean.
        saveSetting(settingBean);
        BaseObservable.getInstance().notifyTimeMode(currentMode);
        // 修改广播发出去 以便各个模块相关View可以捕获通知进行相应修改
        sendNavigation();
        // Receivers of this action get nightmode "0" and the numeric currentMode: 50 after
        // switching to night, 49 after switching to day, -1 otherwise.
        sendBroadcast(new Intent("NewMinePager.fragment.action").putExtra("nightmode","0").putExtra("currentMode",currentMode));
        //修改夜间模式
        EventBus.getDefault().post(new SetDayNightBean(getSetting().getNight()));

    }

    private void sendNavigation() {
        Intent intent2=new Intent();
        // A bare broadcast with only an action and no extras.
        intent2.setAction("com.gartefen.activity.fragment.MinePager");
        sendBroadcast(intent2);
    }

    /**
     * Starts the given activity with no extras and keeps this one on the back stack.
     */
    public void intentTo(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }


    /**
     * Type 0 toggles push and type 1 toggles image-on-wifi. The bean is saved at the end in every
     * case, even when nothing changed.
     */
    public void changeSwitchState(ImageView img, int type) {
        switch (type) {
            // Integer.valueOf throws on a null or non-numeric stored value. Values other than 0
            // and 1 change nothing.
            case 0:
                //是否打开消息推送
                switch (Integer.valueOf(settingBean.getPush())) {
                    // Without permission the switch isn't changed here; the dialog only leads to
                    // the permission request, and onRestart updates push after the user comes
                    // back.
                    case 0:
                        //无通知权限，需请求通知权限
                        if (!checkOp){
                            RemoveCollectDialog dialog = new RemoveCollectDialog(this);
                            dialog.setRemoveTv("开启消息通知");
                            dialog.visable();
                            dialog.setDialogText("开启通知以便及时获得重要通知");
                            dialog.setBtnCancle("取消");
                            dialog.setBtnEnter("开启");
                            dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                                @Override
                                public void onCommentClick() {
                                    DeviceUtils.requestPermission(NewSettingAct.this);
                                }

                                @Override
                                public void onCancelClick() {
                                    showToast("可在 系统设置-通知管理 中开启通知");
                                }
                            });
                            dialog.show();
                        }else {
                            // With permission, push resumes at once, and the save at the end of
                            // the method stores "1".
                            JPushInterface.resumePush(getApplicationContext());
                            settingBean.setPush("1");
                            img.setImageResource(R.drawable.new_on);
                        }
                        break;
                    case 1:
                        settingBean.setPush("0");
                        JPushInterface.stopPush(getApplicationContext());
                        img.setImageResource(R.drawable.new_off);
                        break;
                }
                break;
            case 1:
                // Same parse rules as push: only 0 and 1 flip the value.
                switch (Integer.valueOf(settingBean.getWifi())) {
                    case 0:
                        settingBean.setWifi("1");
                        img.setImageResource(R.drawable.new_on);
                        // The static flag is set together with the stored value, so both agree
                        // after the save.
                        Constants.sImageWifiShowSwitch = true;
                        break;
                    case 1:
                        settingBean.setWifi("0");
                        img.setImageResource(R.drawable.new_off);
                        Constants.sImageWifiShowSwitch = false;
                        break;
                }
                break;
        }
        saveSetting(settingBean);
    }

    public void checkSettingBean() {
        // Any push value other than "0" counts as on and resumes push, and a null value throws. So
        // this method also applies the push state, not just the icon.
        if (settingBean.getPush().equals("0")) {
            JPushInterface.stopPush(getApplicationContext());
            iv_push.setImageResource(R.drawable.new_off);
        } else {
            JPushInterface.resumePush(getApplicationContext());
            iv_push.setImageResource(R.drawable.new_on);
        }
        if (settingBean.getWifi().equals("0")) {
            iv_switchWifi.setImageResource(R.drawable.new_off);
        } else {
            iv_switchWifi.setImageResource(R.drawable.new_on);
        }
        // Text size is stored as a string from 1 to 5, and the label index is one lower: "3" shows
        // font_text_abbr_2. Values outside 1–5 still reach the dialog but leave the label
        // unchanged.
        settingFontSizeDialog.setFontSize(Integer.valueOf(settingBean.getTextSize()));
        switch (Integer.valueOf(settingBean.getTextSize())) {
            case 1:
                tv_fontSize.setText(getString(R.string.font_text_abbr_0));
                break;
            case 2:
                tv_fontSize.setText(getString(R.string.font_text_abbr_1));
                break;
            case 3:
                tv_fontSize.setText(getString(R.string.font_text_abbr_2));
                break;
            case 4:
                tv_fontSize.setText(getString(R.string.font_text_abbr_3));
                break;
            case 5:
                tv_fontSize.setText(getString(R.string.font_text_abbr_4));
                break;
        }
    }

    public class MineBroadcastReceiver extends BroadcastReceiver {

        /**
         * Each new instance registers itself for NewSettingAction with the enclosing activity. The
         * single unregister in onDestroy covers only the instance held in mineBroadcastReceiver.
         */
        public MineBroadcastReceiver() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(NewSettingAction);
            registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "checkLogin" of "0" reloads the setting from storage, so the avatar and name
            // reflect a login or logout done on another screen.
            if ("0".equals(intent.getStringExtra("checkLogin"))) {
                settingBean = getSetting();
                checkLoginState();
            } else if ("1".equals(intent.getStringExtra("update"))) {
            }
        }
    }

    /**
     * The chosen type is stored as text, so 4 becomes "4". str is shown as given and doesn't go
     * through checkSettingBean's label mapping.
     */
    @Override
    public void onSetFontSize(int type, String str) {
        tv_fontSize.setText(str);
        settingBean.setTextSize(type + "");
        saveSetting(settingBean);
    }

    /**
     * Clears first and then measures again, so the label shows the size left after clearing.
     */
    public void cleanCache() {
        // 清理应用数据
        DataCleanManager.clearAllCache(getApplicationContext());
        try {
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Declared final so the delayed runnable can dismiss it.
        final CleanCacheDialog cleanCacheDialog = new CleanCacheDialog(this);
        // The dialog takes night styling only when the stored night flag is "1".
        if (settingBean.getNight().equals("1")) {
            cleanCacheDialog.setNightMode();
        }
        cleanCacheDialog.show();
        // The Handler is created on the main thread, so the dismiss runs on the UI thread and the
        // confirmation stays up for about 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cleanCacheDialog.dismiss();
            }
        }, 1000);

    }

    //检查版本更新
    public void checkVersionUpdate() {
        // The loading dialog shown here is dismissed at the start of onReceive, whatever code the
        // reply carries.
        showLoadingProgressDialog();
        GetParamsUtill getParamsUtill = new GetParamsUtill("MineApi/checkVersion");
        getParamsUtill.add("version", getVersion(0).toString());
        String registId = JPushInterface.getRegistrationID(this);
        getParamsUtill.add("regist_id", registId);
        // device_type is always sent as "2".
        getParamsUtill.add("device_type", "2");
        // The channel comes from the manifest meta-data UMENG_CHANNEL and is sent under the key
        // "channal", spelled as it stands.
        String channel = DeviceUtils.getAppMetaData(this, "UMENG_CHANNEL");
        Constants.print(LOG_TAG, "渠道号", channel);
        getParamsUtill.add("channal", channel);
        NetWorkUtill netWorkUtill = new NetWorkUtill();
        // Passing this as the callback makes the server reply arrive in onReceive.
        netWorkUtill.CheckVersion(getParamsUtill.getParams(true), 0, this);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        dismissLoadingProgressDialog();
        // Only code "0" counts as success, and any other code shows the server message. A null
        // code throws.
        if (code.equals("0")) {
            CheckVersionBean checkVersionBean = (CheckVersionBean) data;
            // The update flag is trimmed, so " 0" also means up to date.
            if (checkVersionBean.getIs_needs_update().trim().equals("0")) {
                showToast(checkVersionBean.getMessage());
                iv_setting_hot.setVisibility(View.GONE);
                tv_version_code.setText("已最新");
                // Clears the stored download-complete and pending-update flags. The isSuccess and
                // checkUpdate fields in this activity keep their values.
                SharePreferenceUtill.getInstance(this).saveBooleanData("success", false);
                sendBroadcast(new Intent("NewMinePager.fragment.action").putExtra("checkLogin", "0"));
                SharePreferenceUtill.getInstance(this).saveBooleanData("checkUpdate", false);
            } else {
                // A file already at the download path means the update can be installed, so the
                // label asks to install instead of naming the new version.
                File downloadFilePath = getDownloadFilePath(checkVersionBean);
                if (downloadFilePath.exists()) {
                    tv_version_code.setText("点击安装");
                } else {
                    tv_version_code.setText("发现新版本  " + checkVersionBean.getVersion_name());
                }
                sendBroadcast(new Intent("NewMinePager.fragment.action").putExtra("checkLogin", "0"));
                // Stores checkUpdate false and clickUpdate true before the update dialog is shown.
                SharePreferenceUtill.getInstance(this).saveBooleanData("checkUpdate", false);
                SharePreferenceUtill.getInstance(this).saveBooleanData("clickUpdate", true);
                showUpdateDialog(checkVersionBean);

                //设置红点显示条件
                sendBroadcast(new Intent("com.gartefen.activity.minehot"));
                // The minehot broadcast goes out first, and then this screen's red dot is hidden.
                iv_setting_hot.setVisibility(View.GONE);
            }
        } else {
            showToast(msg);
        }

    }


}
