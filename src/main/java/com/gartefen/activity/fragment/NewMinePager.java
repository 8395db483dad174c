/*
 * Shows the user's profile tab: either a login prompt or the signed-in user's nickname and avatar,
 * a set of entries that each open another screen, red-dot badges, and an optional action-center
 * entry. initView binds the views, creates a receiver that registers itself on the host activity,
 * and draws the login state; each onResume hands the handler to onHotHandler, requests the
 * action-center switch and redraws login state and badges. Badge state is shared through boolean
 * flags in SharePreferenceUtill: server responses and handler messages show dots, and clicking an
 * entry clears its flag and hides its dot. Network replies come back through onReceive and are
 * routed by the integer request code passed when the request was sent.
 */
package com.gartefen.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.ralrobex.common.ProcessUtils;
import com.gartefen.activity.activity.ConcernsListActivity;
import com.gartefen.activity.activity.GoSerActivity;
import com.gartefen.activity.activity.MainActivity;
import com.gartefen.activity.activity.MessageActivity;
import com.gartefen.activity.activity.MyAskActivity;
import com.gartefen.activity.activity.MyCommentActivity;
import com.gartefen.activity.activity.MyDownLoadActivity;
import com.gartefen.activity.activity.MyLoveActivity;
import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.activity.NewSettingAct;
import com.gartefen.activity.activity.NewUserInfoActivity;
import com.gartefen.activity.activity.RedPacketActivity;
import com.gartefen.activity.activity.TrackingListActivity;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.base.BaseObservable;
import com.gartefen.activity.bean.ActionBean;
import com.gartefen.activity.bean.RedPointBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.bean.eventbus.SetDayNightBean;
import com.gartefen.activity.manager.downloadmanager.DownLoadManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * @functional 我的页面
 */
