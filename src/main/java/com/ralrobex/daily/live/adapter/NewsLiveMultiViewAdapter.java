/*
 * Binds live-stream entries into the related-live list, showing each entry's title and cover and
 * highlighting the selected one. The list adapter calls convert for each row, and convert hands
 * off to bindItem. bindItem reads the selection flag from the item, so the caller changes the
 * flags and refreshes the list to move the highlight. It works like the horizontal adapter, but
 * uses a linear-layout frame, a transformed cover load and a different unselected title colour.
 * releaseContext drops the stored Context once the list is finished with.
 */
package com.ralrobex.daily.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 直播间关联直播列表适配器
 */
public class NewsLiveMultiViewAdapter extends BaseQuickAdapter<VliveBean, BaseViewHolder> {


    /**
     * Not final so that releaseContext can clear it; bindItem dereferences it for colours, so no
     * row may be bound after the release.
     */
    private Context mContext;

    public NewsLiveMultiViewAdapter(int layoutID, Context context) {
        super(layoutID);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VliveBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, VliveBean item) {
        LinearLayout liMultiItem = helper.getView(R.id.ll_select);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getName());
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivCoverMask = helper.getView(R.id.iv_cover_mask);
        LottieAnimationView playlottie = helper.getView(R.id.playlottie);
        ImageLoader.getInstance().loadImageTransform(ivCover, item.getCoverImageUrl(), R.drawable.rmrb_placeholder_compe_all, 4);
        if (item.getmSelect()){//选中
            // The selected and unselected branches set the same four views, so a reused row never
            // keeps the previous item's state.
            liMultiItem.setBackgroundResource(R.drawable.select__multi_horizontal_bg);
            ivCoverMask.setBackground(ResUtils.getDrawable2(R.color.color_66000000));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_ed2800));
            AnimUtil.showLocalLottieEffects(playlottie, "loveinggif.json");
            playlottie.setVisibility(View.VISIBLE);

        }else {
            liMultiItem.setBackgroundResource(R.drawable.unselect__multi_horizontal_bg);
            ivCoverMask.setBackground(ResUtils.getDrawable2(R.color.transparent));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.res_color_common_C1));
            // Unselected titles use the common colour resource here, where the horizontal adapter
            // uses white.
            playlottie.pauseAnimation();
            playlottie.setVisibility(View.GONE);
        }
    }

    /**
     * 将Context对象置空
     */
    public void releaseContext() {
        // After this runs, mContext is null and a later bindItem would throw when resolving
        // colours, so call it only once the list will no longer bind rows.
        if (mContext != null) {
            mContext = null;
        }
    }

}
