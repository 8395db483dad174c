/*
 * Shows an article's pictures as a swipeable gallery where the reader can save the current
 * picture, comment by text or voice, share and favourite. onCreate runs initArgs, which reads the
 * launch Intent and builds page fragments, then initView, which binds views and the pager, then
 * requests article details unless img_tag is 1. Replies return through onReceive by action id, and
 * resultGetDetail rebuilds itemBean, which the caption, download, comment and favourite paths
 * read. PagerAdapter serves pages from the shared fragments list, and setContent treats indexes
 * past the last image as the trailing suggestion page.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.gartefen.activity.R;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.ArticleDetailInfoBean;
import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.dialog.CommitCommentDialog;
import com.gartefen.activity.fragment.ImageFragment;
import com.gartefen.activity.fragment.SuggestPicFrag;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.manager.DialogManager;
import com.gartefen.activity.manager.downloadmanager.DownLoadManager;
import com.gartefen.activity.manager.downloadmanager.SingleDownloadCallback;
import com.gartefen.activity.network.ErroCode;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.utills.device.DpUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.device.ip.IpUtill;
import com.gartefen.activity.utills.statistic.StastisticUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.AnimLinerLayout;
import com.gartefen.activity.view.HackyRelativeLayout;
import com.gartefen.activity.view.HackyViewPager;
import com.gartefen.activity.view.ZoomOutPageTransformer;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import org.xutils.common.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewActivity extends BaseActivity {
    /**
     * Request code passed to MPermissions for the RECORD_AUDIO request; the permission proxy maps
     * it back to requestSdcardSuccess or requestSdcardFailed.
     */
    private final static int REQUECT_CODE_SDCARD = 506;
    private TextView act_image_bottom_comment_tv;
    private View act_image_bottom_comment_layout;
    private ImageView shareIv, collectIv,voiceIv;
    private AnimLinerLayout act_image_content;
    private HackyViewPager act_image_pager;
    private TextView act_image_title, act_image_content_tv;
    private TabFragMainBeanItemBean itemBean;
    String title;
    private ArticleDetailInfoBean infoBean;
    /**
     * Action ids given to the network helper and compared in onReceive to tell the detail reply
     * from the comment reply.
     */
    private static final int COMMIT_COMMENT_ACTION = 0x3e9;
    private static final int GET_DETAIL_ACTION = 0x3f0;
    /**
     * Index of the page on screen; adjust only reacts on page 0, and setContent compares it with
     * the new index before overwriting it.
     */
    private int currentPosition = 0;
    private String id;
    private ScrollView act_image_bounceView;
    private int index;
    /**
     * When true, finishAct broadcasts the final favourite state on exit.
     */
    private boolean isSend = true;
    /**
     * Launch mode from the img_tag extra: 0 uses the itemBean passed in and loads details without
     * a progress dialog, 1 skips the detail request and hides the bottom bar and caption, and 2
     * builds the pages only after details arrive.
     */
    private int tag = 0;
    private int currentCommnetType = 1;
    private HackyRelativeLayout hacky_relativeLayout;
    /**
     * 0 or 1; picks collect or cancelCollect on a tap of the favourite icon and is sent back in
     * finishAct's broadcast.
     */
    private int is_collect;
    /**
     * ori is the touch x at ACTION_DOWN and dis is ori minus the latest x, both used only by
     * adjust.
     */
    float dis = 0, ori;
    boolean isGo = false;
    private int position;
    /**
     * Timing strings for the comment statistics event: comment_start is set when the comment
     * dialog or voice input opens, and comment_end is set when the comment is submitted.
     */
    private String comment_start, comment_end, comment_status;
    /**
     * Pager pages: one ImageFragment per image in image order, plus a trailing SuggestPicFrag
     * except in mode 1; PagerAdapter reads this list directly.
     */
    List<Fragment> fragments = new ArrayList<>();
    private CommitCommentDialog commitCommentDialog;
    /**
     * One listener shared by every ImageFragment, so a tap on any photo reaches the same caption
     * animation.
     */
    MyOnTapListener myOnTapListener = new MyOnTapListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image);
        initArgs();
        initView();
        // Mode 1 never requests details, so infoBean stays null there and the share button does
        // nothing.
        if (tag != 1) {
            getDetail();
        }
        // Records the open event with the resolved id, which initArgs may have taken from itemBean
        // rather than the id extra.
        clickArticle(id);
    }

    private void clickArticle(String id) {
        StasticEntity bean = new StasticEntity();
        bean.setEvent_type("4");
        bean.setArticle_id(id);
        bean.setStart_time(""+BaseTimeUtil.getCurrentTime());
        StastisticUtill.onEvent(bean);
    }


    private void getDetail(){
        // The reply reaches onReceive as GET_DETAIL_ACTION, parsed into ArticleDetailInfoBean;
        // signed-out users are sent as user_id 0.
        GetParamsUtill paramsUtill = new GetParamsUtill("homeApi/getArticleInfo");
        String userid ="0";
        if(getUserBean() != null){
            userid=getUserBean().getUserId();
        }
        paramsUtill.add("article_id",id);
        paramsUtill.add("type","0");
        paramsUtill.add("user_id",userid);
        new NewNetWorkUtill().netObject(paramsUtill.getParams(),GET_DETAIL_ACTION,this,ArticleDetailInfoBean.class,true);
        // Only mode 2 gets here with a non-zero tag, since mode 1 skips getDetail; its pages wait
        // for this reply, so a progress dialog covers the gap.
        if(tag != 0){
            startProgressDialog();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe check runs before normal dispatch so it sees every event, including ones a
        // child view would consume.
        adjust(ev);
        boolean dispatchTouchEvent = false;
        // An exception thrown during dispatch is printed and the event reported as unhandled
        // (false) instead of ending the activity.
        try {
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispatchTouchEvent;
    }


    // 在第一页向右滑动超过 100dp 时关闭页面
    public void adjust(MotionEvent ev) {
        if (currentPosition == 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                ori = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // dis is negative when the finger moves right; e.g. down at x=200 and move to
                // x=600 gives dis=-400, which passes the check when 100dp is 300px (density 3).
                dis = ori - ev.getX();
                if (dis < -DpUtils.convertDpToPixel(this, 100) && !isGo) {
                    isGo = true;
                    finish();
                    isGo = false;
                }
            }
        }
    }


    @Override
    public void initArgs() {
        super.initArgs();
        // When opened from a push notification, the open is reported to JPush with the msgId
        // extra.
        boolean isPush = getIntent().getBooleanExtra("isPush",false);
        if(isPush){
            String msgId = getIntent().getStringExtra("msgId");
            JPushInterface.reportNotificationOpened(getApplicationContext(),msgId);
        }
        tag = getIntent().getIntExtra("img_tag", 0);
        try {
            id = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An itemBean extra overrides the id extra, so the rest of the activity uses the item's
        // id.
        itemBean = (TabFragMainBeanItemBean) getIntent().getSerializableExtra("itemBean");
        if (itemBean != null) {
            id = itemBean.id;
        }
        // index selects the first page shown; position and isSend are only used by finishAct's
        // broadcast.
        index = getIntent().getIntExtra("index", 0);
        position = getIntent().getIntExtra("position", 0);
        isSend = getIntent().getBooleanExtra("isSend", true);
        // Mode 2 has no image list yet; resultGetDetail builds the fragments once details arrive.
        if (tag != 2) {
            initFragments();
        }
        // Created here because initView attaches its click listener, so initArgs must run before
        // initView.
        commitCommentDialog = new CommitCommentDialog(this);
    }

    @Override
    public void initView() {
        initTitle("",R.drawable.img_download_night);
        voiceIv=(ImageView)findViewById(R.id.imageView6);
        shareIv = (ImageView) findViewById(R.id.iv_webview_share);
        collectIv = (ImageView) findViewById(R.id.webview_bottom_first_collect);
        voiceIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        act_image_bounceView = (ScrollView) findViewById(R.id.act_image_bounceView);
        if (tag == 1) {
            findViewById(R.id.webview_bottom_first_layout).setVisibility(View.INVISIBLE);
            act_image_bounceView.setVisibility(View.INVISIBLE);
        }
        act_image_pager = (HackyViewPager) findViewById(R.id.act_image_pager);
        act_image_content_tv = (TextView) findViewById(R.id.act_image_content_tv);
        act_image_content = (AnimLinerLayout) findViewById(R.id.act_image_content);
        hacky_relativeLayout = (HackyRelativeLayout) findViewById(R.id.hacky_relativeLayout);
        act_image_bottom_comment_tv = (TextView) findViewById(R.id.tv_webview_comment);
        act_image_bottom_comment_layout = findViewById(R.id.webview_news_detail_layout);
        act_image_title = (TextView) findViewById(R.id.act_image_title);
        act_image_pager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Only mode 0 has image data at this point; setContent fills the caption and title for the
        // starting page before the pager is shown.
        if (tag == 0) {
            if (itemBean != null) {
                is_collect = itemBean.is_collect;
                act_image_content_tv.setText(itemBean.description);
            }
            setContent(index);
        }
        // In mode 2 this adapter starts over an empty list and is replaced in resultGetDetail.
        act_image_pager.setAdapter(new PagerAdapter( getSupportFragmentManager()));
        act_image_pager.setCurrentItem(index);
        act_image_bottom_comment_tv.setOnClickListener(this);
        act_image_bottom_comment_layout.setOnClickListener(this);
        act_image_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page updates caption, title and download button through
                // setContent.
                ImageViewActivity.this.setContent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        commitCommentDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_btn_cancel://取消
                        commitCommentDialog.dismiss();
                        break;
                    case R.id.dialog_btn_comment://确定
                        // commitComment reads the dialog's text, so it is called before the dialog
                        // is dismissed.
                        commitComment();
                        commitCommentDialog.dismiss();
                        break;
                    case R.id.dialog_comment_layout_voice:
                        // Voice input counts as the start of a comment for the statistics timing.
                        comment_start = ""+ BaseTimeUtil.getCurrentTime();
                        // Below API 23 there are no runtime permission requests, so the app-op is
                        // checked directly; from 23 on MPermissions asks and answers through
                        // requestSdcardSuccess or requestSdcardFailed.
                        if (Build.VERSION.SDK_INT < 23) {
                            // 27 = AppOpsManager.OP_RECORD_AUDIO
                            boolean permision = PermissionCheckUtil.checkOp(ImageViewActivity.this, 27);
                            if (permision)
                                showSpeechDialog();
                            else
                                checkRecordPermission();
                        } else
                        MPermissions.requestPermissions(ImageViewActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                        break;
                }
            }
        });
    }


    /**
     * Called through the permission proxy when RECORD_AUDIO is granted for request 506.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        showSpeechDialog();
    }

    /**
     * On denial the user is told to enable recording, then the base activity's
     * checkRecordPermission runs.
     */
    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请您开启录音权限", Toast.LENGTH_SHORT).show();
        checkRecordPermission();
    }

    /**
     * Statistics event 9 for a submitted comment: start and end times, article id, and the comment
     * length in characters read from the dialog.
     */
    private void commentArticle() {
        StasticEntity bean = new StasticEntity();
        bean.setEvent_type("9");
        bean.setStart_time(""+comment_start);
        bean.setEnd_time(comment_end);
        bean.setArticle_id(id);
        bean.setComment_length("" + commitCommentDialog.getText().length());
        bean.setStatus(comment_status);
        StastisticUtill.onEvent(bean);
    }

    private void commitComment() {
        // comment_end is stamped before commentArticle so the event carries both times.
        comment_end = ""+ BaseTimeUtil.getCurrentTime();
        commentArticle();
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/subComment");
        String city = NewsApplication.getInstance().getLocationManager().getCity();
        String userid = "0";
        // Signed-out users are named after their city, with an empty city giving "北京市 网友";
        // signed-in users send their own id and username instead.
        String userName = (TextUtils.isEmpty(city) ? "北京市" : city) + " 网友";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
            userName = getUserBean().getUsername();
        }
        paramsUtill.add("user_name", userName);//用户名
        paramsUtill.add("title", (title));
        paramsUtill.add("id", (itemBean.id));
        // user_area sends the raw city, so it can be empty while the name uses the fallback.
        paramsUtill.add("user_area", city);
        paramsUtill.add("comment_content", commitCommentDialog.getText().toString());
        paramsUtill.add("user_id", userid);
        paramsUtill.add("ip_address", IpUtill.getLocalIpAddress());
        paramsUtill.add("comment_type", "0");
        // The reply returns through onReceive as COMMIT_COMMENT_ACTION, which stops the progress
        // dialog started next.
        new NewNetWorkUtill().netObject(paramsUtill.getParams(), COMMIT_COMMENT_ACTION, this, null);
        startProgressDialog();

    }

    private void setContent(int index) {
        // Leaving the trailing suggestion page for the last image restores the caption panel
        // hidden there; e.g. with 3 images (4 pages), moving from page 3 to page 2 calls revover.
        // This must run before currentPosition is overwritten.
        if (currentPosition == fragments.size() - 1 && index == fragments.size() - 2) {
            act_image_content.revover();
        }
        currentPosition = index;
        // Any index past the last image is the suggestion page, which has no caption or picture to
        // save, so the panel and download button are hidden; e.g. 3 images and index 3.
        if (index > itemBean.image.size() - 1) {
            act_image_content.hide();
            findViewById(R.id.right).setVisibility(View.GONE);
        } else {
            findViewById(R.id.right).setVisibility(View.VISIBLE);
            act_image_content_tv.setText(itemBean.image.get(index).desc);
            setImageTitle(index);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back always goes through finishAct so the favourite broadcast is sent; other keys keep
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    private void finishAct() {
        finish();
        // position here is the value from the launch Intent, not the pager page.
        if (isSend) {
            Intent intent = new Intent();
            intent.setAction("ACTION_COLLECTBROAD");
            intent.putExtra("position", position);
            intent.putExtra("is_collect", is_collect);
            sendBroadcast(intent);
        }
    }


    public void startDownload() {
        // The pager index maps straight to itemBean.image; the only caller is the download button,
        // which setContent hides on the suggestion page.
        int pos = act_image_pager.getCurrentItem();
        String url=itemBean.image.get(pos).url;
        // Strips one suffix from the URL: "a.jpg@300w" becomes "a.jpg" (cut at the last @),
        // otherwise "a.jpg__.webp" becomes "a.jpg"; only one rule is applied.
        if (url.contains("@")) {
            url = url.substring(0, url.lastIndexOf("@"));
        }else if(url.contains("__.webp")){
             url=url.replace("__.webp", "");
        }
        // The file name comes from the trimmed URL and the folder from
        // Constants.getImageDownloadPath().
        File file = new File(Constants.getImageDownloadPath(), StringUtill.getNameFromUrl(url));
        String path = file.getAbsolutePath();
        startProgressDialog();

        DownLoadManager.getInstance().downLodSingleFile(url, path, new SingleDownloadCallback() {
            @Override
            public void onSuccess(File result) {
                stopProgressDialog();
                showCustoast(getString(R.string.picture_save_success));
                // The media scanner broadcast makes the saved file visible to gallery apps.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(result);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showCustoast(getString(R.string.picture_save_fail));
                stopProgressDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showCustoast(getString(R.string.picture_save_fail));
                stopProgressDialog();
            }

            @Override
            public void onFinished() {
                stopProgressDialog();
            }
        });
    }


    @Override
    public void onSpeechResult(String result) {
        super.onSpeechResult(result);
        // Recognised speech is appended to the comment dialog, which showCommentDialog first
        // clears and opens when it is not already showing.
        if (commitCommentDialog.isShowing()) {
            commitCommentDialog.appandString(result);
        } else {
            showCommentDialog(1);
            commitCommentDialog.appandString(result);
        }
    }


    /**
     * Statistics event 7 for a favourite tap, sent before the request whatever its outcome.
     */
    private void collectArticle() {
        StasticEntity bean = new StasticEntity();
        bean.setEvent_type("7");
        bean.setStart_time(""+ BaseTimeUtil.getCurrentTime());
        bean.setArticle_id(id);
        StastisticUtill.onEvent(bean);
    }

    /**
     * Adds the article to favourites; on code "0" is_collect becomes 1 and the icon switches,
     * otherwise the server message is shown, and both callbacks re-enable the icon.
     */
    public void collect() {
        collectArticle();
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/userCollect");
        String userId = "0";
        // A null user id from settings is sent as "0".
        if (getSetting().getUserInfoBean().getUserId() != null) {
            userId = getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userid", userId);
        if(tag == 2){
            paramsUtill.add("id", id);
        }else {
            paramsUtill.add("id", itemBean.id);
        }
        paramsUtill.add("type", "1");
        netWorkUtill.collect(paramsUtill.getParams(), COMMIT_COMMENT_ACTION, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                if (code.equals("0")) {
                        is_collect = 1;
                        collectIv.setImageResource(R.drawable.collected);
                        statCollect(itemBean.id);
                    showToast(getString(R.string.collect_success));
                } else {
                    showToast(msg);
                }
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }

            @Override
            public void onFail(int action, Object data) {
                if (data != null)
                    showToast(data.toString());
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }
        });

    }

    /**
     * Removal counterpart of collect: on code "0" is_collect becomes 0 and the icon reverts, and
     * any failure shows a fixed server-error toast. No statistics event is sent.
     */
    private void cancelCollect() {
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/removeCollect");
        String userId = "0";
        if (getSetting().getUserInfoBean().getUserId() != null) {
            userId = getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userid", userId);
        if(tag == 2){
            paramsUtill.add("id", id);
        }else {
            paramsUtill.add("id", itemBean.id);
        }
        paramsUtill.add("type", "1");
        netWorkUtill.collect(paramsUtill.getParams(), 1038, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                if (code.equals("0")) {
                    collectIv.setImageResource(R.drawable.collect);
                    is_collect = 0;
                    showToast(getString(R.string.collect_cancel));
                } else {
                    showToast(msg);
                }
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }

            @Override
            public void onFail(int action, Object data) {
                showToast("服务器异常");
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }
        });
    }


    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        // The progress dialog is stopped for every reply before it is routed by action id.
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        if (action == GET_DETAIL_ACTION) {
            resultGetDetail(code,msg,data);
        }  else if (action == COMMIT_COMMENT_ACTION) {
            commentResult(code,msg,data);
        }
    }

    private void resultGetDetail(String code, String msg, Object data) {
        // Code "0" is success; OFF_LINE shows the sign-out dialog, and anything else shows the
        // server message.
        if (code.equals("0")) {
            infoBean = (ArticleDetailInfoBean) data;
            // A comment count that is empty or zero hides the count label; otherwise it reads e.g.
            // "12评论".
            if(!(StringUtill.isEmptyIncludeZero(infoBean.getCommentNum()))){
                act_image_bottom_comment_tv.setVisibility(View.VISIBLE);
                act_image_bottom_comment_tv.setText(infoBean.getCommentNum()+"评论");
            }else {
                act_image_bottom_comment_tv.setVisibility(View.GONE);
            }
            // A favourite flag of "0" means not favourited; any other value is treated as
            // favourited.
            if(infoBean.getIscollect().equals("0")){
                collectIv.setImageResource(R.drawable.collect);
                is_collect=0;
            }else{
                collectIv.setImageResource(R.drawable.collected);
                is_collect=1;
            }
            // itemBean is rebuilt from the server detail in every mode, so later setContent,
            // download and comment calls read the server's image list and title rather than the
            // Intent's.
            itemBean=new TabFragMainBeanItemBean();
            itemBean.image=convert(infoBean.getImage());
            itemBean.id=id;
            itemBean.title=infoBean.getTitle();
            // Only mode 2 builds pages here; a fresh adapter is set so the pager reloads the
            // now-filled list.
            if (tag == 2) {
                initFragments();
                setContent(0);
                act_image_pager.setAdapter(new PagerAdapter( getSupportFragmentManager()));
            }
        } else if (code.equals(ErroCode.OFF_LINE)) {
            DialogManager.showDownlineDialog(this);
        } else {
            showToast(msg);
        }
    }

    public void setImageTitle(int index) {
        // E.g. index 2 of 5 images gives "3/5  " followed by the title.
        String preStr = (index + 1) + "/" + itemBean.image.size() + "  ";
        act_image_title.setText(preStr + itemBean.title);
    }

    private List<TabFragMainBeanItemBeanImage> convert(List<TabFragMainBeanItemBeanImage> image) {
        return image;
    }

    private void commentResult(final String code, final String msg, final Object data) {
        // Ok is not declared in this class and so comes from the superclass.
        if (code.equals(Ok)) {
            showToast("评论成功!");
        }else {
            showToast(msg);
        }
    }

    public void initFragments() {
        // Without an image list nothing is added, and the user is told the server returned no
        // pictures.
        if (itemBean != null && itemBean.image != null) {
            int count = itemBean.image.size();
            for (int i = 0; i < count; i++) {
                ImageFragment imageFragment = new ImageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imgUrl", itemBean.image.get(i).url);
                imageFragment.setArguments(bundle);
                imageFragment.setOnPhotoTapListener(myOnTapListener);
                fragments.add(imageFragment);
            }
            // The suggestion page is appended last in every mode except 1, so it sits at index
            // image.size().
            SuggestPicFrag suggestPicFrag = new SuggestPicFrag();
            Bundle bundle = new Bundle();
            bundle.putString("id", itemBean.id);
            suggestPicFrag.setArguments(bundle);
            if (tag != 1)
                fragments.add(suggestPicFrag);
        } else {
            showToast("服务器未返回图片");
        }
    }

    //<editor-fold desc="评论">
    public void showCommentDialog(int tag) {
        // The tag parameter shadows the field tag and only sets currentCommnetType.
        if (checkLogin(getString(R.string.login_to_comment))) {
             comment_start=""+BaseTimeUtil.getCurrentTime();
            currentCommnetType = tag;
            commitCommentDialog.clear();
            commitCommentDialog.show();
            commitCommentDialog.setHint("");
            // The keyboard toggle is posted 200 ms later, so it runs after show() has returned.
            showSoftBoard();
        }
    }

    private void showSoftBoard() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                InputMethodManager inputMethodManager = (InputMethodManager) ImageViewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.sendEmptyMessageDelayed(0, 200);
    }
