/*
 * Renders one comment card for a channel list. prepareItem looks up the views, wires the "more"
 * clicks and applies card padding for the first position. bindItem then fills the views from the
 * first ContentBean's CommentInfo, or collapses the row to zero height when there is none. Like
 * state is kept on contentBean and redrawn through handlerCompZan; the first bind also fetches the
 * comment's like status once and redraws it when the fetch succeeds. prepareItem must run before
 * bindItem, because bindItem uses the view fields it assigns.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.TagStokeWidthTextView;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CompSingleRow08 extends ItemLayoutManager<NavigationBeanNews> {
    private CircleImageView headIcon;
    private TagStokeWidthTextView tvTitle;
    private ImageView ivMore01, tvMoreImg;
    private TextView tvNum, tvContent, tvContentT, tvDate;
    private AnimationView ivZan;
    private RelativeLayout llZan;
    /**
     * Saved in bindItem and passed to trackItemContent when the row is clicked, so clicks are
     * tracked under this component's field type.
     */
    private String localFiledType;
    /**
     * Starts true and is cleared on the first bind that has a comment, so the like-status request
     * runs once per instance rather than on every rebind.
     */
    private boolean batch=true;

    /**
     * Shared by both "more" views, so either one opens the high-quality comments page.
     */
    private BaseClickListener baseClickListener=new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            //优质评论入口
            ProcessUtils.toHighQualityCommentsPage();
        }
    };

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_08;
    }

    @Override
    public void prepareItem(View itemView, final int position) {

        View contentView = itemView.findViewById(R.id.top_more_three);
        setFirstItemBg(contentView, position);
        setCompItemMorePadding(contentView, position);

        headIcon = itemView.findViewById(R.id.headIcon);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivMore01 = itemView.findViewById(R.id.ivMore01);
        tvMoreImg = itemView.findViewById(R.id.tvMoreImg);

        tvMoreImg.setOnClickListener(baseClickListener);
        ivMore01.setOnClickListener(baseClickListener);

        tvDate = itemView.findViewById(R.id.tvDate);
        tvNum = itemView.findViewById(R.id.tvNum);
        ivZan = itemView.findViewById(R.id.ivZan);
        llZan = itemView.findViewById(R.id.llZan);
        tvContent = itemView.findViewById(R.id.tvContent);
        tvContentT = itemView.findViewById(R.id.tvContentT);

        if (section != null) {
            section.getCompBean();
        }
        
        LinearLayout contentView_09 = itemView.findViewById(R.id.llContent);
        LinearLayout.LayoutParams contentRvLp_09 = (LinearLayout.LayoutParams) contentView_09.getLayoutParams();
        // Position 0 gets the card look: rmrb_dp10 inner padding plus rmrb_dp6 side margins. Every
        // other position resets the margins to 0 and uses rmrb_dp16 padding, because recycled
        // views may still carry the card values.
        if (0 == position) {//第一个有卡片效果
            int padding_10 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
            contentView_09.setPadding(padding_10, 0, padding_10, 0);
            int contentMargin_7 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6);
            contentRvLp_09.rightMargin = contentMargin_7;
            contentRvLp_09.leftMargin = contentMargin_7;
        } else {
            contentRvLp_09.leftMargin = 0;
            contentRvLp_09.rightMargin = 0;
            int padding_16 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
            contentView_09.setPadding(padding_16, 0, padding_16, 0);
        }
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        ImageView topLine = itemView.findViewById(R.id.topLine);
        compTopBottomLine(topLine, bottomLine, position);
        checkOpenGrayModel(itemView, position);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public int bindItem(View itemView, final int position, NavigationBeanNews compBean) {
        List<ContentBean> subList = compBean.getSubList();
        // A null or empty subList, or a first item without CommentInfo, collapses the row to
        // height 0. The position is returned unchanged and nothing else is bound.
        if (subList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        if (subList.size() == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        // Only the first sub item is shown. It is kept in the inherited contentBean field, which
        // the click handlers and the like refresh read later.
        contentBean = subList.get(0);
        CommentItem commentInfo = contentBean.getCommentInfo();
        if (commentInfo == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        // Restores wrap-content height, since a recycled view may have been collapsed to 0 by an
        // earlier bind.
        setLayoutManagerItemViewHeight(itemView, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        localFiledType = compBean.getLocalFiledType();
        // The placeholder and error avatar differ for mater users.
        int headId = commentInfo.isMaterUser() ? R.mipmap.icon_default_head_mater : R.mipmap.icon_default_head;
        ImageLoader.getInstance().loadImageCrossFade(headIcon, commentInfo.getUserHeaderUrl(), headId);
        tvTitle.setText(commentInfo.getUserName());
        String contentStr = commentInfo.getCommentTitle();
        // When the comment has pictures, a line break and the res_emoticons string are appended.
        // For example, the title "Nice" is shown as "Nice" followed by a new line holding that
        // string.
        if (StringUtils2.isNotEmpty(commentInfo.getCommentPics()))
            contentStr = contentStr + "\n" + ResUtils.getString5(R.string.res_emoticons);
        tvContent.setText(contentStr);
        FontSettingUtil.setCompSingleRowFontSize(tvContent);

        tvContentT.setText(commentInfo.getNewsTitle());
        String publishTime = commentInfo.publishTime;
        String publishTimeStr = "";
        // A time without ':' goes through formatFriendlyTime, one with ':' through formatTime. A
        // null or empty time leaves the date blank.
        if (!TextUtils.isEmpty(publishTime)) {
            if (!publishTime.contains(":")) {
                publishTimeStr = TimeUtils.formatFriendlyTime(commentInfo.publishTime);
            } else {
                publishTimeStr = TimeUtils.formatTime(commentInfo.publishTime);
            }
        }
        tvDate.setText(publishTimeStr);
        handlerCompZan(ivZan, tvNum);
        //首页点赞
        llZan.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!PDUtils.isLogin()){
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                ivZan.performClick();
                clickLikeBtn(contentBean, position);
            }
        });

        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The scroll-to-bottom flag is true only for this processPage call. It is reset
                // right after so that later opens of the same bean do not inherit it.
                contentBean.setScrollToBottom(true);
                ProcessUtils.processPage(contentBean);
                contentBean.setScrollToBottom(false);
                trackItemContent(true, contentBean, position, localFiledType);
            }
        });

        if(batch){
            batch=false;
            batchCommentLikesDyData(contentBean);
        }
        // Posting defers exposure tracking until the view has been attached and laid out. It
        // reports position 0 and no field type.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                trackItemContent(false, contentBean, 0, null);
            }
        });
        return position;
    }


    //评论点赞状态初始化
    private void batchCommentLikesDyData(ContentBean contentBean){
        CommentItem commentInfo = contentBean.getCommentInfo();
        if (commentInfo==null)
                return;
        List<Integer> newsCommentIds = new ArrayList<>();
        newsCommentIds.add(Integer.parseInt(contentBean.getCommentInfo().getCommentId()));
        // Errors and special codes are ignored, so the like icon keeps whatever handlerCompZan
        // drew in bindItem.
        CommonNetUtils.getInstance().getCommentStatusList(new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String desc) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            protected void onSuccess(Object data) {
                // Only the first returned status is used. It is stored as a string (for example,
                // status 1 becomes "1") and the like icon and count are redrawn from it.
                List<CommentStatusBean> commentStatusBeans = (List<CommentStatusBean>) data;
                if (commentStatusBeans != null && commentStatusBeans.size() > 0) {
                    CommentStatusBean commentStatusBean = commentStatusBeans.get(0);
                    contentBean.setLikeStatus("" + commentStatusBean.getStatus());
                    handlerCompZan(ivZan, tvNum);
                }
            }
        }, newsCommentIds);

    }



    @Override
    public int getItemSpan() {
        return 1;
    }
}
