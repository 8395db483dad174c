/*
 * Shows system messages. Each row has a title, a send time, an HTML-rendered body, and a detail
 * button with a divider, and the list can end with a footer row. The constructor registers the two
 * layouts, and the base adapter's convert passes each row to renderItem, which switches on the
 * view type to call showSystemMsg or showEndOfList. Every field comes straight from the
 * MailDetailBean, without parsing a remark.
 */
package com.ralrobex.personalcenter.message.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.personalcenter.R;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

/**
 * 系统消息适配器
 */
public class SystemMsgAdapter extends BaseMultiItemQuickAdapter<MailDetailBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MailDetailBean bigImageBean) {
        renderItem(baseViewHolder, bigImageBean);
    }

    /**
     * These must match the item types the beans report. Only these two layouts are registered.
     */
    private final int ITEM_DEFAULT = 0;
    private final int ITEM_FOOTER = 2;

    public SystemMsgAdapter(List<MailDetailBean> data) {
        super(data);
        addItemType(ITEM_DEFAULT, R.layout.item_sys_msg);
        addItemType(ITEM_FOOTER, R.layout.item_reply_no_more);
    }


    protected void renderItem(BaseViewHolder baseViewHolder, MailDetailBean mailDetailBean) {
        // A null item leaves the recycled view unchanged.
        if (mailDetailBean == null) {
            return;
        }

        switch (baseViewHolder.getItemViewType()) {
            case ITEM_DEFAULT:
                showSystemMsg(baseViewHolder, mailDetailBean);
                break;
            case ITEM_FOOTER:
                showEndOfList(baseViewHolder);
                break;

        }
    }

    private void showSystemMsg(BaseViewHolder baseViewHolder, MailDetailBean mailDetailBean) {

        baseViewHolder.setText(R.id.tv_message_title, TextUtils.isEmpty(mailDetailBean.getTitle()) ? "" : mailDetailBean.getTitle());

        // An empty formatted time is shown as blank text.
        String sendTime = TimeUtils.formatTime(mailDetailBean.getTime());
        baseViewHolder.setText(R.id.tv_publish_time, TextUtils.isEmpty(sendTime) ? "" : sendTime);
        // The body is parsed as HTML, so markup in the message appears as styled text. A null or
        // empty message becomes an empty string first.
        baseViewHolder.setText(R.id.tv_content, Html.fromHtml(TextUtils.isEmpty(mailDetailBean.getMessage()) ? "" : mailDetailBean.getMessage()));

        // The detail button and divider appear when a link exists or the content type is "603".
        // With no link, a null content type hides them.
        if (!TextUtils.isEmpty(mailDetailBean.getLinkUrl()) || "603".equals(mailDetailBean.getContentType())) {
            baseViewHolder.setVisible(R.id.btn_detail, true);
            baseViewHolder.setVisible(R.id.item_line_two, true);
        } else {
            baseViewHolder.setGone(R.id.btn_detail, true);
            baseViewHolder.setGone(R.id.item_line_two, true);
        }

    }


    /**
     * The footer text comes from another module's string resources.
     */
    private void showEndOfList(BaseViewHolder baseViewHolder) {
        baseViewHolder.setText(R.id.baseline_Tv, GlobalContext.getContext().getResources().getString(com.ralrobex.comment.R.string.res_show_end));
    }


}