//</editor-fold>

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // Failures only need the progress dialog hidden here.
        stopProgressDialog();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The title bar's right button, given the download icon in initTitle, saves the
            // current picture.
            case R.id.right:
                startDownload();
                break;
            case R.id.webview_news_detail_layout:
                showCommentDialog(1);
                break;
            // Voice comment button: same permission path as the dialog's voice button, but it
            // checks login first.
            case R.id.imageView6:
                if(checkLogin(getString(R.string.login_to_comment))) {
                    if (Build.VERSION.SDK_INT < 23) {
                        // 27 = AppOpsManager.OP_RECORD_AUDIO
                        boolean permision = PermissionCheckUtil.checkOp(ImageViewActivity.this, 27);
                        if (permision)
                            showSpeechDialog();
                        else
                            checkRecordPermission();
                    } else
                    MPermissions.requestPermissions(ImageViewActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                }
                break;
            // Opens the comment list for this article with tag "2".
            case R.id.tv_webview_comment:
                Intent intent = new Intent(ImageViewActivity.this, CommentActivity.class);
                intent.putExtra("articleid", itemBean.id);
                intent.putExtra("title", itemBean.title);
                intent.putExtra("tag", "2");
                startActivity(intent);
                break;
            case R.id.iv_webview_share:
                // Share does nothing until the detail reply has set infoBean.
                if(infoBean != null){
                    showShareDialog(id,infoBean.getShareMsg(),infoBean.getShareUrl(),infoBean.getShareImg(),infoBean.getTitle());
                }
                break;
            case R.id.webview_bottom_first_collect:
                // Signed-out taps only log an analytics event and return.
                if (!checkLogin(getString(R.string.login_to_collect))) {
                    MobclickAgent.onEvent(this, "log_favoriate");
                    return;
                }
                if(is_collect == 0){
                    collect();
                }else{
                    cancelCollect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Taps on any photo start the caption panel's animation.
     */
    class MyOnTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            act_image_content.startAnimation();
        }
    }


    /**
     * Serves pages straight from the shared fragments list, so its count follows that list.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
