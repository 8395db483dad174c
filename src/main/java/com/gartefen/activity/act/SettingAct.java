/*
 * Finds the views of a settings screen inside a SettingActivity, colors them for day or night
 * mode, and hands selected ones back to callers through getters. The constructor keeps the
 * activity, takes its LayoutInflater, binds every view field with bindViews and then calls
 * setStyle, so the views exist before anything is styled. setStyle asks StyleManager whether night
 * mode is on and passes each view to a small helper. Each helper checks night mode again and picks
 * a night or a day resource. setStyle, setOpenPushState and setWifiDownloadImgState are public, so
 * they can be run again after the mode or a stored setting changes.
 */
package com.gartefen.activity.act;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.ui.SettingActivity;
import com.gartefen.activity.widget.DisableScrollGridView;
import com.gartefen.base.App;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.StyleManager;

/**
 * The view fields come in groups, one group per settings row: the row container, its left label,
 * its right arrow image and, for some rows, a value text on the right.
 */
public class SettingAct{
    private TextView mTv_size;

    private ImageView mImg_go1;

    private RelativeLayout mClearCache;
    private ImageView mImg_go6;
    private TextView mTv_clear;
    private TextView mCache_size;

    private RelativeLayout mUpdate;
    private TextView mTv_update;
    private ImageView mImg_go5;
    private TextView mVersion_code;

    private RelativeLayout mFeedback;
    private TextView mTv_feed_back;
    private ImageView mImg_go2;

    private RelativeLayout mAbout;
    private TextView mTv_about;
    private ImageView mImg_go3;

    private RelativeLayout mRecommend;
    private TextView mTv_recommend;
    private ImageView mImg_go4;

    private DisableScrollGridView mRecommend_gdv;
    private View mDivider1;

    private ScrollView mScrollView;
    private RelativeLayout mContentSize;
    private TextView mFontSizeTv;
    /**
     * The mSp fields are styled with setSpLineColor and the mDpl fields with setDpLineColor, so
     * the two groups get different night and day drawables.
     */
    private View mSp1;
    private LayoutInflater mInflater;
    /**
     * The activity is held for the whole life of this object and supplies the views, the resources
     * for the switch drawables and the context passed to SettingManager.
     */
    private SettingActivity context;
    private RelativeLayout mOnlyWifiDownload;
    private TextView mTv_wifi;
    private ImageView mSwitchWifiImg;
    private RelativeLayout mPushLayout;
    private View mDpl1;
    private View mDpl2;
    private String downLoadUrl;
    private ProgressDialog dialog;
    private ImageView mPushImg;
    private TextView mTv_push;
    private View mSp5;
    private View mSp6;
    private View mSp9;
    private View mSp10;
    private View mSp12;
    private View mSp13;
    private View mSp14;
    private View mSp15;
    private View mSp19;
    private View mSp20;
    private View mDpl7;
    private View mDpl8;
    private View mDpl9;
    private View mDpl10;
    private View mDpl15;
    private View mDpl16;

    /**
     * Each lookup searches the activity's current content view, so the layout must already be set.
     * An id that isn't found leaves its field null, and setStyle would then fail when it styles
     * that field. A view of a different type throws ClassCastException at its cast.
     */
    private void bindViews(SettingActivity context) {
        mScrollView = (ScrollView) context.findViewById(R.id.scrollView);
        mSp1 = context.findViewById(R.id.sp1);
        mContentSize = (RelativeLayout) context.findViewById(R.id.contentSize);
        mTv_size = (TextView) context.findViewById(R.id.tv_size);
        mFontSizeTv = (TextView) context.findViewById(R.id.fontSizeTv);
        mImg_go1 = (ImageView) context.findViewById(R.id.img_go1);
        mSp5 = context.findViewById(R.id.sp5);
        mSp6 = context.findViewById(R.id.sp6);
        mPushLayout = (RelativeLayout) context.findViewById(R.id.pushLayout);
        mTv_push = (TextView) context.findViewById(R.id.tv_push);
        mPushImg = (ImageView) context.findViewById(R.id.pushImg);
        mDpl1 = context.findViewById(R.id.dpl1);
        mSp15 = context.findViewById(R.id.sp15);
        mDpl2 = context.findViewById(R.id.dpl2);
        mOnlyWifiDownload = (RelativeLayout) context.findViewById(R.id.onlyWifiDownload);
        mTv_wifi = (TextView) context.findViewById(R.id.tv_wifi);
        mSwitchWifiImg = (ImageView) context.findViewById(R.id.switchWifiImg);
        mSp10 = context.findViewById(R.id.sp10);
        mSp9 = context.findViewById(R.id.sp9);
        mClearCache = (RelativeLayout) context.findViewById(R.id.clearCache);
        mTv_clear = (TextView) context.findViewById(R.id.tv_clear);
        mCache_size = (TextView) context.findViewById(R.id.cache_size);
        mImg_go4 = (ImageView) context.findViewById(R.id.img_go4);
        mDpl15 = context.findViewById(R.id.dpl15);
        mSp19 = context.findViewById(R.id.sp19);
        mDpl16 = context.findViewById(R.id.dpl16);
        mUpdate = (RelativeLayout) context.findViewById(R.id.update);
        mTv_update = (TextView) context.findViewById(R.id.tv_update);
        mImg_go5 = (ImageView) context.findViewById(R.id.img_go5);
        mVersion_code = (TextView) context.findViewById(R.id.version_code);
        mDpl7 = context.findViewById(R.id.dpl7);
        mSp12 = context.findViewById(R.id.sp12);
        mDpl8 = context.findViewById(R.id.dpl8);
        mFeedback = (RelativeLayout) context.findViewById(R.id.feedback);
        mTv_feed_back = (TextView) context.findViewById(R.id.tv_feed_back);
        mImg_go2 = (ImageView) context.findViewById(R.id.img_go2);
        mDpl9 = context.findViewById(R.id.dpl9);
        mSp13 = context.findViewById(R.id.sp13);
        mDpl10 = context.findViewById(R.id.dpl10);
        mAbout = (RelativeLayout) context.findViewById(R.id.about);
        mTv_about = (TextView) context.findViewById(R.id.tv_about);
        mImg_go3 = (ImageView) context.findViewById(R.id.img_go3);
        mSp14 = context.findViewById(R.id.sp14);
        mSp20 = context.findViewById(R.id.sp20);
        mRecommend = (RelativeLayout) context.findViewById(R.id.recommend);
        mTv_recommend = (TextView) context.findViewById(R.id.tv_recommend);
        mImg_go6 = (ImageView) context.findViewById(R.id.img_go6);
        mDivider1 = context.findViewById(R.id.divider1);
        mRecommend_gdv = (DisableScrollGridView) context.findViewById(R.id.recommend_gdv);
    }

