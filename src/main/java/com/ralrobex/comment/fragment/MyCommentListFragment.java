/*
 * Shows one user's comments as a paged list and handles the actions on each row: opening the
 * commented content, toggling likes, replying, deleting, copying, reporting and sharing. Pages are
 * requested through CommentViewModel using the inherited pageNum and pageSize. One shared listener
 * then uses pageNum and the isFresh flag to decide whether a page replaces the rows or is
 * appended, and whether to roll the page number back. Two LiveDataBus channels feed in from
 * outside: a refresh message that reloads from page one after a delay, and a comment operation
 * event that is replayed on the row last long-pressed. Deletions and finished refreshes are posted
 * back on other channels.
 */
package com.ralrobex.comment.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.MyCommentListAdapter;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentOperationsDialog;
import com.ralrobex.comment.helper.CommentLikeHelper;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.listener.DeleteMyCommentListListener;
import com.ralrobex.comment.listener.MyCommentListDataListener;
import com.ralrobex.comment.listener.SubmitMyCommentListListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.interfaces.OnGetContentBeanSuccessListener;
import com.ralrobex.common.manager.MyLayoutManager;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.CommentOperationBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.CommentLikeParameterBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.ClipboardHelper;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ClassName:MyCommentListFragment
 * Description: 我的评论列表
 */
public class MyCommentListFragment extends BaseSplitFragment implements CommentOperationsDialog.OnButtonClickListener {
    private CommentCommitDialog inputCommentDialog;//回复评论对话框
    private CommentViewModel mViewModel;
    /**
     * user_id, creatorId and userType come from the arguments and are passed unchanged into every
     * list request.
     */
    private String user_id, creatorId, userType;
    /**
     * isFresh marks a load that starts over from page one; it stays true until finishRefresh
     * clears it, so handleListData replaces the rows instead of appending them.
     */
    private boolean isSelf = false, isFresh = false;
    /**
     * Created in initRecyclerView; several callbacks check it for null before using it.
     */
    MyCommentListAdapter mAdapter;
    /**
     * curPosition is set only by a long press and is the row that comment_operation_event acts on;
     * startIndex is the position where the latest page begins, used when fetching like states.
     */
    private int startIndex, curPosition;
    private TrackContentBean mTrackContentBean;
    private String levelIcon;
    private PersonalInfoBean userBean;
    /**
     * Created lazily on the first successful page and reused for every later page.
     */
    private CommentLikeHelper mCommentLikeHelper;

