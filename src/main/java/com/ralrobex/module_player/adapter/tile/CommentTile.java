/*
 * Drives the comment bar under a video. bindComment enables the bar only when the server turns on
 * both commenting and comment display, wires a root tap to showCommitDialog, and sets the back
 * image to finish the host activity. showCommitDialog checks visitor login and the app channel,
 * then lazily builds one CommentCommitDialog that is reused on later taps. Publishing closes the
 * dialog and submits the comment through CommentViewModel. Dismissing the dialog re-fetches
 * interaction data and passes the comment count to countCallback. The tile's context must be an
 * Activity, and fragment should be set before any tap.
 */
package com.ralrobex.module_player.adapter.tile;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.listener.SubmitMyCommentListListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.interact.interacts.InteractDataViewModel;
import com.ralrobex.common.interact.interacts.callback.IInteractDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.databinding.LayoutCommentTileBinding;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CommentTile extends BaseTile<NewsDetailBean, LayoutCommentTileBinding> {

    /**
     * The last bound bean; showCommitDialog, loadCommentCount and submitComment all read it.
     */
    private NewsDetailBean newsDetail;
    /**
     * Created on the first tap and reused afterwards, so its track content is set only once, from
     * the bean bound at that time.
     */
    private CommentCommitDialog commitDialog;
    /**
     * Serves as the lifecycle owner for the count observer and supplies the activity that the back
     * button finishes.
     */
    private ShortVideoFragment fragment;
    /**
     * Receives the refreshed comment count as a string after the dialog closes.
     */
    private InteractionTile countCallback;
    private CommentViewModel viewModel;
    private String trackSource;

    /**
     * Goes into the track content bean when the dialog is first created.
     */
    private String pageName = "videoDetailPage";

    /**
     * Recomputed on every bindComment call.
     */
    boolean commentEnabled = true;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    public void setTrackSource(String trackSource) {
        this.trackSource = trackSource;
    }

    @Override
    public void initView() {
        binding = LayoutCommentTileBinding.inflate(LayoutInflater.from(context),container,true);
    }

    public void setFragment(ShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void setCountCallback(InteractionTile countCallback) {
        this.countCallback = countCallback;
    }

    public boolean isCommentSupported() {
        return true;
    }

    public void bindComment(NewsDetailBean newsDetail) {
        if (newsDetail == null) {
            return;
        }
        this.newsDetail = newsDetail;
        // A new view model is created on every bind, so submissions after a rebind go through the
        // new instance.
        viewModel = new CommentViewModel();
        /*判断服务端是否开启评论*/
        int openComment = newsDetail.getOpenComment();
        int commentDisplay = newsDetail.getCommentDisplay();

        // Both flags must equal 1. For example, openComment 1 with commentDisplay 0 disables the
        // bar.
        if (1 != openComment) {//如果服务端关闭评论功能
            commentEnabled = false;
        }else if (1 != commentDisplay) {//如果服务端关闭评论展示功能
            commentEnabled = false;
        }else{
            commentEnabled = true;
        }
        if (!commentEnabled) {
            // INVISIBLE rather than GONE keeps the bar's layout space. The click listener from an
            // earlier enabled bind is removed.
            binding.hintText.setVisibility(View.INVISIBLE);
            binding.rootView.setOnClickListener(null);
        }else{
            binding.hintText.setVisibility(View.VISIBLE);
            binding.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    showCommitDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The back button is wired whether comments are enabled or not; with no fragment set, a
        // tap does nothing.
        binding.backImage.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {//退出fragment
                if (fragment != null){
                    fragment.getActivity().finish();
                }
            }
        });
    }

    private void showCommitDialog() {
        if (newsDetail == null) {//安全回调
            return;
        }
        // Visitors are redirected to one-key login when the bean disallows visitor comments. This
        // check runs before the channel check, so a logged-out user never sees the channel toast.
        if (newsDetail.getVisitorComment() == 0 && !PDUtils.isLogin()) {//是否可以游客评论
            //跳转一键登录
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        // Channel "1" blocks commenting with a toast even for logged-in users, and no dialog is
        // created.
        if ("1".equals(AppConfig.channel)) {
            //评论功能暂不开放
            ToastUtils2.show(ResUtils.getString5(R.string.res_unable_to_comment_temporarilyk));
            return;
        }
        if (commitDialog == null) {
            // Casting context to Activity requires the tile to be created with an Activity
            // context; any other context throws ClassCastException here.
            commitDialog = new CommentCommitDialog((Activity) context);
            if (newsDetail != null) {
                commitDialog.setTrackContentBean(CommonTrack.getInstance().getTrackContentBean(newsDetail, this.pageName, trackSource, null));
            }
            commitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 一开始显示的值就是根服务端的数据, 这一步就是同步最新的评论数
                    loadCommentCount();

                }
            });
            commitDialog.setCommitDialogListener(new CommitDialogListener() {
                @Override
                public void publish(String commentContent, String pics) {
                    // The dialog closes before validation, so empty input also closes it and then
                    // shows the tip toast.
                    commitDialog.closeDialog();
                    // Whitespace-only text with no pictures counts as empty input.
                    if (StringUtils2.isEmpty(commentContent.trim()) && StringUtils2.isEmpty(pics)) {
                        ToastUtils2.show(ResUtils.getString5(R.string.res_comment_no_input_tips));
                        return;
                    }
                    // Type "2" is sent for text only with an empty pics string, and type "3" is
                    // sent with the picture string.
                    if (StringUtils2.isEmpty(pics)) {// 无图片，纯文本
                        submitComment(commentContent, "2", "");
                    } else {
                        submitComment(commentContent, "3", pics);
                    }
                }

                @Override
                public void getUnloadImg(ArrayList<String> localOptUrls) {

                }
            });
        }
        // Shown on each tap, with the bean's best-noticer text as the default hint.
        commitDialog.showDefaultHint(newsDetail.getBestNoticer());
    }

    private void loadCommentCount() {
        // A fresh view model and observer are made on every dismissal, and the observer is tied to
        // the fragment's lifecycle.
        InteractDataViewModel interactDataViewModel = new InteractDataViewModel();
        interactDataViewModel.observerInteractDataListener(fragment, new IInteractDataListener() {
            @Override
            public void onInteractDataSuccess(List<InteractResponseDataBean> resp) {
                // Only the first response element is used, and an empty comment count is ignored
                // so the displayed count stays unchanged.
                InteractResponseDataBean interactResponseDataBean = CollectionUtils.getElement(resp, 0);
                if (interactResponseDataBean == null) {
                    return;
                }
                String platfromPlay = interactResponseDataBean.getCommentNum();
                if (!TextUtils.isEmpty(platfromPlay)) {
                    if (countCallback !=null){
                        countCallback.updateCommentCount(platfromPlay);
                    }
                }
            }

            @Override
            public void onInteractDataError(String msg) {

            }

        });
        // The request is issued after the observer is registered.
        interactDataViewModel.interactData(newsDetail);
    }

    private void submitComment(String commentText, String type, String commentPics) {
        String targetRelId;
        String targetRelType;
        String targetRelObjectId;
        // Without rel info, the three rel fields are sent as null.
        RelInfoBean reLInfo = newsDetail.getReLInfo();
        if (reLInfo != null) {
            targetRelId = reLInfo.getRelId();
            targetRelType = reLInfo.getRelType();
            targetRelObjectId = reLInfo.getRelObjectId();
        } else {
            targetRelId = null;
            targetRelType = null;
            targetRelObjectId = null;
        }
        PublishCommentParameterBean bean = new PublishCommentParameterBean();
        // The position is fixed at -1, and the parent and root comment ids are fixed at "-1".
        bean.setPosition(-1);
        bean.setCommentContent(commentText);

        bean.setCommentType(type);
        bean.setCommentPics(commentPics);

        bean.setTargetId(newsDetail.getNewsId());
        bean.setTargetType(newsDetail.getNewsType());
        bean.setTargetRelId(targetRelId);
        bean.setTargetRelType(targetRelType);

        bean.setParentId("-1");

        bean.setRootCommentId("-1");
        bean.setTargetTitle(newsDetail.getNewsTitle());
        bean.setKeyArticle(newsDetail.getKeyArticle());
        bean.setTargetRelObjectId(targetRelObjectId);
        bean.setLeaderArticle(newsDetail.getLeaderArticle());
        viewModel.submitComment(bean, new SubmitMyCommentListListener() {
            @Override
            public void onSubmitSuccess(CommentItem currP, int currMaxNum, String s) {
                // Any server message is toasted first. A null comment item then skips recycling
                // the dialog.
                if (StringUtils2.isNotEmpty(s)) {
                    ToastUtils2.show(s);
                }
                if (currP == null) {
                    return;
                }

                // 回收发布评论的dialog
                if (commitDialog != null) {
                    commitDialog.recycler();
                }
            }

            @Override
            public void onSubmitFailure(int currMaxNum, String toastTips) {
                // On failure only the toast is shown; the dialog is already closed and keeps its
                // state.
                if (StringUtils2.isNotEmpty(toastTips)) {
                    ToastUtils2.show(toastTips);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the context reference is cleared; the dialog and view models stay referenced.
        if (context != null) {
            context = null;
        }
    }
}
