/*
 * Bottom-anchored reminder dialog for a live session, built from a PushEntityBean. It shows the
 * title and a type icon, and its start button opens LiveVideoActivity with the session data. The
 * text-or-video choice is made once in the constructor; it sets the icon in _bindView and the
 * isVideoLive flag sent to the activity. Before launching, it sends the same
 * action_small_window_visibility broadcast that ActivityShowDialog sends.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.bean.PushEntityBean;
import com.gartefen.activity.bean.live.LiveExtraBean;

/**
 * 直播开始提醒dialog
 */

public class LiveStartRemindDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llRootView;
    private RelativeLayout rlContainer;
    private ImageView imgClose;
    private ImageView imgType;  //直播类型图片(视频直播/文字直播)
    private TextView tvTitle;   //标题
    private TextView tvStart;   //进入直播按钮
    /**
     * Overwritten in the constructor, so this default never reaches _bindView.
     */
    private boolean isTextLive = true;//是否 是 文字直播(默认是文字直播)

    private PushEntityBean mData;

    public LiveStartRemindDialog(Context context, PushEntityBean data) {
        super(context, R.style.dialog_full_screen);
        mData = data;
        // isTextLive is true only when getIs_video() equals "2"; calling equals on the literal
        // yields false for a null value instead of throwing, but data itself must be non-null.
        isTextLive = "2".equals(data.getIs_video());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_start_remind);
        _initView();
        _bindView();
        _dialogSetting();

    }

    @Override
    public void onClick(View view) {
        // Taps on the root view outside clickable children, and on the close icon, only dismiss;
        // the start button launches the live page first and then dismisses.
        int id = view.getId();
        switch (id) {
            case R.id.ll_dialog_live_start_remind_root:
                dismiss();
                break;
            case R.id.tv_dialog_live_start_remind_title:
                goLiveDetailActivity();
                dismiss();
                break;
            case R.id.img_dialog_live_start_remind_close:
                dismiss();
                break;
            case R.id.tv_dialog_live_start_remind_start:
                goLiveDetailActivity();
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void _initView() {
        llRootView = (LinearLayout) findViewById(R.id.ll_dialog_live_start_remind_root);
        rlContainer = (RelativeLayout) findViewById(R.id.rl_dialog_live_start_remind_container);
        imgClose = (ImageView) findViewById(R.id.img_dialog_live_start_remind_close);
        imgType = (ImageView) findViewById(R.id.img_dialog_live_start_remind_type);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_live_start_remind_title);
        tvStart = (TextView) findViewById(R.id.tv_dialog_live_start_remind_start);
    }

    private void _bindView() {
        //设置点击事件监听
        llRootView.setOnClickListener(this);

        imgClose.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        //绑定数据

        tvTitle.setText(mData.getTitle());
        // Text-start icon when isTextLive is true, video-start icon otherwise.
        imgType.setImageResource(isTextLive ? R.drawable.icon_live_text_start_remind_start : R.drawable.icon_live_video_start_remind_start);
    }

    private void _dialogSetting() {
        // 设置可以被取消
        setCanceledOnTouchOutside(true);

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full display width, anchored to the bottom edge.
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }


    /**
     * Copies the id, room id from getRongyun_id, title, image and video URL from the push data
     * into a LiveExtraBean. The bean is marked as playing and not a notice, with isVideoLive set
     * to the inverse of isTextLive, and is passed under the live_extra key.
     */
    private void goLiveDetailActivity() {
        Intent broadcastIntent = new Intent("action_small_window_visibility");
        broadcastIntent.putExtra("window_visibility", "gone");
        getContext().sendBroadcast(broadcastIntent);

        LiveExtraBean mLiveBean = new LiveExtraBean();
        mLiveBean.mArticleId = mData.getId();
        mLiveBean.mRyRoomId = mData.getRongyun_id();
        mLiveBean.mArticleTitle = mData.getTitle();
        mLiveBean.mArticleThumbnail = mData.getLive_image();
        mLiveBean.mLivePath = mData.getVideo_url();
        mLiveBean.isLivePlaying = true;
        mLiveBean.isNotice = false;
        mLiveBean.isVideoLive = !isTextLive;
        mLiveBean.pageType = "0";   //页面显示样式

        Intent intent = new Intent();
        intent.setClass(getContext(), LiveVideoActivity.class);
        intent.putExtra("live_extra", mLiveBean);
        getContext().startActivity(intent);
    }

}
