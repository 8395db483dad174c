/*
 * A bottom dialog whose seek bar picks the article's font size. show() places the thumb from the
 * size given to setMoreInfo, so setMoreInfo should come first. Releasing the thumb snaps it to 0,
 * 25, 50, 75 or 100. It then saves size 1 to 5 through SettingManager and applies it to the web
 * view through JSManager. On dismiss, a click statistic for the saved size is logged if a snap
 * happened since the last dismiss.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.x5.X5WebView;
import com.gartefen.manager.JSManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;

/**
 * 阅读页面更多浮窗
 */
public class DetailMoreDialog extends Dialog implements View.OnClickListener {
    private SeekBar textSizeSeek;
    private LinearLayout textSizeLayout;
    private Context context;
    private X5WebView webView;
    /**
     * Last value seen by onProgressChanged, read when the thumb is released.
     */
    private int textProgress = 0;
    private int SEGMENT = 4;
    /**
     * Integer arithmetic gives 100/4 = 25, 25/2 = 12, plus 1 = 13. The release bands therefore end
     * at 13, 39, 65, 91 and 104.
     */
    private int DISTANCE = 100 / SEGMENT / 2 + 1;
    /**
     * Size level 1 to 5, matching the five snap points.
     */
    private int textSize;//字号
    /**
     * Set by any release that falls in a band and cleared on dismiss, so each dismiss logs at most
     * one event.
     */
    private boolean isClicked = false;


    public DetailMoreDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The layout is chosen once, at construction; a later mode switch does not restyle an
        // existing dialog.
        if (StyleManager.getInstance().isNightMode()) {
            this.setContentView(R.layout.bottom_more_dialog_night);
        } else {
            this.setContentView(R.layout.bottom_more_dialog);
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        init();
    }

    /**
     * @param webView 详情页面的webView
     * @param textSize 当前字号
     */
    public void setMoreInfo(X5WebView webView, int textSize) {
        this.webView = webView;
        this.textSize = textSize;
    }

    /**
     * 初始化浮窗
     */
    private void init() {
        textSizeLayout = (LinearLayout) findViewById(R.id.bottom_text_size_layout);
        textSizeSeek = (SeekBar) findViewById(R.id.news_details_more_font_seek);
        textSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: a release at progress 30 is above 13 and at most 39, so it snaps to 25
                // and selects size 2.
                if (textProgress <= DISTANCE) {// 0~13
                    isClicked = true;
                    seekBar.setProgress(0);
                    // The writes are skipped when the size is unchanged, but isClicked is still
                    // set, so the dismiss still logs.
                    if (textSize != 1) {
                        // The size is saved even when no web view is set, but the textSize field
                        // only follows it when a web view is present.
                        SettingManager.setFontSize(1);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 1);
                            textSize = 1;
                        }
                    }
                } else if (textProgress > DISTANCE
                        && textProgress <= 3 * DISTANCE) {// 14~39
                    isClicked = true;
                    seekBar.setProgress(25);
                    if (textSize != 2) {
                        SettingManager.setFontSize(2);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 2);
                            textSize = 2;
                        }
                    }
                } else if (textProgress > 3 * DISTANCE
                        && textProgress <= 5 * DISTANCE) {// 40~65
                    isClicked = true;
                    seekBar.setProgress(50);
                    if (textSize != 3) {
                        SettingManager.setFontSize(3);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 3);
                            textSize = 3;
                        }
                    }
                } else if (textProgress > 5 * DISTANCE
                        && textProgress <= 7 * DISTANCE) {// 66~91
                    isClicked = true;
                    seekBar.setProgress(75);
                    if (textSize != 4) {
                        SettingManager.setFontSize(4);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 4);
                            textSize = 4;
                        }
                    }
                } else if (textProgress > 7 * DISTANCE && textProgress <= 8 * DISTANCE) {// 92~100
                    isClicked = true;
                    seekBar.setProgress(100);
                    if (textSize != 5) {
                        SettingManager.setFontSize(5);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 5);
                            textSize = 5;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Also fires for programmatic setProgress calls from show and from snapping, so
                // textProgress always matches the thumb.
                textProgress = progress;
            }
        });



        // Full width with wrapped height, docked at the bottom with the share dialog animation.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes to the window, so the width and height take effect.
        onWindowAttributesChanged(lp);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.share_dialog_animation);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // This local hides the field and reads the saved setting, so the logged size is
                // the one actually stored.
                int textSize = SettingManager.getFontSize(context);
                if (isClicked) {
                    isClicked = false;
                    // Each size 1 to 5 has its own event name; any other value logs nothing.
                    switch (textSize){
                        case 1:
                            StatisticUtils.setClickDb("CNT_MIN_BTN", StatisticsConstants.getPublicParams());
                            break;
                        case 2:
                            StatisticUtils.setClickDb("CNT_SMALL_BTN", StatisticsConstants.getPublicParams());
                            break;
                        case 3:
                            StatisticUtils.setClickDb("CNT_MIDDLE_BTN", StatisticsConstants.getPublicParams());
                            break;
                        case 4:
                            StatisticUtils.setClickDb("CNT_BIG_BTN", StatisticsConstants.getPublicParams());
                            break;
                        case 5:
                            StatisticUtils.setClickDb("CNT_MAX_BTN", StatisticsConstants.getPublicParams());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the instrumentation.
        NBSEventTrace.onClickEvent(v);
    }


    /**
     * Positions the thumb after super.show(). A textSize outside 1 to 5, such as the initial 0,
     * leaves the thumb where it was.
     */
    public void show() {
        super.show();
        switch (textSize) {
            case 1:
                textSizeSeek.setProgress(0);
                break;
            case 2:
                textSizeSeek.setProgress(25);
                break;
            case 3:
                textSizeSeek.setProgress(50);
                break;
            case 4:
                textSizeSeek.setProgress(75);
                break;
            case 5:
                textSizeSeek.setProgress(100);
                break;
        }
        // The font-size row is made visible on every show.
        textSizeLayout.setVisibility(View.VISIBLE);
    }

}
