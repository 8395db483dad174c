/*
 * Renders one featured parent comment, taken from the first item of a section's sub-list, through
 * a CommentParentViewHolder built in prepareItem. The holder's listener callbacks handle replies,
 * likes, profile jumps, poster sharing and opening the article. Those callbacks share the fields
 * contentBean, holder and mShareBean, so prepareItem must run before bindItem, and each callback
 * acts on whichever contentBean was bound last. A like changes local state only after the server
 * call succeeds, and setCommentLikeStatus then recomputes the count. A reply goes through a dialog
 * that is created once and passes its text to submitComment.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.view_holder.CommentParentViewHolder;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interfaces.OnGetContentBeanSuccessListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选留言-父评论卡片
 */
public class HighQualityCommentsPageCard extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * Context of the card view; showInputDialog casts it to Activity when creating the commit
     * dialog, so the card must live in an Activity context.
     */
    private Context mcontext;
    /**
     * Created in prepareItem and used by bindItem and setCommentLikeStatus, so those must not run
     * before prepareItem.
     */
    private CommentParentViewHolder holder;
    /**
     * One instance reused for every long press; setCommentDataToShareBean refills it just before
     * each poster dialog.
     */
    private ShareBean mShareBean = new ShareBean();

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type.
        return R.layout.item_highqualitycommentspagecard;
    }

    @Override
    public void prepareItem(@NonNull View cardView, int index) {
        mcontext = cardView.getContext();
        // The trailing 6 is the same value bindItem passes to holder.updateData. Only replyComment
        // uses the position argument, passing it on to showInputDialog.
        holder = new CommentParentViewHolder(cardView, new CommentListAdapter.CommentAdapterListener() {
            @Override
            public void replyComment(int position) {
                //评论【回复】
                showInputDialog(position);
            }

            @Override
            public void loadSecondLevelComment(int position) {
                //父评论点击加载更多二级评论
            }

            // Fetches the article detail for the bound comment's object id, rel id and rel type
            // (converted to a string), then opens that page.
            @Override
            public void closeListComment(int position) {
                //跳转文章底部页面，滚动至二级评论处
                CommonNetUtils.getInstance().getNewsDetail(contentBean.getObjectId(), contentBean.getRelId(), contentBean.getRelType() + ""
                        , new OnGetContentBeanSuccessListener() {
                            @Override
                            public void onGetDataSuccess(@Nullable ContentBean newsDetailBean) {
                                // Only when the fetched detail has object type "5" are the card's
                                // page id and object level copied onto it.
                                if (newsDetailBean != null && "5".equals(newsDetailBean.getObjectType())) {
                                    newsDetailBean.setPageId(contentBean.getPageId());
                                    newsDetailBean.setObjectLevel(contentBean.getObjectLevel());
                                }
                                if (newsDetailBean != null) {
                                    newsDetailBean.setScrollToBottom(true);//加载成功滑动至底部
                                }
                                // If the fetch returned null, the bound contentBean opens instead,
                                // without the scroll-to-bottom flag.
                                ProcessUtils.processPage(newsDetailBean == null ? contentBean : newsDetailBean);
                            }

                            @Override
                            public void onGetDataFailure(String error) {
                                // On failure the bound bean is opened as is, so the tap still
                                // navigates.
                                ProcessUtils.processPage(contentBean);
                            }
                        });
            }

            @Override
            public void clickExpandOrShrink(int position, int type) {

            }

            @Override
            public void commentLike(int position) {
                // Logged-out users are sent to one-key login and no like request is made.
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                // likeType is 1 (like) for any status other than "1", including null, and 0
                // (unlike) when the status is "1". For example, status "0" gives likeType 1.
                int likeType = 0;
                if (!"1".equals(contentBean.getLikeStatus())) {
                    likeType = 1;
                }
                // Reads commentInfo without a null check, so the bound bean must carry comment
                // info here.
                CommonNetUtils.getInstance().contentExecuteLike(contentBean.getCommentInfo().getCommentId(), contentBean.getCommentInfo().getTargetId(),
                        contentBean.getCommentInfo().getTargetType(), likeType, new LikeCallback() {
                            @Override
                            public void onSuccess(String extra, String msg, String originDataJson) {
                                //父评论点赞
                                if ("1".equals(contentBean.getLikeStatus())) {
                                    contentBean.setLikeStatus("0");
                                } else {
                                    contentBean.setLikeStatus("1");
                                }
                                // Must run after the flip, because setCommentLikeStatus reads the
                                // new status to decide between +1 and -1.
                                HighQualityCommentsPageCard.this.setCommentLikeStatus();
                            }

                            @Override
                            public void onFailed(String errorMsg) {

                            }
                        });
            }

            @Override
            public void clickHead(int position) {
                //个人中心
                PeopleMasterBean peopleMasterBean = contentBean.getRmhInfo();
                // Without rmhInfo there is no personal center to open.
                if (peopleMasterBean == null) {
                    return;
                }
                // Passes the author's ban and main-control flags, user id, user type and rmh id
                // straight through.
                ProcessUtils.jumpToPersonalCenterActivity(peopleMasterBean.getBanControl(), peopleMasterBean.getCnMainControl(), peopleMasterBean.getUserId(), peopleMasterBean.getUserType(), peopleMasterBean.getRmhId());

            }

            @Override
            public void commentLongClick(int position) {
                //评论长按分享海报
                setCommentDataToShareBean();
                SharePosterLauncher.showSharePosterDialog(mShareBean);
            }
        }, 6);
    }

    /**
     * 设置分享海报
     */
    private void setCommentDataToShareBean() {
        mShareBean.setShowPoster(1);
        mShareBean.setShowPosterType(3);//展示分享海报默认样式-评论
        // Author header, name and id are set only when rmhInfo exists.
        if (contentBean.getRmhInfo() != null) {
            mShareBean.setFromUserHeader(contentBean.getRmhInfo().getRmhHeadUrl());
            mShareBean.setFromUserName(contentBean.getRmhInfo().getRmhName());
            mShareBean.setFromUserId(contentBean.getRmhInfo().getUserId());
        }

        // Comment text, id, like count and check status come from commentInfo, and the article
        // title comes from the bean.
        mShareBean.setCommentContent(contentBean.getCommentInfo().getRealCommentContent());
        mShareBean.setCommentId(contentBean.getCommentInfo().getCommentId());
        mShareBean.setOriginalArticle(contentBean.getNewsTitle());
        mShareBean.setLikeNumber(contentBean.getCommentInfo().getLikeNum());
        mShareBean.setCommentStatus(contentBean.getCommentInfo().getCheckStatus());
    }

    @Override
    public int bindItem(@NonNull View cardView, int index, NavigationBeanNews section) {
        // A null section collapses the card to zero height.
        if (section != null) {
            List<ContentBean> subList = section.getSubList();
            // When subList is null or empty the previous contentBean stays bound; with none bound
            // yet the card collapses to zero height.
            if (subList != null && !subList.isEmpty()) {
                contentBean = subList.get(0);
            }
            if (contentBean == null) {
                setLayoutManagerItemViewHeight(cardView, 0);
                return index;
            }
            // Restores the normal height, since an earlier bind may have collapsed this view to 0.
            setLayoutManagerItemViewHeight(cardView, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Copies the author's auth icon onto commentInfo before passing commentInfo to the
            // holder.
            if (contentBean.getCommentInfo() != null && contentBean.getRmhInfo() != null){
                contentBean.getCommentInfo().setAuthIcon(contentBean.getRmhInfo().getAuthIcon());
            }
            holder.updateData(contentBean.getCommentInfo(), 6, false);
            // Exposure tracking is posted to run after this bind; the first argument false marks
            // it as a view rather than a click.
            cardView.post(() -> trackItemContent(false, contentBean, index, section.getLocalFiledType()));
        } else {
            setLayoutManagerItemViewHeight(cardView, 0);
        }
        return index;
    }

    @Override
    public int getItemSpan() {
        // The card takes a single span.
        return 1;
    }


    /**
     * 设置评论点赞数及点赞状态
     */
    public void setCommentLikeStatus() {
        // Parses the stored like count with Long.parseLong, so the count must be a numeric string.
        // Status "1" means the user just liked, so the count goes up by 1. Otherwise it goes down
        // by 1 but never below 0: "0" stays "0", and "5" becomes "4".
        long likeNum = Long.parseLong(contentBean.getCommentInfo().getLikeNum());
        if ("1".equals(contentBean.getLikeStatus())) {
            likeNum = likeNum + 1;
        } else {
            if (likeNum > 0) {
                likeNum = likeNum - 1;
            }
        }
        contentBean.getCommentInfo().setLikeNum(likeNum + "");
        // Integer.parseInt needs the status to be "0" or "1", which onSuccess always sets before
        // this call.
        holder.setLikeData(contentBean.getCommentInfo().getLikeNum() + "", Integer.parseInt(contentBean.getLikeStatus()), contentBean.getCommentInfo().getCheckStatus());
    }


    /**
     * Created on the first showInputDialog call and reused afterwards. Its track bean and listener
     * capture the contentBean and position of that first call.
     */
    CommentCommitDialog commitDialog;

    /**
     * 评论
     */
    public void showInputDialog(int position) {
        // A guest may reply only when commentInfo exists and visitorComment is non-zero. Otherwise
        // a logged-out user is sent to login; for example, visitorComment 0 with no login goes to
        // login.
        if ((contentBean.getCommentInfo() == null || contentBean.getCommentInfo().visitorComment == 0) && !PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if (commitDialog == null) {
            commitDialog = new CommentCommitDialog((Activity) mcontext);
            TrackContentBean trackContentBean = CommonTrack.getInstance().getTrackContentBean(contentBean.getFromPage(), contentBean.getPageId(), contentBean.getObjectId(), contentBean.getObjectType(), contentBean.getNewsTitle(), "");
            commitDialog.setTrackContentBean(trackContentBean);
            commitDialog.setCommitDialogListener(new CommitDialogListener() {
                @Override
                public void publish(String commitData, String imgData) {
                    // The dialog closes first. If the text trims to empty and there is no image,
                    // only a tip toast appears and nothing is sent; commitData must be non-null
                    // for trim.
                    commitDialog.dismiss();
                    if (StringUtils2.isEmpty(commitData.trim()) && StringUtils2.isEmpty(imgData)) {
                        ToastUtils2.showToast(ResUtils.getString5(R.string.res_comment_no_input_tips));
                    } else {
                        // The input is cleared only when a comment is actually being submitted.
                        commitDialog.clearEditText();
                        // Comment type "2" is text only; "3" is used whenever image data is
                        // present, with the image string passed along.
                        if (StringUtils2.isEmpty(imgData)) {
                            submitComment(commitData, "2", "", position);
                        } else {
                            submitComment(commitData, "3", imgData, position);
                        }
                    }
                }

                @Override
                public void getUnloadImg(ArrayList<String> picPaths) {

                }
            });
        }

        if (commitDialog != null) {
            // Shows the bound comment's author as the reply target before opening the keyboard.
            commitDialog.showUserName(contentBean.getCommentInfo().getFromUserName());
            commitDialog.showWithSoftBoard();
        }
    }

    /**
     * 发布评论
     *
     * @param contentData
     */
    private void submitComment(String contentData, String commentType, String imgData, int position) {
        // Builds a reply to the bound comment: its id becomes parentId, its root id is copied, and
        // its target fields keep the reply on the same article. Numeric ids become strings through
        // concatenation. The request result is not handled here.
        PublishCommentParameterBean params = new PublishCommentParameterBean();
        params.setPosition(position);
        params.setCommentContent(contentData);
        params.setCommentType(commentType);
        params.setCommentPics(imgData);

        params.setTargetId(contentBean.getCommentInfo().getTargetId());
        params.setTargetType(contentBean.getCommentInfo().getTargetType());
        params.setTargetRelId(contentBean.getCommentInfo().getTargetRelId());
        params.setTargetRelType(contentBean.getCommentInfo().getTargetRelType());
        params.setParentId(contentBean.getCommentInfo().getId() + "");
        params.setRootCommentId(contentBean.getCommentInfo().getRootCommentId() + "");
        params.setTargetTitle(contentBean.getCommentInfo().getTargetTitle());
        params.setKeyArticle(contentBean.getCommentInfo().getKeyArticle());
        params.setTargetRelObjectId(contentBean.getCommentInfo().getTargetRelObjectId());
        params.setLeaderArticle(contentBean.getCommentInfo().getLeaderArticle());
        CommonNetUtils.getInstance().submitPushComment(params);
    }
}