    /**
     * @param userId           用户Id
     * @param publishUserType  用户类型
     * @param creatorId        作者Id || 企业Id
     */
    public static MyCommentListFragment newInstance(String userId, String publishUserType, String creatorId, boolean self, PersonalInfoBean userBean, TrackContentBean mTrackContentBean) {
        // Each key written here is read back under the same name in getDataFromArguments; the
        // tracking bean is keyed by its class's simple name, so both sides must keep using that
        // key.
        MyCommentListFragment fragment = new MyCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("creatorId", creatorId);
        bundle.putString("user_id", userId);
        bundle.putString("publishUserType", publishUserType);
        bundle.putBoolean("isSelf", self);
        bundle.putSerializable("param_user_info", userBean);
        bundle.putSerializable(TrackContentBean.class.getSimpleName(), mTrackContentBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_comment_list;
    }

    @Override
    protected void initView(View rootView) {
        // The order matters: the adapter must exist before initEvent attaches listeners to it and
        // before getDataFromArguments sets icons on it, and the view model must be in place before
        // getList is called.
        super.initView(rootView);
        initRecyclerView();
        initEvent();
        initData();
        //列表-----------------------------------------Start
        initViewModel();
        //刷新列表的消息
        receiveFreshMsg();
        //列表-----------------------------------------End
    }

    /**
     * Both observers are registered with this fragment as lifecycle owner, so LiveData stops
     * delivering to them once the fragment is destroyed.
     */
    private void receiveFreshMsg() {
        /*下刷列表,通过消息过来的刷新*/
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_comment", Boolean.class)
                .observe(this, isFresh -> {
                    // A false value is ignored; only true triggers a reload.
                    if (!isFresh) {
                        return;
                    }
                    //延迟2秒
                    Observable.timer(2000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                //最终处理
                                MyCommentListFragment.this.isFresh = true;
                                // The lambda parameter isFresh shadows the field, so the field is
                                // set through MyCommentListFragment.this; after the 2000 ms timer
                                // this runs on the main thread and restarts from page one, so the
                                // result replaces the rows.
                                pageNum = 1;
                                getList();
                            });
                });
        //全局监听事件
        LiveDataBus.getInstance().getLiveData("comment_operation_event", CommentOperationBean.class).observe(this, new Observer<CommentOperationBean>() {
            @Override
            public void onChanged(CommentOperationBean commentOperationBean) {
                if (commentOperationBean != null) {
                    String id = commentOperationBean.getCommentId();
                    int operationType = commentOperationBean.getOperationType();
                    if (mAdapter != null && !CollectionUtils.isEmpty(mAdapter.getData())) {
                        // The event carries only a comment id, so it is matched against the row at
                        // curPosition, the last long-pressed row; an event for any other comment,
                        // or one arriving while the list is empty, does nothing.
                        CommentItem myCommentListBean = mAdapter.getItem(curPosition);
                        if (myCommentListBean == null) {
                            return;
                        }
                        // 将全局操作类型转换为弹窗操作类型
                        int itemOperationType = 0;
                        // Global operation codes are mapped to the codes used by
                        // onDialogItemClick: 17 becomes reply (1), 18 delete (2), 7 copy (3) and
                        // 16 report (5). Any other code leaves 0, which matches no case there and
                        // so has no effect.
                        if (operationType == 17) {
                            itemOperationType = 1;//回复
                        } else if (operationType == 18) {
                            itemOperationType = 2;//删除
                        } else if (operationType == 7) {
                            itemOperationType = 3;//复制
                        } else if (operationType == 16) {
                            itemOperationType = 5;//举报
                        }
                        if (myCommentListBean != null && id.equals(String.valueOf(myCommentListBean.getId()))) {
                            onDialogItemClick(itemOperationType, myCommentListBean, curPosition);
                        }
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        MyLayoutManager layoutManager = new MyLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyCommentListAdapter();
        // levelIcon may already have been set by setLevelHeadToCommentList before the view was
        // built; it is applied here only when non-empty.
        if (StringUtils2.isNotEmpty(levelIcon)) {
            mAdapter.setLevelIcon(levelIcon);
        }

        // Change animations are turned off so that notifyItemChanged, used when a like is toggled,
        // redraws the row in place without a change animation.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) { // 取消item数据更新动画
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // Hands the adapter to the base class's load-more setup; handleListData later reports each
        // page's outcome through the adapter's load-more module.
        initLoadMoreAdapter(mAdapter);
    }

    private void initEvent() {
        //设置展开或收起状态
        mAdapter.setOnAdapterClickListener(new MyCommentListAdapter.OnAdapterClickListener() {
            @Override
            public void clickExpandOrShrink(int position, int value) {
                // Stores the expand or shrink value on the item itself; negative positions and
                // missing items are ignored.
                if (position < 0) return;
                CommentItem myCommentData = mAdapter.getItem(position);
                if (myCommentData == null) return;
                myCommentData.setExpandableStatus(value);
            }

            @Override
            public void OnClickName() {

            }
        });
        // 列表一级子视图点击事件监听
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                final CommentItem mCommentBean = (CommentItem) baseQuickAdapter.getItem(position);
                if (mCommentBean == null) {
                    return;
                }
                int viewId = view.getId();
                // Only a targetStatus of 0 opens the commented content; any other status returns
                // without a request.
                if (viewId == R.id.tv_original_news_title) {   //原新闻标题
                    //targetStatus   0:可正常跳转，1:已删除 2:审核中
                    if (mCommentBean.getTargetStatus() != 0) {
                        return;
                    }
                    startLoading();
                    // The loading indicator stays up until one of the two callbacks stops it; the
                    // content is looked up by target id together with the relation id and type.
                    mViewModel.getContentBeanByContentId(mCommentBean.getTargetId(), mCommentBean.getTargetRelId()
                            , mCommentBean.getTargetRelType(), new OnGetContentBeanSuccessListener() {
                                @Override
                                public void onGetDataSuccess(ContentBean contentBean) {
                                    stopLoading();
                                    // The flag is set before the null check, so it is set even
                                    // when no content comes back.
                                    AppConfig.isJumpFromComment = true;
                                    if (contentBean == null) {
                                        return;
                                    }
                                    try {
                                        contentBean.setLinkUrl(mCommentBean.getH5Url());
                                        // objectType arrives as text; if it is not numeric,
                                        // Integer.valueOf throws, the catch skips the
                                        // type-specific setup, and the page is still opened with
                                        // the link URL already set.
                                        Integer objectType = Integer.valueOf(contentBean.getObjectType());
                                        // Type 16 gets an AskItemBean carrying the comment's news
                                        // id and is asked to scroll to the bottom; type 5 gets the
                                        // topic type as its object level plus the comment's page
                                        // id.
                                        if (16 == objectType) {
                                            AskItemBean mAskItemBean = new AskItemBean();
                                            mAskItemBean.id = mCommentBean.getNewsId();
                                            contentBean.askInfo = mAskItemBean;
                                            contentBean.setScrollToBottom(true);
                                        } else if (5 == objectType) {//设置专题栏目id
                                            contentBean.setObjectLevel(mCommentBean.getTopicType() + "");
                                            contentBean.setPageId(mCommentBean.pageId);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ProcessUtils.processPage(contentBean);
                                }

                                @Override
                                public void onGetDataFailure(String msg) {
                                    stopLoading();
                                    ToastUtils2.showToast(msg);
                                }
                            });

                }
                else if (viewId == R.id.iv_like) {
                    // Logged-out users are sent to login and no like request is made.
                    if (!PDUtils.isLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    int likeStatus = mCommentBean.getLikeStatus();
                    // Toggles the state: a status of 1 becomes 0, and any other value, including
                    // 0, becomes 1.
                    int newStatus = likeStatus == 1 ? 0 : 1;
                    CommentLikeParameterBean parameter = new CommentLikeParameterBean();
                    parameter.setPosition(position);
                    parameter.setUuid(String.valueOf(mCommentBean.getUuid()));
                    parameter.setCommentId(String.valueOf(mCommentBean.getId()));
                    parameter.setTargetId(mCommentBean.getTargetId());
                    parameter.setTargetType(mCommentBean.getTargetType());
                    parameter.setStatus(newStatus);
                    // A parentId of -1 marks a top-level comment, which is sent with root id -1; a
                    // reply sends its own root comment id.
                    parameter.setRootCommentId(mCommentBean.getParentId() != -1 ? mCommentBean.getRootCommentId() : -1);
                    mViewModel.commentLike(parameter);
                    // The row is updated right after the request is issued, without waiting for
                    // its result.
                    setCommentLikeStatus(mCommentBean, position, newStatus);
                }
            }
        });

        //长按事件
        mAdapter.setOnMyLongClickListener(new MyCommentListAdapter.OnMyLongClickListener() {
            @Override
            public boolean OnMyLongClick(int position) {
                CommentItem myCommentData = mAdapter.getItem(position);
                if (myCommentData == null) return false;
                //评论信息分享
                curPosition = position;
                SharePosterLauncher.showSharePosterDialog(setCommentDataToShareBean(myCommentData));
                return true;
            }
        });
    }

    /**
     * Builds the poster-share payload from a comment, including the author ids, comment id and
     * like count; goSharePoster builds a similar bean that leaves those out but adds a share URL.
     */
    private ShareBean setCommentDataToShareBean(CommentItem bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setShowPoster(1);
        shareBean.setShowPosterType(3);
        shareBean.setFromUserHeader(bean.getFromUserHeader());
        shareBean.setFromUserName(bean.getFromUserName());
        shareBean.setFromUserId(bean.getFromUserId());
        shareBean.setFromDeviceId(bean.getFromDeviceId());
        shareBean.setCommentContent(bean.getRealCommentContent());
        shareBean.setCommentId(bean.getId() + "");
        shareBean.setOriginalArticle(bean.getTargetTitle());
        //点赞数
        shareBean.setLikeNumber(bean.getLikeNum());
        //评论的状态
        shareBean.setCommentStatus(bean.getCheckStatus());
        return shareBean;
    }

    @Override
    public void onDialogItemClick(int type, CommentItem myCommentBean, int position) {
        // Codes are 1 reply, 2 delete, 3 copy, 4 share and 5 report; any other code falls through
        // the switch and does nothing. Reply and report require login, while delete, copy and
        // share do not.
        if (myCommentBean == null) {
            return;
        }
        switch (type) {
            case 1://回复
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                showInputCommentDialog(myCommentBean, position);
                break;
            case 2://删除
                showConfirmDeleteDialog(myCommentBean, position);
                break;
            case 4://分享
                ShareInfoBean shareInfo = myCommentBean.getShareInfo();
                // Missing share info gives an empty share URL rather than null.
                goSharePoster(myCommentBean, shareInfo != null ? shareInfo.getShareUrl() : "");
                break;
            case 5://举报
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (myCommentBean != null) {
                    TransparentBean transparentBean = new TransparentBean();
                    transparentBean.setContentId(myCommentBean.getTargetId());//内容id
                    transparentBean.setContentType(myCommentBean.getTargetType());//内容类型
                    //转载相关
                    transparentBean.setTargetRelId(myCommentBean.getTargetRelId());
                    transparentBean.setTargetRelType(myCommentBean.getTargetRelType());
                    transparentBean.setCommentId(String.valueOf(myCommentBean.getId()));
                    // The report target is sent as JSON holding the content id and type, the
                    // relation id and type, and the comment id.
                    ProcessUtils.goReport(GsonUtils.toJson(transparentBean), "0");
                }
                break;
            case 3: // 复制
                ClipboardHelper.getInstance().copyToClipboard(StringTools.orSpaceIfEmpty(myCommentBean.getRealCommentContent()));
                ToastUtils2.showToast("复制成功");
                break;
        }
    }

    private void goSharePoster(CommentItem myCommentBean, String shareUrl) {
        ShareBean shareBean = new ShareBean();
        shareBean.setShowPoster(1);
        shareBean.setShowPosterType(3);
        shareBean.setFromUserHeader(myCommentBean.getFromUserHeader());
        shareBean.setFromUserName(myCommentBean.getFromUserName());
        shareBean.setCommentContent(myCommentBean.getRealCommentContent());
        shareBean.setShareUrl(shareUrl);
        shareBean.setOriginalArticle(myCommentBean.getTargetTitle());
        shareBean.setCommentStatus(myCommentBean.getCheckStatus());
        // Every share callback is left empty except onComplete.
        new ShareDialog(getContext(), false).showShare(shareBean, new ShareListener() {
            @Override
            public void onShareClick(String s, String s1) {
            }

            @Override
            public void onCommonClick(String s, String s1) {
            }

            @Override
            public void onError(String s, String s1) {
            }

            @Override
            public void onComplete(String shareAction, String platform) {
                // Tracking runs only for share action "19" and only when a tracking bean was
                // passed in the arguments.
                if (StringUtils2.isEqual("19", shareAction)) {
                    if (mTrackContentBean == null)
                        return;
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(mTrackContentBean, platform);
                }
            }

            @Override
            public void onCancel(String s, String s1) {
            }
        });
    }

    /**
     * 回复评论
     */
    private void showInputCommentDialog(CommentItem changeBean, int position) {
        // The dialog is created once and reused; its publish listener is set again for every
        // reply, so each reply goes to the comment it was opened on.
        if (inputCommentDialog == null) {
            // The tracking bean is handed over only when the dialog is first created.
            inputCommentDialog = new CommentCommitDialog(getActivity());
            inputCommentDialog.setTrackContentBean(mTrackContentBean);
        }
        inputCommentDialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            public void publish(String text, String img) {
                // The dialog closes before validation, so an empty submission still dismisses it
                // and only shows a tip.
                inputCommentDialog.closeDialog();
                // The reply is rejected only when the trimmed text and the image are both empty;
                // an image with no text is accepted.
                if (StringUtils2.isEmpty(text.trim()) && StringUtils2.isEmpty(img)) {
                    ToastUtils2.showToast(ResUtils.getString5(R.string.res_comment_no_input_tips));
                    return;
                }
                // commentType "2" is text only and "3" carries the image; text made only of spaces
                // plus an image is sent as type "3" with the untrimmed text.
                if (StringUtils2.isEmpty(img)) {//没有图片
                    submitComment(text, "2", "", changeBean, position);
                }
                else {//有图片
                    submitComment(text, "3", img, changeBean, position);
                }
            }

            @Override
            public void getUnloadImg(ArrayList<String> arrayList) {

            }
        });
        // The dialog is labelled with the row's fromUserName before it opens with the soft
        // keyboard.
        inputCommentDialog.showUserName(changeBean.getFromUserName());
        inputCommentDialog.showWithSoftBoard();
    }


    /**
     * 提交评论
     */
    private void submitComment(String commentContent, String commentType, String commentPics, CommentItem myCommentBean, int position) {
        // The reply is posted under the selected comment: parentId is that comment's id and
        // rootCommentId is copied from it, and the target, relation and article fields are copied
        // from the same comment.
        startLoading();
        PublishCommentParameterBean parameter = new PublishCommentParameterBean();
        parameter.setPosition(position);
        parameter.setCommentContent(commentContent);
        parameter.setCommentType(commentType);
        parameter.setCommentPics(commentPics);
        parameter.setTargetId(myCommentBean.getTargetId());
        parameter.setTargetType(myCommentBean.getTargetType());
        parameter.setTargetRelId(myCommentBean.getTargetRelId());
        parameter.setTargetRelType(myCommentBean.getTargetRelType());
        //回复类型使用
        parameter.setParentId(String.valueOf(myCommentBean.getId()));
        parameter.setRootCommentId(String.valueOf(myCommentBean.getRootCommentId()));
        parameter.setTargetTitle(myCommentBean.getTargetTitle());
        parameter.setKeyArticle(myCommentBean.getKeyArticle());
        parameter.setLeaderArticle(myCommentBean.getLeaderArticle());
        parameter.setTargetRelObjectId(myCommentBean.getTargetRelObjectId());

        mViewModel.submitComment(parameter, new SubmitMyCommentListListener() {
            @Override
            public void onSubmitSuccess(CommentItem myCommentBean, int position, String priseUrl) {
                stopLoading();
                // A non-empty success text is shown as a toast; a successful reply does not change
                // the list itself.
                if (StringUtils2.isNotEmpty(priseUrl)) {
                    ToastUtils2.showToast(priseUrl);
                }
                if (myCommentBean == null) {
                    return;
                }
                // The dialog's input is recycled only when a comment comes back; a null comment
                // makes the method return first.
                if (inputCommentDialog != null) {
                    inputCommentDialog.recycler();
                }
            }

            @Override
            public void onSubmitFailure(int position, String msg) {
                stopLoading();
                if (StringUtils2.isNotEmpty(msg)) {
                    ToastUtils2.showToast(msg);
                }
            }
        });
    }

    /**
     * The delete request carries the comment id, target id and uuid plus the row position, which
     * the success callback uses to remove the row.
     */
    private void showConfirmDeleteDialog(CommentItem myCommentBean, int position) {
        AlertDialog mAlertDialog = new AlertDialog(getContext()).builder();
        mAlertDialog.setTitle(ResUtils.getString5(R.string.delete_dialog));
        // The negative button carries the confirm label and runs the delete; the positive button
        // is cancel and has an empty handler.
        mAlertDialog.setNegativeButton(ResUtils.getString5(R.string.delete_confirm_btn), v -> {
            startLoading();
            mViewModel.delComment(myCommentBean.getId() + "", myCommentBean.getTargetId(), myCommentBean.getUuid(), position, new DeleteMyCommentListListener() {
                @Override
                public void onDeleteSuccess(int position) {
                    stopLoading();
                    //删除成功移除布局界面
                    List<CommentItem> lis = mAdapter.getData();
                    if (CommonUtils2.isEmpty(lis))
                        return;
                    // The position was captured when the dialog opened; if the list now has that
                    // many rows or fewer, nothing is removed and nothing is posted.
                    if (position >= lis.size())
                        return;
                    mAdapter.removeAt(position);
                    // Removing the last row puts in the same empty view that handleListData uses;
                    // any delete that removes a row then posts true on
                    // personal_center_delete_comment_fresh.
                    if (CommonUtils2.isEmpty(mAdapter.getData())) {
                        mAdapter.setEmptyView(addEmptyViewWithWeight(19, new Integer[]{1, 5}, null));
                    }
                    //删除评论更新 个人中心
                    LiveDataBus.getInstance().getLiveData("personal_center_delete_comment_fresh").postValue(true);
                }

                @Override
                public void onDeleteFailure(String msg) {
                    stopLoading();
                    ToastUtils2.showToast(msg);
                }
            });
        }).setPositiveButton(ResUtils.getString5(R.string.res_cancel), v -> {

        }).show();
    }

    /**
     * 更新点赞数据
     */
    public void setCommentLikeStatus(CommentItem mCommentItem, int position, int status) {
        mCommentItem.setLikeStatus(status);
        // getLikeNum must hold integer text or parseLong throws. For example, "5" liked gives "6",
        // "5" unliked gives "4", and "0" unliked stays "0" because the count never goes below
        // zero.
        long likeNum = Long.parseLong(mCommentItem.getLikeNum());
        if (status == 1) likeNum += 1;
        else if (likeNum > 0) likeNum -= 1;
        mCommentItem.setLikeNum(likeNum + "");
        // Only this row is redrawn, and with change animations off it updates in place.
        mAdapter.notifyItemChanged(position);
    }


    /*初始化数据*/
    private void initData() {
        getDataFromArguments();
    }

    private void getDataFromArguments() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: null ids and isSelf false.
        if (bundle == null) {
            return;
        }
        creatorId = bundle.getString("creatorId");
        user_id = bundle.getString("user_id");
        isSelf = bundle.getBoolean("isSelf");
        userType = bundle.getString("publishUserType");
        userBean = (PersonalInfoBean) bundle.getSerializable("param_user_info");
        //埋点的传参
        mTrackContentBean = (TrackContentBean) bundle.getSerializable(TrackContentBean.class.getSimpleName());
        // Icons are applied only if the adapter already exists, which initView ensures by building
        // the recycler view first.
        if (mAdapter != null && userBean != null) {
            mAdapter.setAuthIcon(userBean.getAuthIcon());
            mAdapter.setHonoraryIcon(userBean.getHonoraryIcon());
        }
    }

    private void initViewModel() {
        mViewModel = getViewModelThis(CommentViewModel.class);
    }

    @Override
    protected void onLoadMoreData() {
        // pageNum is advanced before the request; a failed page rolls it back.
        pageNum += 1;
        getList();
    }

    @Override
    protected void lazyLoadData() {
        // Marks the load as a refresh so handleListData replaces the rows; pageNum is not reset
        // here and is used as it stands.
        isFresh = true;
        getList();
    }

    public void setLevelHeadToCommentList(String levelIcon) {
        this.levelIcon = levelIcon;
        // An empty icon is only stored; a non-empty one is applied and every row is redrawn.
        if (mAdapter != null && StringUtils2.isNotEmpty(levelIcon)) {
            mAdapter.setLevelIcon(levelIcon);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    private MyCommentListDataListener mMyCommentListDataListener = new MyCommentListDataListener() {
        @Override
        public void onGetDateSuccess(final CommentListBean commentListBean) {
            // startIndex is read before handleListData adds the page: page one starts at 0, and a
            // later page at getItemCount() minus one, for example 21 when the adapter reports 22
            // items.
            if (pageNum == 1) {
                startIndex = 0;
            } else {
                startIndex = mAdapter.getItemCount() - 1;
            }
            handleListData(commentListBean);
            //只在下拉刷新时通知个人中心刷新完成
            finishRefresh(true, commentListBean.getTotalCount());
            if (mCommentLikeHelper == null) {
                mCommentLikeHelper = new CommentLikeHelper();
            }
            // Like states for this page's items are fetched starting at startIndex and written
            // into the adapter.
            mCommentLikeHelper.getLike(startIndex, commentListBean.getList(), mAdapter);
        }

        @Override
        public void onGetDateFailed(String msg) {
            // Ends any pending refresh report first, then shows the empty view only if no rows are
            // loaded yet.
            finishRefresh(false, 0);
            handleListData(null);
            // For example, a failed request for page 3 puts pageNum back to 2, so the next
            // load-more asks for page 3 again; a failed page one is not rolled back.
            if (pageNum > 1 && mAdapter != null) {
                pageNum -= 1;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            ToastUtils2.showToast(msg);
        }
    };

    @Override
    protected void onRefreshData() {
    }

    private void getList() {
        // Every load goes through here with the current pageNum, and all results come back through
        // mMyCommentListDataListener.
        mViewModel.getMyCommentList(user_id, userType, creatorId, pageNum, pageSize, isSelf, mMyCommentListDataListener);
    }

    /**
     * 下刷完成
     */
    private void finishRefresh(boolean isSuccess, int total) {
        // Only a page-one load started as a refresh posts the finish event, and only once, because
        // isFresh is cleared here; the event carries type 1, the success flag and the total count,
        // which is 0 on failure.
        if (pageNum == 1 && isFresh) {
            isFresh = false;
            /*下刷完成---Start*/
            EventMessage eventMessage = new EventMessage("personal_center_fresh_finish");
            eventMessage.putExtra("fresh_finish_type", 1);
            eventMessage.putExtra("fresh_finish_status", isSuccess);
            eventMessage.putExtra("fresh_finish_number", total);
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish").postValue(eventMessage);
            /*下刷完成---End*/
        }

    }

    private void handleListData(CommentListBean bean) {
        //初始化列表显示布局界面
        if (bean == null) {
            if (mAdapter == null)
                return;
            if (CommonUtils2.isEmpty(mAdapter.getData())) {
                try {
                    View emptyView = addEmptyViewWithWeight(19, new Integer[]{1, 5}, null);
                    if (emptyView != null) {
                        mAdapter.setEmptyView(emptyView);
                    }
                    mAdapter.setList(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        List<CommentItem> infoList = bean.getList();//CommentItem列表
        // A hasNext of 1 leaves load-more open; any other value ends it.
        int hasNext = bean.getHasNext();// 是否需要上拉加载更多，1需要
        if (!CommonUtils2.isEmpty(infoList)) {
            // A refresh replaces the rows; a later page is appended.
            if (isFresh)
                mAdapter.setList(infoList);
            else
                mAdapter.addData(infoList);
            if (hasNext == 1) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
            else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        else {
            // An empty refresh clears the list and shows the empty view; an empty later page just
            // ends load-more.
            if (isFresh) {
                if (CommonUtils2.isEmpty(infoList)) {
                    try {
                        View emptyView = addEmptyViewWithWeight(19, new Integer[]{1, 5}, null);
                        if (emptyView != null) {
                            mAdapter.setEmptyView(emptyView);
                        }
                        mAdapter.setList(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

}
