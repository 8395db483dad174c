/*
 * Binds a music list in which one row is marked as selected, with a looping Lottie marker and a
 * bold title, while the rest show their 1-based number. A row is marked when PlayerManager reports
 * it as the current track while the FloatWindow exists and is not closed. Failing that, it is
 * marked when its object id matches the musicId set by the host. topause chooses whether the
 * marker tracks the player's play/pause state or always animates.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.player.PlayerManager;

public class MusicListViewAdapter extends BaseQuickAdapter<VoicePlayerBean, BaseViewHolder> {

    private boolean topause = true;
    private Context mContext;
    /**
     * Fallback selection by object id, used when the player-and-window check does not match; null
     * turns it off.
     */
    private String musicId; //标记当前播放的音乐id
    private int mJoinType;// 入口类型

    public MusicListViewAdapter(int layoutResId, Context context, int joinType) {
        super(layoutResId);
        mContext = context;
        mJoinType = joinType;

    }

    @Override
    protected void convert(BaseViewHolder holder, VoicePlayerBean voicePlayerBean) {
        LottieAnimationView lottieAnimationView = holder.getView(R.id.lottieplaytag);
        AppCompatTextView textView = holder.getView(R.id.textView2);
        AppCompatTextView viewtv_tab_name = holder.getView(R.id.tv_tab_name);

        // Checked first; musicId is consulted only when this check fails.
        if (voicePlayerBean.isSameObject(PlayerManager.getInstance().getCurrentPlayingMusic_2()) &&
                FloatWindow.get() != null && !FloatWindow.get().getColseed()) {
            //如果恰好是正在播放的是正在播的这个item，则更新对应显示
            selectItem(lottieAnimationView, textView, viewtv_tab_name);
        } else {
            // The null check comes first, so a null musicId never matches any row.
            if (musicId != null && musicId.equals(voicePlayerBean.getObjectId())) {
                selectItem(lottieAnimationView, textView, viewtv_tab_name);
            } else {
                //如果是非正在播放的列表项目，则更新状态
                viewtv_tab_name.setTextColor(ContextCompat.getColor(getContext(), R.color.res_color_common_C1));
                // Title colour is C1 in both states; only the weight differs, normal here and bold
                // in selectItem.
                viewtv_tab_name.setTypeface(null, Typeface.NORMAL);
                unSelectItem(voicePlayerBean, lottieAnimationView, textView);
            }
        }
        viewtv_tab_name.setText(voicePlayerBean.getTitle());
    }

    private void unSelectItem(VoicePlayerBean voicePlayerBean, LottieAnimationView lottieAnimationView, AppCompatTextView textView) {
        // Example: the third item has index 2 and shows "3".
        textView.setText(getItemPosition(voicePlayerBean) + 1 + "");
        textView.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);
    }

    private void selectItem(LottieAnimationView lottieAnimationView, AppCompatTextView textView, AppCompatTextView textViewtv_title) {
        lottieAnimationView.setAnimation("recommendation_listgif.json");
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        // With topause true, the marker plays only while PlayerManager.isPlaying() is true; with
        // false, it plays even when the player is paused.
        if (topause) {
            if (PlayerManager.getInstance().isPlaying()) {
                lottieAnimationView.playAnimation();
            } else {
                lottieAnimationView.pauseAnimation();
            }
        } else {
            lottieAnimationView.playAnimation();
        }
        textView.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);

        textViewtv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.res_color_common_C1));
        textViewtv_title.setTypeface(null, Typeface.BOLD);
    }

    public void onDestroy() {
        if (mContext != null) {
            mContext = null;
        }
    }

    public void setTopause(boolean topause) {
        this.topause = topause;
    }

    /**
     * Visible rows change only when they are next re-bound.
     */
    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicId() {
        return musicId;
    }

}
