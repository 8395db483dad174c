/*
 * Binds episode rows for an audio topic list, giving each item one of three looks. Items of type 5
 * show only their title in a separate text view, with the normal row hidden; other items show
 * publish time, title and duration. The item PlayerManager reports as current gets a looping
 * Lottie marker, a stroked title and the highlight colour, but only while the FloatWindow exists
 * and is not closed. All other rows show their 1-based list number. topause decides whether the
 * marker follows the player's play/pause state or always runs.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.player.PlayerManager;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class AudioTopicAdapter extends BaseQuickAdapter<VoicePlayerBean, BaseViewHolder> {

    /**
     * When true, the playing marker mirrors PlayerManager.isPlaying(); when false, it animates
     * regardless of player state.
     */
    private boolean topause = true;

    public AudioTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VoicePlayerBean voicePlayerBean) {

        View rootLayout = viewHolder.getView(R.id.root_view);

        TextView textViewUnline = viewHolder.getView(R.id.tvunline);
        TextView textViewtv_time = viewHolder.getView(R.id.tv_time);
        LottieAnimationView lottieAnimationView = viewHolder.getView(R.id.lottieplaytag);
        MaterialIconView ivPlayStatus = viewHolder.getView(R.id.iv_play_status);
        TextView textView2 = viewHolder.getView(R.id.textView2);
        StrokeWidthTextView textViewtv_title = viewHolder.getView(R.id.tv_title);
        FontSettingUtil.setAudioTopicTextFontSize(textViewtv_title);
        TextView textViewtvduration = viewHolder.getView(R.id.tvduration);

        // Type 5 rows use the same layout but collapse root_view, so only the title line is
        // visible.
        if (voicePlayerBean.getType() == 5) {
            textViewUnline.setText(voicePlayerBean.getTitle());
            textViewUnline.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            textViewUnline.setVisibility(View.GONE);

            // An empty or null publish time hides the time view instead of leaving a blank gap.
            if (TextUtils.isEmpty(voicePlayerBean.publishTime)) {
                textViewtv_time.setVisibility(View.GONE);
            } else {
                textViewtv_time.setText(voicePlayerBean.publishTime);
                textViewtv_time.setVisibility(View.VISIBLE);
            }

            // All three conditions must hold; with the floating window absent or closed, no row is
            // marked as playing even when the item matches.
            if (voicePlayerBean.isSameObject(PlayerManager.getInstance().getCurrentPlayingMusic_2()) &&
                    FloatWindow.get() != null && !FloatWindow.get().getColseed()) {
                //如果恰好是正在播放的是正在播的这个item，则更新对应显示
                lottieAnimationView.setAnimation("recommendation_listgif.json");
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                // Example: with topause true and the player paused, the marker is loaded but
                // paused, so it shows a still frame.
                if (topause) {
                    if (PlayerManager.getInstance().isPlaying()) {
                        lottieAnimationView.playAnimation();
                    } else {
                        lottieAnimationView.pauseAnimation();
                    }
                } else {
                    lottieAnimationView.playAnimation();
                }
                ivPlayStatus.setColor(ContextCompat.getColor(rootLayout.getContext(), R.color.gray));
                textView2.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                textViewtv_title.setStokeWidth(0.5f);
                textViewtv_title.setTextColor(ContextCompat.getColor(rootLayout.getContext(), R.color.res_color_common_C1));

            } else {

                //如果是非正在播放的列表项目，则更新状态
                textView2.setText(getItemPosition(voicePlayerBean) + 1 + "");
                lottieAnimationView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textViewtv_title.setStokeWidth(0.0f);
                textViewtv_title.setTextColor(ContextCompat.getColor(rootLayout.getContext(), R.color.res_color_common_C1_s3));
                // Passes 0, which as an ARGB colour is fully transparent.
                ivPlayStatus.setColor(0);
            }
        }

        // Runs for every type, including type 5 rows whose title view sits inside the hidden root
        // layout.
        textViewtv_title.setText(TextUtils.isEmpty(voicePlayerBean.getTitle()) ? "" : voicePlayerBean.getTitle());
        textViewtvduration.setText(!TextUtils.isEmpty(voicePlayerBean.getVoiceDuration()) ? voicePlayerBean.getVoiceDuration() : "");
    }

    /**
     * Takes effect on the next bind; rows already shown keep their marker state until re-bound.
     */
    public void setTopause(boolean topause) {
        this.topause = topause;
    }

}
