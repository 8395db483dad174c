/*
 * Gives every screen of the app one shared base activity: on creation it registers itself with
 * ActivityCollector, binds the audio play service, builds the voice-input dialog view and
 * registers the push-message receiver, and onDestroy undoes these steps in reverse. Helpers let
 * subclasses read and save settings, check login, set up the title bar, show toasts and progress
 * dialogs, share through the social share SDK and record statistics events. Push messages arrive
 * as broadcasts at ShowMessageDialogRevever, which marks "hot" flags and may open a dialog on the
 * current activity. The update flow goes from the update dialog to a bound DownloadService, which
 * sends progress to the static handler and ends in a plain install or a patch merge. Static fields
 * (context, handler, the receiver, isBindService) are shared by all instances, so the most
 * recently created or registered activity wins.
 */
package com.gartefen.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.geminiwen.skinsprite.app.SkinnableActivity;
import cn.jpush.android.api.JPushInterface;

import com.dorvefen.smartupdate.VersionUpdate;
import com.dorvefen.smartupdate.utils.ApkUtils;
import com.dorvefen.smartupdate.utils.DownloadUtils;
import com.dorvefen.smartupdate.utils.SmartUpdateUtils;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.bean.ActUserCommentBean;
import com.gartefen.activity.bean.Build;
import com.gartefen.activity.bean.CheckVersionBean;
import com.gartefen.activity.bean.PushEntityBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.dialog.CustomerAlertDialog;
import com.gartefen.activity.dialog.LiveStartRemindDialog;
import com.gartefen.activity.dialog.NewShareDialog;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.dialog.ShareProgressDialog;
import com.gartefen.activity.dialog.UpdateDialog;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.interfaces.ShareClickListener;
import com.gartefen.activity.manager.NetChangeManager;
import com.gartefen.activity.manager.downloadmanager.DownLoadManager;
import com.gartefen.activity.network.NetWorkUtill;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.service.DownloadService;
import com.gartefen.activity.service.audio.AudioPlayService;
import com.gartefen.activity.utills.ActivityCollector;
import com.gartefen.activity.utills.MyActivityManager;
import com.gartefen.activity.utills.SpeechUtil;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.Utils;
import com.gartefen.activity.utills.statistic.StastisticUtill;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.CommentDiaLog;
import com.gartefen.activity.view.CommentPopWindow;
import com.gartefen.activity.view.ShareDialog;
import com.gartefen.activity.view.VoiceLineView;
import com.gartefen.activity.view.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.m.permission.MPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * baseActivity
 */
