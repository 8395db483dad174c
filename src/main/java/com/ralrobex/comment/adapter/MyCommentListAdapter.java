/*
 * Binds each CommentItem into one row of a "my comments" list: the author's avatar with an
 * optional badge and frame, the name and time, the like count and state, the expandable comment
 * text, the first attached picture, the target title and the quoted parent comment. The
 * adapter-wide icons (authIcon, honoraryIcon, levelIcon) are stored through setters and read on
 * every bind, so they apply to all rows alike. User actions go out through two host-supplied
 * listeners. OnAdapterClickListener receives expand/shrink events and taps on the quoted author's
 * name. OnMyLongClickListener receives long presses with the item position captured when the row
 * was bound.
 */
package com.ralrobex.comment.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.common.base.BaseSplitAdapter;
import com.ralrobex.common.perloader.DeviceHelper;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.response.ParentCommentVoBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.toolset.string.NumberFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import org.jetbrains.annotations.NotNull;

public class MyCommentListAdapter extends BaseSplitAdapter<CommentItem, BaseViewHolder> {

    public MyCommentListAdapter() {
        super(R.layout.item_my_comment_list);
        // The news title and the like icon are registered with the base adapter's child-click
        // mechanism, so their taps go to the host's child-click handler and are not wired in
        // convert.
        addChildClickViewIds(R.id.tv_original_news_title, R.id.iv_like);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, CommentItem userCommentListBean) {
        // A null item leaves the recycled row's views as the last binding set them.
        if (userCommentListBean == null) {
            return;
        }
        ConstraintLayout clRoot = (ConstraintLayout) viewHolder.getView(R.id.cl_root);
        ConstraintLayout clBottom = (ConstraintLayout) viewHolder.getView(R.id.cl_bottom);
        RoundImageView mIvPortrait = (RoundImageView) viewHolder.getView(R.id.iv_header_image);
        // A non-empty user type other than "1" gets the alternate default head as its placeholder.
        // Type "1", an empty type or a null type gets the ordinary default head.
        if(userCommentListBean!=null && StringUtils2.isNotEmpty(userCommentListBean.getFromUserType()) &&  !"1".equals(userCommentListBean.getFromUserType())){
            ImageLoader.getInstance().loadImageWithSize(mIvPortrait, userCommentListBean.getFromUserHeader(),R.mipmap.icon_default_head_mater);

        }else{
            ImageLoader.getInstance().loadImageWithSize(mIvPortrait, userCommentListBean.getFromUserHeader(),R.mipmap.icon_default_head);

        }
        ImageView mIvV = viewHolder.getView(R.id.ivvip);
        //加V
        if (TextUtils.isEmpty(authIcon)) {
            mIvV.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().loadImageWithPlaceholder(mIvV, authIcon);
            mIvV.setVisibility(View.VISIBLE);
        }

        //头像框
        setUserAvatarFrame(viewHolder.getView(R.id.iv_avatar_frame),userCommentListBean);

        TextView mTvName = viewHolder.getView(R.id.tv_name);
        mTvName.setText(StringTools.orSpaceIfEmpty(userCommentListBean.getFromUserName()));
        mTvName.getPaint().setFakeBoldText(true);

        TextView mTvDate = viewHolder.getView(R.id.tv_date);
        // A time that formats to an empty or null string hides the date view through setTime.
        String createTime = TimeUtils.formatTime(userCommentListBean.getCreateTime());
        setTime(mTvDate, createTime);

        LinearLayout llLike = viewHolder.getView(R.id.ll_like);
        TextView mTvLike = viewHolder.getView(R.id.tv_like_number);


        mTvLike.getPaint().setFakeBoldText(true);

        AnimationView mIvLike = viewHolder.getView(R.id.iv_like);
        //点赞
        setLikeData(llLike,mTvLike,mIvLike, userCommentListBean.getLikeNum(), userCommentListBean.getLikeStatus(),userCommentListBean.getCheckStatus());

        ExpandableTextView mTvMine = (ExpandableTextView) viewHolder.getView(R.id.tv_my_content);
        //评论内容
        setContent(mTvMine,userCommentListBean);

        ImageView mIvMine = viewHolder.getView(R.id.iv_my_comment);
        // Only the first entry of a comma-separated picture list is shown.
        setContentPic(mIvMine,userCommentListBean.getCommentPics());


        ExpandableTextView mTvOriginalComment = viewHolder.getView(R.id.tv_original_comment_content);

        View lineView = viewHolder.getView(R.id.line_view);



        //评论标题
        TextView mTvOriginalNewsTitle = viewHolder.getView(R.id.tv_original_news_title);
        // A target status of 0 shows the target's title, left-aligned. Any other status replaces
        // it with a fixed notice, centred, saying the original content was deleted.
        if (userCommentListBean.getTargetStatus() == 0) {
            mTvOriginalNewsTitle.setText(StringTools.orSpaceIfEmpty(userCommentListBean.getTargetTitle()));
            mTvOriginalNewsTitle.setGravity(Gravity.LEFT);
        } else {
            mTvOriginalNewsTitle.setText("抱歉，原内容已被删除");
            mTvOriginalNewsTitle.setGravity(Gravity.CENTER);
        }
        mTvOriginalNewsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.res_color_common_C2));
        ParentCommentVoBean parentCommentVo = userCommentListBean.getParentCommentVo();
        // Without a parent comment, the quote block and its separator are both hidden. With one,
        // both are shown and the quote is rebuilt as "@name： content".
        if (parentCommentVo == null) {
            mTvOriginalComment.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);

        } else {
            mTvOriginalComment.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            String name = parentCommentVo.getFromUserName() == null ? "" : parentCommentVo.getFromUserName();
            String text = "@" + name + "： " + parentCommentVo.getCommentContent();
            // The bold, clickable prefix is the name plus two characters. For name "Li" and text
            // "@Li： x", the length is 4, which covers "@Li：" and leaves the space after the colon
            // plain. A null name is treated as an empty name.
            handleOriginalCommentContent(mTvOriginalComment, text, name.length() + 2);
        }

        //设置分割线
        View line_bottom = viewHolder.getView(R.id.line_bottom);
        int position = getItemPosition(userCommentListBean);
        int size = getItemCount();
        // With more than one item, only the row at index size - 2 loses its bottom divider; for
        // example, with 5 items the row at position 3 has none. The size check keeps a one-item
        // list, where size - 2 is -1, out of the comparison.
        if (size > 1) {
            if ((size - 2) == position) {
                line_bottom.setVisibility(View.GONE);
            } else {
                line_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            line_bottom.setVisibility(View.VISIBLE);
        }
        // One listener, holding the bind-time position, is shared by the root, the comment text
        // and the bottom bar, so a long press on any of them reports the same index.
        MyOnLongClickListener longClickListener = new MyOnLongClickListener(position);
        clRoot.setOnLongClickListener(longClickListener);
        mTvMine.setOnLongClickListener(longClickListener);
        clBottom.setOnLongClickListener(longClickListener);
    }

    /**
     * 我回复的图片，多张时只显示第一张
     */
    public void setContentPic(ImageView mIvContentPic, String commentPic) {
        if (mIvContentPic == null) {
            return;
        }
        if (!TextUtils.isEmpty(commentPic)) {
            mIvContentPic.setVisibility(View.VISIBLE);

            if (commentPic.contains(",")) {
                commentPic = commentPic.split(",")[0];
            }
            ImageLoader.getInstance().loadImageSized(mIvContentPic, commentPic, R.drawable.rmrb_placeholder_compe_all);

        } else {
            mIvContentPic.setVisibility(View.GONE);
        }
    }

    /**
     * Read on every bind. A non-empty value shows the V badge on every row and also keeps
     * setUserAvatarFrame from using the item's own frame.
     */
    private String authIcon;
    /**
     * 个人荣誉图标
     */
    private String honoraryIcon;
    //等级头像
    private String levelIcon;
    /**
     * The setters only store the value; rows already bound show a new icon only after they are
     * bound again.
     */
    public void setAuthIcon(String mAuthIcon) {
        this.authIcon = mAuthIcon;
    }
    public void setHonoraryIcon(String honoraryIcon) {
        this.honoraryIcon = honoraryIcon;
    }
    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    /**
     * The frame is hidden first so a recycled row never keeps a previous frame; then at most one
     * source is chosen. For user type "1", nothing is shown while authIcon is set; otherwise the
     * item's avatarFrame is used before levelIcon. For any other type, honoraryIcon is used even
     * when authIcon is set; failing that, the item's avatarFrame is used only when authIcon is
     * empty. Example: type "2" with honoraryIcon empty, authIcon "x" and avatarFrame "y" leaves
     * the frame hidden.
     */
    private void setUserAvatarFrame(ImageView iv_avatar_frame, CommentItem item) {
        iv_avatar_frame.setVisibility(View.GONE);
        boolean isForum = "1".equals(item.getFromUserType());

        if (isForum) {
            if (StringUtils2.isEmpty(authIcon)) {
                if (StringUtils2.isNotEmpty(item.avatarFrame)) {
                    ImageLoader.getInstance().loadImageWithPlaceholder(iv_avatar_frame, item.avatarFrame);
                    iv_avatar_frame.setVisibility(View.VISIBLE);
                } else if (StringUtils2.isNotEmpty(levelIcon)) {
                    ImageLoader.getInstance().loadImageWithPlaceholder(iv_avatar_frame, levelIcon);
                    iv_avatar_frame.setVisibility(View.VISIBLE);
                }
            }
        } else if (StringUtils2.isNotEmpty(honoraryIcon)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(iv_avatar_frame, honoraryIcon);
            iv_avatar_frame.setVisibility(View.VISIBLE);
        } else if (StringUtils2.isEmpty(authIcon) && StringUtils2.isNotEmpty(item.avatarFrame)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(iv_avatar_frame, item.avatarFrame);
            iv_avatar_frame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置评论内容
     */
    public void setContent(ExpandableTextView mTvMine, CommentItem userCommentListBean) {
        String content = userCommentListBean.getRealCommentContent();
        int status = userCommentListBean.getExpandableStatus();
        if (!StringUtils2.isEmpty(content)) {
            mTvMine.setVisibility(View.VISIBLE);
            mTvMine.updateForRecyclerView(content, DeviceHelper.getRealWidth(GlobalContext.getContext()), status);
            mTvMine.setExpandListener(new ExpandableTextView.OnExpandListener() {
                // The position is captured when the listener is created during the bind. Expanding
                // reports type 1 and shrinking reports type 0 for that position; nothing is sent
                // while no OnAdapterClickListener is set.
                int bindingAdapterPosition = getItemPosition(userCommentListBean);

                @Override
                public void onExpand(@NotNull ExpandableTextView view) {
                    if (mOnAdapterClickListener != null) {
                        mOnAdapterClickListener.clickExpandOrShrink(bindingAdapterPosition, 1);
                    }
                }

                @Override
                public void onShrink(@NotNull ExpandableTextView view) {
                    if (mOnAdapterClickListener != null) {
                        mOnAdapterClickListener.clickExpandOrShrink(bindingAdapterPosition, 0);
                    }
                }
            });
        } else {
            mTvMine.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞
     */
    public void setLikeData(LinearLayout mLlLike,TextView mTvLike,AnimationView mIvLike, String likeNum, int likeStatue,int checkStatus) {
        mIvLike.setNeedLogin(true);
        mLlLike.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(likeNum) && !"0".equals(likeNum)) {
            mTvLike.setVisibility(View.VISIBLE);
            mTvLike.setText(NumberFormatter.Companion.getInstance().formatCount(String.valueOf(likeNum)));
        } else {
            mTvLike.setVisibility(View.GONE);
        }
        if (likeStatue == 1) {//已喜欢
            mIvLike.setSelected(true);
            mTvLike.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C11));

        } else {//未喜欢
            mIvLike.setSelected(false);
            mTvLike.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C2));
        }
    }


    public void setTime(TextView mTvTime, String time) {
        if (!TextUtils.isEmpty(time)) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(time);
        } else {
            mTvTime.setVisibility(View.GONE);
        }
    }

    /**
     * 原评论：前 length 个字符（“@用户名：”）加粗并可点击
     */
    private void handleOriginalCommentContent(TextView mTvReplyInfo, String originalComment, int length) {
        if (StringUtils2.isEmpty(originalComment)) {
            return;
        }
        if (originalComment.length() < length) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(originalComment);
        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        builder.setSpan(ss, 0, length, 18);
        PrivacyPolicyDialogClickSpannable clickableSpan = new PrivacyPolicyDialogClickSpannable(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(mOnAdapterClickListener != null){
                    mOnAdapterClickListener.OnClickName();
                }
            }
        });

        builder.setSpan(clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it, the
        // prefix would be bold but would not respond to taps.
        mTvReplyInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mTvReplyInfo.setText(builder);

    }

    /**
     * Shared by all rows. While it is null, expand, shrink and name-tap events are dropped.
     */
    public OnAdapterClickListener mOnAdapterClickListener;

    public void setOnAdapterClickListener(OnAdapterClickListener mOnAdapterClickListener) {
        this.mOnAdapterClickListener = mOnAdapterClickListener;
    }

    public interface OnAdapterClickListener {
        void clickExpandOrShrink(int position, int type);

        void OnClickName();
    }

    @NBSInstrumented
    public class PrivacyPolicyDialogClickSpannable extends ClickableSpan implements View.OnClickListener {
        private BaseClickListener onClickListener;

        public PrivacyPolicyDialogClickSpannable(BaseClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(@NotNull View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget);
            onClickListener.onClick(widget);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }


    /**
     * While it is null, every long press returns false and is left unconsumed.
     */
    public OnMyLongClickListener mOnMyLongClickListener;


    public interface OnMyLongClickListener {
        /**
         * 长按点击事件的响应动作
         */
        boolean OnMyLongClick(int position);
    }

    public void setOnMyLongClickListener(OnMyLongClickListener OnMyLongClickListener) {
        this.mOnMyLongClickListener = OnMyLongClickListener;
    }

    @NBSInstrumented
    private class MyOnLongClickListener implements View.OnLongClickListener {

        private int position;

        public MyOnLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // The enter and exit instrumentation calls are paired on both return paths. The host's
            // boolean is returned, so the host decides whether the long press is consumed.
            NBSActionInstrumentation.onLongClickEventEnter(v);
            if (mOnMyLongClickListener != null) {
                boolean result = mOnMyLongClickListener.OnMyLongClick(position);
                NBSActionInstrumentation.onLongClickEventExit();
                return result;
            }
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
    }

}
