/*
 * Gives the old tab and list fragments a shared lifecycle and forwards their common needs to a
 * BaseActivity host. onCreateView takes the view from initView. Whenever the page is visible to
 * the user and has a view, onVisible calls lazyLoad, either from onViewCreated for a page already
 * visible or later from setUserVisibleHint. A caller that needs the view can queue one listener
 * through checkOncreateView. Broadcasts for the "mine" entries become handler messages,
 * BaseObservable payloads become mode callbacks, and onDestroy undoes the observer, the receiver
 * and the audio-service binding.
 */
package com.gartefen.activity.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserBean;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.network.NetWorkUtill;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.service.audio.AudioPlayService;
import com.gartefen.activity.utills.SpeechUtil;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.zhy.m.permission.MPermissions;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Base of the old tab and list fragments, on a BaseActivity host: the view comes from initView; the
 * first time the page is shown to the user lazyLoad runs; the host's helpers (toast, progress, settings,
 * user, login, speech) are reached from here; day/night and image-mode changes arrive through
 * BaseObservable; the "mine" page's red dots through onHotHandler.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, MyReceiveDataListener,
        SpeechUtil.SpeechRecognizerListener, SpeechUtil.SpeechSpeechSynthesizerListener, Observer {
    /** Broadcast of a new item for a "mine" entry; view_type names the entry, text its caption. */
    public static final String MINE_FRAGMENT_HOT = "com.gartefen.activity.MINE_FRAGMENT_HOT";

    public String LOG_TAG = getClass().getSimpleName();
    public String TAG = getClass().getSimpleName();
    public String OK = "0";
    public int limit = 20;
    public View rootView;
    /**
     * Kept equal to the user-visible hint from the moment the view exists; before that it stays
     * false.
     */
    public boolean isVisible;
    public AudioPlayService mService;
    public NetWorkUtill netWorkUtill = new NetWorkUtill();
    public NewNetWorkUtill newNetWorkUtill = new NewNetWorkUtill();
    public SpeechUtil speechUtil;
    /** The channel (category) a list page shows, and its place among the pages. */
    public String channelId;
    public int position;

    /**
     * Only one listener can wait: a second call to checkOncreateView before the view exists
     * replaces the first, which then never runs.
     */
    private OnViewCreateListner pendingViewCreate;
    private BroadcastReceiver hotReceiver;
    /**
     * True only after bindService reported success; it stops initAudioServece from binding twice
     * and onDestroy from unbinding a connection that was never made.
     */
    private boolean serviceBound;

    /**
     * mService is null until the service connects and again after it disconnects, so callers must
     * check it before use.
     */
    private final ServiceConnection audioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((AudioPlayService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    /** Told once the fragment's view exists. */
    public interface OnViewCreateListner {
        void onFinish();
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void lazyLoad();

    public abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asking NewsApplication for its instance here also runs its one-time setup if no wrapper
        // exists yet.
        speechUtil = NewsApplication.getInstance().speechUtil;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = initView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingViewCreate != null) {
            // The listener is cleared before it runs so that it fires only once; a call to
            // checkOncreateView from inside it runs at once, because the view is already set.
            OnViewCreateListner listener = pendingViewCreate;
            pendingViewCreate = null;
            listener.onFinish();
        }
        // A hint given before the view existed was ignored by setUserVisibleHint, so it is picked
        // up here; a pager's first page therefore gets lazyLoad now rather than waiting for the
        // hint to change again.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** Runs the listener now when the view exists, else as soon as it does. */
    public void checkOncreateView(OnViewCreateListner listener) {
        if (getView() != null) {
            listener.onFinish();
        } else {
            pendingViewCreate = listener;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a view, the hint is only recorded by the superclass; onViewCreated acts on it
        // later.
        if (getView() == null) {
            return;
        }
        isVisible = isVisibleToUser;
        // lazyLoad runs on every change to visible, not just the first, so a page swiped away and
        // back loads again unless the subclass prevents it.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /** Day/night and image-mode changes reach the page from now on. */
    public void addToObserver() {
        // Not called by this class; a page that wants mode changes must call it, and onDestroy
        // removes it again.
        BaseObservable.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a HashMap payload is read, and it may carry both keys at once; each value must be
        // an Integer, since it is cast and unboxed.
        if (!(data instanceof HashMap)) {
            return;
        }
        HashMap<?, ?> change = (HashMap<?, ?>) data;
        if (change.containsKey(BaseObservable.TIME_MODE_CHANGE)) {
            onTimeModeChangeCallBack((Integer) change.get(BaseObservable.TIME_MODE_CHANGE));
        }
        if (change.containsKey(BaseObservable.IMAGE_MODE_CHANGE)) {
            onImageModeChangeCallBack((Integer) change.get(BaseObservable.IMAGE_MODE_CHANGE));
        }
    }

    protected void onTimeModeChangeCallBack(int currentMode) {
    }

    protected void onImageModeChangeCallBack(int currentMode) {
    }

    /**
     * The "mine" entries' new items, as handler messages: 1 track (obj: caption), 2 ask, 3 system
     * message, 4 download done, 5 downloading (obj: progress), 6 followed government account (obj:
     * caption), 7 comment.
     */
    public void onHotHandler(final Handler handler) {
        // Registering again first drops the earlier receiver, so only the latest handler gets
        // messages.
        if (hotReceiver != null) {
            getActivity().unregisterReceiver(hotReceiver);
        }
        hotReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // String.valueOf turns a missing view_type into the text "null", which falls to
                // the default and is dropped instead of making the switch throw.
                String type = String.valueOf(intent.getStringExtra("view_type"));
                int what;
                // The caption is the default payload; only downloadCurrent swaps it for the
                // current extra, so view_type downloadCurrent with current "45" sends message 5
                // with obj "45".
                Object obj = intent.getStringExtra("text");
                switch (type) {
                    case "track": what = 1; break;
                    case "ask": what = 2; break;
                    case "system": what = 3; break;
                    case "download": what = 4; break;
                    case "downloadCurrent": what = 5; obj = intent.getStringExtra("current"); break;
                    case "gov": what = 6; break;
                    case "comment": what = 7; break;
                    default: return;
                }
                handler.obtainMessage(what, obj).sendToTarget();
            }
        };
        getActivity().registerReceiver(hotReceiver, new IntentFilter(MINE_FRAGMENT_HOT));
    }

    /** Binds the audio play service; mService is set once it is connected. */
    public void initAudioServece() {
        if (!serviceBound && getActivity() != null) {
            // Bound through the application context, the same one unbound in onDestroy; a failed
            // bind leaves serviceBound false, so a later call tries again.
            serviceBound = getActivity().getApplicationContext().bindService(
                    new Intent(getActivity(), AudioPlayService.class), audioConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The activity entry (red packet) the list shows: its floating button is shown when the activity is
     * on, and the page is told so.
     */
    public void onActivityStateResult(boolean isOpen, String imageUrl, String activityUrl, View pullView, View floatView) {
        // A null floatView is skipped, and onHongbaoShow runs only when the activity is on.
        if (floatView != null) {
            floatView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        if (isOpen) {
            onHongbaoShow();
        }
    }

    public void onHongbaoShow() {
    }

    public void monPull() {
    }

    /**
     * The host must be a BaseActivity, or the cast throws. Every helper that goes through it,
     * except stopProgressDialog, also needs the fragment to be attached.
     */
    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    public void showToast(String text) {
        host().showToast(text);
    }

    public void startProgressDialog() {
        host().startProgressDialog();
    }

    public void stopProgressDialog() {
        // Skipped when the fragment is detached, so this one may be called after the fragment
        // leaves its activity.
        if (getActivity() != null) {
            host().stopProgressDialog();
        }
    }

    public SettingBean getSetting() {
        SettingBean settingBean = SharePreferenceUtill.getInstance(getActivity()).getSetting();
        // A fresh SettingBean stands in when nothing is stored, so callers never get null.
        return settingBean == null ? new SettingBean() : settingBean;
    }

    public void saveSetting(SettingBean settingBean) {
        SharePreferenceUtill.getInstance(getActivity()).saveSettingBean(settingBean);
    }

    public UserBean getUserBean() {
        return host().getUserBean();
    }

    public boolean isUserLogin() {
        // Signed in means the stored settings carry a non-null user id.
        return getSetting().getUserInfoBean().getUserId() != null;
    }

    /** True when signed in; otherwise opens the sign-in screen (for a result when resultCode > 0). */
    public boolean checkLogin(String loginTitle, int resultCode) {
        if (isUserLogin()) {
            return true;
        }
        Intent intent = new Intent(getActivity(), NewLoginAct.class).putExtra("item", loginTitle);
        // A resultCode of 0 or less opens the sign-in screen without a result; checkLogin(title,
        // 0), for example, just starts it and returns false.
        if (resultCode > 0) {
            startActivityForResult(intent, resultCode);
        } else {
            startActivity(intent);
        }
        return false;
    }

    public void checkRecordPermission() {
        host().checkRecordPermission();
    }

    /** The host's voice dialog, with this page receiving what is recognised. */
    public void showSpeechDialog() {
        host().showSpeechDialog();
        // The listener is set after the dialog opens; onSpeechResult below only closes the dialog,
        // so a page that wants the recognised text overrides it.
        speechUtil.setSpeechRecognizerListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
    }

    @Override
    public void onFail(int action, Object data) {
    }

    @Override
    public void onSpeechResult(String result) {
        host().dismissSpeechDialog();
    }

    @Override
    public void onSpeechError() {
        host().onSpeechError();
    }

    @Override
    public void onSpeekFinish() {
        host().onSpeekFinish();
    }

    @Override
    public void onVolumeChanged(int volume) {
        host().onVolumeChanged(volume);
    }

    @Override
    public void onbegain() {
        host().onbegain();
    }

    @Override
    public void onVoicePlayingStart(int index) {
    }

    @Override
    public void onVoicePlayingCompleted(int index) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onErro(String msg) {
        showToast(msg);
    }

    /** Hands a permission result to the fragment's MPermissions handlers, as BaseActivity does for screens. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions first dispatches the result to this fragment's annotated handlers, then the
        // superclass sees it as well.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observable.deleteObserver does nothing for an observer that was never added, so this
        // runs whether or not addToObserver was called.
        BaseObservable.getInstance().deleteObserver(this);
        // Both releases need the activity; each reference or flag is reset so that a repeated call
        // does nothing.
        if (hotReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(hotReceiver);
            hotReceiver = null;
        }
        if (serviceBound && getActivity() != null) {
            getActivity().getApplicationContext().unbindService(audioConnection);
            serviceBound = false;
        }
    }
}
