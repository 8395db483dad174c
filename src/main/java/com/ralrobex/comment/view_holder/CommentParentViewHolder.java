/*
 * Binds one top-level comment into a RecyclerView row and reports the row's taps and long presses
 * to a CommentAdapterListener by adapter position. The constructor's itemType decides once which
 * content view is looked up and which listeners are attached. Type 6 uses a plain TextView with a
 * reply icon and an original-title link. Other types use an ExpandableTextView that reports expand
 * and shrink. updateData stores the item, then branches on headVersion (1 or 6) to call chained
 * setters, each of which sets the visibility and content of one group of views and returns the
 * holder. Reply actions fire only while the stored item's check status is 2, so updateData must
 * have run before a reply tap does anything.
 */
package com.ralrobex.comment.view_holder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.daily.lib_library.DateFormatUtils;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

@NBSInstrumented
public class CommentParentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Item from the last updateData call, and null until then. While it is null, curCommentIsOpen
     * is false and reply taps do nothing. setUserImageDressUrl also reads its user type.
     */
    private CommentItem mCovertCommentBean;
    private CommentListAdapter.CommentAdapterListener mListener;

    private View root;
    private RelativeLayout rluserinfo;
    private ImageView commentHeadIv;
    private ImageView authenticationIv;
    private TextView commentUserNameTv;
    private ImageView ivrmhlogo;
    private TextView commentMeFlagTv;

    private TextView commentAuthorFlagTv;
    private ExpandableTextView contentETV;
    private TextView contenttv;
    private ImageView commentPicIv;
    private ImageView graySporadicIv;
    private ImageView blackSporadicIv;
    private TextView commentTimeTv;
    private TextView ipAddressTv;
    private TextView commentReplyTv;
    private StrokeWidthTextView likeNumTv;
    private RelativeLayout likeRL;
    private AnimationView likeIv;
    private ImageView ivtopping;
    private ImageView ivcomment;


    //========= ======= new add for high comment ============
    private LinearLayout lltheoriginal;//原文
    private ImageView ivoriginallabel;
    private TextView tvtheoriginal;

    public TextView authorLikeFlagTv;
    private ImageView headDressImage;//头像挂件

    /**
     * Fixed at construction. Value 6 selects the high-quality layout, where the content_ETV id is
     * held as a plain TextView in contenttv and ivcomment is looked up. Other values hold the same
     * id as an ExpandableTextView in contentETV. initView, setTime, setLikeData and setContentAll
     * branch on it.
     */
    private int itemType;

    private boolean isDarkMode = false;

    public CommentParentViewHolder(View itemView, CommentListAdapter.CommentAdapterListener listener,int itemType) {
        super(itemView);
        mListener = listener;
        this.itemType = itemType;
        initView(itemView);
    }

    private void initView(View itemView) {
        root = itemView.findViewById(R.id.ll_comment_parent_root);
        rluserinfo = itemView.findViewById(R.id.rluserinfo);
        commentHeadIv = itemView.findViewById(R.id.commentHead_Iv);
        headDressImage = itemView.findViewById(R.id.headDressImage);
        authenticationIv = itemView.findViewById(R.id.authentication_Iv);
        commentUserNameTv = itemView.findViewById(R.id.commentUsername_Tv);
        ivrmhlogo = itemView.findViewById(R.id.ivrmhlogo);
        commentMeFlagTv = itemView.findViewById(R.id.commentMeFlag_Tv);
        commentAuthorFlagTv = itemView.findViewById(R.id.commentAuthorFlag_Tv);
        // Both branches look up the same content_ETV id into different fields, so for a given
        // holder only one of contenttv and contentETV is assigned.
        if(itemType == 6) {
            contenttv = itemView.findViewById(R.id.content_ETV);
            ivcomment = itemView.findViewById(R.id.ivcomment);
        }else{
            contentETV = itemView.findViewById(R.id.content_ETV);
        }
        commentPicIv = itemView.findViewById(R.id.commentPic_Iv);
        graySporadicIv = itemView.findViewById(R.id.graySporadic_Iv);
        blackSporadicIv = itemView.findViewById(R.id.blackSporadic_Iv);
        commentTimeTv = itemView.findViewById(R.id.commentTime_Tv);
        ipAddressTv = itemView.findViewById(R.id.ipAddress_Tv);
        commentReplyTv = itemView.findViewById(R.id.commentReply_Tv);

        likeNumTv = itemView.findViewById(R.id.likeNum_Tv);
        likeRL = itemView.findViewById(R.id.like_RL);
        likeIv = itemView.findViewById(R.id.like_Iv);
        ivtopping = itemView.findViewById(R.id.ivtopping);


        likeIv.setNeedLogin(true);
        //========= ======= new add for high comment ============
        lltheoriginal = itemView.findViewById(R.id.lltheoriginal);
        ivoriginallabel = itemView.findViewById(R.id.ivoriginallabel);

        tvtheoriginal = itemView.findViewById(R.id.tvtheoriginal);

        authorLikeFlagTv = itemView.findViewById(R.id.authorLikeFlag_Tv);


        // Each handler reads getBindingAdapterPosition when the event fires rather than using a
        // position saved at bind time, so it reports the row's current adapter position after
        // inserts or moves.
        commentReplyTv.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int mPos = getBindingAdapterPosition();
                // The reply is forwarded only when curCommentIsOpen holds, that is, when the bound
                // item's check status is 2. For any other status, or before any bind, the tap is
                // dropped.
                if (mListener != null) {
                    //关闭评论
                    if (curCommentIsOpen()) {
                        mListener.replyComment(mPos);
                    }
                }
            }
        });

        if(itemType == 6) {
            //========= ======= new add for high comment ============
            ivcomment.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int pos = getBindingAdapterPosition();
                    if (mListener != null) {
                        //关闭评论
                        if (curCommentIsOpen()) {
                            mListener.replyComment(pos);
                        }
                    }
                }
            });

            // The original-title row uses a plain OnClickListener. The NBSActionInstrumentation
            // enter and exit calls bracket the listener call, and the Sensors tracking call
            // records the click after it.
            lltheoriginal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mListener != null) {
                        mListener.closeListComment(getBindingAdapterPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            contenttv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    int pos = getBindingAdapterPosition();
                    if (mListener != null) {
                        mListener.commentLongClick(pos);
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning true consumes the long press, so the view's own click listener
                    // does not also fire when the finger lifts.
                    return true;
                }
            });

            contenttv.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int pos = getBindingAdapterPosition();
                    if (mListener != null) {
                        //关闭评论
                        if (curCommentIsOpen()) {
                            mListener.replyComment(pos);
                        }
                    }
                }
            });
        }else{
            // Expanded is reported as 1 and shrunk as 0. updateData later passes the item's
            // getExpandableStatus into setContent as the expand state.
            contentETV.setExpandListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpand(ExpandableTextView view) {
                    int pos = getBindingAdapterPosition();
                    if (mListener != null) {
                        mListener.clickExpandOrShrink(pos, 1);
                    }
                }

                @Override
                public void onShrink(ExpandableTextView view) {
                    int pos = getBindingAdapterPosition();
                    if (mListener != null) {
                        mListener.clickExpandOrShrink(pos, 0);
                    }
                }
            });

            contentETV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    int pos = getBindingAdapterPosition();
                    if (mListener != null) {
                        mListener.commentLongClick(pos);
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });

            // Tapping the span inside the expandable text acts like the reply button: it replies
            // only when the comment is approved.
            contentETV.setOnSpannTextClickListener(new ExpandableTextView.OnSpannTextClickListener() {
                @Override
                public void onSpannTextClick() {
                    int pos = getBindingAdapterPosition();
                    if (mListener != null) {
                        //关闭评论
                        if (curCommentIsOpen()) {
                            mListener.replyComment(pos);
                        }
                    }
                }
            });
        }


        likeIv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            int pos = getBindingAdapterPosition();
            if (mListener != null) {
                mListener.commentLike(pos);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        commentHeadIv.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int pos = getBindingAdapterPosition();
                if (mListener != null) {
                    mListener.clickHead(pos);
                }
            }
        });

        // A long press anywhere on the row reports the same commentLongClick as a long press on
        // the content view.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);
                int pos = getBindingAdapterPosition();
                if (mListener != null) {
                    mListener.commentLongClick(pos);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
    }


    /**
     * 评论状态不是通过的，都认为是关闭
     */
    private boolean curCommentIsOpen() {
        // Status 2 is the approved state. showAnswerIcon uses the same value to decide whether
        // reply controls are shown.
        return mCovertCommentBean != null && 2 == mCovertCommentBean.getCheckStatus();
    }

    //===============以下是设置控件==========================================================================================

    public CommentParentViewHolder setHead(String headUrl, boolean isMater) {
        // isMater picks which default head resource is passed with headUrl to loadImageWithSize.
        // updateData passes true for any non-empty user type other than "1".
        ImageLoader.getInstance().loadImageWithSize(commentHeadIv, headUrl,
                isMater ? R.mipmap.icon_default_head_mater : R.mipmap.icon_default_head);
        return this;
    }

    /**
     * 显示或隐藏评论者的标识
     */
    public CommentParentViewHolder showRmhLogo(boolean show) {
        ivrmhlogo.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置头像的认证图片
     */
    public CommentParentViewHolder setHeadAuthIcon(String headAuthIcon) {
        if (StringUtils2.isEmpty(headAuthIcon)) {
            authenticationIv.setVisibility(View.GONE);
        } else {
            authenticationIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithResPlaceholder(authenticationIv, headAuthIcon, R.drawable.rmrb_placeholder_compe_all);
        }
        return this;
    }

    /**
     * 设置用户头像的挂件图片
     * 优先级，1.authIcon 2、avatarFrame 3、levelHead
     */
    public CommentParentViewHolder setUserImageDressUrl(String authIcon, String avatarFrame, String levelHead) {
        // Only one badge view is shown. A non-empty authIcon shows authenticationIv and hides
        // headDressImage; otherwise avatarFrame wins over levelHead. Example: with authIcon and
        // avatarFrame empty, levelHead set and user type "2", both views end up GONE.
        if (!TextUtils.isEmpty(authIcon)) {
            authenticationIv.setVisibility(View.VISIBLE);
            headDressImage.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImageWithResPlaceholder(authenticationIv, authIcon, R.drawable.rmrb_placeholder_compe_all);
        } else {
            authenticationIv.setVisibility(View.GONE);
            headDressImage.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(avatarFrame)) {
                ImageLoader.getInstance().loadImageWithResPlaceholder(headDressImage, avatarFrame, R.drawable.rmrb_placeholder_compe_all);
            } else if (!TextUtils.isEmpty(levelHead)) {
                // The level pendant is shown only for user type "1". This line reads
                // mCovertCommentBean, so updateData must have bound an item before this branch is
                // reached.
                if (StringUtils2.isEqual("1", mCovertCommentBean.getFromUserType())) {
                    ImageLoader.getInstance().loadImageWithResPlaceholder(headDressImage, levelHead, R.drawable.rmrb_placeholder_compe_all);
                } else {
                    headDressImage.setVisibility(View.GONE);
                }
            } else {
                headDressImage.setVisibility(View.GONE);
            }
        }

        return this;
    }

    //优质评论的头像及挂件
    public CommentParentViewHolder setHighQualityCommentsUserImage(
            String authIcon,
            String avatarFrame,
            String levelHead,
            String headUrl,
            boolean isMater
    ) {
        // Loads the head the same way as setHead, then applies the same badge priority as the
        // standard row.
        ImageLoader.getInstance().loadImageWithSize(commentHeadIv, headUrl,
                isMater ? R.mipmap.icon_default_head_mater : R.mipmap.icon_default_head);
        setUserImageDressUrl(authIcon, avatarFrame, levelHead);
        return this;
    }


    public CommentParentViewHolder setUserName(String userName) {

        // An empty name still leaves the view visible and shows the no_comment_address string
        // instead.
        commentUserNameTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(userName)) {
            commentUserNameTv.setText(userName);
        } else {
            commentUserNameTv.setText(ResUtils.getString5(R.string.no_comment_address));
        }

        return this;
    }

    public CommentParentViewHolder setContent(String content, int expandStatus) {
        if (!TextUtils.isEmpty(content)) {
            // This setter writes to contentETV, which is looked up only when itemType is not 6.
            FontSettingUtil.setCommentParentFontSize(contentETV);

            contentETV.setVisibility(View.VISIBLE);//内容为空的时候不显示
            // Wraps the text using the full display width from getRealWidth, not the measured
            // width of the view, together with the stored expand state.
            contentETV.updateForRecyclerView(content, getRealWidth(contentETV.getContext()), expandStatus);
            // 切换两次，恢复原状态并刷新显示
            contentETV.post(() -> {
                contentETV.toggle();
                contentETV.toggle();
            });
        } else {
            contentETV.setVisibility(View.GONE);
        }
        return this;
    }


    public CommentParentViewHolder setContentAll(String content) {
        if (!TextUtils.isEmpty(content)) {
            contenttv.setVisibility(View.VISIBLE);//内容为空的时候不显示
            // For type 6 the text gets five leading spaces; any other type sets it unchanged. The
            // view written here, contenttv, is looked up only when itemType is 6.
            if(itemType == 6) {
                contenttv.setText("     " +content);
            }else{
                contenttv.setText(content);
            }
        } else {
            contenttv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentParentViewHolder setContentPic(String commentPics) {
        if (!TextUtils.isEmpty(commentPics)) {
            commentPicIv.setVisibility(View.VISIBLE);
            String imgUrl = commentPics;
            // Only the first URL of a comma-separated list is shown: "a.jpg,b.jpg" loads a.jpg,
            // while a single URL is used as is.
            if (commentPics.contains(",")) {
                imgUrl = commentPics.split(",")[0];
            }
            ImageLoader.getInstance().loadImageSized(commentPicIv, imgUrl,
                    R.drawable.rmrb_placeholder_compe_all);
        } else {
            commentPicIv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentParentViewHolder setIpAddress(String ipAddress) {
        // The view is always made visible. A region such as "X" becomes "X网友", and an empty region
        // falls back to the no_comment_address string.
        ipAddressTv.setVisibility(View.VISIBLE);
        String mIpAddress = ResUtils.getString5(R.string.no_comment_address);
        if (!StringUtils2.isEmpty(ipAddress)) {
            mIpAddress = ipAddress + "网友";
        }
        ipAddressTv.setText(mIpAddress);
        return this;
    }

    public CommentParentViewHolder setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            // The grey separator dot follows the time text, so both appear or disappear together.
            ViewUtils.setVisibility(graySporadicIv, View.VISIBLE);
            commentTimeTv.setVisibility(View.VISIBLE);//时间为空的时候不显示
            commentTimeTv.setText(time);
        } else {
            ViewUtils.setVisibility(graySporadicIv, View.GONE);
            commentTimeTv.setVisibility(View.GONE);
        }

        // The colour is reapplied on every call, so it replaces the colour set for the time
        // earlier in updateData's dark-mode block.
        if(itemType == 6){
            commentTimeTv.setTextColor(ContextCompat.getColor(commentTimeTv.getContext(), R.color.res_color_common_C4_s1));
        }else {
            commentTimeTv.setTextColor(ContextCompat.getColor(commentTimeTv.getContext(), R.color.res_color_common_C3));
        }
        return this;
    }

    //小黑点和回复，看后台状态是 否审核通过
    public CommentParentViewHolder showAnswerIcon(int status) {
        // Approved comments (status 2) show the black dot, the reply icon and the reply text; any
        // other status hides all three. The like button is made visible either way.
        if (status == 2) {
            ViewUtils.setVisibility(blackSporadicIv, View.VISIBLE);
            ViewUtils.setVisibility(ivcomment, View.VISIBLE);
            commentReplyTv.setVisibility(View.VISIBLE);//status==2为已通过
        } else {
            ViewUtils.setVisibility(blackSporadicIv, View.GONE);
            ViewUtils.setVisibility(ivcomment, View.GONE);
            commentReplyTv.setVisibility(View.GONE);//status==2为已通过
        }

        likeIv.setVisibility(View.VISIBLE);
        return this;
    }

    private boolean isAuthor(int contentAuthor) {
        return contentAuthor == 1;
    }

    /**
     * 设置作者标签
     */
    public CommentParentViewHolder setAuthorAndMeFlag(int contentAuthor, boolean isMe) {
        // The author tag shows only when contentAuthor is 1.
        commentAuthorFlagTv.setVisibility(isAuthor(contentAuthor) ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * 设置作者赞标签
     */
    public CommentParentViewHolder setAuthorLikeFlag(int authorLike) {
        // Shown only when authorLike is 1.
        authorLikeFlagTv.setVisibility(authorLike == 1 ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 创作者标签，当前不做处理
     */
    public CommentParentViewHolder setCreatorFlag(int creatorFlag) {

        return this;
    }

    public CommentParentViewHolder setReply() {

        return this;
    }

    /**
     * 设置原文标题
     */
    public CommentParentViewHolder setTheOriginal(String theOriginalStr) {

        // A null or empty title is shown as an empty string.
        tvtheoriginal.setText(TextUtils.isEmpty(theOriginalStr) ? "" : theOriginalStr);
        return this;
    }

    /**
     * 点赞行数
     */
    public CommentParentViewHolder setLikeData(String like_num, int like_status, int status) {

        likeRL.setVisibility(View.VISIBLE);
        // A missing or "0" count hides the number with INVISIBLE rather than GONE, so it keeps its
        // layout space. Any other value is passed through formatCount.
        if (!TextUtils.isEmpty(like_num) && !"0".equals(like_num)) {
            likeNumTv.setVisibility(View.VISIBLE);
            likeNumTv.setText(NumberFormatter.Companion.getInstance().formatCount(String.valueOf(like_num)));
        } else {
            likeNumTv.setVisibility(View.INVISIBLE);
        }
        // like_status 1 selects the liked icon state and colour C11. Otherwise the colour is C3
        // for type 6 and C2 for other types. This colour replaces the dark-mode colour set earlier
        // in updateData.
        if (like_status == 1) {
            likeIv.setSelected(true);
            likeNumTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C11));
        } else {
            if(itemType == 6){
                likeNumTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C3));
            }else {
                likeNumTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C2));
            }
            likeIv.setSelected(false);
        }

        return this;
    }

    /**
     * 获取宽度,有虚拟键盘时能正确获取
     */
    public static int getRealWidth(Context context) {
        int screenWidth = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        // From API 17, getRealMetrics gives the full display size including system bar areas.
        // Older versions fall back to getMetrics, which excludes them.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        screenWidth = dm.widthPixels;
        return screenWidth;
    }


    public CommentParentViewHolder setTopping(int topFlag) {

        // Shown only when topFlag is 1.
        ivtopping.setVisibility(1 == topFlag ? View.VISIBLE : View.GONE);

        return this;
    }


    public View getRoot() {
        return root;
    }


    public void updateData(CommentItem covertCommentBean, int headVersion, boolean isDarkMode) {
        // A null item returns early and leaves every view showing the previously bound data.
        if (covertCommentBean == null) {
            return;
        }
        mCovertCommentBean = covertCommentBean;
        this.isDarkMode = isDarkMode;
        // The dark-mode block colours contentETV only when it exists, which it does not for a
        // type 6 holder. The colours are not reset when isDarkMode is false, so a
        // recycled holder keeps its dark colours.
        if(isDarkMode){
            commentUserNameTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C1_keep));
            commentMeFlagTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C3_keep));
            if (contentETV != null) {
                contentETV.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C1_keep));
            }
            ipAddressTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C3_keep));
            commentTimeTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C3_keep));
            commentReplyTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C1_keep));
            likeNumTv.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C2_keep));

        }

        // These three setters run for every headVersion. The remaining setters depend on
        // headVersion being 1 or 6, and any other value skips both branches.
        setUserName(covertCommentBean.getFromUserName());
        setTime(DateFormatUtils.formatDateString(covertCommentBean.getCreateTime(), false));
        setLikeData(covertCommentBean.getLikeNum(), covertCommentBean.getLikeStatus(), covertCommentBean.getCheckStatus());

        if(headVersion  == 1){
            //头像加v，类型为1表示普通用户
            boolean isUserTypeV =StringUtils2.isNotEmpty(covertCommentBean.getFromUserType()) && !"1".equals(covertCommentBean.getFromUserType());
            setHead(covertCommentBean.getFromUserHeader(), isUserTypeV);
            showRmhLogo("2".equals(covertCommentBean.getFromUserType()) || "3".equals(covertCommentBean.getFromUserType()));
            setUserImageDressUrl(covertCommentBean.getAuthIcon(), covertCommentBean.avatarFrame, covertCommentBean.getLevelHead());

            setCreatorFlag(covertCommentBean.getCreatorFlag());
            // isMe is true when the logged-in user id equals the comment's author id.
            setAuthorAndMeFlag(covertCommentBean.getContentAuthor(), AppConfigStore.getUserId().equals(covertCommentBean.getFromUserId()));


            String contentStr = covertCommentBean.getRealCommentContent();
            // Content that StringUtils2.isNull reports is replaced by an empty string, which
            // setContent then hides.
            contentStr = StringUtils2.isNull(contentStr) ? "" : contentStr;
            setContent(contentStr, covertCommentBean.getExpandableStatus());
            //内容图片
            setContentPic(covertCommentBean.getCommentPics());
            setIpAddress(covertCommentBean.getRegion());
            //作者点赞标签
            setAuthorLikeFlag(covertCommentBean.getAuthorLike());
            showAnswerIcon(covertCommentBean.getCheckStatus());
            setTopping(covertCommentBean.topFlag);
            setReply();
        }else if(headVersion  == 6){

            // The high-quality card gets two rounded backgrounds: the outer one with radius
            // rmrb_dp4 and the inner content block with rmrb_dp2. The reply text then shows the
            // formatted reply count, or nothing when the count is 0.
            ShapeUtils
                    .applyRadiusBackground(itemView.findViewById(R.id.rlwhiteround),
                            ContextCompat.getColor(itemView.getContext(),R.color.res_color_common_C8),
                            ResUtils.getDimension2(R.dimen.rmrb_dp4));

            ShapeUtils
                    .applyRadiusBackground(itemView.findViewById(R.id.rlcontent),
                            ContextCompat.getColor(itemView.getContext(),R.color.res_color_general_F9F9F9_s1),
                            ResUtils.getDimension2(R.dimen.rmrb_dp2));

            //評論数
            commentReplyTv.setText(covertCommentBean.getReplyNum() == 0 ? "" : NumberFormatter.Companion.getInstance().formatCount("" +  covertCommentBean.getReplyNum()));

            String contentStr = covertCommentBean.getRealCommentContent();
            contentStr = StringUtils2.isNull(contentStr) ? "" : contentStr;
            // When the comment has pictures, the res_emoticons string is appended on a new line
            // instead of showing an image. For example, "hi" with pictures becomes "hi", a
            // newline, then that string.
            setContentAll(headVersion  == 6 && StringUtils2.isNotEmpty(covertCommentBean.getCommentPics()) ? contentStr + "\n" + ResUtils.getString5(R.string.res_emoticons) :contentStr);
            //高质量评论头像加v类型为1表示普通用户
            boolean isUserTypeV =StringUtils2.isNotEmpty(covertCommentBean.getFromUserType()) && !"1".equals(covertCommentBean.getFromUserType());
            // Uses the same verified-type rule as the headVersion 1 branch to pick the default
            // head.
            setHighQualityCommentsUserImage(covertCommentBean.getAuthIcon(), covertCommentBean.avatarFrame, covertCommentBean.getLevelHead(), covertCommentBean.getFromUserHeader(), isUserTypeV);
            // This branch expects a holder created with itemType 6, since setContentAll and the
            // reply icon work on views looked up only for that type.
            showAnswerIcon(covertCommentBean.getCheckStatus());

            //原文
            setTheOriginal(covertCommentBean.getTargetTitle());

        }

    }
}