public class BaseActivity
        extends SkinnableActivity
        implements View.OnClickListener, MyReceiveDataListener, SpeechUtil.SpeechRecognizerListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Preference key under which the time of a closed update prompt is stored; it is public so
     * other classes can read the same key.
     */
    public static String UPDATE_TIME = "UPDATE_TIME";
    private static final String DL_ID = "downloadIdsdfs";
    /**
     * Static and overwritten in every onCreate, so it always points at the most recently created
     * activity; isAppOnForeground and basegoView use it instead of the current instance.
     */
    public static Context context;
    private static int currentNetType;
    /**
     * Static download-progress target set through onChangeProgress; the download listener posts
     * what=1 messages (arg1 current, arg2 total, obj fraction) and one what=2 message whose obj is
     * the install prompt text.
     */
    public static Handler handler;
    /**
     * One receiver instance shared by all activities; it is created by the first activity that
     * registers it, and each activity registers and unregisters that same instance.
     */
    private static ShowMessageDialogRevever showMessageDialogRevever;
    /**
     * Static so that the download progress listener unbinds conn at most once per binding;
     * _startUpdate resets it to the result of bindService.
     */
    private static boolean isBindService = true;
    public ImageView webview_bottom_first_collect;
    public RelativeLayout webview_news_detail_layout;
    public TextView tv_webview_comment;
    public ImageView iv_webview_share;
    public NewNetWorkUtill newNetWorkUtill;
    public NetWorkUtill netWorkUtill;
    public CommentDiaLog commentDiaLog;
    public String OK = "0";
    public CommentPopWindow commentPopWindow;
    public int statAction = 0;
    public String LOG_TAG = "BaseActivity";
    public int limit = 20;
    public String Ok = "0";

    /**
     * Filled in by mConnection once the audio service binds; it stays null until then, so check
     * mBound before using it.
     */
    public AudioPlayService mService;
    public boolean mBound;
    /**
     * At most one push dialog of each kind is kept here; showMessageDialog dismisses the old one
     * before creating a new one, and onDismissListener clears the field.
     */
    private CustomerAlertDialog messageDialog = null;
    private LiveStartRemindDialog liveStartRemindDialog = null;
    private SharedPreferences sharedPreferences;
    private UpdateDialog updateDialog;
    private VersionUpdate mVersionUpdate;
    private ProgressBar iv_loading;
    /**
     * Playback statistics filled by playPreparedListener: the position at start, and the start and
     * end times as strings of BaseTimeUtil.getCurrentTime.
     */
    private String current_percent = "0";
    private String end_time = "";
    private String start_time = "";
    private View speechDialogView;
    private Dialog speechDialog;
    private ImageView iv_speech_volume;
    private VoiceLineView voicLine;
    private Dialog loadingDialog;
    private CustomProgressDialog progressDialog;
    /**
     * onVolumeChanged reads the volume image width only on its first call; isFirst marks that the
     * width has been captured.
     */
    boolean isFirst;
    int width = 0;
    private CustomShareListener mShareListener;
    /**
     * Share callback that reports the outcome with the shared application toast; the share methods
     * below pass a CustomShareListener instead.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            showToast("取消分享");
        }
    };
    /**
     * Binding to AudioPlayService made in onCreate; the local binder gives direct access to the
     * service object, and onDestroy unbinds it.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Constants.print(LOG_TAG, "绑定了服务");
            AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    private ShareDialog shareDialog;
    /**
     * Request code handed to checkLogin; -1 means no follow-up action, so onActivityResult calls
     * beforeLoginAction only when a positive code was stored.
     */
    private int loginActionCode = -1;
    /**
     * Created on the main thread, so speech callbacks arriving on other threads post their volume
     * here and voicLine is updated on the UI thread; what=1 carries an Integer volume.
     */
    private Handler handler2 = new Handler() {
        /**
         * Handle system messages here.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    voicLine.setVolume((Integer) msg.obj);
                    break;
            }
        }
    };
    private String max_percent;
    private String mDownloadPath;
    /**
     * True when the server marks the update with is_needs_update "2"; closing the dialog then
     * finishes the activity and exits the process.
     */
    private boolean isCompulsionUpdate = false;
    private LinearLayout parentLinearLayout;
    private TextView viewById;
    private LinearLayout bottom_layout;
    /**
     * 是否有文件存在
     */
    private boolean isFiles = false;
    private DownloadService downloadService;
    /**
     * Binding to DownloadService made by _startUpdate; on connection it hands this activity to the
     * service, marks the download as running and installs the progress listener.
     */
    public ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            downloadService = binder.getService();
            downloadService.setTargetActivity(BaseActivity.this);
            isRunService = true;
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction, int current, int total) {
                    // Each progress report goes to the static handler only when one is registered
                    // and the current update was started with isShowDownPro true, so a silent
                    // background download sends no progress messages.
                    Log.e("ServiceConnection", "onProgress: " + fraction + " handler:" + (handler != null));
                    //平滑的显示
                    if (handler != null && isShowDownPro) {
                        Message m = handler.obtainMessage();
                        m.what = 1;
                        m.arg1 = current;
                        m.arg2 = total;
                        m.obj = fraction;
                        handler.sendMessage(m);
                    }
                    // A fraction of exactly 2 ends the binding: conn is unbound, isRunService and
                    // isBindService go false so this branch cannot run twice, and the handler gets
                    // what=2 with the install text.
                    if (fraction == 2 && isBindService) {
                        unbindService(conn);
                        isRunService = false;
                        isBindService = false;
                        if (handler != null) {
                            Message m2 = handler.obtainMessage();
                            m2.what = 2;
                            m2.obj = "点击安装";
                            handler.sendMessage(m2);
                        }
                    }
                }
            });
        }
    };
    /**
     * Guards _startUpdate; when true a download is already bound, so the running one is cancelled
     * before binding again.
     */
    private boolean isRunService = false;
    private boolean isActTop = false;


    /**
     * Shared by both push dialogs; whichever one is dismissed, both fields are cleared.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (messageDialog != null) {
                messageDialog = null;
            }
            if (liveStartRemindDialog != null) {
                liveStartRemindDialog = null;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The expression yields null in both branches, so the superclass never receives saved
        // state and rebuilds the activity from scratch.
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        // Uses the runtime class, so logs from a subclass carry the subclass name rather than
        // BaseActivity.
        LOG_TAG = getClass().getName();
        Constants.print(LOG_TAG, "进入的页面", LOG_TAG);
        if (Constants.sIsScreenKeepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        ActivityCollector.addActivity(this);
        // Every new activity overwrites the static context; see the field comment.
        context = this;
        netWorkUtill = new NetWorkUtill();
        newNetWorkUtill = new NewNetWorkUtill();
        commentDiaLog = new CommentDiaLog(this);
        commentPopWindow = new CommentPopWindow(this);
        speechUtil = NewsApplication.getInstance().speechUtil;
        // The voice dialog view is inflated once here and its child views are cached, so
        // createSpeechDialog and the speech callbacks reuse the same widgets.
        speechDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_voice, null);
        iv_speech_volume = (ImageView) speechDialogView.findViewById(R.id.iv_speech_volume);
        voicLine = (VoiceLineView) speechDialogView.findViewById(R.id.voicLine);
        tv_speech_title = (TextView) speechDialogView.findViewById(R.id.tv_speech_title);
        bottom_layout = (LinearLayout) speechDialogView.findViewById(R.id.bottom_layout);
        iv_loading = (ProgressBar) speechDialogView.findViewById(R.id.iv_loading);
        sharedPreferences = NewsApplication.getInstance().sharedPreferences;
        // BIND_AUTO_CREATE starts the audio service if needed; mService becomes usable only after
        // onServiceConnected, not right after this call.
        bindService(new Intent(this, AudioPlayService.class), mConnection, Context.BIND_AUTO_CREATE);

        registSomeReceiver();
        // Both managers keep one context; onResume resets them, so they follow whichever activity
        // was created or resumed last.
        DownLoadManager.getInstance().setContext(this);
        NetChangeManager.getInstance().setDialogContex(this);
    }

    /**
     * Lazily creates the shared receiver and registers it for this activity with the show-dialog
     * action only.
     */
    private void registSomeReceiver() {
        IntentFilter messageDialogFilter = new IntentFilter(ShowMessageDialogRevever.SHOW_DIALOG_ACTION);
        if (showMessageDialogRevever == null) {
            showMessageDialogRevever = new ShowMessageDialogRevever();
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, showMessageDialogRevever, messageDialogFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Called from onDestroy; each activity unregisters its own registration of the shared receiver
     * instance.
     */
    private void unRegistSomeReceiver() {
        if (showMessageDialogRevever != null) {
            unregisterReceiver(showMessageDialogRevever);
        }
    }

    /**
     * Gives a RecyclerView a vertical linear layout.
     */
    public void setLayoutManager(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Logged in means the stored user info has a non-null user id.
     */
    public boolean isUserLogin() {
        return getSetting().getUserInfoBean().getUserId() == null ? false : true;
    }

    /**
     * object must be an ActUserCommentBean.CommentsBean or the cast throws ClassCastException.
     */
    public void basechoseViewType(final Object object) {
        ActUserCommentBean.CommentsBean commentsBean = (ActUserCommentBean.CommentsBean) object;
        // Item view types 9, 10 and 11 first finish every open LiveVideoActivity in
        // ActivityCollector; navigation is then posted 300 ms later, after those finish calls; any
        // other type navigates at once.
        final int view_type = ViewTypes.getItemViewType(commentsBean.getView_type());
        switch (view_type) {
            case 9:
            case 10:
            case 11:
                for (Activity activity : ActivityCollector.activities) {
                    if (activity != null && activity instanceof LiveVideoActivity) {
                        activity.finish();
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        basegoView(object);
                    }
                }, 300);
                break;
            default:
                basegoView(object);
                break;
        }
    }

    /**
     * 跳转页面
     */

    private void basegoView(final Object object) {
        // Copies the comment bean's link, media and live fields into a ViewDataObject (with
        // img_tag 2) and lets ViewTypes.goView pick the target screen.
        ActUserCommentBean.CommentsBean commentsBean = (ActUserCommentBean.CommentsBean) object;
        ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(commentsBean.getTitle(), commentsBean.getArticleid(), commentsBean.getView_type(), BaseActivity.context);
        viewDataObject.liveIamge = commentsBean.getLive_image();
        viewDataObject.rongId = commentsBean.getRongyun_id();
        viewDataObject.liveIamge = commentsBean.getLive_image();
        viewDataObject.img_tag = 2;
        viewDataObject.news_link = commentsBean.getNews_link();
        viewDataObject.video_url = commentsBean.getVideo_url();
        viewDataObject.liveUrl = commentsBean.getVideo_url();
        viewDataObject.audio_url = commentsBean.getAudio_url();
        viewDataObject.setIs_video(commentsBean.getIs_video());
        ViewTypes.goView(viewDataObject);
    }

    /**
     * Returns "0" when no user is stored; since getUserBean is non-null only with a non-null id,
     * the result is never null.
     */
    public String getUserId_2() {
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        return userId;
    }

    /**
     * The item extra is passed to the login screen unchanged.
     */
    public void toLoginActivity(String item) {
        Intent intent = new Intent(this, NewLoginAct.class);
        intent.putExtra("item", item);
        startActivity(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Static flags are refreshed after a restore: the image switch is on when the stored wifi
        // setting is "1", and sIsWiFi is true when NetChangeManager reports net type 1.
        Constants.sImageWifiShowSwitch = "1".equals(getSetting().getWifi());
        Constants.sIsWiFi = 1 == NetChangeManager.getInstance().getNetType() ? true : false;
    }

    /**
     * the life cycle
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-targets the network-change dialog and download manager at the activity now in front.
        NetChangeManager.getInstance().setDialogContex(this);
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        Constants.print(LOG_TAG, "应用处于前台还是后台", isAppOnForeground() + "");
        // sIsAppReforeground is set by onStop when the app went to the background; clearing it
        // here sends the "foreground" broadcast ("1") once per return, not on every resume.
        if (isAppOnForeground() && Constants.sIsAppReforeground) {
            Constants.sIsAppReforeground = false;
            Intent i = new Intent("action_small_window_visibility");
            i.putExtra("app_is_foreground", "1");
            sendBroadcast(i);
        }
        // Same refresh as in onRestoreInstanceState, so the flags follow settings changed on other
        // screens.
        Constants.sImageWifiShowSwitch = "1".equals(getSetting().getWifi());
        Constants.sIsWiFi = 1 == NetChangeManager.getInstance().getNetType() ? true : false;
        DownLoadManager.getInstance().setContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        // Pause is reported to push, analytics and the statistics utility in this order after the
        // superclass.
        StastisticUtill.onPuse();
    }

    /**
     * Asks PowerManager whether the screen is on.
     */
    private boolean checkScreenOn() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }


    public void showCustoast(String text) {
        showCustoast(text, R.drawable.toast_success);

    }
    /**
     * Builds a centred short toast from the toast layout, with the text and the given image
     * resource; the one-argument form uses the success image.
     */
    public void showCustoast(String text, int resId) {
        View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
        TextView percentageTV = (TextView) view.findViewById(R.id.percentage);
        ImageView img = (ImageView) view.findViewById(R.id.toast_success);
        percentageTV.setText(text);
        img.setImageResource(resId);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);    //默认Toast是悬浮于屏幕最底部，可以设置TOast在屏幕中的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);    //将刚才实例化的View设置到Toast中，就可以理解了，这里Toast显示的内容就是View。
        toast.show();
    }

    /**
     * 应用切到后台时被调用
     */
    public void onAppOnbackGround() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.print(LOG_TAG, "应用处于前台还是后台", isAppOnForeground() + "");
        // Runs after the activity is hidden: if the top task belongs to another package, the app
        // is flagged as backgrounded, the small window gets "2" and subclasses get
        // onAppOnbackGround.
        if (!isAppOnForeground()) {
            Constants.sIsAppReforeground = true;
            Intent i = new Intent("action_small_window_visibility");
            i.putExtra("app_is_foreground", "2");
            sendBroadcast(i);
            onAppOnbackGround();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Pairs with the bindService in onCreate.
        unbindService(mConnection);
        if (mVersionUpdate != null) {
            mVersionUpdate.cancel();
        }
        if (messageDialog != null) {
            messageDialog.dismiss();

        }
        // Also removes the keep-screen-on flag that onCreate may have set.
        unRegistSomeReceiver();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Unchecked cast: the caller picks VT, and a wrong type throws ClassCastException where the
     * result is assigned.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Default handler for the title bar; initTitle routes both the back and right views here,
        // and subclasses override this to handle the right view.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Replaces the two network helpers that onCreate already built with fresh instances.
     */
    public void initArgs() {
        newNetWorkUtill = new NewNetWorkUtill();
        netWorkUtill = new NetWorkUtill();
    }

    public void initView() {

    }

    /**
     * 开启推送
     */
    public void onPush() {
        // Asks the user to enable push; confirming stores push "1" in the settings, cancelling
        // only shows a hint toast.
        RemoveCollectDialog dialog = new RemoveCollectDialog(this);
        dialog.setRemoveTv("开启消息通知");
        dialog.visable();
        dialog.setDialogText("开启通知以便及时获得重要通知");
        dialog.setBtnCancle("取消");
        dialog.setBtnEnter("开启");
        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
            @Override
            public void onCommentClick() {
                SettingBean settingBean = getSetting();
                // getSetting never returns null, so the value can be changed and saved straight
                // away.
                settingBean.setPush("1");
                saveSetting(settingBean);
                showToast("已开启通知");

            }

            @Override
            public void onCancelClick() {
                showToast("可在 我的-设置 中开启通知");
            }
        });
        dialog.show();
    }

    /**
     * 跳转到系统设置的应用页面
     */
    public void onSettingPush() {
        // Same prompt as onPush, but confirming hands over to DeviceUtils.requestPermission
        // instead of changing the stored setting.
        RemoveCollectDialog dialog = new RemoveCollectDialog(this);
        dialog.setRemoveTv("开启消息通知");
        dialog.visable();
        dialog.setDialogText("开启通知以便及时获得重要通知");
        dialog.setBtnCancle("取消");
        dialog.setBtnEnter("开启");
        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
            @Override
            public void onCommentClick() {
                DeviceUtils.requestPermission(BaseActivity.this);
            }

            @Override
            public void onCancelClick() {
                showToast("可在 系统设置-通知管理 中开启通知");
            }
        });
        dialog.show();
    }

    /**
     * 检查录音权限
     */
    public void checkRecordPermission() {

        // Explains that recording is blocked; "设置" opens the app permission settings through
        // DeviceUtils and cancel does nothing.
        RemoveCollectDialog dialog = new RemoveCollectDialog(this);
        dialog.setRemoveTv("打开“录音权限”来允许“人民");
        dialog.scoendVisable("日报”进行录音");
        dialog.visable();
        dialog.setDialogText("");
        dialog.setBtnCancle("取消");
        dialog.setBtnEnter("设置");
        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
            @Override
            public void onCommentClick() {
                DeviceUtils.goPermissionSettings(BaseActivity.this);
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    /**
     * 检查相机权限
     */
    public void checkCamraPermission() {

        // Camera counterpart of checkRecordPermission with the same buttons and behaviour.
        RemoveCollectDialog dialog = new RemoveCollectDialog(this);
        dialog.setRemoveTv("打开“相机权限”来允许“人民");
        dialog.scoendVisable("日报”进行访问");
        dialog.visable();
        dialog.setDialogText("");
        dialog.setBtnCancle("取消");
        dialog.setBtnEnter("设置");
        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
            @Override
            public void onCommentClick() {
                DeviceUtils.goPermissionSettings(BaseActivity.this);
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    /**
     * 分享点击
     *
     * @param id
     * @param platform
     */
    public void statShare(String id, SHARE_MEDIA platform) {
        // Maps the share platform to a code: WEIXIN "1", WEIXIN_CIRCLE "2", YIXIN "3",
        // YIXIN_CIRCLE "4", QQ "5", QZONE "6", SINA "7"; any other platform leaves the code empty.
        String pf = "";
        if (platform == SHARE_MEDIA.WEIXIN) {
            pf = "1";
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            pf = "2";
        } else if (platform == SHARE_MEDIA.YIXIN) {
            pf = "3";
        } else if (platform == SHARE_MEDIA.YIXIN_CIRCLE) {
            pf = "4";
        } else if (platform == SHARE_MEDIA.QQ) {
            pf = "5";
        } else if (platform == SHARE_MEDIA.QZONE) {
            pf = "6";
        } else if (platform == SHARE_MEDIA.SINA) {
            pf = "7";
        }
        StasticEntity bean = new StasticEntity();
        // Event type "12" with the article id and platform code; for example sharing article "88"
        // to QQ records second_id "5".
        bean.setEvent_type("12");
        bean.setStart_time(BaseTimeUtil.getCurrentTime() + "");
        bean.setArticle_id(id);
        bean.setSecond_id(pf);
        StastisticUtill.onEvent(bean);
    }

    /**
     * 播放音频
     *
     * @param arrive_time
     * @param percent
     * @param play_percent
     * @param start_time
     * @param end_time
     */
    public void statPlayMedia(String id, String arrive_time, String percent, String play_percent, String start_time, String end_time) {
        // Event type "6" for media playback; all values are passed through as given.
        StasticEntity bean = new StasticEntity();
        bean.setEvent_type("6");
        bean.setStart_time(start_time);
        bean.setEnd_time(end_time);
        bean.setArticle_id(id);
        bean.setMax_arrive_time(arrive_time);
        bean.setMax_percent(percent);
        bean.setStart_play_percent(play_percent);
        StastisticUtill.onEvent(bean);
    }

    /**
     * 音频播放监听
     *
     * @param currentPosition
     * @param mDuration
     * @param mPlayStatus
     */
    private void playPreparedListener(long currentPosition, long mDuration, int mPlayStatus) {
        // Position over duration in double arithmetic, e.g. 30000 / 60000 = 0.5; a zero duration
        // gives NaN or Infinity instead of throwing.
        double c_percent = (double) currentPosition / (double) mDuration;
        if (c_percent == 0.1 && c_percent == 0.2 && c_percent == 0.3 && c_percent == 0.4 && c_percent == 0.5
                && c_percent == 0.6 && c_percent == 0.7 && c_percent == 0.8 && c_percent == 0.9 && c_percent == 0.2
                && c_percent == 1.0) {
            max_percent = c_percent + "";
        }
        // Status 0 marks that playback has happened, so a later status 1 counts as a new start.
        if (mPlayStatus == 0) {
            isPlayed = true;
        }
        // A new start is recorded at position 0, or on status 1 after playback; e.g. resuming at
        // 15000 stores current_percent "15000" and the current time.
        if (currentPosition == 0 || (isPlayed && mPlayStatus == 1)) {
            current_percent = currentPosition + "";
            start_time = BaseTimeUtil.getCurrentTime() + "";
        }
        // The end time is recorded only when the ratio is exactly 1, i.e. the position equals the
        // duration.
        if (c_percent == 1) {
            end_time = BaseTimeUtil.getCurrentTime() + "";
        }
    }

    boolean isPlayed = false;

    /**
     * 收藏点击
     *
     * @param id
     */
    public void statCollect(String id) {
        // Event type "7" with the current time and article id.
        StasticEntity bean = new StasticEntity();
        bean.setEvent_type("7");
        bean.setStart_time(BaseTimeUtil.getCurrentTime() + "");
        bean.setArticle_id(id);
        StastisticUtill.onEvent(bean);
    }

    /**
     * State 0 gives the normal background and white text; any other value gives the disabled look.
     * getDrawable(int) needs API 21, hence the annotation.
     */
    @TargetApi(21)
    public void setBtnBg(Button button, int state) {
        //state 0 click enabled.   1 click undisable
        if (state == 0) {
            button.setBackground(getDrawable(R.drawable.btn_normal));
            button.setTextColor(getResources().getColor(R.color.white));
        } else {
            button.setBackground(getDrawable(R.drawable.btn_disable));
            button.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private WebSettings settings;

    /**
     * Turns on JavaScript and wide viewport with overview mode, turns off zoom, and lets scripts
     * open windows; MyWebChromeClient shows JavaScript alerts as native dialogs.
     */
    public void initWebViewArgs(WebView webView) {
        webView.setWebChromeClient(new MyWebChromeClient());
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//支持html标签的渲染
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void showShareDialog(final String articleId, final String shareContent,
                                final String TargetUrl, final String imageUrl,
                                final String title) {
        // Every call builds a new share dialog and listener; the progress dialog goes to the share
        // SDK through Config.dialog before any share starts.
        final NewShareDialog dialog = new NewShareDialog(this);
        ShareProgressDialog shareProgressDialog = new ShareProgressDialog(this);
        CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
        Config.dialog = progressDialog;
        mShareListener = new CustomShareListener(this);
        final UMImage image;
        // Without an image URL the bundled share_img_not drawable is decoded and used, so every
        // share carries an image.
        if (!TextUtils.isEmpty(imageUrl)) {
            image = new UMImage(this, imageUrl);
        } else {
            image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.share_img_not));
        }
        dialog.setOnShareListener(new ShareClickListener() {
                                      @Override
                                      public void onClick(SHARE_MEDIA platform) {
                                          dialog.dismiss();

                                          // Sina Weibo gets the title as its text; every other
                                          // platform gets shareContent. Both record statShare
                                          // after share() is started.
                                          if (platform == SHARE_MEDIA.SINA) {
                                              new ShareAction(BaseActivity.this)
                                                      .setPlatform(platform)//传入平台
                                                      .setCallback(mShareListener)//回调监听器
                                                      .withText(title)//分享内容
                                                      .withTargetUrl(TargetUrl)
                                                      .withMedia(image)
                                                      .withTitle(title).share();
                                              statShare(articleId, platform);
                                          } else {
                                              new ShareAction(BaseActivity.this)
                                                      .setPlatform(platform)//传入平台
                                                      .setCallback(mShareListener)//回调监听器
                                                      .withText(shareContent)//分享内容
                                                      .withTargetUrl(TargetUrl)
                                                      .withMedia(image)
                                                      .withTitle(title).share();
                                              statShare(articleId, platform);
                                          }
                                      }

                                      @Override
                                      public void onCopy() {
                                          dialog.dismiss();
                                          // Copy puts the target URL, not the title or content, on
                                          // the clipboard.
                                          ClipboardManager cmb = (ClipboardManager) BaseActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                          cmb.setText(TargetUrl);
                                          showToast("已复制链接到剪贴板");
                                      }
                                  }

        );
        dialog.show();


    }

    /**
     * type 1 shares to WeChat, 2 to WeChat Moments, and any other value to Sina Weibo, without
     * showing the picker dialog.
     */
    public void shareWechatOrSina(final String articleId, int type, final String shareContent,
                                  final String TargetUrl, final String imageUrl,
                                  final String title) {
        mShareListener = new CustomShareListener(this);
        CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
        Config.dialog = progressDialog;
        Config.wxdialog = progressDialog;
        SHARE_MEDIA platform;
        if (type == 1) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (type == 2) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else {
            platform = SHARE_MEDIA.SINA;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Here the share statistic is recorded before the share starts, and the fallback image is
        // the launcher icon.
        statShare(articleId, platform);
        final UMImage image;
        if (!StringUtill.isEmpty(imageUrl)) {
            image = new UMImage(this, imageUrl);
        } else {
            image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        }
        new ShareAction(this)
                .setPlatform(platform)//传入平台
                .setCallback(mShareListener)//回调监听器
                .withText(shareContent)//分享内容
                .withTargetUrl(TargetUrl)
                .withMedia(image)
                .withTitle(title).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK must see the result so its callbacks (CustomShareListener) fire after
        // returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a login started by checkLogin with a positive code (request 8200) that returns
        // result 8216 triggers beforeLoginAction with the stored code.
        if (requestCode == 8200 && resultCode == 8216 && loginActionCode != -1) {
            beforeLoginAction(loginActionCode);
        }
    }

    /**
     * Never returns null: when nothing is stored a new empty SettingBean is returned, which is not
     * saved until saveSetting is called.
     */
    public SettingBean getSetting() {
        SettingBean settingBean = SharePreferenceUtill.getInstance(this).getSetting();
        if (settingBean == null) {
            settingBean = new SettingBean();
        }
        return settingBean;
    }

    public void saveSetting(SettingBean settingBean) {
        SharePreferenceUtill.getInstance(this).saveSettingBean(settingBean);
    }

    /**
     * Same fallback as getSetting: a new Build object when none is stored.
     */
    public Build getBuild() {
        Build buildBean = SharePreferenceUtill.getInstance(this).getBuild();
        if (buildBean == null) {
            buildBean = new Build();
        }
        return buildBean;
    }

    public void saveBuild(Build settingBean) {
        SharePreferenceUtill.getInstance(this).saveBuildBean(settingBean);
    }

    /**
     * Builds a UserBean from the stored user info; returns null when there is no info or no user
     * id.
     */
    public UserBean getUserBean() {
        UserInfoBean userInfoBean = getSetting().getUserInfoBean();
        UserBean bean = null;
        if (userInfoBean != null && userInfoBean.getUserId() != null) {
            bean = new UserBean();
            bean.setUserId(userInfoBean.getUserId());
            bean.setUsername(userInfoBean.getNickName());
            bean.setAvatar(userInfoBean.getAvatar());
        }
        return bean;
    }

    public void saveUserBean(UserBean userBean) {
        SharePreferenceUtill.getInstance(this).saveUserBean(userBean);
    }

    /**
     * Needs a layout with the unlogin bar ids; a click logs an analytics event and opens login,
     * and the close image only hides the bar.
     */
    public void initUnLogin(final Activity activity) {
        final RelativeLayout unLogin = (RelativeLayout) findViewById(R.id.layout_unlogin_relativeLayout);
        unLogin.setVisibility(View.VISIBLE);
        unLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(BaseActivity.this, "log_heart_my");
                Intent intent = new Intent(activity, NewLoginAct.class);
                startActivity(intent);
            }
        });
        TextView textView = (TextView) findViewById(R.id.layout_unlogin_textView);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.layout_unlogin_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unLogin.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same bar as initUnLogin, but login opens for a result with request code 2016 and item "关注",
     * so the subclass can react in onActivityResult.
     */
    public void initAskUnLogin(final Activity activity) {
        final RelativeLayout unLogin = (RelativeLayout) findViewById(R.id.layout_unlogin_relativeLayout);
        unLogin.setVisibility(View.VISIBLE);
        unLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(BaseActivity.this, "log_concern_ask_my");
                Intent intent = new Intent(activity, NewLoginAct.class);
                intent.putExtra("item", "关注");
                startActivityForResult(intent, 2016);
            }
        });
        TextView textView = (TextView) findViewById(R.id.layout_unlogin_textView);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.layout_unlogin_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unLogin.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the bar shown by initUnLogin or initAskUnLogin.
     */
    public void hidUnLogin() {
        findViewById(R.id.layout_unlogin_relativeLayout).setVisibility(View.GONE);
    }

    /**
     * An empty right value hides the right view.
     */
    public void initTitle(String s) {
        initTitle(s, true, "");
    }

    /**
     * Flag kept in the application's shared preferences; the value is "1" once set and reads "0"
     * before that.
     */
    public void setAppFirstState() {
        sharedPreferences.edit().putString("is_first", "1").commit();
    }

    public String getAppFirstState() {
        return sharedPreferences.getString("is_first", "0");
    }

    public void initTitle(String s, Object right) {
        initTitle(s, true, right);
    }

    /**
     * Needs views with ids back and title; right must not be null since toString is called on it.
     */
    public void initTitle(String s, boolean isBack, Object right) {
        if (isBack) {
            findViewById(R.id.back).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.back).setVisibility(View.GONE);
        }
        View rightTv = findViewById(R.id.right);
        // Empty text makes the right view INVISIBLE, so it still takes its space in the title bar.
        if (StringUtill.isEmpty(right.toString())) {
            if (rightTv != null) {
                rightTv.setVisibility(View.INVISIBLE);
            }
        } else {
            if (rightTv != null) {
                rightTv.setVisibility(View.VISIBLE);
                // An ImageView reads right as a resource id, so its toString must parse as an
                // integer, e.g. R.drawable values passed as Integer; otherwise
                // NumberFormatException is thrown. A TextView shows the text.
                if (rightTv instanceof ImageView) {
                    ((ImageView) rightTv).setImageResource(Integer.valueOf(right.toString()));
                } else if (rightTv instanceof TextView) {
                    ((TextView) rightTv).setText(right.toString());
                }
                rightTv.setVisibility(View.VISIBLE);
                // Right and back clicks both go to onClick.
                rightTv.setOnClickListener(this);
            }

        }
        findViewById(R.id.back).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(s);

    }

    /**
     * Both steps go through runOnUiThread in order, so the old dialog is dismissed before the new
     * one is created, whether called on the UI thread or another thread.
     */
    public void startProgressDialog() {
        stopProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = CustomProgressDialog.createDialog(BaseActivity.this);
                progressDialog.show();
            }
        });

    }

    /**
     * Safe to call when no dialog is showing; the field is cleared so the next start creates a
     * fresh dialog.
     */
    public void stopProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });

    }

    /**
     * Reuses the application's single Toast, so a new message replaces the text of the one on
     * screen instead of queueing; empty text is ignored.
     */
    public void showToast(String text) {
        if (!StringUtill.isEmpty(text)) {
            Toast toast = NewsApplication.getInstance().getToast();
            toast.setText(text);
            toast.show();
        }
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
    }

    /**
     * Default failure handling for network callbacks: show the payload as text if present, then
     * hide the loading dialog.
     */
    @Override
    public void onFail(int action, Object data) {
        if (data != null) {
            showToast(data.toString());
        }
        dismissLoadingProgressDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

    }

    @TargetApi(16)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);

    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Static with a weak reference, so a pending share callback does not keep a finished activity
     * reachable.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {

            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());

            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断用户是否登录
     *
     * @return true已经登录 false 未登录
     */
    public boolean checkLogin(@NonNull final String loginTitle, final int resultCode) {
        // The code is stored even when the user is already logged in.
        this.loginActionCode = resultCode;
        boolean isLogin = true;
        if (getSetting().getUserInfoBean().getUserId() == null) {
            isLogin = false;
            Intent i = new Intent();
            i.setClass(this, NewLoginAct.class);
            i.putExtra("item", loginTitle);
            // A positive code opens login for a result (8200) so onActivityResult can run the
            // pending action; zero or negative opens login with no follow-up.
            if (resultCode > 0) {
                startActivityForResult(i, 8200);
            } else {
                startActivity(i);
            }
        }
        return isLogin;
    }

    /**
     * Uses -1, so no follow-up action is stored.
     */
    public boolean checkLogin(final String loginTitle) {
        return checkLogin(loginTitle, -1);
    }

    /**
     * Hook for subclasses: runs the action that waited for login, chosen by the code given to
     * checkLogin.
     */
    protected void beforeLoginAction(int resultCode) {
    }

    /**
     * Shows JavaScript alerts as a native dialog with confirm and cancel buttons.
     */
    public class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient() {
            super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            //  显示Alter弹窗

            new AlertDialog.Builder(BaseActivity.this)
                    .setTitle("提醒")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            })
                    .create().show();

            // Returning true tells WebView the app handles the alert; the script stays blocked
            // until confirm or cancel is called on the JsResult.
            return true;

        }
    }

    /**
     * 创建loading 弹框 圆形不带文字
     */
    private void createLoadingDialog() {
        // Built once and reused; it cannot be dismissed by touching outside but can be by the back
        // key.
        loadingDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_progress_loading, null);
        loadingDialog.setContentView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);

    }

    /**
     * Creates the dialog on first use and shows it only if it is not already showing.
     */
    public void showLoadingProgressDialog() {
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    /**
     * Does nothing when the dialog was never created or is hidden.
     */
    public void dismissLoadingProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private TextView tv_speech_title;
    public SpeechUtil speechUtil;

    /**
     * Called once, by the first showSpeechDialog; later calls re-show the same dialog, so the
     * listeners below are set only once.
     */
    private void createSpeechDialog() {
        speechDialog = new Dialog(this, R.style.mydialog);
        speechDialog.setCanceledOnTouchOutside(false);
        speechDialog.setCancelable(true);
        // Uses the view inflated in onCreate, whose children are already cached in fields.
        speechDialog.setContentView(speechDialogView);
        speechDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onSpeechRecordUnClick();
            }
        });

        // The window size can only be changed after show(), which creates the window.
        speechDialog.show();
        Window window = speechDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width, pinned to the bottom of the screen.
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        bottom_layout.setBackgroundResource(R.drawable.ask2_frame_per);
        speechDialogView.findViewById(R.id.iv_del)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete cancels recognition with no result; the end button stops it so
                        // the result can still be delivered.
                        speechUtil.cancelSpeechRecognizer();
                        dismissSpeechDialog();
                    }
                });
        speechDialogView.findViewById(R.id.btn_speech_end)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        speechUtil.stopSpeechRecognizer();
                        dismissSpeechDialog();
                    }
                });
        viewById = (TextView) speechDialogView.findViewById(R.id.tv_controller_speech);
        // Press-and-hold recording: pressing starts the recognizer, releasing stops it and shows
        // the loading state.
        bottom_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Pressing mutes the small window, switches the dialog to its recording look and
                // starts recognition.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onSpeechRecordClick();
                    setSpeechDialogTitle(getString(R.string.voice_doing));
                    voicLine.setVisibility(View.VISIBLE);
                    bottom_layout.setBackgroundResource(R.drawable.new_btn_enter);
                    iv_loading.setVisibility(View.GONE);
                    Drawable night = getResources().getDrawable(R.drawable.new_waith_icon_speecch);
                    viewById.setCompoundDrawablesWithIntrinsicBounds(night, null, null, null);
                    viewById.setTextColor(getResources().getColor(R.color.people_daily_FFFFFF_66625B));
                    viewById.setText(R.string.voice_line_speech);
                    speechUtil.startSpeechRecognizer();

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Releasing unmutes, switches to the processing look with the spinner and
                    // stops recognition.
                    onSpeechRecordUnClick();
                    setSpeechDialogTitle(getString(R.string.speech_doing));
                    Drawable night = getResources().getDrawable(R.drawable.new_red_icon_speech);
                    viewById.setCompoundDrawablesWithIntrinsicBounds(night, null, null, null);
                    viewById.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
                    viewById.setText(R.string.voice_line_speed);
                    voicLine.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.VISIBLE);
                    bottom_layout.setBackgroundResource(R.drawable.ask2_frame_per);
                    speechUtil.stopSpeechRecognizer();
                }
                // Returning true consumes every event, so the layout gets no click events of its
                // own.
                return true;
            }
        });
    }

    /**
     * The listener is set on every show, so the recognizer reports to whichever activity opened
     * the dialog last.
     */
    public void showSpeechDialog() {
        if (speechDialog != null) {
            speechDialog.show();
        } else {
            createSpeechDialog();
        }
        speechUtil.setSpeechRecognizerListener(this);
    }

    public void onSpeechRecordClick() {
        muteSmallWindow();
    }

    public void onSpeechRecordUnClick() {
        unMuteSmallWindow();
    }

    /**
     * The small window listens for "action_small_window_visibility"; window_controller_volume "0"
     * mutes it and "1" (unMuteSmallWindow) restores it.
     */
    private void muteSmallWindow() {
        Intent i = new Intent("action_small_window_visibility");
        i.putExtra("window_controller_volume", "0");
        sendBroadcast(i);
    }

    private void unMuteSmallWindow() {
        Intent i = new Intent("action_small_window_visibility");
        i.putExtra("window_controller_volume", "1");
        sendBroadcast(i);

    }

    public void dismissSpeechDialog() {
        if (speechDialog != null && speechDialog.isShowing()) {
            speechDialog.dismiss();
        }
    }

    public void setSpeechDialogTitle(String text) {
        tv_speech_title.setText(text);
    }

    @Override
    public void onSpeechResult(String result) {
        // Posting volume 0 resets the voice line through handler2 before the dialog returns to its
        // idle look.
        Message m = handler2.obtainMessage();
        /**the mark value of display view*/
        m.what = 1;
        /**the value that need to display*/
        m.obj = 0;
        handler2.sendMessage(m);
        voicLine.setVisibility(View.VISIBLE);
        iv_loading.setVisibility(View.GONE);
        setSpeechDialogTitle("按住说话");
        Drawable night = getResources().getDrawable(R.drawable.new_red_icon_speech);
        viewById.setCompoundDrawablesWithIntrinsicBounds(night, null, null, null);
        viewById.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
        viewById.setText(R.string.voice_line_speed);
        bottom_layout.setBackgroundResource(R.drawable.ask2_frame_per);
        // The result is handled by the override in the subclass; here the dialog is reset and
        // closed, and its dismiss listener unmutes the small window.
        dismissSpeechDialog();

    }

    @Override
    public void onVolumeChanged(int Volume) {
        // The width of the volume image is only valid after layout, so it is read on the first
        // volume report and kept.
        if (!isFirst) {
            width = iv_speech_volume.getWidth();
            isFirst = true;
        }
        Log.e("onVolumeChanged", "Volume: " + Volume);
        Message m = handler2.obtainMessage();
        /**the mark value of display view*/
        m.what = 1;
        /**the value that need to display*/
        m.obj = Volume;
        handler2.sendMessage(m);
    }

    @Override
    public void onSpeechError() {
        // Same reset as onSpeechResult: volume 0, idle look, then dismiss.
        Message m = handler2.obtainMessage();
        /**the mark value of display view*/
        m.what = 1;
        /**the value that need to display*/
        m.obj = 0;
        handler2.sendMessage(m);
        voicLine.setVisibility(View.VISIBLE);
        iv_loading.setVisibility(View.GONE);
        setSpeechDialogTitle("按住说话");
        Drawable night = getResources().getDrawable(R.drawable.new_red_icon_speech);
        viewById.setCompoundDrawablesWithIntrinsicBounds(night, null, null, null);
        viewById.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
        viewById.setText(R.string.voice_line_speed);
        bottom_layout.setBackgroundResource(R.drawable.ask2_frame_per);
        dismissSpeechDialog();
    }

    @Override
    public void onbegain() {

    }

    /**
     * type 0 returns versionName as a String, any other value returns versionCode boxed as
     * Integer; null when the package lookup fails.
     */
    public Object getVersion(int type) {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            if (type == 0) {
                return info.versionName;
            } else {
                return info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The dialog is built once with the first bean; later calls re-show it, and the new bean is
     * not used.
     */
    public void showUpdateDialog(CheckVersionBean checkVersionBean) {
        if (updateDialog == null) {
            createUpdateDialog(checkVersionBean);
        } else {
            updateDialog.show();
        }
    }

    /**
     * 创建升级
     *
     * @param checkVersionBean
     */
    private void createUpdateDialog(final CheckVersionBean checkVersionBean) {
        // Read before the dialog is built because all three button handlers depend on it.
        isCompulsionUpdate = "2".equals(checkVersionBean.getIs_needs_update());
        updateDialog = new UpdateDialog(this, checkVersionBean);
        // The expected download file for this version; if it already exists the dialog offers
        // installing instead of downloading.
        final File pathExists = getDownloadFilePath(checkVersionBean);
        if (pathExists == null) {
            isFiles = false;
            showToast("SD卡未挂载");
            updateDialog.pathNoExits();
        } else {
            // The "success" preference mirrors whether the download file is already on disk.
            if (pathExists.exists()) {
                isFiles = true;
                SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData("success", true);
                updateDialog.pathExists();
            } else {
                isFiles = false;
                SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData("success", false);
                updateDialog.pathNoExits();
            }
            updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                @Override
                public void _updateClose() {
                    // Closing the prompt on network type 2 still starts a silent download, with no
                    // progress or notification.
                    if (Utils.checkNetworkType(BaseActivity.this) == 2) {
                        startVersionUpdate(checkVersionBean, false);
                    }
                    //下载过程中多次点击升级,只出现一次后台下载
                    boolean clickUpdate = SharePreferenceUtill.getInstance(BaseActivity.this).getBooleanData("clickUpdate", false);
                    // When "clickUpdate" is set the close time is not recorded; otherwise
                    // UPDATE_TIME gets the current time before the dialog closes.
                    if (clickUpdate == true) {
                        dismissUpdateDialog();
                    } else {
                        SharePreferenceUtill.getInstance(BaseActivity.this).saveStringData(UPDATE_TIME, String.valueOf(BaseTimeUtil.getCurrentTime()));
                        dismissUpdateDialog();
                    }
                }

                @Override
                public void _updateDelete() {
                    // For a forced update, closing the dialog finishes this activity and ends the
                    // process with System.exit(0).
                    if (isCompulsionUpdate) {
                        dismissUpdateDialog();
                        BaseActivity.this.finish();
                        System.exit(0);
                    } else {
                        dismissUpdateDialog();
                    }
                }

                @Override
                public void _updateStart() {
                    // With the file present, is_patch "1" merges the patch before installing;
                    // otherwise the downloaded APK is installed directly.
                    if (isFiles) {
                        dismissUpdateDialog();

                        boolean useSmartUpdate = "1".equals(checkVersionBean.getIs_patch());
                        if (useSmartUpdate) {
                            instastPatch(checkVersionBean);
                        } else {
                            ApkUtils.installApk(BaseActivity.this, pathExists.getAbsolutePath());
                        }
                    } else {
                        // A forced update downloads at once with progress; an optional one asks
                        // networkTypeUpdate first.
                        if (isCompulsionUpdate) {
                            dismissUpdateDialog();
                            startVersionUpdate(checkVersionBean, true);
                        } else {
                            networkTypeUpdate(checkVersionBean);
                        }
                    }

                }
            });
            updateDialog.show();
        }
    }

    /**
     * Network type 2 downloads at once; type 1 asks for confirmation first; any other value only
     * shows a network error toast.
     */
    private void networkTypeUpdate(final CheckVersionBean checkVersionBean) {
        final int i = Utils.checkNetworkType(BaseActivity.this);

        dismissUpdateDialog();
        // The update dialog has already been dismissed, so in every branch the user leaves the
        // update prompt.
        if (i == 2) {
            startVersionUpdate(checkVersionBean, true);
        } else if (i == 1) {
            final Dialog networkDialog = new Dialog(BaseActivity.this, com.gartefen.activity.R.style.update_dialog);
            View view = LayoutInflater.from(BaseActivity.this).inflate(com.gartefen.activity.R.layout.new_dialog_network, null);
            Window window = networkDialog.getWindow();
            window.setContentView(view);
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // 150 dp high and the screen width minus 60 dp, e.g. 1080 px wide at density 3 gives
            // 1080 - 180 = 900 px.
            wl.height = Utils.dip2px(BaseActivity.this, 150);
            // 高度
            wl.width = Utils.getDisplaySize(BaseActivity.this).widthPixels
                    - Utils.dip2px(BaseActivity.this, 60); // 宽度
            window.setAttributes(wl);
            // 用户按钮事件
            Button btn_net_update = (Button) view.findViewById(com.gartefen.activity.R.id.btn_net_update);
            Button btn_net_close = (Button) view.findViewById(R.id.btn_net_close);
            btn_net_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (networkDialog != null && networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }
                }
            });
            // 下载
            btn_net_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (networkDialog != null && networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }
                    startVersionUpdate(checkVersionBean, true);
                }
            });
            networkDialog.show();
        } else {
            showToast("网络错误");
        }
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * Set per download by startVersionUpdate; the progress listener checks it before forwarding to
     * the handler.
     */
    private boolean isShowDownPro;

    /**
     * 创建升级
     */
    private void startVersionUpdate(final CheckVersionBean versionBean, boolean isShowDownPro) {
        // The flag is stored before binding, so the listener sees the value for this download.
        this.isShowDownPro = isShowDownPro;
        _initVersionUpdateVariable(versionBean, isShowDownPro);
        _startUpdate();
    }

    private void _initVersionUpdateVariable(final CheckVersionBean versionBean, boolean isShowDownPro) {
        String downloadTitle = getResources().getString(R.string.app_name) + "新版本";
        // version_code must be numeric, otherwise parseInt throws NumberFormatException and
        // nothing is started.
        int versionCode = Integer.parseInt(versionBean.getVersion_code());
        boolean useSmartUpdate = "1".equals(versionBean.getIs_patch());
        boolean isCompulsionUpdate = isShowDownPro;
        String upgradeDir = getResources().getString(R.string.app_name);
        // e.g. with app_name "News" the path is "<external storage>/News/Versions/"; instastPatch
        // and getDownloadFilePath build the same path.
        mDownloadPath = Environment.getExternalStorageDirectory() + File.separator + upgradeDir + File.separator + "Versions" + File.separator;

        // The server version, patch mode, download URLs and storage path are saved in the Build
        // preference; the progress flag also controls the toast and notification flags.
        Build build = getBuild();
        build.setmServerVersionCode(versionCode);
        build.setmServerVersionName(versionBean.getVersion_name());
        build.setSmartUpdate(useSmartUpdate);
        build.setToastShow(isCompulsionUpdate);
        build.setNotificationShow(isCompulsionUpdate);
        build.setmDownloadTitle(downloadTitle);
        build.setmStoragePath(mDownloadPath);
        build.setmApkDownloadUrl(versionBean.getDown_load_url());
        build.setmPatchDownloadUrl(versionBean.getDown_patch_url());
        saveBuild(build);

    }

    /**
     * Allows one download at a time: if one is running it is cancelled first, and either way the
     * service is bound again and the result is stored in the static isBindService.
     */
    private void _startUpdate() {
        //同时只允许一次下载
        if (isRunService == false) {
            Intent intent = new Intent(this, DownloadService.class);
            isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } else {
            // downloadService is non-null here because isRunService is set only after the service
            // connected.
            downloadService.cancelDownload();
            Intent intent = new Intent(this, DownloadService.class);
            isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Registers the static progress handler used by every activity's download listener.
     */
    public void onChangeProgress(Handler handler) {
        BaseActivity.handler = handler;

    }

    /**
     * Only valid after conn has connected; before that downloadService is null.
     */
    public void updateCancel() {
        downloadService.cancelDownload();
    }

    /**
     * Uses the static context and checks only the top task; an empty task list counts as
     * foreground.
     */
    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // False only when the top activity belongs to another package.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {

                return false;
            }
        }
        return true;
    }

    /**
     * 判断当前Activity是否处于顶层
     */
    public boolean isActivityTop(String className) {
        // className must be a fully qualified name, since it is compared with
        // ComponentName.getClassName(); the answer is also kept in isActTop.
        ActivityManager mActivityManager = (ActivityManager) (this.getApplicationContext()).getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            Constants.print(LOG_TAG, "用用栈顶的activity情况---" + getClass().getName() + "---" + tasksInfo.get(0).topActivity.getClass().getSimpleName());
            // Only the top task is checked, so an activity deeper in the stack gives false.
            if (className.equals(tasksInfo.get(0).topActivity.getClassName())) {
                isActTop = true;
                return true;
            }
        }
        isActTop = false;
        return false;
    }

    /**
     * Turns push broadcasts into "hot" markers for the mine screen and, for some show types, a
     * message dialog.
     */
    public class ShowMessageDialogRevever extends BroadcastReceiver {
        public static final String SHOW_DIALOG_ACTION = "com.gartefen.activity.showDialog";

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (action == SHOW_DIALOG_ACTION) {
                PushEntityBean pushEntityBean = (PushEntityBean) bundle.getSerializable("bean");
                String view_type = pushEntityBean.getShow_type();
                // A null show_type skips the hot markers and only shows the dialog.
                if (view_type != null) {
                    if (view_type.equals("0")) {
                        // Each known show_type sends MINE_FRAGMENT_HOT with its view_type and sets
                        // the matching preference flag; "0", "6", "1" and "2" only mark, while
                        // "3", "5" and unknown types also show the dialog.
                        sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT).putExtra("view_type", "track").putExtra("text", ""));
                        SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData(SharePreferenceUtill.TRACK_HOT, true);


                    } else if (view_type.equals("3")) {
                        sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT).putExtra("view_type", "ask"));
                        SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData(SharePreferenceUtill.ASK_HOT, true);
                        showMessageDialog(intent);

                    } else if (view_type.equals("6")) {
                        sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT).putExtra("view_type", "system"));
                        SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData(SharePreferenceUtill.SYSTEM_HOT, true);

                    } else if (view_type.equals("1")) {
                        sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT).putExtra("view_type", "gov").putExtra("text", pushEntityBean.getClick_data()));
                        SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData(SharePreferenceUtill.GOV_HOT, true);


                    } else if (view_type.equals("2")) {
                        sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT).putExtra("view_type", "comment"));
                        SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData(SharePreferenceUtill.COMMENT_HOT, true);
                    } else if (view_type.equals("5")) {
                        // Type "5" marks the track flag only when time and title are present and
                        // the title contains "我的追踪"; the dialog is shown either way.
                        if (pushEntityBean.getTime() != null && pushEntityBean.getTitle() != null && (pushEntityBean.getTitle()).contains("我的追踪")) {
                            sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT).putExtra("view_type", "track").putExtra("text", pushEntityBean.getClick_data()));
                            SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData(SharePreferenceUtill.TRACK_HOT, true);
                        }
                        showMessageDialog(intent);
                    } else {
                        showMessageDialog(intent);
                    }
                    // Every non-null show_type, known or not, ends with the general minehot
                    // broadcast.
                    sendBroadcast(new Intent("com.gartefen.activity.minehot"));
                } else {
                    showMessageDialog(intent);
                }
            }
        }
    }

    /**
     * 显示消息弹框
     *
     * @param intent
     */
    private void showMessageDialog(final Intent intent) {
        // Reads the same serialized "bean" extra that the receiver read; the intent is kept for
        // the msgId used by the open button.
        final PushEntityBean pushEntityBean = (PushEntityBean) intent.getExtras().getSerializable("bean");
        if (pushEntityBean.getTime() != null) {
            String time = pushEntityBean.getTime();
            // The push time is multiplied by 1000 before formatting, so it is read as seconds,
            // e.g. "1500" becomes 1500000 ms.
            long pushLong = Long.parseLong(time) * 1000;
            String pushTimeStr = BaseTimeUtil.parseStr2(pushLong, "yyyy-MM-dd HH:mm:ss");
            String currentTimeStr = BaseTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            Log.e("time", "onReceive: 相差:" + BaseTimeUtil.getDistanceTime(pushTimeStr, currentTimeStr) + " push时间:" + (BaseTimeUtil.parseStr2(pushLong, "yyyy-MM-dd HH:mm:ss")) + " getCurrentTime:" + BaseTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            // getDistanceTime must return a numeric string; a result of 11 or more drops the
            // message, 10 or less goes on.
            if (Integer.valueOf(BaseTimeUtil.getDistanceTime(pushTimeStr, currentTimeStr)) > 10) {
                return;
            }
        }
        // No dialog is shown when another app is on top, or while a LiveVideoActivity is current.
        if (!isAppOnForeground()) {
            return;
        }
        if (MyActivityManager.getInstance().getCurrentActivity().getClass().getName().contains("LiveVideoActivity")) {
            return;
        }
        // Old dialogs are dismissed first so a new push replaces rather than stacks them.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }

        if (liveStartRemindDialog != null) {
            liveStartRemindDialog.dismiss();
        }
        // A view type that ViewTypes maps to 20 gets the live-start reminder dialog; everything
        // else gets the generic open/cancel alert.
        if (ViewTypes.getItemViewType(pushEntityBean.getView_type()) == 20) {
//  直播开始提醒弹框
            liveStartRemindDialog = new LiveStartRemindDialog(MyActivityManager.getInstance().getCurrentActivity(), pushEntityBean);
            liveStartRemindDialog.setOnDismissListener(onDismissListener);
            liveStartRemindDialog.show();

        } else {

            // Dialogs are attached to MyActivityManager's current activity, not necessarily this
            // one, since the receiver may belong to another activity.
            messageDialog =
                    new CustomerAlertDialog.Builder(MyActivityManager.getInstance()
                            .getCurrentActivity())
                            .setTitle(pushEntityBean.getTitle()).setPositiveButton("打开",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    String msgId = intent.getExtras().getString("msgId");
                                    Log.e("msgId", "onClick: " + msgId);
                                    // Opening reports the push message as opened to the push SDK,
                                    // then builds a ViewDataObject with the click type and data so
                                    // goView opens the target.
                                    JPushInterface.reportNotificationOpened(getApplicationContext(), msgId);
                                    ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(pushEntityBean.getTitle(), pushEntityBean.getId(), pushEntityBean.getView_type(), context, pushEntityBean.getClickType(), pushEntityBean.getClick_data());
                                    viewDataObject.liveIamge = pushEntityBean.getLive_image();
                                    viewDataObject.rongId = pushEntityBean.getRongyun_id();
                                    viewDataObject.liveIamge = pushEntityBean.getLive_image();
                                    viewDataObject.news_link = pushEntityBean.getNews_link();
                                    viewDataObject.video_url = pushEntityBean.getVideo_url();
                                    viewDataObject.liveUrl = pushEntityBean.getVideo_url();
                                    viewDataObject.audio_url = pushEntityBean.getAudio_url();
                                    viewDataObject.img_tag = 2;
                                    viewDataObject.tag = 0;
                                    viewDataObject.setIs_video(pushEntityBean.getIs_video());
                                    ViewTypes.goView(viewDataObject);
                                    dialog.dismiss();
                                }
                            })

                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).

                            setMessage(pushEntityBean.getMessage()).create();
            // Not cancelable: the user must press open or cancel.
            messageDialog.setCancelable(false);
            messageDialog.setOnDismissListener(onDismissListener);
            messageDialog.show();
        }
    }

    /**
     * Merges the downloaded patch with the installed APK on a background thread and installs the
     * result.
     */
    public void instastPatch(final CheckVersionBean versionBean) {
        String upgradeDir = getResources().getString(R.string.app_name);
        String mStoragePath = Environment.getExternalStorageDirectory() + File.separator + upgradeDir + File.separator + "Versions" + File.separator;
        int versionCode = Integer.parseInt(versionBean.getVersion_code());
        String mSourceApkPath = ApkUtils.getSourceApkPath(this, getPackageName());
        // e.g. app name "News" and version 120 gives "<storage>/News/Versions/News_v120.apk".
        String mMergeApkPath = mStoragePath + ApkUtils.getAppName(this, getPackageName()) + "_v" + versionCode
                + ".apk";
        new PatchMergeTask(mSourceApkPath, versionBean, mMergeApkPath).execute();
    }

    /**
     * Always returns a File object, whether or not it exists; the name depends on the patch URL
     * when is_patch is "1", else the full APK URL, plus the version code.
     */
    public File getDownloadFilePath(final CheckVersionBean versionBean) {
        String upgradeDir = getResources().getString(R.string.app_name);
        String mStoragePath = Environment.getExternalStorageDirectory() + File.separator + upgradeDir + File.separator + "Versions" + File.separator;
        boolean mUseSmartUpdate = "1".equals(versionBean.getIs_patch());
        String mDownloadFileName = DownloadUtils.getDownloadFileName(
                mUseSmartUpdate ? versionBean.getDown_patch_url() : versionBean.getDown_load_url(),
                versionBean.getVersion_code());
        File mDownloadFile = new File(mStoragePath, mDownloadFileName);
        return mDownloadFile;
    }

    /**
     * Results: 1 installs the merged APK, -3 means the merge failed, -4 means the installed APK
     * path was empty.
     */
    public class PatchMergeTask extends AsyncTask<String, Void, Integer> {
        String mSourceApkPath;
        CheckVersionBean versionBean;
        String mMergeApkPath;

        public PatchMergeTask(String mSourceApkPath, CheckVersionBean versionBean, String mMergeApkPath) {
            this.mSourceApkPath = mSourceApkPath;
            this.versionBean = versionBean;
            this.mMergeApkPath = mMergeApkPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("PatchMergeTask", "onPreExecute: 增量更新开始");
            showToast("增量更新开始");
        }

        @Override
        protected Integer doInBackground(String... params) {
            Log.e("PatchMergeTask", "doInBackground: 增量更新开始");
            // An already merged APK is reused and no merge is done.
            if (new File(mMergeApkPath).exists()) {
                Log.e("PatchMergeTask", "exists: 增量更新开始");
                return 1;
            }

            if (TextUtils.isEmpty(mSourceApkPath)) {
                return -4;
            } else {
                Log.e("PatchMergeTask", "patch merge: 增量更新开始");
                int patchResult = SmartUpdateUtils.smartVersionUpdate(mSourceApkPath, getDownloadFilePath(versionBean).getAbsolutePath(), mMergeApkPath);
                // SmartUpdateUtils returns 0 on success; any other code becomes -3.
                return patchResult == 0 ? 1 : -3;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Whatever the result, the "success" flag is reset and the downloaded patch is
            // deleted, so a failed merge needs a fresh download.
            SharePreferenceUtill.getInstance(BaseActivity.this).saveBooleanData("success", false);
            String text = null;
            File file = getDownloadFilePath(versionBean);
            if (file.exists()) {
                file.delete();
            }
            switch (result) {
                case 1:
                    text = "合并完成";
                    showToast(text);
                    ApkUtils.installApk(BaseActivity.this, mMergeApkPath);
                    break;

                case -3:
                    text = "文件下载异常，请重新下载";
                    showToast(text);
                    break;

                case -4:
                    text = "无法获取客户端的源apk文件，请重新下载";
                    showToast(text);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // MPermissions dispatches to the activity's annotated grant/deny methods before the
        // superclass call.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSpeekFinish() {
    }

    /**
     * 重置为默认配置，使字体大小不随系统设置变化
     */
    @Override
    public Resources getResources() {
        // Applies a default Configuration on every call, so each resource lookup, including those
        // in this class, uses the default font scale.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
