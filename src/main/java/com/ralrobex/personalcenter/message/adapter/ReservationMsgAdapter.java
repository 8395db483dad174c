/*
 * Shows reservation notices. Each row holds a time, a fixed title, a cover image, the live's name
 * and a status line, and the list can end with a footer row. The constructor registers the two
 * layouts, and the base adapter's convert passes each row to renderItem, which switches on the
 * view type. showReservation reads the time from the item itself and everything else from its JSON
 * remark parsed into a RemarkBean.
 */
package com.ralrobex.personalcenter.message.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.entity.message.RemarkBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

/**
 * 预约成功通知适配器
 */
public class ReservationMsgAdapter extends BaseMultiItemQuickAdapter<MailDetailBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MailDetailBean bigImageBean) {
        renderItem(baseViewHolder, bigImageBean);
    }


    /**
     * These must match the item types the beans report. No other type is registered.
     */
    private final int ITEM_DEFAULT = 0;
    private final int ITEM_FOOTER = 2;


    public ReservationMsgAdapter(List<MailDetailBean> data) {
        super(data);
        addItemType(ITEM_DEFAULT, R.layout.item_reservation_msg);
        addItemType(ITEM_FOOTER, R.layout.item_reply_no_more);
    }


    protected void renderItem(BaseViewHolder baseViewHolder, MailDetailBean mailDetailBean) {
        // A null item leaves the recycled view unchanged.
        if (mailDetailBean == null) {
            return;
        }

        switch (baseViewHolder.getItemViewType()) {
            case ITEM_DEFAULT: {
                showReservation(baseViewHolder, mailDetailBean);
                break;
            }
            case ITEM_FOOTER:
                showEndOfList(baseViewHolder);
                break;

        }
    }

    private void showReservation(BaseViewHolder baseViewHolder, MailDetailBean mailDetailBean) {

        // The time comes in two forms. A value with a colon goes to formatTime. A value without
        // one must be all digits in epoch milliseconds, because Long.valueOf throws
        // NumberFormatException otherwise, and this call is outside the try below. An empty time
        // leaves the previous text in place.
        if (!TextUtils.isEmpty(mailDetailBean.getTime())) {
            if (!mailDetailBean.getTime().contains(":")) {
                baseViewHolder.setText(R.id.tv_publish_time, TimeUtils.formatDay(Long.valueOf(mailDetailBean.getTime())));
            } else {
                baseViewHolder.setText(R.id.tv_publish_time, TimeUtils.formatTime(mailDetailBean.getTime()));
            }
        }


        TextView liveStatus = (TextView) baseViewHolder.getView(R.id.live_status);


        // The title is always the same resource, whatever the remark contains.
        baseViewHolder.setText(R.id.tv_message_title, R.string.reservation_desc);

        // Parse or binding errors are printed and swallowed, so a bad remark leaves the cover,
        // name and status partly filled.
        try {
            RemarkBean remarkBean = GsonUtils.fromJson(mailDetailBean.getRemark(), RemarkBean.class);


            RoundCornerImageView bgImg = (RoundCornerImageView) baseViewHolder.getView(R.id.imageView);

            ImageLoader.getInstance().loadImageCrossFade(bgImg, remarkBean.getCoverImageUrl(), R.drawable.rmrb_placeholder_compe_all);
            baseViewHolder.setText(R.id.tvTitle, remarkBean.getLiveName());

            // Only "running", "end" and "wait" are handled. Any other status leaves liveStatus
            // with the text of the previous row bound to this view.
            if ("running".equals(remarkBean.getStatus())) {

                liveStatus.setText(R.string.reservation_state_running);
            } else if ("end".equals(remarkBean.getStatus())) {
                liveStatus.setText(R.string.reservation_state_end);

            } else if ("wait".equals(remarkBean.getStatus())) {
                // For a waiting live, the planned start time is formatted as month, day and time,
                // and "开始" is appended.
                String time = TimeUtils.formatMonthDayTime(remarkBean.getPlanStartTimeLong());

                liveStatus.setText(time + "开始");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The footer text comes from another module's string resources.
     */
    private void showEndOfList(BaseViewHolder baseViewHolder) {
        baseViewHolder.setText(R.id.baseline_Tv, GlobalContext.getContext().getResources().getString(com.ralrobex.comment.R.string.res_show_end));
    }


}
