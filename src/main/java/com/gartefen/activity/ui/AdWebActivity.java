/*
 * Detail screen that shows a news item's page in an X5 web view, with a comment, collect and share
 * bar underneath. The page URL comes from the JUMP_URL extra; when that is empty, it comes from
 * the part of the loaded detail's news link after the first '|'. Page script reaches ForJsMethods
 * under the name jsObj, and each bridge call only posts a message to the handler made in onShow,
 * so sharing, commenting, opening comments and sending user info all run in handleMessage. The
 * bottom bar stays disabled until doGetDetailResponse yields a detail, and opening the comment
 * editor disables the edit area until onActivityResult.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.activity.widget.x5.X5WebView;
import com.gartefen.base.App;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.http.NetTask;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.JSManager;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.ShareManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;
import com.tencent.smtt.sdk.WebView;

public class AdWebActivity extends DetailActivity implements View.OnClickListener,
        VoiceUtils.VoiceCallBack {
    private RelativeLayout web_layout;
    private X5WebView mWebview;
    private ProgressBar progressBar;

    /**
     * Intent extra key that getIntentData reads to get the first URL to load.
     */
    public static final String JUMP_URL = "jump_url";

    private ImageView btnBack;

    private CollectView btnCollect;

    private ShareButton btnShare;

    private TextView tvCommentNum;

    private RelativeLayout commentEditLayout;

    private ImageView commentView;
    private Handler handler;

    private String jumpUrl;
    /**
     * Message codes handled by the handler made in onShow; for DO_JS_SHARE, arg1 carries the share
     * platform chosen in ForJsMethods.share.
     */
    public static final int DO_SHARE = 4;
    public static final int DO_JS_SHARE = 5;
    public static final int DO_COMMENT = 6;
    public static final int TO_PAGE_COMMENT = 7;
    public static final int DO_GET_USERINFO = 8;

    private GuideHelper guideHelper;

    @Override
    protected void next() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideHelper = new GuideHelper();
        guideHelper.show(mContext, "guide_voice_comment");
        // The inherited gestureDetector is cleared after super.onCreate has run, so any detector
        // set there is dropped for this screen.
        gestureDetector = null;
    }

    @Override
    protected View getCenterView() {
        MLog.i("WebActivity getCenterView(0");
        View centerView;
        if(isNightMode){
            centerView = inflater.inflate(R.layout.ad_web_night, null);
        }else{
            centerView = inflater.inflate(R.layout.ad_web, null);
        }
        web_layout = (RelativeLayout) centerView.findViewById(R.id.web_layout);
        progressBar = (ProgressBar) centerView.findViewById(R.id.ad_progress);
        // The web view is built only when none exists, so a repeated getCenterView reuses the same
        // instance.
        if(mWebview == null) {
            mWebview = new X5WebView(this);
        }
        mWebview.setLazyLoadImage(true);
        mWebview.setWebChromeClient(mWebview.new X5WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar is hidden only at exactly 100; any other value, such as 40, keeps it
                // visible at that progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        mWebview.setBackgroundColor(App.getInstance().getResources().getColor(R.color.transparent));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        web_layout.addView(mWebview, lp1);
        String ua = mWebview.getSettings().getUserAgentString();
        // Servers see the web view's default user agent with ";rmrbdaily_android" appended.
        mWebview.getSettings().setUserAgentString(ua+";rmrbdaily_android");
        // Bridge methods post to handler, which exists only after onShow has run.
        mWebview.addJavascriptInterface(new ForJsMethods(), jsObj);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条样式

        back_layout.setOnClickListener(this);

        // Registers this activity as the voice callback under the key that onClick later passes to
        // startVoiceListen.
        createVoice(this, "voiceComment");
        return centerView;
    }

    @Override
    protected View getBottomView() {
        View bottomView;
        if (isNightMode) {
            bottomView = inflater.inflate(
                    R.layout.news_detail_normal_bottom_night, null);
        } else {
            bottomView = inflater.inflate(R.layout.news_detail_normal_bottom,
                    null);
        }

        btnBack = (ImageView) bottomView.findViewById(R.id.text_detail_back);

        btnShare = (ShareButton) bottomView.findViewById(R.id.text_comment_share);

        btnCollect = (CollectView) bottomView.findViewById(R.id.iv_collect);

        tvCommentNum = (TextView) bottomView
                .findViewById(R.id.good_num);

        commentEditLayout = (RelativeLayout) bottomView
                .findViewById(R.id.comment_edit_layout);

        commentView = (ImageView) bottomView.findViewById(R.id.commentView);

        btnBack.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        commentEditLayout.setOnClickListener(this);
        commentView.setOnClickListener(this);

        // All bottom actions start disabled; doGetDetailResponse enables them once a detail object
        // exists.
        setViewEnable(false);

        return bottomView;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and detached from web_layout before the base class cleanup
        // runs.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void onShow(Bundle savedInstanceState) {
        // getIntentData must run before jumpToJump, which loads jumpUrl. With an empty extra
        // nothing loads here, and doGetDetailResponse derives a URL later.
        hideTitleView();
        getIntentData();
        jumpToJump();
        // The handler is bound to the looper of the thread that calls onShow, and every bridge
        // message is handled there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DO_SHARE:
                        share();
                        break;
                    case DO_JS_SHARE:
                        share(msg.arg1);
                        break;
                    case DO_COMMENT:
                        comment();
                        break;
                    case TO_PAGE_COMMENT:
                        jumpToCommentsActivity();
                        break;
                    case DO_GET_USERINFO:
                        // User info is sent only while the current page has the same host as
                        // jumpUrl. A page reached by navigating to another host gets nothing.
                        if (mWebview != null && isAdHost(mWebview.getUrl())) {
                            JSManager.setUserInfo(mWebview,UserCenterManager.getUserId(AdWebActivity.this));
                        }
                        break;
                }
            }
        };
    }

    private void destroyWebView() {
        // After the first call mWebview is null, so later calls skip the body.
        if (web_layout != null && mWebview != null) {
            mWebview.destroy();
            web_layout.removeAllViews();
            mWebview = null;
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    private void getIntentData() {
        jumpUrl = getIntent().getStringExtra(JUMP_URL);
    }

    private boolean isAdHost(String url) {
        if (url == null || jumpUrl == null) {
            return false;
        }
        String host = Uri.parse(jumpUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void jumpToJump() {
        // Nothing loads when jumpUrl is null or empty.
        if (!TextUtils.isEmpty(jumpUrl)) {
            mWebview.loadUrl(jumpUrl);
        }
    }

    private void comment() {
        // Does nothing until a detail is loaded, because the editor needs detail's id.
        if (detail != null) {
            // Disabled so a second tap cannot start another editor; onActivityResult turns it back
            // on.
            commentEditLayout.setEnabled(false);
            startActivityToEditComment(detail.getId(), "", "", "", "",
                    categoryId, articleType, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit area is re-enabled after any returned result, whatever the request or result
        // code.
        if (commentEditLayout != null) {
            commentEditLayout.setEnabled(true);
        }
    }

    @Override
    protected void back() {
        // Back actions end in forward(), both from the bottom back button and from goBack when the
        // web view has no history.
        forward();
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        int temp = view.getId();
        switch (temp) {
            case R.id.commentView:
                // The microphone icon starts voice input under the key registered in
                // getCenterView; onClickConfirm later receives the recorded file.
                startVoiceListen(this, "voiceComment");
                break;
            case R.id.text_detail_back:
                back();
                break;
            case R.id.comment_edit_layout:
                comment();
                break;
            case R.id.good_num:
                jumpToCommentsActivity();
                break;
        }
    }

    @Override
    public void doGetDetailResponse(String response, String articleId,
                                       boolean invisible) {
        // The error code is computed with the field this.articleId, not the parameter of the same
        // name.
        int errorCode = NewsDetailManager.getInstance().errorCode(response, this.articleId);

        if (response != null) {
            // A parse failure is only printed. detail keeps its earlier value, and the rest of the
            // method still runs.
            try {
                if (errorCode == 0) {
                    detail = NewsDetailManager.getInstance().getNewsDetailObj(response);
                    MLog.i("detail=" + detail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Codes 0 and 2 both request the comment list when invisible is true, but only code 0
            // parses a detail.
            if (errorCode == 2
                    || errorCode == 0) {
                if(invisible){
                    CommentDataUtils.getInstance(this).getCommentData(NetTask.TAG_GET_DETAIL_COMMENT,
                            this.articleId, "", 20, true, false, getCommentCallback);
                }
            }
        }

        // Fallback when no JUMP_URL extra was given: the page address is derived from the detail
        // and loaded now.
        if(TextUtils.isEmpty(jumpUrl)){
            setUrl();
            jumpToJump();
        }

        if (detail != null) {
            btnCollect.setData(detail);
            btnShare.setData(detail);
        }

        // The bottom bar is enabled exactly when a detail exists.
        setViewEnable(detail == null ? false : true);
    }

    private void setUrl(){
        if(detail!=null) {
            String news_link = detail.getNews_link();
            int seprateIndex = news_link.indexOf("|");
            if(seprateIndex>=0){
                jumpUrl = news_link.substring(seprateIndex + 1, news_link.length());
            }
        }
    }

    @Override
    public boolean isLoadingCacheNow() {
        return true;
    }

    @Override
    public void doSubscribeResponse(String response, Result result) {

    }

    @Override
    public void getDetailCommentsFinish(String response, String articleId) {
        if(!TextUtils.isEmpty(response)){
            // The parsed count is kept in the inherited count field before it is shown.
            count = HttpParseUtils.parseCommentsCount(response, this);
            showCommentNum(count);
        }
    }

    private void showCommentNum(String count){
        // Shows the larger of the server count and the locally kept count for articleId; a count
        // that does not parse as a number counts as 0. Example: count "5" with a local value of 8
        // shows "8评", and two zeros leave the label empty.
        int dataCount = DataCountsUtils.getInstance().getCommentCount(articleId);
        int intCount = 0;
        try{
            intCount=Integer.valueOf(count);
        }catch (Exception e) {
        }

        if (intCount == 0 && dataCount == 0) {
            tvCommentNum.setText("");
        } else {
            int maxCount = Math.max(dataCount, intCount);
            tvCommentNum.setText(maxCount + "评");
        }
    }

    private void setViewEnable(boolean enable) {
        btnShare.setEnabled(enable);
        btnCollect.setEnabled(enable);
        tvCommentNum.setEnabled(enable);
        commentEditLayout.setEnabled(enable);
        commentView.setEnabled(enable);
    }



    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // System back first steps back through the web view's history and leaves the screen only
        // when there is none.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            back();
        }
    }

    @Override
    public void onClickConfirm(String file) {
        if (detail == null) {
            return;
        }
        // Same flow as comment(), but the recorded voice file is also passed to the editor.
        commentEditLayout.setEnabled(false);
        startActivityToEditComment(detail.getId(), "", "", "", "",
                categoryId, articleType, "", file);
    }

    @Override
    public void onCancelClick() {

    }


    /**
     * Name under which page script reaches the ForJsMethods instance.
     */
    private static final String jsObj = "jsObj";

    /**
     * WebView bridge methods are not called on the UI thread, so each one only posts a message to
     * handler and the real work happens in handleMessage.
     */
    class ForJsMethods {
        @JavascriptInterface
        public void share(String plat) {
            Message msg = handler.obtainMessage(DO_JS_SHARE);
            // An unknown platform string still sends the message, with arg1 left at 0 and no click
            // statistic recorded.
            if ("weibo".equals(plat)) {
                msg.arg1 = ShareManager.PLATFORM_SINA_WEIBO;
                StatisticUtils.setClickDb("CNT_WBSHARE_BTN",
                        StatisticsConstants.getPublicParams());
            } else if ("wxsession".equals(plat)) {
                msg.arg1 = ShareManager.PLATFORM_WECHAT;
                StatisticUtils.setClickDb("CNT_WXSHARE_BTN",
                        StatisticsConstants.getPublicParams());
            } else if ("wxtimeline".equals(plat)) {
                msg.arg1 = ShareManager.PLATFORM_WECHAT_MOMENTS;
                StatisticUtils.setClickDb("CNT_WXPYQSHARE_BTN",
                        StatisticsConstants.getPublicParams());
            }
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void exhale(String exhale) {
            // Only "share" and "comment" are acted on; any other value sends no message.
            if ("share".equals(exhale)) {
                Message msg = handler.obtainMessage(DO_SHARE);
                handler.sendMessage(msg);
            }else if ("comment".equals(exhale)) {
                Message msg = handler.obtainMessage(DO_COMMENT);
                handler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void toPage(String comment) {
            // Every call opens the comments screen, whatever the argument.
            Message msg = handler.obtainMessage(TO_PAGE_COMMENT);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void getUserInfo() {
            MLog.s("JSManager ::getUserInfo");
            Message msg = handler.obtainMessage(DO_GET_USERINFO);
            handler.sendMessage(msg);
        }

    }
}