    /**
     * Must be created after the activity has set its layout, because bindViews runs here and
     * setStyle uses every bound field straight away.
     */
    public SettingAct(SettingActivity context){
        this.context=context;
        mInflater = context.getLayoutInflater();
        bindViews(context);
        SettingManager.getFontSize(context);
        setStyle();
    }

    /**
     * Each call sets every styled view to the current mode, so calling it twice in a row gives the
     * same result. Each helper reads night mode on its own, so the mode should not change while
     * this runs.
     */
    public void setStyle() {
        SettingManager.getFontSize(context);
        // 根据日间/夜间模式设置控件颜色
        if (StyleManager.getInstance().isNightMode()) {
            mScrollView.setBackgroundResource(R.drawable.bg_night);
        } else {
            mScrollView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.setting_bg));
        }
        // The two switch images depend on the stored setting as well as on the mode, so they go
        // through their own methods instead of a shared helper.
        setOpenPushState();
        setWifiDownloadImgState();
        setLeftTextColor(mTv_size);
        setLeftTextColor(mTv_push);
        setLeftTextColor(mTv_wifi);
        setLeftTextColor(mTv_update);
        setLeftTextColor(mTv_feed_back);
        setLeftTextColor(mTv_about);
        setLeftTextColor(mTv_clear);
        setLeftTextColor(mTv_recommend);
        // Only these three TextViews show values on the right; the eight labels above use
        // setLeftTextColor.
        setRightTextColor(mFontSizeTv);
        setRightTextColor(mCache_size);
        setRightTextColor(mVersion_code);
        setSpLineColor(mSp1);
        setSpLineColor(mSp5);
        setSpLineColor(mSp6);
        setSpLineColor(mSp15);
        setSpLineColor(mSp9);
        setSpLineColor(mSp10);
        setSpLineColor(mSp12);
        setSpLineColor(mSp13);
        setSpLineColor(mSp14);
        setSpLineColor(mSp19);
        setSpLineColor(mSp20);
        setDpLineColor(mDpl1);
        setDpLineColor(mDpl2);
        setDpLineColor(mDpl7);
        setDpLineColor(mDpl8);
        setDpLineColor(mDpl9);
        setDpLineColor(mDpl10);
        setDpLineColor(mDpl16);
        setDpLineColor(mDpl15);
        setRightImage(mImg_go1);
        setRightImage(mImg_go2);
        setRightImage(mImg_go3);
        setRightImage(mImg_go4);
        setRightImage(mImg_go5);
        setRightImage(mImg_go6);
        // The push and Wi-Fi rows hold switch images, so they get the plain item background. The
        // six rows with arrow images get the drawables from setPressItemBackground.
        setItemBackground(mPushLayout);
        setItemBackground(mOnlyWifiDownload);
        setPressItemBackground(mContentSize);
        setPressItemBackground(mClearCache);
        setPressItemBackground(mUpdate);
        setPressItemBackground(mFeedback);
        setPressItemBackground(mAbout);
        setPressItemBackground(mRecommend);
        // divider1 is styled by StyleManager, not by one of the local helpers.
        StyleManager.getInstance().setItemDivideVirtualLine(mDivider1);
    }

    //改变仅Wi-Fi下载图片开关的显示状态
    public void setWifiDownloadImgState() {
        boolean isWifiImg = SettingManager.getWifiDownloadImage(context);
        if (StyleManager.getInstance().isNightMode()) {// 夜间模式
            if (isWifiImg) {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.skin_on_night));
            }else {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.skin_off_night));
            }
        }else {// 正常模式
            if (isWifiImg) {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.skin_on));
            }else {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.skin_off));
            }
        }
    }

    //改变开启与关闭推送的显示状态
    public void setOpenPushState() {
        // Works like setWifiDownloadImgState but reads the push setting and uses the on/off
        // drawables. For example, day mode with push disabled shows off.
        boolean isOpenPush = SettingManager.getPushEnabled(context);
        if (StyleManager.getInstance().isNightMode()) {// 夜间模式
            if (isOpenPush) {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on_night));
            }else {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off_night));
            }
        }else {// 正常模式
            if (isOpenPush) {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
            }else {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
            }
        }
    }

    /**
     * Colors are read through App's resources, not the activity's, so any Resources object held by
     * App gives the same result.
     */
    private void setLeftTextColor(TextView tv) {
        if (StyleManager.getInstance().isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_setting_text_color));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.setting_text_color));
        }
    }

    /**
     * In day mode the right-hand values share setting_text_color with the left labels. In night
     * mode they use a fixed literal color instead of a resource, so editing the night color
     * resources does not change them.
     */
    private void setRightTextColor(TextView tv) {
        if (StyleManager.getInstance().isNightMode()) {
            tv.setTextColor(Color.parseColor("#87a7b7"));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.setting_text_color));
        }
    }

    private void setSpLineColor(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.comment_list_line_night);
        } else {
            view.setBackgroundResource(R.drawable.comment_list_line);
        }
    }

    /**
     * In day mode these lines get the same white drawable that setItemBackground gives the switch
     * rows.
     */
    private void setDpLineColor(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.setting_item_bg_nor_night);
        } else {
            view.setBackgroundResource(R.drawable.white);
        }
    }

    /**
     * Every arrow image is swapped as a whole image resource, so mImg_go1 to mImg_go6 always show
     * the same drawable for a given mode.
     */
    private void setRightImage(ImageView img) {
        if (StyleManager.getInstance().isNightMode()) {
            img.setImageResource(R.drawable.setting_enter_night);
        } else {
            img.setImageResource(R.drawable.setting_enter);
        }
    }

    private void setItemBackground(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.bg_night_p2);
        } else {
            view.setBackgroundResource(R.drawable.white);
        }
    }

    /**
     * Used for the six rows that carry arrow images, with a separate night drawable and day
     * drawable.
     */
    private void setPressItemBackground(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.setting_item_bg_night);
        } else {
            view.setBackgroundResource(R.drawable.setting_item_bg);
        }
    }

    /**
     * Sets both the button drawable and the text color, so a radio button styled here matches the
     * mode in its indicator and in its label.
     */
    private void setRadioButtonColor(RadioButton radioButton) {
        if (StyleManager.getInstance().isNightMode()) {
            radioButton.setButtonDrawable(App.getInstance().getResources().getDrawable(R.drawable.download_count_night));
            radioButton.setTextColor(App.getInstance().getResources().getColor(R.color.night_setting_text_color));
        }else {
            radioButton.setButtonDrawable(App.getInstance().getResources().getDrawable(R.drawable.download_count));
            radioButton.setTextColor(App.getInstance().getResources().getColor(R.color.setting_text_color));
        }
    }
    // getters
    public SettingActivity getContext() {
        return context;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public RelativeLayout getmClearCache() {
        return mClearCache;
    }

    public RelativeLayout getmContentSize() {
        return mContentSize;
    }

    public RelativeLayout getmFeedback() {
        return mFeedback;
    }

    public RelativeLayout getmUpdate() {
        return mUpdate;
    }

    public RelativeLayout getmAbout() {
        return mAbout;
    }

    public ImageView getmSwitchWifiImg() {
        return mSwitchWifiImg;
    }

    public TextView getmFontSizeTv() {
        return mFontSizeTv;
    }

    public TextView getmCache_size() {
        return mCache_size;
    }

    /**
     * Returns the field as it is at the time of the call; no method shown here assigns it.
     */
    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public ProgressDialog getDialog() {
        return dialog;
    }

    /**
     * Same view as the version_code id, returned under a name without the m prefix the other
     * getters use.
     */
    public TextView getVersion_code() {
        return mVersion_code;
    }
    public ImageView getmPushImg() {
        return mPushImg;
    }

    public RelativeLayout getmRecommend() {
        return mRecommend;
    }

    /**
     * Returns the grid bound from recommend_gdv. Its type is DisableScrollGridView, not a plain
     * GridView, so callers get that subclass.
     */
    public DisableScrollGridView getmRecommend_gdv() {
        return mRecommend_gdv;
    }
}
