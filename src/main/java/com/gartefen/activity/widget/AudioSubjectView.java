/*
 * Serves as a compact subject player title bar: it inflates its own layout and gives the AudioView
 * base its play box, go-ahead box, previous, next, more, back, clock and seek bar. It has no
 * elapsed or total time labels and no share button, and those hooks return null. It adds no
 * listeners of its own, so all behaviour comes from the base.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.activity.R;

public class AudioSubjectView extends AudioView {
    
    @Override
    public View onFindBackground(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layout_listen_mp3_title, null);
            return view;
    }

        @Override
        public CheckBox onFindCb_playOrStop(View parent) {
            CheckBox playOrstop = (CheckBox) parent.findViewById(R.id.cb_playOrStop);
            return playOrstop;
        }

    @Override
    public CheckBox onFindCb_goAhead(View parent){
            return(CheckBox) parent.findViewById(R.id.cb_go_ahead); 
    }

    @Override
    public ImageView onFindBtn_previous(View parent){
        ImageView btn_previous = (ImageView) parent.findViewById(R.id.btn_previous);
        // Both arrows start at alpha 128 of 255, the dimmed look.
        btn_previous.getBackground().setAlpha(128);
        return btn_previous;
    }

    @Override
    public ImageView onFindBtn_next(View parent){
        ImageView btn_next = (ImageView) parent.findViewById(R.id.btn_next);
        btn_next.getBackground().setAlpha(128);
        return btn_next;
    }
    
    @Override
    public ImageView onFindBtn_more(View parent){
        return (ImageView) parent.findViewById(R.id.btn_more);
    }

    @Override
    public ImageView onFindBtn_back(View parent){
        ImageView backBtn=(ImageView) parent.findViewById(R.id.iv_back);
        return backBtn;
    }

    @Override
    public TextView onFindTv_time(View parent) {
        return (TextView) parent.findViewById(R.id.tv_time);
    }

    @Override
    public TextView onFindTv_playtime(View parent) {
        // This layout has no elapsed or total time labels.
        return null;
    }

    @Override
    public TextView onFindTv_totaltime(View parent) {
        return null;
    }

    @Override
    public SeekBar onFindSeekBar(View parent) {
        return (SeekBar) parent.findViewById(R.id.seek_bar);
    }
    @Override
    public ShareButton onFindBtn_share(View parent) {
       return null;
    }
    public AudioSubjectView(Context context, AttributeSet attrs) {
        // Passes construction straight to the base, which uses the hooks above.
        super(context,attrs);
    }

  
    @Override
    public void showNotify(boolean isShowNotifyIcon) {
        // 专题播放条不显示带头像的通知栏
    }

}
