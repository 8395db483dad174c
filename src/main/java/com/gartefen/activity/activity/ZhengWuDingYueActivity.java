/*
 * Shows one organization's profile header (name, logo, follower count, description, follow state)
 * above a paged list of its items. getData sends the request, and the reply arrives in onReceive
 * and resultGetList, or in onFail. Pull-down refresh resets to page 1 and pull-up asks for the
 * next page, with isNew deciding whether the list is replaced or appended to. Follow and unfollow
 * go through addGovernment and removeGovernment, which post an EventBus event when they succeed.
 * The popup menu offers sharing and a home-screen shortcut; the shortcut needs the logo bitmap
 * that setdata downloads on a background thread, and on API 23+ it first goes through a permission
 * request.
 */
package com.gartefen.activity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ActZhengWuAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.NewZhengWuBean;
import com.gartefen.activity.bean.NewZhengWuDingYueHaoBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.eventbus.ZhengWuBean;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.dialog.ZhengWuDialog;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.view.ZhengwuPopWindow;
import com.gartefen.activity.view.widget.LExpandableTextView;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.gartefen.activity.view.widget.ScrollableLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZhengWuDingYueActivity extends BaseActivity {
    /**
     * These four distances start at 0, and the scroll listener fills each one on the first
     * callback where it is still 0, reading view positions at that moment.
     */
    private float hearderMaxHeight;//头像缩小的最大距离
    private float titleMaxScrollHeight;//标题缩小的最大距离，可能是负数
    private float maxScrollHeight;//头像和标题缩小的最大距离,是头像缩小的最大距离+标题缩小的最大距离
    private float avatarTop;//头像距离顶部的高度
    private ScrollableLayout scrollableLayout;
    private TextView title_zhengbwu_guanzhu;
    private RoundedImageView jigou_image;
    private TextView name, attentionNum;
    private ImageView back;
    private TextView right;
    private ImageButton expand_collapse;
    private LExpandableTextView desc;
    private TextView setting_popwindow;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Action code passed to organInfo, and also to the follow requests; those requests use their
     * own listeners, so only list replies reach onReceive.
     */
    private static final int GET_LIST_ACTION = 1001;
    private static final int REQUECT_CODE_SDCARD = 809;
    /**
     * Organization id from the launching intent; it is sent as organ_id for the list and as gov_id
     * for follow changes.
     */
    private String id = "";
    /**
     * 1-based page number: refresh sets it back to 1 and load-more raises it before the request,
     * for example 1 to 2.
     */
    private int page = 1;
    /**
     * True while the pending request is a fresh load; it selects refreshFinish or loadmoreFinish
     * and decides whether results replace or extend the list.
     */
    private boolean isNew = true;
    RecyclerView recyclerView;
    /**
     * Follow state, taken from is_attention and updated after a successful add or remove; while
     * true, tapping the button asks to unfollow.
     */
    private boolean isGuanZhu = false;
    /**
     * Set from the "shortcut" extra, which setdestimage puts as true in the intent it installs on
     * the home screen.
     */
    private boolean shortcut = false;
    /**
     * Position from the launching intent, passed back unchanged in ZhengWuBean events.
     */
    private int postion;
    private boolean isLocation = false;
    /**
     * Items accumulated across pages; null until the first successful load.
     */
    List<NewZhengWuDingYueHaoBean> list;
    /**
     * Sent with every list request; stays "0" until a response supplies a non-empty refresh_time,
     * and keeps the last one after that.
     */
    private String refresh_time = "0";
    private ZhengwuPopWindow menuWindow;
    /**
     * Logo downloaded by setdata's worker thread; null until the download finishes or if it fails.
     * setdestimage refuses to run while it is null, and onDestroy recycles it.
     */
    private Bitmap bitmap;
    private MyEmptyView myEmptyView;
    /**
     * Latest successful response, replaced on load-more too, so the header fields read later come
     * from the newest page.
     */
    private NewZhengWuBean zhengwubean;
    private ActZhengWuAdapter recyclerAdapter;
    /**
     * Popup menu handler; it dismisses menuWindow first, so it relies on the popup created in
     * onClick. Sharing falls back to empty strings when no detail has loaded.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.add_task_layout://分享
                    if (zhengwubean != null && zhengwubean.getDetail() != null) {
                        showShareDialog(id, zhengwubean.getDetail().getDescription(), zhengwubean.getDetail().getWap_url(), zhengwubean.getDetail().getLogo(), zhengwubean.getDetail().getName());
                    } else {
                        showShareDialog(id, "", "", "", "");
                    }
                    break;
                case R.id.team_member_layout://创建桌面快捷方式
                    if (isLoading) {
                        // Shortcut creation only proceeds after a successful load. Below API 23,
                        // permissions are granted at install, so the shortcut is made directly;
                        // otherwise the result comes back through the proxy to
                        // requestSdcardSuccess or requestSdcardFailed.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                            setdestimage();
                        else
                            MPermissions.requestPermissions(ZhengWuDingYueActivity.this, REQUECT_CODE_SDCARD, "com.android.launcher.permission.INSTALL_SHORTCUT");
                    } else {
                        // msgs holds the initial loading text, or the last server or failure
                        // message.
                        showToast(msgs);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Order matters: initArgs creates recyclerAdapter before initView attaches it, and id is read
     * before getData sends it as organ_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zhengwu_jigouhao);
        NewsApplication.getInstance().initImageLoader(getApplicationContext());
        initArgs();
        initView();
        id = getIntent().getStringExtra("id");
        postion = getIntent().getIntExtra("postion", 0);
        isLocation = getIntent().getBooleanExtra("isLocation", false);
        getData();
    }


    @Override
    public void initArgs() {
        super.initArgs();
        shortcut = getIntent().getBooleanExtra("shortcut", false);
        // Item taps in the list are forwarded to goView with the clicked item object.
        recyclerAdapter = new ActZhengWuAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                goView(object);
            }
        });

    }

    private void goView(Object object) {
        // Assumes the adapter passes a NewZhengWuDingYueHaoBean. It builds a view object from the
        // item's title and id with type "gov" and leaves the navigation to ViewTypes.goView.
        NewZhengWuDingYueHaoBean itemBean = (NewZhengWuDingYueHaoBean) object;
        ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(itemBean.getTitle(),
                itemBean.getId(), "gov", this);
        ViewTypes.goView(viewDataObject);
    }


    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.act_zhengwu_jigouhao_lv);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除阴影
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // recyclerAdapter comes from initArgs, which onCreate runs before this method.
        recyclerView.setAdapter(recyclerAdapter);
        //设置空布局
        myEmptyView = (MyEmptyView) findViewById(R.id.empty_layout);

        // Tapping the error view retries with the current page and isNew unchanged.
        myEmptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                getData();
            }
        });

        //机构动态的对应的控件
        back = (ImageView) findViewById(R.id.back);
        right = (TextView) findViewById(R.id.right);
        name = (TextView) findViewById(R.id.name);
        attentionNum = (TextView) findViewById(R.id.attentionNum);

        setting_popwindow = (TextView) findViewById(R.id.setting_popwindow);
        desc = (LExpandableTextView) findViewById(R.id.desc);//展示全部
        // These four views route their clicks to this activity's onClick.
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        setting_popwindow.setOnClickListener(this);
        desc.setOnClickListener(this);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.sl_root);
        title_zhengbwu_guanzhu = (TextView) findViewById(R.id.title_zhengbwu_guanzhu);
        jigou_image = (RoundedImageView) findViewById(R.id.jigou_image);//机构头像

        // The large negative offset keeps the title out of view until the first scroll callback
        // sets a real translation.
        title_zhengbwu_guanzhu.setTranslationY(-1000);//默认隐藏，需要根据滚动比例把它慢慢显示出来
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                int baseAlpha = 60;//最小的透明度
                currentY = -currentY;//取反，实际偏移不应该是负数的
                // Filled once from the parent's bottom minus the title's top, for example 120 - 40
                // = 80. maxScrollHeight is recomputed whenever either part is filled, so it stays
                // their sum.
                if (titleMaxScrollHeight == 0) {
                    //第一次初始化时计算标题可以达到的最大偏移，这里可能为负值
                    titleMaxScrollHeight = ((View) title_zhengbwu_guanzhu.getParent()).getBottom() - title_zhengbwu_guanzhu.getTop();
                    //获得最大的可以缩小的高度
                    maxScrollHeight = hearderMaxHeight + titleMaxScrollHeight;
                }
                if (hearderMaxHeight == 0) {
                    // For example, name top 200 with a title distance of 80 gives maxScrollHeight
                    // 280.
                    hearderMaxHeight = name.getTop();
                    //获得最大的可以缩小的高度
                    maxScrollHeight = hearderMaxHeight + titleMaxScrollHeight;
                }
                if (avatarTop == 0) {
                    avatarTop = jigou_image.getTop();
                }
                if (avatarTop + currentY < 0) {
                    float avatarCurrentScrollHeight = Math.abs(avatarTop + currentY);//头像当前滚动的高度
                    float hearderDeltaY = hearderMaxHeight - avatarTop;//头像滚动的最大距离
                    float scale = avatarCurrentScrollHeight / hearderDeltaY;
                    int newAlpha = (int) (scale * (255 - baseAlpha) + baseAlpha);
                    newAlpha = Math.min(255, newAlpha);
                }
                // Worked example: with maxScrollHeight 280 and a reported currentY of 100, the
                // negated value is -100, so the translation is 180; at 280 or beyond it clamps to
                // 0.
                title_zhengbwu_guanzhu.setTranslationY(Math.max(0, maxScrollHeight + currentY));
            }
        });
        scrollableLayout.getHelper().setCurrentScrollableContainer(recyclerView);//ScrollableHelper辅助类

        //下拉刷新
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_pull_refresh);
        pullToRefreshLayout.setPullUpEnable(true);
        pullToRefreshLayout.setPullDownEnable(true);
        pullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // isNew is set before the request so the reply handler knows which finish call to
                // make and whether to replace the list.
                isNew = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isNew = false;
                // The page is raised before getData, so the request asks for the new page number.
                page = page + 1;
                getData();
            }
        });
    }


    //重新对界面设置数据
    private void setdata() {
        //名字
        if (zhengwubean != null) {
            // Called from resultGetList only for a fresh load or when no list exists yet; it
            // expects getDetail() to be non-null.
            name.setText(zhengwubean.getDetail().getName());
            // A non-empty logo is both shown and downloaded again into bitmap on a new thread, and
            // each fresh load starts another download.
            if (zhengwubean.getDetail().getLogo() != null && !zhengwubean.getDetail().getLogo().equals("")) {
                //机构头像
                ImageShowUtils.imageShow(zhengwubean.getDetail().getLogo(), jigou_image);
                //创建桌面快捷方式
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = getBitmap(zhengwubean.getDetail().getLogo());
                    }
                }).start();
            }
            //关注数量
            String num = zhengwubean.getDetail().getSubscribe_num();
            if (num != null && !num.equals("")) {
                attentionNum.setText("\u5173\u6ce8\uff1a" + zhengwubean.getDetail().getSubscribe_num() + "\u4eba");
            } else {
                attentionNum.setVisibility(View.GONE);
            }
            // An empty or missing refresh_time keeps the previous value.
            if (zhengwubean.getRefresh_time() != null && !zhengwubean.getRefresh_time().equals("")) {
                refresh_time = zhengwubean.getRefresh_time();
            }
            //机构简介
            desc.setText(zhengwubean.getDetail().getDescription());

            //机构动态：
            title_zhengbwu_guanzhu.setText(zhengwubean.getDetail().getName());

            // Only "1" and "0" change the button and isGuanZhu; any other value or null leaves
            // them as they were.
            if (zhengwubean.getDetail().getIs_attention() != null) {
                if (zhengwubean.getDetail().getIs_attention().equals("1")) {
                    isGuanZhu = true;
                    right.setText("\u5df2\u5173\u6ce8");
                    right.setTextColor(getResources().getColor(R.color.people_daily_9D9D9D_58554F));
                } else if (zhengwubean.getDetail().getIs_attention().equals("0")) {
                    isGuanZhu = false;
                    right.setText("\u5173\u6ce8");
                    right.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
                }
            }

        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right://关注
                changeisdelte();
                break;
            case R.id.back:
                Log.e("shortcut", "onClick: " + shortcut);
                // From a shortcut launch, the on-screen back starts WelcomeActivity before
                // finishing; otherwise it only finishes.
                if (shortcut) {
                    Intent intent = new Intent();
                    intent.setClass(this, WelcomeActivity.class);
                    startActivity(intent);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            case R.id.desc://简介展开
                desc.expandAndCollapse();
                break;
            case R.id.setting_popwindow:
                // A new popup is built on each tap and kept in menuWindow so itemsOnClick can
                // dismiss it.
                menuWindow = new ZhengwuPopWindow(this, itemsOnClick);
                menuWindow.show();
                break;
            default:
                break;
        }
    }

    /**
     * The hardware back key after a shortcut launch opens MainActivity with ACTION_MAIN, not
     * WelcomeActivity as the on-screen back does. Other keys do nothing here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false still lets the default back handling run after finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shortcut) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(ZhengWuDingYueActivity.this, MainActivity.class);
                startActivity(intent);
                this.finish();
            } else {
                this.finish();
            }
        }
        return false;
    }

    /**
     * Reached through the proxy when request 809 is granted.
     */
    @PermissionGrant(value = REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        setdestimage();
    }

    /**
     * A denial only shows a toast; no shortcut is made.
     */
    @PermissionDenied(value = REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "\u8bf7\u60a8\u5f00\u542f\u5feb\u6377\u65b9\u5f0f\u7684\u6743\u9650", Toast.LENGTH_SHORT).show();
    }


    //取消关注和关注的情况
    private void changeisdelte() {
        // Does nothing until a list response has set zhengwubean.
        if (zhengwubean == null) return;
        // When checkLogin returns false, only an analytics event is recorded.
        if (!checkLogin(getString(R.string.login_to_attention))) {
            MobclickAgent.onEvent(this, "log_follow_details_gov");

        } else {

            if (zhengwubean.getDetail().getIs_attention() != null) {
                // Not logged in: opens the login screen with an "item" extra instead of following.
                if (isUserLogin()) {
                    // Cases: already followed asks to confirm unfollowing; checkOp true with push
                    // "1" follows directly; checkOp true with push off shows a dialog; checkOp
                    // false shows the other dialog.
                    if (isGuanZhu) {
                        enddialog("\u786e\u5b9a\u4e0d\u518d\u5173\u6ce8?");
                    } else if (PermissionCheckUtil.checkOp(this, 11) && getSetting().getPush().equals("1")) {
                        addGovernment();
                    } else if (PermissionCheckUtil.checkOp(this, 11) && !getSetting().getPush().equals("1")) {
                        // In this dialog, enter only turns the push setting on and saves it, while
                        // cancel shows a hint and then follows.
                        final RemoveCollectDialog dialog = new RemoveCollectDialog(this);
                        dialog.setRemoveTv("\u5f00\u542f\u6d88\u606f\u901a\u77e5");
                        dialog.visable();
                        dialog.setDialogText("\u5f00\u542f\u901a\u77e5\u4ee5\u4fbf\u53ca\u65f6\u83b7\u5f97\u91cd\u8981\u901a\u77e5");
                        dialog.setBtnCancle("\u53d6\u6d88");
                        dialog.setBtnEnter("\u5f00\u542f");
                        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                            @Override
                            public void onCommentClick() {
                                SettingBean s = getSetting();
                                s.setPush("1");
                                saveSetting(s);
                                showToast("\u5df2\u5f00\u542f\u901a\u77e5");
                            }

                            @Override
                            public void onCancelClick() {
                                showToast("\u53ef\u5728 \u6211\u7684-\u8bbe\u7f6e \u4e2d\u5f00\u542f\u901a\u77e5");
                                addGovernment();
                            }
                        });
                        dialog.show();
                    } else if (!PermissionCheckUtil.checkOp(this, 11)) {
                        // Here enter calls DeviceUtils.requestPermission, while cancel shows a
                        // hint and follows.
                        final RemoveCollectDialog dialog = new RemoveCollectDialog(this);
                        dialog.setRemoveTv("\u5f00\u542f\u6d88\u606f\u901a\u77e5");
                        dialog.visable();
                        dialog.setDialogText("\u5f00\u542f\u901a\u77e5\u4ee5\u4fbf\u53ca\u65f6\u83b7\u5f97\u91cd\u8981\u901a\u77e5");
                        dialog.setBtnCancle("\u53d6\u6d88");
                        dialog.setBtnEnter("\u5f00\u542f");
                        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                            @Override
                            public void onCommentClick() {
                                DeviceUtils.requestPermission(ZhengWuDingYueActivity.this);
                            }

                            @Override
                            public void onCancelClick() {
                                showToast("\u53ef\u5728 \u7cfb\u7edf\u8bbe\u7f6e-\u901a\u77e5\u7ba1\u7406 \u4e2d\u5f00\u542f\u901a\u77e5");
                                addGovernment();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(this, NewLoginAct.class);
                    intent.putExtra("item", "\u5173\u6ce8");
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Each time the activity comes back, the saved push flag is set to "1" or "0" to match
     * checkOp(this, 11), so a change the user made elsewhere is picked up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        boolean b = PermissionCheckUtil.checkOp(this, 11);
        SettingBean s = getSetting();
        if (!b) {
            s.setPush("0");
            saveSetting(s);
        } else {
            s.setPush("1");
            saveSetting(s);
        }
    }


    /**
     * Runs on the worker thread started by setdata. Any failure, including a non-HTTP URL failing
     * the cast, is caught and returns null.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;
            // getContentLength returns -1 when the length is unknown; a known length such as 20480
            // sizes the buffer to 20480 bytes.
            int length = http.getContentLength();
            conn.connect();
            // 获得图像的字符流
            InputStream is = conn.getInputStream();
            // 长度未知时使用默认缓冲大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            // decodeStream returns null when the data is not a decodable image, leaving bitmap
            // null.
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // 关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    //桌面快捷方式
    private void setdestimage() {
        // Builds the launcher install-shortcut broadcast. The name falls back to app_name when the
        // organization name is null.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称

        if (zhengwubean.getDetail().getName() != null) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, zhengwubean.getDetail().getName());
        } else {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        }

        if (zhengwubean.getDetail().getLogo() != null) {
            // The logo is still downloading or failed, so it shows a toast and returns without
            // sending; the user has to try again later.
            if (bitmap == null) {
                showToast("\u6b63\u5728\u52a0\u8f7d\u56fe\u7247\u4e2d,\u8bf7\u7a0d\u540e...");
                return;
            }
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        } else {
            // Without a logo URL, a bundled drawable is used as the icon.
            Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_ask_detail_supplement);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        }
        // Extra read by launchers that support it to avoid adding an identical shortcut twice.
        shortcut.putExtra("duplicate", false);
        // The shortcut reopens this screen with id and shortcut=true, which onCreate and initArgs
        // read back.
        Intent it = new Intent("cn.people.zhengwu.action.SHORTCUT");

        Bundle bundle = new Bundle();
        bundle.putString(
                "id", id);
        bundle.putBoolean(
                "shortcut", true);
        it.putExtras(bundle);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);

        // The confirmation toast appears only on API 10 or API 21+; on other levels the broadcast
        // is sent silently.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showToast(zhengwubean.getDetail().getName() + "\u5feb\u6377\u65b9\u5f0f\u5df2\u6dfb\u52a0");
        }
        sendBroadcast(shortcut);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    //获取机构信息
    public void getData() {
        // Sends organ_id, user_id when known, refresh_time, show_num 10 and page as text (for
        // example "3"). The reply comes back to onReceive with GET_LIST_ACTION.
        GetParamsUtill paramsUtill = new GetParamsUtill(
                "GovApi/organInfo");
        paramsUtill.add("organ_id", id);
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        }
        paramsUtill.add("refresh_time", refresh_time);
        paramsUtill.add("show_num", "10");
        paramsUtill.add("page", page + "");
        netWorkUtill.organInfo(paramsUtill.getParams(), GET_LIST_ACTION, this);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // Resets the empty view for every action before dispatching, so a failed result has to set
        // the error state again afterwards.
        myEmptyView.success();
        switch (action) {
            case GET_LIST_ACTION:
                resultGetList(code, msg, data);
                break;
        }
    }


    /**
     * Toast shown when a shortcut is requested before a successful load; failures overwrite it
     * with their message.
     */
    private String msgs = "\u6b63\u5728\u52a0\u8f7d\u6570\u636e\u4e2d,\u8bf7\u7a0d\u5019...";
    /**
     * True only after the last list request succeeded; it gates shortcut creation.
     */
    private boolean isLoading = false;

    /**
     * The finish call matches isNew, so the pull gesture that started the request is the one
     * closed.
     */
    private void resultGetList(String code, String msg, Object data) {
        if (isNew) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        // On success, a fresh load rebuilds the header and replaces the list; load-more appends to
        // the existing list, or starts it like a fresh load when no fresh load has set it yet.
        if (code.equals("0")) {
            myEmptyView.success();
            zhengwubean = (NewZhengWuBean) data;
            List<NewZhengWuDingYueHaoBean> returnLlist = zhengwubean.getList();
            isLoading = true;
            if (isNew || list == null) {
                setdata();
                // list refers to the first page's returned list, so later pages are added into
                // that same object.
                list = returnLlist;
            } else {
                list.addAll(returnLlist);
            }
            recyclerAdapter.setlist(list);
        } else {
            // On a non-"0" code it blocks shortcuts, shows the refresh-fail view, and keeps the
            // message for the shortcut toast.
            isLoading = false;
            myEmptyView.empty(getString(R.string.str_refresh_fail));
            msgs = msg;
            showToast(msg);
        }

    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // Closes the matching pull gesture as failed, keeps the failure text for the empty view
        // and the shortcut toast, and blocks shortcuts.
        if (isNew) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        msgs = data.toString();
        myEmptyView.empty(data.toString());
        isLoading = false;
    }


    //添加关注
    public void addGovernment() {
        // Shows a progress dialog, then posts the follow request with its own listener. On code
        // "0" it tells EventBus subscribers (id, postion, followed=true, isLocation) and switches
        // the button to followed; onFail only shows a toast.
        showLoadingProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill(
                "GovApi/addGovernment");
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        }
        paramsUtill.add("gov_id", id);
        netWorkUtill.addGovernment(paramsUtill.getParams(), GET_LIST_ACTION, new MyReceiveDataListener() {

            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                dismissLoadingProgressDialog();
                if (code.equals("0")) {
                    EventBus.getDefault().post(new ZhengWuBean(id, postion, true, isLocation));
                    isGuanZhu = true;
                    showToast("\u5df2\u5173\u6ce8");
                    right.setText("\u5df2\u5173\u6ce8");
                    right.setTextColor(getResources().getColor(R.color.people_daily_9D9D9D_58554F));
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail(int action, Object data) {
                showToast("\u7f51\u7edc\u7e41\u5fd9");
            }

        });
    }

    /**
     * Mirror of addGovernment: on code "0" it posts followed=false and switches the button back to
     * the follow state and colour.
     */
    public void removeGovernment() {
        showLoadingProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill(
                "GovApi/removeGovernment");
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        }
        paramsUtill.add("gov_id", id);
        netWorkUtill.removeGovernment(paramsUtill.getParams(), GET_LIST_ACTION, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                dismissLoadingProgressDialog();
                if (code.equals("0")) {
                    EventBus.getDefault().post(new ZhengWuBean(id, postion, false, isLocation));
                    showToast("\u5df2\u53d6\u6d88\u5173\u6ce8");
                    isGuanZhu = false;
                    right.setText("\u5173\u6ce8");
                    right.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));

                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail(int action, Object data) {
                showToast("\u7f51\u7edc\u7e41\u5fd9");
            }
        });

    }


    /**
     * Confirmation dialog: the left button only dismisses it, and the right button starts
     * removeGovernment and then dismisses it.
     */
    private void enddialog(String str) {
        new ZhengWuDialog(this, R.style.MyDialog, str, new ZhengWuDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                removeGovernment();
                dialog.dismiss();
            }
        }).show();
    }


}
