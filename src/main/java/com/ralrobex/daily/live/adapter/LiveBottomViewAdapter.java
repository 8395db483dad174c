/*
 * Binds the bottom action buttons of a live room and picks each row's layout by matching the
 * item's display name against fixed strings. The like entry gets a taller row, a background and a
 * count badge. Other entries get a shorter row and a 40dp icon unless layoutMode is 1. The collect
 * entry swaps the plain icon for an AnimationView whose selected state follows the collect status.
 * After that, the icon image is loaded when the icon is visible, and a separate count text is
 * shown or hidden by name. Branches restore visibility that an earlier item bound to the same
 * holder may have changed.
 */
package com.ralrobex.daily.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.daily.live.R;
import com.ralrobex.entity.mail.LiveItemBottomBean;
import com.ralrobex.toolset.DimenUtil;
import com.calnolor.wheat.ability.util.DensityUtils;
import com.calnolor.wheat.ability.util.GlobalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiveBottomViewAdapter extends BaseQuickAdapter<LiveItemBottomBean, BaseViewHolder> {


    /**
     * Only the value 1 is checked: it leaves non-like rows as the layout or the last bind left
     * them, and any other value resizes them.
     */
    private final int layoutMode;
    private Context context;

    @Override
    protected void convert(@NotNull BaseViewHolder helper,@Nullable LiveItemBottomBean o) {
        bindItem(helper, o);
    }

    /**
     * @param layoutResId
     * @param context
     */
    public LiveBottomViewAdapter(int layoutResId, Context context){
        // Defaults layoutMode to 0, so non-like rows are resized.
        this(layoutResId,context,0);
    }

    /**
     * @param layoutResId
     * @param context
     * @param layoutMode 为1时不调整非点赞条目的布局
     */
    public LiveBottomViewAdapter(int layoutResId, Context context,int layoutMode) {
        super(layoutResId);
        this.context = context;
        this.layoutMode = layoutMode;
    }

    protected void bindItem(@NonNull BaseViewHolder holder, LiveItemBottomBean item) {

        ImageView ivIcon = holder.getView(R.id.list_item);

        // Rows are told apart by comparing the item's display name with fixed strings, so changing
        // a label string changes which branch runs.
        if ("点赞news".equals(item.getName())) {
            // 点赞
            LinearLayout llBottom = holder.getView(R.id.ll_bottom_item);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llBottom.getLayoutParams();
            // getDimension returns pixels as a float, and the cast drops the fraction.
            params.height = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp60);
            llBottom.setLayoutParams(params);
            View vBg = holder.getView(R.id.v_livelike_bg);
            vBg.setVisibility(View.VISIBLE);

            LinearLayout llLikeNumber = holder.getView(R.id.ll_like_number);
            StrokeWidthTextView tvLikeNumber = holder.getView(R.id.tv_like_number);
            // A count of exactly "0" hides the badge; any other string is shown as it is.
            if ("0".equals(item.getNumber()) ) {
                if (llLikeNumber.getVisibility() != View.GONE) {
                    llLikeNumber.setVisibility(View.GONE);
                }
            } else {
                if (llLikeNumber.getVisibility() != View.VISIBLE) {
                    llLikeNumber.setVisibility(View.VISIBLE);
                }
                tvLikeNumber.setText(item.getNumber());
            }


            AnimationView avCollect = holder.getView(R.id.av_collect);
            // The collect animation and the plain icon are switched as a pair, one shown and the
            // other hidden. This undoes a collect row that used the same holder before.
            if (avCollect.getVisibility() != View.GONE) {
                avCollect.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
            }

            RelativeLayout rlImage = holder.getView(R.id.rl_img);
            // Like rows sit at the top with no margin; other rows get a 16dp margin.
            DimenUtil.setTopMargin(rlImage, 0);
        } else if (layoutMode != 1) {
                LinearLayout llBottom = holder.getView(R.id.ll_bottom_item);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llBottom.getLayoutParams();
                params.height = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
                llBottom.setLayoutParams(params);

                // 其他的
                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                imgParams.width = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp40);
                // Makes the icon square: the height copies the 40dp width.
                imgParams.height = imgParams.width;
                ivIcon.setLayoutParams(imgParams);

                LinearLayout llLikeNumber = holder.getView(R.id.ll_like_number);
                if (llLikeNumber.getVisibility() != View.GONE) {
                    llLikeNumber.setVisibility(View.GONE);
                }

                RelativeLayout rlImage = holder.getView(R.id.rl_img);
                AnimationView avCollect = holder.getView(R.id.av_collect);
                if ("收藏".equals(item.getName())) {
                    if (avCollect.getVisibility() != View.VISIBLE) {
                        avCollect.setVisibility(View.VISIBLE);
                        ivIcon.setVisibility(View.GONE);
                    }
                    // The animation itself is made not clickable, so taps are left to the row.
                    avCollect.getLottieView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    avCollect.getIvImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    avCollect.setNeedLogin(true);
                    avCollect.setClickable(false);


                    // Both branches give the same result: the selected state equals
                    // isCollectStatus().
                    if (!item.isFrist()) {
                        if (item.isCollectStatus()) {
                            avCollect.setSelected(true);
                        } else {
                            avCollect.setSelected(false);
                        }
                    } else {
                        if (item.isCollectStatus()) {
                            avCollect.setSelected(true);
                        } else {
                            avCollect.setSelected(false);
                        }
                    }


                } else {
                    // Non-collect rows hide the animation and show the plain icon, again as a
                    // pair.
                    if (avCollect.getVisibility() != View.GONE) {
                        avCollect.setVisibility(View.GONE);
                        ivIcon.setVisibility(View.VISIBLE);
                    }
                }

                DimenUtil.setTopMargin(rlImage, DensityUtils.dp2px(16));
                View vBg = holder.getView(R.id.v_livelike_bg);
                if (vBg.getVisibility() != View.GONE) {
                    vBg.setVisibility(View.GONE);
                }

        }
        // The drawable is loaded only into a visible icon, so a collect row that shows its
        // animation skips it.
        if (ivIcon.getVisibility()==View.VISIBLE){
            ivIcon.setImageDrawable(context.getDrawable(item.getResId()));
        }

        // This second pass runs by name for any layoutMode and only touches the count text. For
        // "竖屏点赞", a count of "0" leaves that text as it was. Share, collect and more hide the
        // count text, and other names leave it alone.
        if (item.getName().equals("竖屏点赞")) {
            if (!item.getNumber().equals("0")) {
                TextView textView = holder.getView(R.id.ci_tv_comment_num);
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setText(item.getNumber());
            }
        } else if (item.getName().equals("分享")) {
            TextView textView = holder.getView(R.id.ci_tv_comment_num);
            textView.setVisibility(View.GONE);

        }else if (item.getName().equals("收藏")) {
            TextView textView = holder.getView(R.id.ci_tv_comment_num);
            textView.setVisibility(View.GONE);

        }
        else if (item.getName().equals("更多")) {
            TextView textView = holder.getView(R.id.ci_tv_comment_num);
            textView.setVisibility(View.GONE);

        }
    }


}
