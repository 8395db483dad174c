/*
 * Binds each CommentItem into a visitor comment row that shows only the comment text, its first
 * picture, the target title and the quoted parent comment, with no avatar, name, time or like
 * controls. Only the target title is registered for child clicks. Expand/shrink events and taps on
 * the quoted author's name go to OnAdapterClickListener. Long presses go to OnMyLongClickListener
 * with the position captured at bind time.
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
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.response.ParentCommentVoBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.StringTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import org.jetbrains.annotations.NotNull;

public class VisitorCommentListAdapter extends BaseSplitAdapter<CommentItem, BaseViewHolder> {

    public VisitorCommentListAdapter() {
        super(R.layout.item_visitor_comment_list);
        addChildClickViewIds(R.id.tv_original_news_title);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, CommentItem userCommentListBean) {
        // A null item leaves the recycled row as its last binding set it.
        if (userCommentListBean == null) {
            return;
        }
        ConstraintLayout clRoot = (ConstraintLayout) viewHolder.getView(R.id.cl_root);
        ConstraintLayout clBottom = (ConstraintLayout) viewHolder.getView(R.id.cl_bottom);

        ExpandableTextView mTvMine = (ExpandableTextView) viewHolder.getView(R.id.tv_my_content);
        //评论内容
        setContent(mTvMine,userCommentListBean);


        ImageView mIvMine = viewHolder.getView(R.id.iv_my_comment);
        // For "a.jpg,b.jpg" only "a.jpg" is loaded; an empty or null string hides the picture.
        setContentPic(mIvMine,userCommentListBean.getCommentPics());


        ExpandableTextView mTvOriginalComment = viewHolder.getView(R.id.tv_original_comment_content);

        View lineView = viewHolder.getView(R.id.line_view);

        View lineBottom = viewHolder.getView(R.id.line_bottom);



        //评论标题
        TextView mTvOriginalNewsTitle = viewHolder.getView(R.id.tv_original_news_title);
        // A status of 0 shows the title, left-aligned. Any other value shows a fixed notice,
        // centred, saying the original content was deleted. The colour is reset on every bind in
        // both cases.
        if (userCommentListBean.getTargetStatus() == 0) {
            mTvOriginalNewsTitle.setText(StringTools.orSpaceIfEmpty(userCommentListBean.getTargetTitle()));
            mTvOriginalNewsTitle.setGravity(Gravity.LEFT);
        } else {
            mTvOriginalNewsTitle.setText("抱歉，原内容已被删除");
            mTvOriginalNewsTitle.setGravity(Gravity.CENTER);
        }
        mTvOriginalNewsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.res_color_common_C2));
        ParentCommentVoBean parentCommentVo = userCommentListBean.getParentCommentVo();
        // With no parent comment, the quote and its separator are hidden. Otherwise both are shown
        // and the quote becomes "@name： content".
        if (parentCommentVo == null) {
            mTvOriginalComment.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);

        } else {
            mTvOriginalComment.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            String name = parentCommentVo.getFromUserName();
            if (name == null) {
                name = "";
            }
            String text = "@" + name + "： " + parentCommentVo.getCommentContent();
            // The prefix length is the name length plus two: "@" and the full-width colon. The
            // space that follows stays unstyled. A null name is treated as empty.
            handleOriginalCommentContent(mTvOriginalComment, text, name.length() + 2);
        }

        //设置分割线
        int position = getItemPosition(userCommentListBean);
        int size = getItemCount();
        // With more than one item, only the row at index size - 2 loses its divider, e.g. position
        // 3 of 5. The size check keeps a one-item list, where size - 2 is -1, out of the
        // comparison.
        if (size > 1) {
            if ((size - 2) == position) {
                lineBottom.setVisibility(View.GONE);
            } else {
                lineBottom.setVisibility(View.VISIBLE);
            }
        } else {
            lineBottom.setVisibility(View.VISIBLE);
        }
        // One listener, holding the bind-time position, serves the root, the comment text and the
        // bottom bar.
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
     * 设置评论内容
     */
    public void setContent(ExpandableTextView mTvMine, CommentItem userCommentListBean) {
        String content = userCommentListBean.getRealCommentContent();
        int status = userCommentListBean.getExpandableStatus();
        if (!StringUtils2.isEmpty(content)) {
            mTvMine.setVisibility(View.VISIBLE);
            mTvMine.updateForRecyclerView(content, DeviceHelper.getRealWidth(GlobalContext.getContext()), status);
            mTvMine.setExpandListener(new ExpandableTextView.OnExpandListener() {
                // The position is captured when the listener is created. Expanding reports type 1
                // and shrinking reports type 0; events are dropped while no OnAdapterClickListener
                // is set.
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
                if (mOnAdapterClickListener != null) {
                    mOnAdapterClickListener.OnClickName();
                }
            }
        });
        builder.setSpan(clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the clickable span would not receive taps.
        mTvReplyInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mTvReplyInfo.setText(builder);

    }

    /**
     * Private here, so only setOnAdapterClickListener can set it. While it is null, expand, shrink
     * and name-tap events are dropped.
     */
    private OnAdapterClickListener mOnAdapterClickListener;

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
            // Enter and exit instrumentation calls are paired on both return paths, and the host's
            // boolean decides whether the long press is consumed.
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
