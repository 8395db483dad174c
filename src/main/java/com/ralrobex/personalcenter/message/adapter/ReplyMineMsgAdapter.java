/*
 * Renders a message list with three row kinds: an interaction message, a like-count row and an
 * end-of-list footer. The constructor registers one layout per type id, and the base adapter's
 * convert passes each bound row to renderItem, which switches on the holder's view type. For
 * message rows, showReplyItem parses the item's JSON remark into a RemarkBean, fills the avatar,
 * names and texts, then shows or hides sections by content type. It then calls alignAuthorWidth
 * and limitNameWidth, which wait for layout passes and cap the width of the action text. Taps on
 * the avatar are delivered as child clicks.
 */
package com.ralrobex.personalcenter.message.adapter;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.entity.message.RemarkBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class ReplyMineMsgAdapter extends BaseMultiItemQuickAdapter<MailDetailBean, BaseViewHolder> {
    /**
     * Called by the base adapter for every bound row; all the rendering happens in renderItem.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MailDetailBean bigImageBean) {
        renderItem(baseViewHolder, bigImageBean);
    }

    /**
     * These ids must equal the item types the beans report, because the base adapter uses that
     * value to pick the layout registered in the constructor.
     */
    private final int ITEM_DEFAULT = 0;
    private final int ITEM_FOOTER = 2;
    private final int ITEM_LIKE_COUNT = 1;
    
    public ReplyMineMsgAdapter(List<MailDetailBean> data) {
        super(data);
        addItemType(ITEM_DEFAULT, R.layout.item_reply_msg);
        addItemType(ITEM_LIKE_COUNT, R.layout.item_my_like_count);
        addItemType(ITEM_FOOTER, R.layout.item_reply_no_more);
        // Registers the avatar so that the adapter's child-click listener receives taps on it.
        addChildClickViewIds(R.id.riv_author);
    }
    
    
    protected void renderItem(BaseViewHolder baseViewHolder, MailDetailBean mailDetailBean) {
        // A null item leaves the recycled view showing whatever it last displayed.
        if (mailDetailBean == null) {
            return;
        }
        
        // A view type not handled below leaves the row untouched.
        switch (baseViewHolder.getItemViewType()) {
            case ITEM_DEFAULT:
                showReplyItem(baseViewHolder, mailDetailBean);
                break;
            case ITEM_FOOTER:
                showEndOfList(baseViewHolder);
                break;
            case ITEM_LIKE_COUNT: {
                showLikeCount(baseViewHolder, mailDetailBean);
                break;
            }
        }
    }
    
    private void showEndOfList(BaseViewHolder baseViewHolder) {
        // The footer text is read from another module's string resources through the global
        // context.
        baseViewHolder.setText(R.id.baseline_Tv, GlobalContext.getContext().getResources().getString(com.ralrobex.comment.R.string.res_show_end));
    }
    
    private void showLikeCount(BaseViewHolder baseViewHolder, MailDetailBean mailDetailBean) {
        String countNum = mailDetailBean.getLikeCount() + "";
        if (TextUtils.isEmpty(countNum)) {
            countNum = "0";
        }
        // The raw count string is turned into its display form before being shown.
        countNum = NumberFormatter.Companion.getInstance().formatCount(countNum);
        baseViewHolder.setText(R.id.tv_my_like_count, countNum);
    }
    
    private void showReplyItem(BaseViewHolder baseViewHolder, MailDetailBean mailDetailBean) {
        // An empty formatted time is shown as blank text.
        String sendTime = TimeUtils.formatTime(mailDetailBean.getTime());
        baseViewHolder.setText(R.id.tv_publish_time, TextUtils.isEmpty(sendTime) ? "" : sendTime);
        // Without a remark the avatar, texts and content sections are cleared, since this view may
        // be recycled from another item.
        if (TextUtils.isEmpty(mailDetailBean.getRemark())) {
            ImageLoader.getInstance().loadImageWithSize((RoundImageView) baseViewHolder.getView(R.id.riv_author), null, R.mipmap.icon_default_head);
            baseViewHolder.setText(R.id.tv_author_name, "");
            baseViewHolder.setGone(R.id.tv_author_num, true);
            baseViewHolder.setText(R.id.tv_author_action, "");
            baseViewHolder.setText(R.id.tv_reply_content, "");
            baseViewHolder.setText(R.id.tv_my_reply, "");
            baseViewHolder.setText(R.id.tv_content, "");
            baseViewHolder.setGone(R.id.tv_reply_content, true);
            baseViewHolder.setGone(R.id.tv_my_reply, true);
            baseViewHolder.setGone(R.id.tv_content_lay, true);
            baseViewHolder.setGone(R.id.item_line_two, true);
            return;
        }
        // Any exception while parsing or binding is printed and swallowed. The row then keeps
        // whatever was set before the failure.
        try {
            RoundImageView imageView = (RoundImageView) baseViewHolder.getView(R.id.riv_author);
            // The remark holds JSON with the sender, pictures, quoted comment and content title.
            RemarkBean remarkBean = GsonUtils.fromJson(mailDetailBean.getRemark(), RemarkBean.class);
            // A userType of "1" falls back to one default head. Any other value, including null,
            // falls back to the other placeholder.
            if (!"1".equals(remarkBean.getUserType())) {
                ImageLoader.getInstance().loadImageWithSize(imageView, remarkBean.getHeadUrl(), R.mipmap.icon_default_head_mater);
            } else {
                
                ImageLoader.getInstance().loadImageWithSize(imageView, remarkBean.getHeadUrl(), R.mipmap.icon_default_head);
            }
            
            ImageView commentImg = (ImageView) baseViewHolder.getView(R.id.comment_img);
            ImageView beReplyImg = (ImageView) baseViewHolder.getView(R.id.be_reply_img);
            
            String comment;
            // With comment pictures, the emoticon label goes on a new line after the message, so
            // "nice" becomes "nice\n" followed by the label.
            if (!StringUtils2.isEmpty(remarkBean.getCommentPics())) {//消息是图片评论
                comment = (TextUtils.isEmpty(mailDetailBean.getMessage()) ? "" : mailDetailBean.getMessage()) + "\n" + ResUtils.getString5(R.string.res_emoticons);
            } else {
                comment = TextUtils.isEmpty(mailDetailBean.getMessage()) ? "" : mailDetailBean.getMessage();
            }
            
            String beReply;
            if (!StringUtils2.isEmpty(remarkBean.getBeReplyPics())) {//原文是图片评论
                // The quoted original comment is always prefixed with "[你的评论] ". When the original
                // had pictures, the emoticon label is added on a second line.
                beReply = "[你的评论] " + (TextUtils.isEmpty(remarkBean.getBeReply()) ? "" : remarkBean.getBeReply()) + "\n" + ResUtils.getString5(R.string.res_emoticons);
            } else {
                beReply = "[你的评论] " + (TextUtils.isEmpty(remarkBean.getBeReply()) ? "" : remarkBean.getBeReply());
            }
            
            // Exactly one sender shows only the name. Any other count, including 0, appends "等" to
            // the name and shows the count, so 3 gives "Name等" and " 3 人".
            if (mailDetailBean.getPrivateMailNum() == 1) {
                baseViewHolder.setText(R.id.tv_author_name, TextUtils.isEmpty(remarkBean.getUserName()) ? "" : remarkBean.getUserName());
                baseViewHolder.setGone(R.id.tv_author_num, true);
            } else {
                baseViewHolder.setText(R.id.tv_author_name, TextUtils.isEmpty(remarkBean.getUserName()) ? "" : (remarkBean.getUserName() + "等"));
                baseViewHolder.setText(R.id.tv_author_num, " " + mailDetailBean.getPrivateMailNum() + " 人");
                baseViewHolder.setVisible(R.id.tv_author_num, true);
            }
            // These texts are set for every content type; the branches below then hide the ones a
            // type does not use.
            baseViewHolder.setText(R.id.tv_reply_content, comment);
            baseViewHolder.setText(R.id.tv_my_reply, beReply);
            baseViewHolder.setText(R.id.tv_content, TextUtils.isEmpty(remarkBean.getContentTitle()) ? "" : remarkBean.getContentTitle());
            
            //调整作者和作者人数位置
            alignAuthorWidth((TextView) baseViewHolder.getView(R.id.tv_author_num), (TextView) baseViewHolder.getView(R.id.tv_author_name), (TextView) baseViewHolder.getView(R.id.tv_author_action));
            
            // Resets these sections to visible so that a recycled row starts from a known state
            // before the type switch hides some of them. tv_reply_content is not reset here; only
            // the 208 and 209 branches make it visible.
            baseViewHolder.setVisible(R.id.tv_content_lay, true);
            baseViewHolder.setVisible(R.id.tv_my_reply, true);
            baseViewHolder.setVisible(R.id.item_line_two, true);
            
            // Like on a work: only the action text and the content title remain.
            if ("206".equals(mailDetailBean.getContentType())) { // 点赞作品
                baseViewHolder.setText(R.id.tv_author_action, ResUtils.getString5(R.string.message_like_works));
                baseViewHolder.setGone(R.id.tv_reply_content, true);
                baseViewHolder.setGone(R.id.tv_my_reply, true);
                baseViewHolder.setGone(R.id.item_line_two, true);
            } else if ("207".equals(mailDetailBean.getContentType())) { // 点赞评论
                // Like on a comment: tv_my_reply is overwritten with the message itself, not with
                // beReply, under the same prefix, with the emoticon label added when comment
                // pictures exist.
                baseViewHolder.setText(R.id.tv_author_action, ResUtils.getString5(R.string.message_like_comment));
                baseViewHolder.setGone(R.id.tv_reply_content, true);
                baseViewHolder.setVisible(R.id.tv_my_reply, true);
                baseViewHolder.setVisible(R.id.item_line_two, true);
                if (!StringUtils2.isEmpty(remarkBean.getCommentPics())) {
                    baseViewHolder.setText(R.id.tv_my_reply, "[你的评论] " + (TextUtils.isEmpty(mailDetailBean.getMessage()) ? "" : mailDetailBean.getMessage()) + "\n" + ResUtils.getString5(R.string.res_emoticons));
                } else {
                    baseViewHolder.setText(R.id.tv_my_reply, "[你的评论] " + (TextUtils.isEmpty(mailDetailBean.getMessage()) ? "" : mailDetailBean.getMessage()));
                }
                
                
            } else if ("208".equals(mailDetailBean.getContentType())) { // 评论作品
                // Comment on a work: shows the comment and hides the quoted line.
                baseViewHolder.setText(R.id.tv_author_action, ResUtils.getString5(R.string.message_comment_works));
                baseViewHolder.setVisible(R.id.tv_reply_content, true);
                baseViewHolder.setGone(R.id.tv_my_reply, true);
                baseViewHolder.setGone(R.id.item_line_two, true);
            } else if ("209".equals(mailDetailBean.getContentType())) { // 回复评论
                // Reply to a comment: shows both the new comment and the quoted original.
                baseViewHolder.setText(R.id.tv_author_action, ResUtils.getString5(R.string.message_reply_comment));
                baseViewHolder.setVisible(R.id.tv_reply_content, true);
                baseViewHolder.setVisible(R.id.tv_my_reply, true);
                baseViewHolder.setVisible(R.id.item_line_two, true);
            } else if ("204".equals(mailDetailBean.getContentType())) { // 关注
                // Follow: the whole content block and its divider are hidden.
                baseViewHolder.setText(R.id.tv_author_action, ResUtils.getString5(R.string.message_follow));
                baseViewHolder.setGone(R.id.tv_content_lay, true);
                baseViewHolder.setGone(R.id.item_line_two, true);
            } else if ("210".equals(mailDetailBean.getContentType())) { // 点赞转发
                baseViewHolder.setText(R.id.tv_author_action, ResUtils.getString5(R.string.message_like_forward));
                baseViewHolder.setGone(R.id.tv_reply_content, true);
                baseViewHolder.setGone(R.id.tv_my_reply, true);
                baseViewHolder.setGone(R.id.item_line_two, true);
            } else {
                // Any other content type uses the item's title as the action text and hides the
                // content block.
                baseViewHolder.setText(R.id.tv_author_action, mailDetailBean.getTitle());
                baseViewHolder.setGone(R.id.tv_content_lay, true);
                baseViewHolder.setGone(R.id.item_line_two, true);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for the next global layout, when the count view has a measured width. The listener
     * removes itself, so it runs once per bind, and then passes that width on.
     */
    private void alignAuthorWidth(
            TextView tvAuthorNum,
            TextView tvAuthorName,
            TextView tvAuthorAction) {
        ViewTreeObserver viewTreeObserver = tvAuthorNum.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvAuthorNum.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int tvAuthorNumWidth = tvAuthorNum.getWidth();
                limitNameWidth(tvAuthorName, tvAuthorAction, tvAuthorNumWidth);
            }
        });
    }

    /**
     * After the next layout of the name view, caps the action text at the screen width minus fixed
     * horizontal spacing, plus one small dimension, minus the count and name widths. For example,
     * with a 1080 px screen, fixed spacing of 261 px, a 15 px small dimension, a 60 px count and a
     * 200 px name, the cap is 1080 − 261 + 15 − 60 − 200 = 574 px.
     */
    private void limitNameWidth(
            TextView tvAuthorName, TextView tvAuthorAction, int tvAuthorNumWidth) {
        ViewTreeObserver viewTreeObserver = tvAuthorName.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvAuthorName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float screenWidth = ScreenUtils2.getScreenWidth();
                float userWidth = ResUtils.getDimension2(R.dimen.rmrb_dp16) + ResUtils.getDimension2(R.dimen.rmrb_dp15) + ResUtils.getDimension2(R.dimen.rmrb_dp36) + ResUtils.getDimension2(R.dimen.rmrb_dp8) + ResUtils.getDimension2(R.dimen.rmrb_dp12);
                float rmrbDp5 = ResUtils.getDimension2(R.dimen.rmrb_dp5);
                // The float part is truncated to an int before the two view widths are subtracted.
                int limitWidth = (int) (screenWidth - userWidth + rmrbDp5) - tvAuthorNumWidth - tvAuthorName.getWidth();
                tvAuthorAction.setMaxWidth(limitWidth);
            }
        });
    }
}
