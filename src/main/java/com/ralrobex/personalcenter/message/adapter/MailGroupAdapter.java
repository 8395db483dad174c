package com.ralrobex.personalcenter.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.message.MailGroupItem;
import com.ralrobex.personalcenter.R;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

/**
 * One row per message group in the personal-center mailbox; every row inflates
 * R.layout.item_mailgroup.
 */
public class MailGroupAdapter extends BaseQuickAdapter<MailGroupItem, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MailGroupItem mailGroupItem) {
        renderGroup(baseViewHolder, mailGroupItem);
    }

    public MailGroupAdapter(List<MailGroupItem> data) {
        super(R.layout.item_mailgroup, data);
    }
    
    /**
     * 渲染分组
     */
    protected void renderGroup(BaseViewHolder baseViewHolder, MailGroupItem mailGroupItem) {
        if (mailGroupItem == null) {
            return;
        }
        
        // Logged-out users must not see groups of type "1", "2" or "3", so the row is collapsed to
        // zero height instead of being removed from the data list. A null type throws here.
        if (!PDUtils.isLogin() && (mailGroupItem.getType().equals("1") || mailGroupItem.getType().equals("2") || mailGroupItem.getType().equals("3"))) {
            RecyclerView.LayoutParams ps = (RecyclerView.LayoutParams) baseViewHolder.getView(R.id.rl_root_layout).getLayoutParams();
            // Setting height to 0 is sticky for a recycled holder: the else branch never restores
            // the height, so a view collapsed once stays collapsed if rebound to another group.
            ps.height = 0;
        } else {
            TextView mNewsCountTv = baseViewHolder.getView(R.id.tv_message_count);
            ImageView imageView = baseViewHolder.getView(R.id.circle_img);
            imageView.setImageResource(mailGroupItem.getIcon());
            
            if (mailGroupItem.getUnReadNums() > 0) {
                // More than 9 unread means two or more digits, so the badge switches from a circle
                // to a stretched rectangle.
                if (mailGroupItem.getUnReadNums() > 9) {
                    mNewsCountTv.setBackground(ResUtils.getDrawable2(R.drawable.shape_rectangle_red));
                } else {
                    mNewsCountTv.setBackground(ResUtils.getDrawable2(R.drawable.shape_round_red));
                }
                // Counts above 999 are capped as "999+"; for example 1500 shows "999+" and 42
                // shows "42".
                mNewsCountTv.setText((mailGroupItem.getUnReadNums() > 999 ? "999+" : "" + mailGroupItem.getUnReadNums()));
                mNewsCountTv.setVisibility(View.VISIBLE);
            } else {
                mNewsCountTv.setVisibility(View.GONE);
            }
            
            baseViewHolder.setText(R.id.tv_message_title, !TextUtils.isEmpty(mailGroupItem.getTitle()) ? mailGroupItem.getTitle() : "");
            if (TextUtils.isEmpty(mailGroupItem.getMessage())) {
                baseViewHolder.getView(R.id.tv_message_desc).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.tv_message_desc).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_message_desc, mailGroupItem.getMessage());
            }
            
            // An empty time leaves the previous text in place on a recycled view. A value without
            // ':' is treated as date-only and goes through formatDay; one with ':' carries a clock
            // time and goes through formatTime.
            if (!TextUtils.isEmpty(mailGroupItem.getTime())) {
                if (!mailGroupItem.getTime().contains(":")) {
                    baseViewHolder.setText(R.id.tv_message_time, TimeUtils.formatDay(Long.valueOf(mailGroupItem.getTime())));
                } else {
                    baseViewHolder.setText(R.id.tv_message_time, TimeUtils.formatTime(mailGroupItem.getTime()));
                }
            }
        }
    }
}
