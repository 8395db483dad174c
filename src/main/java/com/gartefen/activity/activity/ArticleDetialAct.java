/*
 * Shows an article in a web view and wires the bar beneath it. onCreate reads the id and title,
 * shows the bottom bar, makes this activity the click listener of the comment, share and voice
 * views, then builds the url and loads it. onClick routes taps to the comment screen, the share
 * dialog or a RECORD_AUDIO request, and MPermissions answers by calling the method annotated with
 * the same request code.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.utills.string.StringUtill;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.text.MessageFormat;

/**
 * An article: the back end's detail page for its "id" and "view_type" (or the article's own link,
 * "news_link"), with the bar under it: write a comment (the comment list), speak one (after the
 * microphone permission), share.
 */
public class ArticleDetialAct extends BaseActivity {
    /**
     * Request code that ties the permission request to the two annotated callbacks below.
     */
    private static final int REQUECT_CODE_SDCARD = 201;
    private String id;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_web);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // Left blank; the title is kept only for the comment screen and for sharing.
        initTitle("");
        findViewById(R.id.g3_web_bottom).setVisibility(View.VISIBLE);
        webview_news_detail_layout = (android.widget.RelativeLayout) findViewById(R.id.webview_news_detail_layout);
        tv_webview_comment = (android.widget.TextView) findViewById(R.id.tv_webview_comment);
        iv_webview_share = (android.widget.ImageView) findViewById(R.id.iv_webview_share);
        webview_bottom_first_collect = (android.widget.ImageView) findViewById(R.id.webview_bottom_first_collect);
        webview_news_detail_layout.setOnClickListener(this);
        iv_webview_share.setOnClickListener(this);
        findViewById(R.id.g3_web_voice).setOnClickListener(this);

        String newsLink = getIntent().getStringExtra("news_link");
        // Width and height are passed as strings because MessageFormat would format an int with
        // grouping, for example 1080 as "1,080".
        int[] size = {getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels};
        // A non-empty news_link wins. Otherwise the format is filled with the id, user id,
        // view_type, sDEVICE_IMEI, night flag "1" or "0", and the screen size.
        url = !StringUtill.isEmpty(newsLink) ? newsLink : MessageFormat.format(Constants.ARTICLE_DETAIL_URL, id,
                getUserId_2(), getIntent().getStringExtra("view_type"), Constants.sDEVICE_IMEI,
                Constants.isNightMode ? "1" : "0", String.valueOf(size[0]), String.valueOf(size[1]));
        WebView webView = (WebView) findViewById(R.id.g3_web);
        initWebViewArgs(webView);
        // A plain WebViewClient keeps links the page opens inside this web view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class also sees every tap.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.webview_news_detail_layout:
                startActivity(new Intent(this, CommentActivity.class).putExtra("articleid", id)
                        .putExtra("title", title).putExtra("tag", "2"));
                break;
            case R.id.iv_webview_share:
                showShareDialog(id, title, url, "", title);
                break;
            case R.id.g3_web_voice:
                // Speech input waits for the permission result; nothing opens here.
                MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                break;
            default:
                break;
        }
    }

    /**
     * Called by MPermissions when RECORD_AUDIO is granted for this request code; only then does
     * the speech dialog open.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        showSpeechDialog();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        // On refusal, a toast asks the user to allow recording, then checkRecordPermission is
        // called.
        Toast.makeText(this, "请您开启录音权限", Toast.LENGTH_SHORT).show();
        checkRecordPermission();
    }
}
