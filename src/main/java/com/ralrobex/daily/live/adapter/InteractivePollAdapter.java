/*
 * Binds live poll options into rows made of a progress bar, a name, a selection mark and a
 * percentage. A positive selectedId marks the voted option and reveals the results, and
 * showPercent reveals the results even with no vote. With neither, the bars are empty and the
 * percentage is blank. Every branch sets the progress and the texts again because rows are reused.
 */
package com.ralrobex.daily.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.daily.live.R;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.calnolor.wheat.ability.util.ResUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InteractivePollAdapter extends BaseQuickAdapter {

    private boolean showPercent;
    private boolean enabled;
    private long selectedId;

    public InteractivePollAdapter(int layoutResId, boolean showPercent, boolean enabled, long selectedId) {
        super(layoutResId);
        this.showPercent = showPercent;
        this.enabled = enabled;
        this.selectedId = selectedId;
    }

    @Override
    protected void convert( @NotNull BaseViewHolder viewHolder, @Nullable Object o) {
        // Casts each item to ItemsBean; an item of any other type throws ClassCastException.
        bindItem(viewHolder, (LiveInteractiveVotingBean.ItemsBean)o);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, LiveInteractiveVotingBean.ItemsBean bean) {
        ProgressBar pr = holder.getView(R.id.hpv_progress);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivselect = holder.getView(R.id.ivselect);
        TextView tvpercent = holder.getView(R.id.tvpercent);
        tvName.setText(bean.getName());
        // Only a positive selectedId counts as a vote, so a value of 0 or less highlights no row.
        // Example: with selectedId 5, row 5 gets the selected bar and a visible mark. Row 7 gets
        // the plain bar with the mark INVISIBLE, which keeps its space so the names stay aligned.
        if (selectedId > 0 && selectedId == bean.getId()) {
            pr.setProgressDrawable(ContextCompat.getDrawable(pr.getContext(), R.drawable.processbar_bg_voteselect));
            ivselect.setVisibility(View.VISIBLE);
        } else {
            pr.setProgressDrawable(ContextCompat.getDrawable(pr.getContext(), R.drawable.processbar_bg_vote));
            ivselect.setVisibility(View.INVISIBLE);
        }
        if (showPercent) {
            pr.setProgress(bean.getPercentage());
            // Example: a percentage of 42 sets progress 42 and shows "42%".
            tvpercent.setText(bean.getPercentage() + "%");
            tvName.setTextColor(ResUtils.getColor2(R.color.res_color_general_a7946f));
            tvpercent.setTextColor(ResUtils.getColor2(R.color.res_color_general_a7946f));
        } else {
            // Results appear after a vote even without showPercent; the voted row is colored C11
            // and the other rows a7946f.
            if (selectedId > 0) {
                pr.setProgress(bean.getPercentage());
                tvpercent.setText(bean.getPercentage() + "%");
                if (selectedId == bean.getId()) {
                    tvName.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                    tvpercent.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                } else {
                    tvName.setTextColor(ResUtils.getColor2(R.color.res_color_general_a7946f));
                    tvpercent.setTextColor(ResUtils.getColor2(R.color.res_color_general_a7946f));
                }
            } else {
                // With no vote and no showPercent, the bar is cleared and the text is blanked so a
                // reused row shows no old result.
                pr.setProgress(0);
                tvpercent.setText("");
                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.res_color_common_C1));
            }
        }
    }
}