public class NewMinePager extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_collect, rl_comments, rl_download, rl_ask, rl_love, rl_tracking, rl_concerns;
    /**
     * Action the inner MineBroadcastReceiver listens for; the extras checkLogin,
     * first_third_party_login, loginsuccess or nightmode set to "0" select what the receiver does.
     */
    public static final String minePagerAction = "NewMinePager.fragment.action";
    public static String FRAGMENT_TAG = NewMinePager.class.getName();
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadCastReceivers = null;
    private RelativeLayout include_rl_istener_pop, include_rl_login_pop, rl_avatar_layout_bg;
    private RelativeLayout avatar_lay;
    private RelativeLayout setting_lay;
    private RelativeLayout message_lay;
    private ImageView message_iv;
    private RelativeLayout ser_rl, rl_redpaper;
    private TextView concerns_text;
    private TextView tracking_text;
    private ImageView setting_iv;
    private ImageView iv_comments_dot;
    /**
     * In-memory copies of the stored badge flags, reloaded by initHot; goMyAsk reads askHot, so a
     * flag changed elsewhere is only seen after the next initHot.
     */
    private boolean systemHot, trackHot, askHot, downloadHot, checkUpdate, concernsHot, commentHot;
    private SettingBean settingBean;
    private MineBroadcastReceiver mineBroadcastReceiver;
    private ImageView iv_my_edit;
    private TextView tv_avatar_name;
    private ImageView iv_avatar;
    private ImageView iv_tracking_hot, iv_concerns_hot, iv_messgae_hot, iv_setting_hot, iv_ask_dot, iv_download_dot;
    /**
     * Set from the action-center response in onReceive; url holds the link for RedPacketActivity
     * and stays null until a response with a switch value other than "0" arrives.
     */
    private boolean isSwitch = false; //标记活动是否开启
    private String url;
    private TextView tv_download_current;

    /**
     * Handler given to onHotHandler on each resume; each message code turns on one badge, and none
     * of the cases hides a badge.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 tracking, 2 ask, 3 message, 4 and 5 download, 6 concerns, 7 comments; any
            // other code is ignored.
            switch (msg.what) {
                case 1:
                    iv_tracking_hot.setVisibility(View.VISIBLE);
                    String s = (String) msg.obj;
                    // A null or empty string leaves tracking_text as it was, so only the dot
                    // changes.
                    if (s == null || s.equals("")) {
                    } else {
                        tracking_text.setVisibility(View.VISIBLE);
                        tracking_text.setText((String) msg.obj);
                    }
                    break;
                case 2:
                    iv_ask_dot.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    iv_messgae_hot.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    iv_download_dot.setVisibility(View.VISIBLE);
                    // Code 4 shows the download dot and hides the progress label.
                    tv_download_current.setVisibility(View.GONE);
                    break;
                case 5:
                    String str = (String) msg.obj;
                    iv_download_dot.setVisibility(View.VISIBLE);
                    tv_download_current.setVisibility(View.VISIBLE);
                    // The label takes its number from DownLoadManager at the moment the message is
                    // handled, not from the message itself.
                    tv_download_current.setText("正在下载  (" + DownLoadManager.getInstance().getCurrentDownlodIndex() + ")");
                    break;
                case 6:
                    iv_concerns_hot.setVisibility(View.VISIBLE);
                    // Only the text is set here; whether concerns_text is visible is decided by
                    // initHot or by the red-point response.
                    concerns_text.setText((String) msg.obj);
                    break;
                case 7:
                    iv_comments_dot.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        settingBean = ((BaseActivity) getActivity()).getSetting();
        // Inflated without a parent, so the returned root is attached by the fragment machinery.
        rootView = inflater.inflate(R.layout.new_act_mine_pager, null);
        iv_tracking_hot = rootView.findViewById(R.id.iv_tracking_hot);
        iv_concerns_hot = rootView.findViewById(R.id.iv_concerns_hot);
        iv_messgae_hot = rootView.findViewById(R.id.iv_messgae_hot);
        iv_comments_dot = rootView.findViewById(R.id.iv_comments_dot);
        iv_ask_dot = rootView.findViewById(R.id.iv_ask_dot);
        iv_download_dot = rootView.findViewById(R.id.iv_download_dot);
        iv_setting_hot = rootView.findViewById(R.id.iv_setting_hot);
        ser_rl = rootView.findViewById(R.id.ser_rl);
        setting_iv = rootView.findViewById(R.id.setting_iv);
        message_iv = rootView.findViewById(R.id.message_iv);
        concerns_text = rootView.findViewById(R.id.concerns_text);
        tracking_text = rootView.findViewById(R.id.tracking_text);
        tv_download_current = rootView.findViewById(R.id.tv_download_current);
        avatar_lay = (RelativeLayout) rootView.findViewById(R.id.avatar_lay);
        setting_lay = (RelativeLayout) rootView.findViewById(R.id.setting_lay);
        message_lay = (RelativeLayout) rootView.findViewById(R.id.message_lay);
        rl_redpaper = (RelativeLayout) rootView.findViewById(R.id.rl_redpaper);
        include_rl_istener_pop = (RelativeLayout) rootView.findViewById(R.id.include_rl_istener_pop);
        include_rl_login_pop = (RelativeLayout) rootView.findViewById(R.id.include_rl_login_pop);
        rl_avatar_layout_bg = (RelativeLayout) rootView.findViewById(R.id.rl_avatar_layout_bg);
        rl_collect = (RelativeLayout) rootView.findViewById(R.id.rl_collect);
        rl_comments = (RelativeLayout) rootView.findViewById(R.id.rl_comments);
        rl_download = (RelativeLayout) rootView.findViewById(R.id.rl_download);
        rl_ask = (RelativeLayout) rootView.findViewById(R.id.rl_ask);
        rl_love = (RelativeLayout) rootView.findViewById(R.id.rl_love);
        rl_tracking = (RelativeLayout) rootView.findViewById(R.id.tracking_rl);
        iv_avatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        rl_concerns = (RelativeLayout) rootView.findViewById(R.id.concerns_rl);
        iv_my_edit = (ImageView) rootView.findViewById(R.id.iv_my_edit);
        tv_avatar_name = (TextView) rootView.findViewById(R.id.tv_avatar_name);
        // Creating the receiver also registers it on the activity, so it starts listening at once;
        // onDestroy unregisters it.
        mineBroadcastReceiver = new MineBroadcastReceiver();
        // Must run after all findViewById calls, because checkLoginState and initHot write to
        // these views.
        checkLoginState();
        listener();
        addToObserver();
        return rootView;
    }

    /**
     * Called on every resume; it refreshes only the action-center switch.
     */
    private void initData() {
        initActionData();
    }

    /**
     * 获取小红点数据
     */
    private void initRedData() {
        // Anonymous requests send the user id "0"; a non-null user bean replaces it with that
        // bean's id.
        String userId = "0";
        if (null != getUserBean()) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("MineApi/redPoint");
        paramsUtill.add("user_id", userId);
        // Request code 0 sends the reply to the red-point branch of onReceive.
        netWorkUtill.redPoint(paramsUtill.getParams(), 0, this);
    }

    /**
     * 获取活动入口开关
     */
    private void initActionData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("MineApi/actionCenter");
        // Request code 1 sends the reply to the action-center branch of onReceive.
        netWorkUtill.actionCenter(paramsUtill.getParams(), 1, this);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // The progress dialog is stopped for every reply, whatever the request code.
        stopProgressDialog();
        if (action == 0) {
            // A code of "0" means success; any other code shows the server message as a toast and
            // leaves the views unchanged.
            if (code.equals("0")) {
                RedPointBean bean = (RedPointBean) data;
                // Example: my_comment 3 stores COMMENT_HOT true and shows the dot; my_comment 0
                // hides the dot but does not clear the stored flag, so the next initHot can show
                // it again.
                if (bean.getMy_comment() == 0) {
                    iv_comments_dot.setVisibility(View.GONE);
                } else {
                    SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.COMMENT_HOT, true);
                    iv_comments_dot.setVisibility(View.VISIBLE);
                }
                if (bean.getMy_attention() == 0) {
                    iv_concerns_hot.setVisibility(View.GONE);
                } else {
                    SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.CONCERNS_HOT, true);
                    iv_concerns_hot.setVisibility(View.VISIBLE);
                    concerns_text.setVisibility(View.VISIBLE);
                    // The concerns label is made visible and filled with the server text only when
                    // the count is non-zero.
                    concerns_text.setText(bean.getAttention_text());
                }
            } else {
                showToast(msg);
            }
        } else if (action == 1) {
            if (code.equals("0")) {
                ActionBean bean = (ActionBean) data;
                // A switch value of "0" hides the entry and keeps the previous url; any other
                // value stores the new url and shows the entry.
                if (bean.getSwitchX().equals("0")) {
                    isSwitch = false;
                    rl_redpaper.setVisibility(View.GONE);
                } else {
                    url = bean.getUrl();
                    isSwitch = true;
                    rl_redpaper.setVisibility(View.VISIBLE);
                }
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void onFail(int action, Object data) {
        // A failed request only stops the progress dialog; badges and the action-center entry keep
        // their current state.
        super.onFail(action, data);
        stopProgressDialog();
    }

    /**
     * Every clickable row is sent to onClick, which dispatches by view id.
     */
    private void listener() {
        rl_avatar_layout_bg.setOnClickListener(this);
        message_lay.setOnClickListener(this);
        setting_lay.setOnClickListener(this);
        avatar_lay.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_concerns.setOnClickListener(this);
        rl_comments.setOnClickListener(this);
        rl_download.setOnClickListener(this);
        rl_tracking.setOnClickListener(this);
        rl_ask.setOnClickListener(this);
        rl_love.setOnClickListener(this);
        rl_redpaper.setOnClickListener(this);
        ser_rl.setOnClickListener(this);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_lay:
                // An empty user id means nobody is signed in, so the avatar opens the login screen
                // instead of the profile screen.
                if (TextUtils.isEmpty(getSetting().getUserInfoBean().getUserId())) {
                    MobclickAgent.onEvent(getActivity(), "log_nickimage_my");
                    intentTo(NewLoginAct.class);
                } else {
                    intentTo(NewUserInfoActivity.class);
                }
                break;
            case R.id.rl_collect:
                goMyCollectView();
                break;
            case R.id.rl_download:
                goMyDownLoadView();
                break;
            case R.id.rl_ask:
                goMyAsk();
                break;
            case R.id.rl_comments:
                goMyCommentView();
                break;
            case R.id.rl_love:
                goMyLove();
                break;
            case R.id.setting_lay:
                intentTo(NewSettingAct.class);
                break;
            case R.id.message_lay:
                // Sends the minehot broadcast, clears the stored system flag and hides the dot
                // before the message screen opens.
                getActivity().sendBroadcast(new Intent("com.gartefen.activity.minehot"));
                SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.SYSTEM_HOT, false);
                iv_messgae_hot.setVisibility(View.GONE);
                intentTo(MessageActivity.class);
                MobclickAgent.onEvent(getActivity(), "sysinfo_in_my");
                break;
            case R.id.ser_rl:
                goSerView();
                break;
            case R.id.tracking_rl:
                goTracking();
                break;
            case R.id.concerns_rl:
                goConcerns();
                break;
            case R.id.rl_redpaper:
                goActionCenter();
                break;

            default:
                break;

        }
    }

    private void goSerView() {
        intentTo(GoSerActivity.class);
    }

    private void goActionCenter() {
        // Passes the url stored by the last action-center response; it is null if no enabled
        // response has arrived.
        Intent intent = new Intent(getContext(), RedPacketActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Reloads all seven badge flags, each defaulting to false, and sets each dot to match, so a
     * badge shows only while its flag is true.
     */
    private void initHot() {
        systemHot = SharePreferenceUtill.getInstance(getActivity()).getBooleanData(SharePreferenceUtill.SYSTEM_HOT, false);
        trackHot = SharePreferenceUtill.getInstance(getActivity()).getBooleanData(SharePreferenceUtill.TRACK_HOT, false);
        askHot = SharePreferenceUtill.getInstance(getActivity()).getBooleanData(SharePreferenceUtill.ASK_HOT, false);
        downloadHot = SharePreferenceUtill.getInstance(getActivity()).getBooleanData(SharePreferenceUtill.DOWNLOAD_HOT, false);
        // This flag is read under a plain string key rather than a SharePreferenceUtill constant,
        // and it drives the settings dot.
        checkUpdate = SharePreferenceUtill.getInstance(getActivity()).getBooleanData("checkUpdate", false);
        concernsHot = SharePreferenceUtill.getInstance(getActivity()).getBooleanData(SharePreferenceUtill.CONCERNS_HOT, false);
        commentHot = SharePreferenceUtill.getInstance(getActivity()).getBooleanData(SharePreferenceUtill.COMMENT_HOT, false);

        if (commentHot) {
            iv_comments_dot.setVisibility(View.VISIBLE);
        } else {
            iv_comments_dot.setVisibility(View.GONE);
        }
        // The concerns label is shown and hidden together with its dot, and keeps whatever text it
        // last had.
        if (concernsHot) {
            concerns_text.setVisibility(View.VISIBLE);
            iv_concerns_hot.setVisibility(View.VISIBLE);

        } else {
            concerns_text.setVisibility(View.GONE);
            iv_concerns_hot.setVisibility(View.GONE);
        }
        if (checkUpdate) {
            iv_setting_hot.setVisibility(View.VISIBLE);
        } else {
            iv_setting_hot.setVisibility(View.GONE);
        }
        if (downloadHot) {
            iv_download_dot.setVisibility(View.VISIBLE);
        } else {
            iv_download_dot.setVisibility(View.GONE);
        }
        if (askHot) {
            iv_ask_dot.setVisibility(View.VISIBLE);
        } else {
            iv_ask_dot.setVisibility(View.GONE);
        }
        if (systemHot) {
            iv_messgae_hot.setVisibility(View.VISIBLE);
        } else {
            iv_messgae_hot.setVisibility(View.GONE);
        }
        if (trackHot) {
            iv_tracking_hot.setVisibility(View.VISIBLE);
            // The tracking label follows the tracking flag the same way.
            tracking_text.setVisibility(View.VISIBLE);
        } else {
            iv_tracking_hot.setVisibility(View.GONE);
            tracking_text.setVisibility(View.GONE);
        }
    }

    private void goMyAsk() {
        // Uses the cached askHot from the last initHot; when it is true the broadcast is sent and
        // the flag and dot are cleared, and in every case the ask screen then opens.
        if (askHot) {
            getActivity().sendBroadcast(new Intent("com.gartefen.activity.minehot"));
            SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.ASK_HOT, false);
            iv_ask_dot.setVisibility(View.GONE);
        }
        intentTo(MyAskActivity.class);
        MobclickAgent.onEvent(getActivity(), "ask_in_my");
    }

    private void goTracking() {
        // Signed-out users are sent to login with the extra item "1" and keep their tracking
        // badge; signed-in users clear it and open the list.
        if (TextUtils.isEmpty(getSetting().getUserInfoBean().getUserId())) {
            MobclickAgent.onEvent(getActivity(), "log_track_my");
            Intent intent = new Intent(getActivity(), NewLoginAct.class);
            intent.putExtra("item", "1");
            startActivity(intent);
        } else {
            getActivity().sendBroadcast(new Intent("com.gartefen.activity.minehot"));
            iv_tracking_hot.setVisibility(View.GONE);
            tracking_text.setVisibility(View.GONE);
            SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.TRACK_HOT, false);
            Intent intent = new Intent(getActivity(), TrackingListActivity.class);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "event_in_my");
        }
    }

    private void goConcerns() {
        // Same login gate as goTracking; only a signed-in user clears the concerns flag, label and
        // dot.
        if (TextUtils.isEmpty(getSetting().getUserInfoBean().getUserId())) {
            MobclickAgent.onEvent(getActivity(), "log_follow_my");
            Intent intent = new Intent(getActivity(), NewLoginAct.class);
            intent.putExtra("item", "1");
            startActivity(intent);
        } else {
            // No minehot broadcast is sent on this path, unlike the tracking and download entries.
            SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.CONCERNS_HOT, false);
            concerns_text.setVisibility(View.GONE);
            iv_concerns_hot.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), ConcernsListActivity.class);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "gov_in_my");
        }
    }

    private void goMyCommentView() {
        // Same login gate; a signed-in user clears the comments flag and dot before the list
        // opens.
        if (TextUtils.isEmpty(getSetting().getUserInfoBean().getUserId())) {
            MobclickAgent.onEvent(getActivity(), "log_comment_my");
            Intent intent = new Intent(getActivity(), NewLoginAct.class);
            intent.putExtra("item", "1");
            startActivity(intent);
        } else {
            SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.COMMENT_HOT, false);
            iv_comments_dot.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), MyCommentActivity.class);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "comment_in_my");
        }

    }

    private void goMyCollectView() {
        // Signed-in users are sent to the favorites list through ProcessUtils; there is no badge
        // to clear here.
        if (TextUtils.isEmpty(getSetting().getUserInfoBean().getUserId())) {
            MobclickAgent.onEvent(getActivity(), "log_favoriate_my");
            Intent intent = new Intent(getActivity(), NewLoginAct.class);
            intent.putExtra("item", "1");
            startActivity(intent);
        } else {
            ProcessUtils.goMyFavoritesList();
            MobclickAgent.onEvent(getActivity(), "favoriate_in_my");
        }
    }

    /**
     * Opens without a login check and clears no badge.
     */
    private void goMyLove() {
        Intent intent = new Intent(getActivity(), MyLoveActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "heart_in_my");
    }

    private void goMyDownLoadView() {
        // Always sends the broadcast and clears the download flag and dot, whether or not the flag
        // was set.
        getActivity().sendBroadcast(new Intent("com.gartefen.activity.minehot"));
        SharePreferenceUtill.getInstance(getActivity()).saveBooleanData(SharePreferenceUtill.DOWNLOAD_HOT, false);
        iv_download_dot.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), MyDownLoadActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the given activity class with no extras, using the host activity as context.
     */
    public void intentTo(Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Order on resume: pass the handler to onHotHandler, request the action-center switch,
        // then redraw login state and badges from stored flags.
        onHotHandler(handler);
        initData();
        initNight();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    /**
     * Only calls checkLoginState, which picks the day or night login icon from the current
     * setting.
     */
    private void initNight() {
        checkLoginState();
    }

    //检测用户登录状态
    private void checkLoginState() {
        //红点检测
        initHot();
        // Reads a fresh SettingBean from the host activity instead of the settingBean field stored
        // in initView.
        SettingBean settingBean = ((BaseActivity) getActivity()).getSetting();
        UserInfoBean userInfoBean = settingBean.getUserInfoBean();

        if (TextUtils.isEmpty(userInfoBean.getUserId())) {
            // The edit icon is hidden in both the signed-out and signed-in branches.
            iv_my_edit.setVisibility(View.GONE);
            tv_avatar_name.setText("登录");
            // The night value "1" picks the night login icon; any other value picks the day icon.
            if (settingBean.getNight().equals("1")) {
                iv_avatar.setImageResource(R.drawable.attend_login_dialog_icon_night);

            } else {
                iv_avatar.setImageResource(R.drawable.attend_login_dialog_icon);

            }
        } else {
            iv_my_edit.setVisibility(View.GONE);//隐藏编辑按钮
            Log.e(TAG, "checkLoginState: " + userInfoBean.getNickName());
            tv_avatar_name.setText(userInfoBean.getNickName());
            // ImageLoader loads the avatar into the view asynchronously; nothing is done here to
            // handle a null or empty avatar.
            ImageLoader.getInstance().displayImage(userInfoBean.getAvatar(), iv_avatar);
        }
    }

    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
    }

    /**
     * Inner receiver tied to this fragment; its constructor registers it on the host activity for
     * minePagerAction, so it must be created while getActivity() is non-null.
     */
    public class MineBroadcastReceiver extends BroadcastReceiver {

        public MineBroadcastReceiver() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(minePagerAction);
            getActivity().registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are checked in order and only the first one equal to "0" is handled; the
            // first three all redraw login state and badges.
            if ("0".equals(intent.getStringExtra("checkLogin"))) {
                checkLoginState();
            } else if ("0".equals(intent.getStringExtra("first_third_party_login"))) {
                checkLoginState();
            } else if ("0".equals(intent.getStringExtra("loginsuccess"))) {
                checkLoginState();
            } else if ("0".equals(intent.getStringExtra("nightmode"))) {
                // Applies the stored night setting to MainActivity and to the default AppCompat
                // mode; the host must be a MainActivity or the cast throws.
                if (getSetting().getNight().equals("1")) {
                    ((MainActivity) getActivity()).setDayNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    ((MainActivity) getActivity()).setDayNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // Forwards the currentMode extra to observers, passing -1 when the extra is
                // missing.
                BaseObservable.getInstance().notifyTimeMode(intent.getIntExtra("currentMode", -1));
                sendNavigation();
                // Posts the current night value on EventBus after the mode switch and the
                // navigation broadcast.
                EventBus.getDefault().post(new SetDayNightBean(getSetting().getNight()));
            }
        }
    }

    /**
     * Sends a global broadcast with no extras, with an action string that differs from
     * minePagerAction.
     */
    private void sendNavigation() {
        Intent intent = new Intent();
        intent.setAction("com.gartefen.activity.fragment.MinePager");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered when the view was created; broadCastReceivers is
        // unregistered only when broadcastManager is non-null.
        getActivity().unregisterReceiver(mineBroadcastReceiver);
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(broadCastReceivers);
        }
    }
}
