/*
 * Binds episode rows through data binding. The item PlayerManager reports as current, while the
 * FloatWindow exists and is not closed, gets a looping Lottie marker and a bold title; all others
 * get a static play icon. List updates are diffed with the shared VoicePlayerBean callback from
 * DiffUtils, so rows count as the same by equals and as changed only when their URL differs.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.kunminx.binding_recyclerview.adapter.SimpleDataBindingAdapter;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.databinding.AdapterPlayRecommendationBinding;
import com.ralrobex.musicplayer.player.PlayerManager;

/**
 * 播放页内各分集播客列表
 */
public class PlaylistRecommendationAdapter extends SimpleDataBindingAdapter<VoicePlayerBean, AdapterPlayRecommendationBinding> {

    /**
     * When true, the marker follows PlayerManager.isPlaying(); when false, it always animates.
     */
    private boolean topause = true;

    public PlaylistRecommendationAdapter(Context context) {
        super(context, R.layout.adapter_play_recommendation, DiffUtils.getInstance().getVoicePlayerBeanItemCallback());
    }

    @Override
    protected void onBindItem(AdapterPlayRecommendationBinding binding, VoicePlayerBean item, RecyclerView.ViewHolder holder) {
        // Hands the whole bean to the layout's variable; the title and playing state below are set
        // directly on the views.
        binding.setAlbum(item);
        binding.textView2.setText(item.getTitle());
        if (item.isSameObject(PlayerManager.getInstance().getCurrentPlayingMusic_2()) &&
                FloatWindow.get() != null && !FloatWindow.get().getColseed()){
            binding.lottieplaytag.setAnimation("playlistrecommendationgif.json");
            binding.lottieplaytag.setRepeatCount(LottieDrawable.INFINITE);
            if (topause) {
                if (PlayerManager.getInstance().isPlaying()) {
                    binding.lottieplaytag.playAnimation();
                } else {
                    binding.lottieplaytag.pauseAnimation();
                }
            } else {
                binding.lottieplaytag.playAnimation();
            }
            // The icon and the marker swap visibility, so only one of them shows in a row.
            binding.ivPlayStatus.setVisibility(View.GONE);
            binding.lottieplaytag.setVisibility(View.VISIBLE);
            binding.textView2.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.res_color_common_C1));
            binding.textView2.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            binding.ivPlayStatus.setVisibility(View.VISIBLE);
            binding.lottieplaytag.setVisibility(View.GONE);
            binding.ivPlayStatus.setImageResource(R.mipmap.icon_play_stop);
            // Text colour is the same in both branches; only the typeface marks the playing row.
            binding.textView2.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.res_color_common_C1));
            binding.textView2.setTypeface(Typeface.DEFAULT);
        }
    }

    public void setTopause(boolean topause) {
        this.topause = topause;
    }
}
