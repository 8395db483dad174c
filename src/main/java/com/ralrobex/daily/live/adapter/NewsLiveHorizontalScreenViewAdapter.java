/*
 * Binds live-stream entries into a horizontal list, showing each entry's title and cover and
 * highlighting the selected one. The list adapter calls convert for each row, and convert hands
 * off to bindItem. bindItem reads the selection flag from the item itself, so to move the
 * highlight the caller changes the flags on the items and then refreshes the list. The selected
 * look is a frame background, a dark cover mask, a red title and a running Lottie effect; the
 * unselected branch resets every one of these.
 */
package com.ralrobex.daily.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.daily.live.R;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * 直播间关联直播列表适配器（横屏）
 */
public class NewsLiveHorizontalScreenViewAdapter extends BaseQuickAdapter<VliveBean, BaseViewHolder> {
    /**
     * Used only to resolve the title text colours in bindItem.
     */
    private final Context mContext;

    public NewsLiveHorizontalScreenViewAdapter(int layoutID, Context context) {
        super(layoutID);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VliveBean item) {
        bindItem(helper, item);
    }

    /**
     * Each view property set in the selected branch is set again in the unselected branch, because
     * a reused row view may still carry the previous item's selected look.
     */
    protected void bindItem(BaseViewHolder helper, VliveBean item) {
        FrameLayout flRoundImageView = helper.getView(R.id.flRoundImageView);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getName());
        ImageView roundImageView = helper.getView(R.id.roundImageView);
        ImageView roundImageViewMask = helper.getView(R.id.roundImageViewMask);
        LottieAnimationView playlottie = helper.getView(R.id.playlottie);
        // The placeholder drawable shows while the cover loads or when it cannot be loaded.
        ImageLoader.getInstance().loadImageWithResPlaceholder(roundImageView, item.getCoverImageUrl(), R.drawable.rmrb_placeholder_compe_all);
        if (item.getmSelect()){//选中
            flRoundImageView.setBackgroundResource(R.drawable.select__multi_horizontal_bg);
            roundImageViewMask.setBackground(ResUtils.getDrawable2(R.color.color_66000000));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_ed2800));
            AnimUtil.showLocalLottieEffects(playlottie, "loveinggif.json");
            playlottie.setVisibility(View.VISIBLE);
        }else {
            flRoundImageView.setBackgroundResource(R.drawable.unselect__multi_horizontal_bg);
            roundImageViewMask.setBackground(ResUtils.getDrawable2(R.color.transparent));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
            // Pausing before hiding stops the animation instead of leaving it running in a view
            // that is gone.
            playlottie.pauseAnimation();
            playlottie.setVisibility(View.GONE);
        }
    }

}
