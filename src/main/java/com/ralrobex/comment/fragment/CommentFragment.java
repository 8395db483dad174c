/*
 * Shows a paged, two-level comment list for one piece of content in a RecyclerView, and lets the
 * user like, reply to, copy, report, delete and share comments. Request parameters come from a
 * TransparentBean, supplied either through the arguments read in onCreate or through
 * setCommentInitData. Requests go through CommentViewModel, and results come back through the
 * ICommentDataNewListener callbacks registered in initViewModel. Each loaded page is first handed
 * to batchUserLevelInfor; later callbacks (setMastersAuthenticationList or setAllList) pass the
 * decorated rows to refreshData, which writes them into both mCommentData and the adapter, so the
 * two must stay index for index in step. Every change to the comment count is pushed to the host
 * listener and to the LiveDataBus "comment_num" channel.
 */
package com.ralrobex.comment.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.manager.WrapContentLinearLayoutManager;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.CommentOperationBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.CommentLikeParameterBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle order matters. onCreate reads the arguments and creates the view model, initView
 * builds the list and registers observers, and lazyLoadData issues the first page request. Host
 * setters such as setSmartRefreshLayout must therefore run before initView to take effect.
 */
@NBSInstrumented
public class CommentFragment extends BaseLazyFragment implements OnLoadMoreListener {

    /**
     * Argument keys: param1 carries the serialized TransparentBean, param2 scrollViewFlag and
     * param3 useItCount. onCreate reads all three back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Stores the detail bean whose title is copied onto a comment before it is shared in
     * commentLongClick. When the bean is non-null, both bestNoticer and visitorComment are
     * overwritten with its getBestNoticer value. showInputDialog keeps either field as is when it
     * equals 1, and otherwise reloads it from transparentBean.
     */
    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        this.newsDetailBean = newsDetailBean;
        if (newsDetailBean != null) {
            bestNoticer = newsDetailBean.getBestNoticer();
            visitorComment = newsDetailBean.getBestNoticer();
        }
    }

    public NewsDetailBean getNewsDetailBean() {
        return newsDetailBean;
    }

    /**
     * Running comment total reported through setTotalCount. Server values only ever raise it (see
     * setCommentData); local submits add to it and local deletes subtract from it.
     */
    private long totalCommentNum = 0;
    /**
     * 获取评论数据参数
     */
    private String pageName;

    private String pageId;
    private String targetRelId;
    private String targetRelType;
    private String contentId;
    private String contentType;
    private String targetTitle;
    /**
     * Defaults to "0" until a TransparentBean supplies its own value. It is sent unchanged with
     * every submitted comment.
     */
    private String leaderArticle = "0";
    private String keyArticle;
    private String targetRelObjectId;

    private ShareBean mShareBean;

    /**
     * One-based page of top-level comments. Page 1 means a full reset of every list.
     * loadMoreCommentList increments it before requesting, and it is decremented back when a later
     * page fails or comes back empty.
     */
    private int pageNum = 1;

    /**
     * Used as the request page size, and also as the threshold for deciding whether more pages
     * exist. For example, a server total of 7 is below 10, so showMore is set to false.
     */
    private int pageSize = 10;
    /**
     * Created lazily on the first showInputDialog call and reused afterwards. Its publish listener
     * therefore reads the submitPos field rather than the position passed to any one call.
     */
    CommentCommitDialog commitDialog;
    private TransparentBean transparentBean;
    /**
     * Flattened mirror of the adapter rows: section titles, comments, inline replies, "view all
     * replies" rows and end markers. Adapter callbacks pass row positions that index straight into
     * this list, so every insert or remove must also be applied to the adapter at the same index.
     */
    private final List<CommentItem> mCommentData = new ArrayList<>();
    /**
     * Cache of author authentication results gathered from each batch. submitCommentSuccess uses
     * it to decorate a freshly posted comment without another request; when the cache is empty, it
     * fetches that author's data on its own.
     */
    private final List<PersonalInfoBean> mAllMasterInfoList = new ArrayList<>();
    /**
     * Defaults to true. When false and a refresh layout is supplied, initView turns off nested
     * scrolling and this fragment handles load-more itself.
     */
    private boolean scrollViewFlag = true;
    private RecyclerView commentRv;
    CommentViewModel commentViewModel;
    private CommentListAdapter adapter;
    private CommentFragmentListener commentListener;
    /**
     * Row that the next published comment replies to; -1 means a reply to the content itself.
     * submitComment resets it to 0 after each submission.
     */
    private int submitPos;

    /**
     * When true, setCommentData pushes the total after every page. newInstance(boolean) does not
     * put param3, so Bundle.getBoolean returns false for that path.
     */
    private boolean useItCount = true;
    /**
     * Passed to showDefaultHint when replying to the content itself. A value of 1 is kept; any
     * other value is reloaded from transparentBean on each call.
     */
    private int bestNoticer = 2;
    /**
     * 在列表界面是否能够登陆评论
     */
    private int visitorComment = 0;
    BaseActivity baseActivity;
    /**
     * 内容的埋点信息
     */
    TraceBean traceBean;
    /**
     * Provided by the host and may be null. In that case no load-more listener or footer is wired,
     * and only the first page is shown.
     */
    private CustomSmartRefreshLayout smartRefreshLayout;
    /**
     * Whether more top-level pages are expected. refreshData appends the end row on page 1 when
     * this is false, and isShowMore exposes it to the host.
     */
    private boolean showMore = false;
    /**
     * Guards setNoMoreData so that the level-5 end row is added at most once until a page-1 reload
     * or the empty view clears it.
     */
    private boolean noMoreIsShow = false;

    private NewsDetailBean newsDetailBean;

    /**
     * 长按事件，发起分享的当前item
     */
    private int curPosition;
    /**
     * The original root comment objects (hot first, then new) in load order, with no title or
     * expand rows. loadSecondCommentList and setParentCommentsChildComments search it by root id.
     * It is cleared together with mCommentData on page 1.
     */
    private List<CommentItem> dataList=new ArrayList<>();

    /**
     * True while the list has no "new comments" title row. submitCommentSuccess creates that title
     * the first time a top-level comment is posted.
     */
    private boolean noNew=true;
    /**
     * Index of the first row after the "new comments" title, which is where a newly posted
     * top-level comment is inserted. getHotHeight measures the row just before it.
     */
    private int newFirstPosition=1;
    /**
     * 热门评论的列表和选项
     */
    private List<CommentItem> hotList=new ArrayList<>();
    /**
     * Comma-joined ids of the hot comments, sent with every later page request; page 1 sends an
     * empty string. For example, hot ids ["5","9"] become "5,9".
     */
    private String hotIds="";

    /**
     * Must be called before initView, because initView is where the load-more listener and footer
     * are attached.
     */
    public void setSmartRefreshLayout(CustomSmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public void setCommentListener(CommentFragmentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * submitCommentSuccess receives 0 for a comment on the content and 1 for a reply.
     * getCommentNum receives the new total and the change that produced it, for example -3 after a
     * deleted block of three rows, or 0 when only the server total was refreshed.
     */
    public interface CommentFragmentListener {
        void submitCommentSuccess(int commentSubmitSize);

        void getCommentNum(long num, int operateCount);
    }

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a fragment with no arguments, so the content must be supplied later through
     * setCommentInitData before lazyLoadData runs.
     */
    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    /**
     * Creates a fragment with all three arguments; onCreate unpacks the bean into the request
     * fields.
     */
    public static CommentFragment newInstance(TransparentBean transparentBean,
                                              boolean scrollViewFlag, boolean useItCount) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, transparentBean);
        args.putBoolean(ARG_PARAM2, scrollViewFlag);
        args.putBoolean(ARG_PARAM3, useItCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies only the scroll flag. transparentBean stays null until setCommentInitData is
     * called, and useItCount reads back as false.
     */
    public static CommentFragment newInstance(boolean scrollViewFlag) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM2, scrollViewFlag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the bean's request fields. traceBean is stored only when the bean is non-null. The
     * list is reloaded at once only when the view model already exists, that is after onCreate;
     * otherwise lazyLoadData later loads from the stored bean.
     */
    public void setCommentInitData(TransparentBean transparentBean, TraceBean traceBean) {
        this.transparentBean = transparentBean;
        if (this.transparentBean != null) {
            pageName = this.transparentBean.getPageName();
            pageId = this.transparentBean.getPageId();
            targetRelId = this.transparentBean.getTargetRelId();
            targetRelType = this.transparentBean.getTargetRelType();
            contentId = this.transparentBean.getContentId();
            contentType = this.transparentBean.getContentType();
            targetTitle = this.transparentBean.getContentTitle();
            keyArticle = this.transparentBean.getKeyArticle();
            leaderArticle = this.transparentBean.getLeaderArticle();
            targetRelObjectId = this.transparentBean.getTargetRelObjectId();
            mShareBean = this.transparentBean.getShareBean();
            this.traceBean = traceBean;
        }
        if(null!= commentViewModel){
            setInitData(this.transparentBean);
        }
    }

    @Override
    protected String getLogTag() {
        return CommentFragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_comment;
    }

    /**
     * Builds the list view. The adapter is created with pageName, which onCreate or
     * setCommentInitData has already filled in.
     */
    @Override
    protected void initView(View view) {
        CommomLoadMoreFooter footer = new CommomLoadMoreFooter(getActivity());
        footer.setDescTextColor(ContextCompat.getColor(GlobalContext.getContext(),R.color.color_93959D));
        commentRv = view.findViewById(R.id.comment_Rv);
        // The cast is wrapped in a try, so a host that is not a BaseActivity leaves baseActivity
        // null. The loading helpers check for that null and then simply do nothing.
        try {
            baseActivity = (BaseActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new CommentListAdapter(getActivity(),pageName);

        // Turning off change animations keeps notifyItemChanged calls for likes, expand text and
        // author badges from cross-fading the row.
        RecyclerView.ItemAnimator animator = commentRv.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(true);
        manager.setAutoMeasureEnabled(true);
        commentRv.setHasFixedSize(false);
        commentRv.setLayoutManager(manager);
        commentRv.setAdapter(adapter);
        setAdapterListener();

        // Inside an outer scroll container the RecyclerView stops scrolling by itself, and paging
        // is driven by the refresh layout's footer through onLoadMore.
        if (!scrollViewFlag && smartRefreshLayout != null) {
            commentRv.setNestedScrollingEnabled(false);
            smartRefreshLayout.setEnableLoadMore(true);
            showMore = true;
            noMoreIsShow= false;
            smartRefreshLayout.setOnLoadMoreListener(this);
            smartRefreshLayout.setRefreshFooter(footer);
        }
        // All observers registered here are bound to this fragment's lifecycle and stop delivering
        // once it is destroyed.
        receiveLiveDataMsg();
    }

    private void receiveLiveDataMsg() {
        // 登录之后，重新刷新评论列表
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class)
                .observe(this, aBoolean -> {
                    if (aBoolean) {
                        setInitData(transparentBean);
                    }
                });

        // Operation events always act on curPosition, the row most recently long-pressed for
        // sharing. They take effect only when the event's comment id equals that row's id.
        LiveDataBus.getInstance().getLiveData("comment_operation_event", CommentOperationBean.class)
                .observe(this, new Observer<CommentOperationBean>() {
                    @Override
                    public void onChanged(CommentOperationBean commentOperationBean) {
                        if (commentOperationBean != null) {
                            String commentId = commentOperationBean.getCommentId();
                            int operationType = commentOperationBean.getOperationType();
                            if (CollectionUtils.isEmpty(mCommentData)) {
                                return;
                            }
                            CommentItem commentItem = mCommentData.get(curPosition);
                            if (commentItem == null) {
                                return;
                            }
                            // Maps the operation type to judeClickType's codes: 16 to 4 (report),
                            // 7 to 2 (copy), 18 to 3 (delete), and anything else to 0 (reply). For
                            // example, an event with type 7 copies the row's text.
                            int clickType = 0;
                            if (operationType == 16) {
                                clickType = 4;
                            } else if (operationType == 7) {
                                clickType = 2;
                            } else if (operationType == 18) {
                                clickType = 3;
                            }
                            if (commentId.equals(String.valueOf(commentItem.getId()))) {
                                judeClickType(commentItem, curPosition, clickType);
                            }
                        }
                    }
                });

        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class)
                .observe(this, aBoolean -> {
                    if (aBoolean) {
                        // 字号设置成功，刷新adapter
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * 评论列表界面中事件监听
     */
    private void setAdapterListener() {
        // Every callback receives an adapter position and reads mCommentData at that same index.
        adapter.setCommentAdapterListener(new CommentListAdapter.CommentAdapterListener() {
            @Override
            public void replyComment(int position) {
                showInputDialog(position);
            }

            @Override
            public void loadSecondLevelComment(int position) {
                loadSecondCommentList(position);
            }

            @Override
            public void closeListComment(int position) {
                closeSecondComment(position);
            }

            @Override
            public void commentLike(int position) {
                // Liking needs a signed-in user; otherwise the login screen opens and nothing is
                // sent.
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }

                if (commentViewModel == null) {
                    return;
                }
                if (position >= mCommentData.size()) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                // Toggles the state: a row with likeStatus 1 sends 0 (unlike), and any other value
                // sends 1.
                boolean isLiked = commentItem.getLikeStatus() == 1;
                int status = isLiked ? 0 : 1;
                CommentLikeParameterBean parameterBean = new CommentLikeParameterBean();
                parameterBean.setPosition(position);
                parameterBean.setUuid(String.valueOf(commentItem.getUuid()));
                parameterBean.setCommentId(String.valueOf(commentItem.getId()));
                parameterBean.setTargetId(contentId);
                parameterBean.setTargetType(contentType);
                parameterBean.setStatus(status);
                // A top-level comment (parentId -1) sends root -1; a reply sends the id of the
                // comment it belongs under.
                parameterBean.setRootCommentId(commentItem.getParentId() != -1 ? commentItem.getRootCommentId() : -1);
                // The request is sent, and the local row is then updated immediately by
                // setCommentLikeStatus, without waiting for the server result.
                commentViewModel.commentLike(parameterBean);
                //评论列表点赞state 先由本地先改变状态
                setCommentLikeStatus(position,status);
            }

            @Override
            public void clickHead(int position) {
                if (commentViewModel == null) {
                    return;
                }
                if (position >= mCommentData.size()) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                // Opens the author's personal page, passing the row's control flags along with the
                // author ids.
                ProcessUtils.jumpToPersonalCenterActivity(commentItem.banControl, commentItem.mainControl, commentItem.getFromUserId(), commentItem.getFromUserType(), commentItem.getFromCreatorId());
            }

            @Override
            public void clickExpandOrShrink(int position, int expandStatus) {
                if (position >= mCommentData.size() || position < 0) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                // The expand state is only recorded on the item, so it survives rebinding; the
                // adapter has already redrawn the row.
                commentItem.setExpandableStatus(expandStatus);
            }

            @Override
            public void commentLongClick(int position) {
                // Remembers the row in curPosition so that a later comment_operation_event can act
                // on it, then fills the shared poster data and opens the share dialog.
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                curPosition = position;
                if (newsDetailBean != null) {
                    commentItem.setTargetTitle(newsDetailBean.getNewsTitle());
                }
                setCommentDataToShareBean(commentItem);
                SharePosterLauncher.showSharePosterDialog(mShareBean);
            }
        });
    }


    /**
     * 根据点击类型处理回复、删除、复制或举报
     *
     * @param commentItem
     * @param position      评论的位置
     * @param click_type
     */
    private void judeClickType(CommentItem commentItem, int position, int click_type) {
        // Click codes: 0 opens the reply box, 3 asks for confirmation before deleting, 2 copies,
        // and 4 reports.
        if (0 == click_type) {
            showInputDialog(position);
        } else if (3 == click_type) {
            // The positive button is the cancel action and does nothing. The negative "yes" button
            // runs delComment.
            new AlertDialog(getActivity()).builder().setTitle(ResUtils.getString5(R.string.del_comment_tip)).setPositiveButton(ResUtils.getString5(R.string.res_cancel),
                    v -> {
                    }).setNegativeButton(ResUtils.getString5(R.string.yes_btn), view -> delComment(commentItem, position)).show();

        } else if (2 == click_type) {
            boolean isCopySuccess = false;
            // Text is copied in preference to images. When the comment has no text, only the first
            // image entry is copied; for example, "a.jpg,b.jpg" copies "a.jpg".
            if (!StringUtils2.isEmpty(commentItem.getRealCommentContent())) {
                StringTools.copyToClipboard(commentItem.getRealCommentContent());
                isCopySuccess = true;
            } else if (!StringUtils2.isEmpty(commentItem.getCommentPics())) {
                String commentPics = commentItem.getCommentPics();
                if (commentPics.contains(",")) {
                    String[] imgArray = commentPics.split(",");
                    StringTools.copyToClipboard(imgArray[0]);
                } else {
                    StringTools.copyToClipboard(commentPics);
                }
                isCopySuccess = true;
            }
            if (isCopySuccess) {
                ToastUtils2.showToast(ResUtils.getString5(R.string.comment_copy_success));
            } else {
                ToastUtils2.showToast(ResUtils.getString5(R.string.comment_copy_fail));
            }
        } else if (4 == click_type) {
            // Reporting needs a login. The comment id is written onto the shared transparentBean,
            // and the whole bean is sent as JSON.
            if (!PDUtils.isLogin()) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
            if (transparentBean != null) {
                transparentBean.setCommentId(String.valueOf(commentItem.getId()));
                String jsonParam = GsonUtils.toJson(transparentBean);
                ProcessUtils.goReport(jsonParam, "0");
            }
        }
    }

    /**
     * Writes poster fields into mShareBean in place, so values from one shared comment remain on
     * the bean until the next share overwrites them.
     */
    private void setCommentDataToShareBean(CommentItem commentItem) {
        mShareBean.setShowPoster(1);
        mShareBean.setShowPosterType(3);
        mShareBean.setFromUserHeader(commentItem.getFromUserHeader());
        mShareBean.setFromUserName(commentItem.getFromUserName());
        mShareBean.setFromUserId(commentItem.getFromUserId());
        mShareBean.setFromDeviceId(commentItem.getFromDeviceId());
        // 传递整个评论的内容
        mShareBean.setCommentContent(commentItem.getRealCommentContent());
        // 评论的id
        mShareBean.setCommentId(commentItem.getId() + "");
        // 回复的文章的标题
        mShareBean.setOriginalArticle(commentItem.getTargetTitle());
        // 点赞量
        mShareBean.setLikeNumber(commentItem.getLikeNum());
        // 评论状态
        mShareBean.setCommentStatus(commentItem.getCheckStatus());

        mShareBean.setPosterNum(1);
    }

    /**
     * 删除一条评论
     *
     * @param commentItem
     * @param position
     */
    private void delComment(CommentItem commentItem, int position) {
        // The outcome comes back through delCommentSuccess, which calls delCommentSingle with this
        // same position, or through delCommentFail.
        if (commentViewModel != null) {
            commentViewModel.delComment(commentItem.getId() + "", contentId, commentItem.getUuid(), position);
        }
    }

    /**
     * Called by the refresh layout's footer when the user scrolls past the end.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreCommentList();
    }

    /**
     * 开启下拉加载更多的评论数据
     */
    public void loadMoreCommentList() {
        // The field is advanced before the request. onGetCommentListFail, or an empty later page
        // in setCommentData, moves it back so the same page can be retried. hotIds is sent so that
        // hot comments are not repeated.
        int pageNum = ++this.pageNum;
        if (commentViewModel != null) {
            commentViewModel.getCommentList(contentId, contentType, pageNum, pageSize,"1",hotIds);
        }
    }

    /**
     * 弹出评论输入框
     *
     * @param position 当前评论position
     */
    public void showInputDialog(int position) {
        // visitorComment 0 means guests may not comment, so an unsigned user is sent to login. A
        // stored value of 1 is never reloaded from the bean here.
        if (1 != visitorComment) {
            if (transparentBean != null) {
                visitorComment = transparentBean.getVisitorComment();
            }
        }
        if (visitorComment == 0 && !PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        // Records the reply target before the dialog exists, because the shared publish listener
        // reads this field.
        submitPos = position;
        // Only the first call builds the dialog, attaches tracking data and sets the listener;
        // later calls reuse all of it.
        if (commitDialog == null) {
            commitDialog = new CommentCommitDialog(getActivity());
            if (transparentBean != null){
                TrackContentBean trackContentBean = CommonTrack.getInstance().getTrackContentBean(pageName,pageId,contentId,contentType, targetTitle,"");
                if (traceBean != null) {
                    trackContentBean.setTraceBean(traceBean);
                }
                commitDialog.setTrackContentBean(trackContentBean);
            }
            commitDialog.setCommitDialogListener(new CommitDialogListener() {
                @Override
                public void publish(String text, String images) {
                    // The dialog is dismissed before validation. Empty text with no images shows a
                    // toast and submits nothing.
                    commitDialog.dismiss();
                    if (StringUtils2.isEmpty(text.trim()) && StringUtils2.isEmpty(images)) {
                        ToastUtils2.showToast("您还未输入任何信息");
                        return;
                    }
                    commitDialog.clearEditText();
                    // Comment type "2" is text only and "3" carries images, with images passed as
                    // the dialog gives them.
                    if (StringUtils2.isEmpty(images)) {
                        // 提交纯文字评论
                        submitComment(text, "2", "", submitPos);
                    } else {
                        // 提交图文评论
                        submitComment(text, "3", images, submitPos);
                    }
                }

                @Override
                public void getUnloadImg(ArrayList<String> imagePaths) {

                }
            });
        }
        if (commitDialog != null) {
            // -1 shows the default hint chosen by bestNoticer; any other position shows the name
            // of the user being replied to.
            if (position == -1) {
                // 回复原文，动态换取hint文案
                if (1 != bestNoticer) {
                    if (transparentBean != null) {
                        bestNoticer = transparentBean.getBestNoticer();
                    }
                }
                commitDialog.showDefaultHint(bestNoticer);
            } else {
                // A stale position beyond the list returns before the dialog is shown.
                if (position >= mCommentData.size()) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(position);
                String userName = commentItem.getFromUserName();
                commitDialog.showUserName(userName);
            }
            commitDialog.showWithSoftBoard();
        }
    }

    /**
     * 提交评论或者嵌套回复评论
     *
     * @param content      提交数据内容
     * @param commentType  提交评论类型
     * @param images       评论内容为图片的时候传
     * @param parentPos    评论要加入的集合吕表的位置
     */
    private void submitComment(String content, String commentType, String images, int parentPos) {
        // Copies the content's request fields into the publish request. Only the position, parent
        // and root ids differ between top-level comments and replies.
        PublishCommentParameterBean parameterBean = new PublishCommentParameterBean();
        parameterBean.setCommentContent(content);
        parameterBean.setCommentType(commentType);
        parameterBean.setCommentPics(images);
        parameterBean.setTargetId(contentId);
        parameterBean.setTargetType(contentType);
        parameterBean.setTargetRelId(targetRelId);
        parameterBean.setTargetRelType(targetRelType);
        parameterBean.setTargetTitle(targetTitle);
        parameterBean.setKeyArticle(keyArticle);
        parameterBean.setLeaderArticle(leaderArticle);
        parameterBean.setTargetRelObjectId(targetRelObjectId);
        //回复原文
        if (parentPos == -1) {
            // A comment on the content itself sends position -1 with parent and root ids "-1".
            if (commentViewModel != null) {
                showLoadingView();
                parameterBean.setPosition(-1);
                parameterBean.setParentId(-1 + "");
                parameterBean.setRootCommentId(-1 + "");
                commentViewModel.submitComment(parameterBean);
            }
        } else {
            // A stale reply position beyond the list aborts silently, and submitPos is then left
            // unreset.
            if (parentPos >= mCommentData.size()) {
               return;
            }
            CommentItem commentItem = mCommentData.get(parentPos);
            parameterBean.setPosition(parentPos);
            // 直接回复评论的id
            parameterBean.setParentId(commentItem.getId() + "");
            // 该条评论所属于的根评论的id
            parameterBean.setRootCommentId(commentItem.getRootCommentId() + "");
            if (commentViewModel != null) {
                showLoadingView();
                commentViewModel.submitComment(parameterBean);
            }
        }
        // Resets the reply target after each submission. The result arrives later through
        // onSubmitPushCommentSuccess or onSubmitPushCommentFail.
        submitPos = 0;
    }

    /**
     * 根据子评论数据需要但前获取的评论的id，然后去请求二级嵌套回复评论的接口
     *
     * @param position 要获取下层的评论的position
     */
    public void loadSecondCommentList(int position) {
        // The row at position, usually a level-3 "view all replies" row, carries its root
        // comment's id. The root is looked up in dataList by rootCommentId and level 1; the loop
        // does not break, so the last match wins.
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentData = mCommentData.get(position);
        int id = commentData.getId();
        int rootCommentId = commentData.getRootCommentId();
        CommentItem commentItem = null;
        for(CommentItem item : dataList)
        {
            if(item.getId()==rootCommentId&&item.getCommentLevel()==1)
                commentItem = item;
        }
        // Joins the ids of replies already shown under the root so that the server can leave them
        // out. For example, children with ids 3 and 8 give "3,8", and no children gives "".
        StringBuilder builder = new StringBuilder();
        if (commentItem != null&&commentItem.getChildComments()!=null) {
            int childCommentsSize = commentItem.getChildComments().size();
            List<CommentItem> childComments = commentItem.getChildComments();
            for (int i = 0; i < childCommentsSize; i++) {
                if (i == childCommentsSize - 1) {
                    builder.append(childComments.get(i).getId());
                } else {
                    builder.append(childComments.get(i).getId());
                    builder.append(",");
                }
            }
        }
        if (commentViewModel != null) {
            showLoadingView();
            // Paging uses the row's own pageNum and pageSize. The result comes back as
            // onGetSecondCommentListSuccess with the same position and goes on to setSecondData.
            commentViewModel.getSecondCommentList(position, id + "", commentData.getPageNum() + "", commentData.getPageSize() + "", builder.toString(), contentId, contentType);
        }
    }

    /**
     * 关闭二级回复评论
     *
     * @param position
     */
    public void closeSecondComment(int position) {
        // Collapses the fetched replies above an expand row at position. start is the first row
        // with the same id (the root comment), the root's inline child rows are skipped, and rows
        // up to but not including position are removed. For example, a root at 4 with two children
        // and an expand row at 10 gives removeStart 6, and rows 7 to 9 are removed.
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentData = mCommentData.get(position);
        if (commentData == null) {
            return;
        }
        int id = commentData.getId();
        int start = 0;
        for (int i = 0; i < mCommentData.size(); i++) {
            if (mCommentData.get(i).getId() == id) {
                start = i;
                break;
            }
        }
        CommentItem parentCommentItem = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId() == id) {
                parentCommentItem = dataList.get(i);
                break;
            }
        }
        int removeStart = start;
        if (parentCommentItem != null && parentCommentItem.getChildComments() != null) {
            removeStart = start + parentCommentItem.getChildComments().size();
        }

        List<CommentItem> removeList = new ArrayList<>();
        for (int i = removeStart + 1; i < position; i++) {
            removeList.add(mCommentData.get(i));
        }
        // The row text is reset at the original position before the removal shifts the expand row
        // upward.
        refreshMoreDataToExpandNumberData(commentData, position);
        mCommentData.removeAll(removeList);
        adapter.rangeRemoveData(removeStart + 1, removeList);

        // 定位新评论
        if(position>newFirstPosition){
            return;
        }
        for(int i=0;i<mCommentData.size();i++){
            CommentItem item = mCommentData.get(i);
            if(StringUtils2.isEqual(ResUtils.getString5(R.string.res_new_comment), item.getItemTitle())){
                newFirstPosition = i+1;
            }
        }
    }

    /**
     * 重置展开更多回复条目的数据
     *
     * @param item
     * @param position
     */
    private void refreshMoreDataToExpandNumberData(CommentItem item, int position) {
        // pageNum goes back to 1, so the next expand starts from the first page of replies again.
        item.setPageNum(1);
        item.setShowExpandChild(true);
        item.setCommentContent(ResUtils.getString5(R.string.check_all_reply));
        item.setShowCloseChild(false);
        adapter.notifyItemChanged(position);
    }


    /**
     * Unpacks the arguments into the request fields and then creates the view model, so
     * commentViewModel is non-null from this point on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transparentBean = (TransparentBean) getArguments().getSerializable(ARG_PARAM1);
            scrollViewFlag = getArguments().getBoolean(ARG_PARAM2);
            useItCount = getArguments().getBoolean(ARG_PARAM3);
        }

        if (transparentBean != null) {
            pageName = transparentBean.getPageName();
            pageId = transparentBean.getPageId();
            targetRelId = transparentBean.getTargetRelId();
            targetRelType = transparentBean.getTargetRelType();
            contentId = transparentBean.getContentId();
            contentType = transparentBean.getContentType();
            targetTitle = transparentBean.getContentTitle();
            keyArticle = transparentBean.getKeyArticle();
            leaderArticle = transparentBean.getLeaderArticle();
            targetRelObjectId = transparentBean.getTargetRelObjectId();
            mShareBean = transparentBean.getShareBean();
        }
        initViewModel();
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Every request result flows back through the single listener registered here, scoped to
        // the activity.
        commentViewModel = getViewModel(CommentViewModel.class);
        commentViewModel.observeCommentListener(getActivity(), new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                hideLoadingView();
                setCommentData(commentListBean);
                // Posted after both success and failure, so a host waiting to scroll to the
                // comments is not left waiting.
                LiveDataBus.getInstance().getLiveData("can_scroll_to_comment", Boolean.class).postValue(true);

            }

            @Override
            public void onGetCommentListFail(int pageNum, String errorMsg) {
                hideLoadingView();
                setNoEmptyView();
                // Moves the page counter back only for a later page, so page 1 stays at 1.
                if (CommentFragment.this.pageNum > 1) {
                    CommentFragment.this.pageNum--;
                }
                LiveDataBus.getInstance().getLiveData("can_scroll_to_comment", Boolean.class).postValue(true);
            }

            @Override
            public void onGetSecondCommentListSuccess(int position, CommentListBean secondCommentListBean) {
                hideLoadingView();
                setSecondData(position, secondCommentListBean);

            }

            @Override
            public void onGetSecondCommentListFail() {
                // Failing to fetch a reply page shows a network error toast and leaves the list
                // unchanged.
                ToastUtils2.showToast(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
                hideLoadingView();
            }

            @Override
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItemList, int position, int actionType) {
                setMastersAuthenticationList(personalInfoBeans, commentItemList, position, actionType);
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String s, int actionType) {
                hideLoadingView();
                setErrorView(actionType);
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem commentItem, int position, String msg) {
                hideLoadingView();
                if (commentListener != null) {
                    // The listener receives 0 for a comment on the content and 1 for a reply.
                    commentListener.submitCommentSuccess(position == -1 ? 0 : 1);
                }
                if (StringUtils2.isNotEmpty(msg)) {
                    ToastUtils2.showToast(msg);
                }
                // A null item ends the callback here, so the dialog is recycled only after a
                // returned comment has been inserted.
                if (commentItem == null) {
                    return;
                }
                // 走老接口重新请求
                if (commentItem == null) {
                    setInitData(transparentBean);
                } else {
                    submitCommentSuccess(commentItem, position);
                }
                if (commitDialog != null) {
                    commitDialog.recycler();
                }
            }

            @Override
            public void onSubmitPushCommentFail(int position, String msg) {
                hideLoadingView();
                // A blank server message falls back to a fixed retry text.
                ToastUtils2.showToast(StringUtils2.isBlank(msg) ? "发送失败，请重试" : msg);
            }

            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> commentStatusBeans, List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItemList, int position, int actionType) {
                setAllList(commentStatusBeans, personalInfoBeans, commentItemList, position, actionType);
            }

            @Override
            public void onGetCommentStatusListFailure(String s, int actionType) {
                setErrorView(actionType);
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean personalInfoBean, int position) {
                setSingleMastersAuthentication(personalInfoBean, position);
            }

            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> novelLevelInfoBeansList, int position, int actionType) {
                // The level-info result is forwarded to the authentication request with the same
                // position and actionType, which keeps both values for refreshData.
                getMastersAuthenticationList(novelLevelInfoBeansList, position, actionType);
            }

            @Override
            public void delCommentSuccess(int position) {
                hideLoadingView();
                // The loading view is stopped before the rows are removed locally.
                delCommentSingle(position);
            }

            @Override
            public void delCommentFail(String msg) {
                hideLoadingView();
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * 单独删除某一条评论
     *
     * @param position
     */
    public void delCommentSingle(int position) {
        // Deletes a comment together with the rows that belong to it. Starting after position, it
        // collects each following row whose parentId equals this row's commentId, or, for a
        // non-reply, the level-3 expand row with the same id, and stops at the first row that
        // matches neither. For example, a root at 3 with replies at 4 and 5 and an expand row at 6
        // removes four rows, and the total drops by 4.
        if (position < 0) {
            return;
        }
        if (CollectionUtils.isEmpty(mCommentData)) {
            return;
        }
        try {
            if (position < mCommentData.size()) {
                if (position < mCommentData.size() - 1) {
                    String root_id = mCommentData.get(position).getCommentId();
                    ArrayList<CommentItem> sonList = new ArrayList<>();
                    sonList.add(mCommentData.get(position));
                    // A row counts as a reply-to-a-reply when it has a parent that is not its
                    // root; only for a non-reply is the following level-3 "view all replies" row
                    // that carries its id swept up with it (a direct reply is followed by its root's).
                    boolean reply = mCommentData.get(position).getParentId()>0&&mCommentData.get(position).getParentId()!=mCommentData.get(position).getRootCommentId();
                    int position_for_recommand = position;
                    // 添加子项
                    for (int i = position_for_recommand + 1; i < mCommentData.size(); i++) {
                        if (root_id.equals("" + mCommentData.get(i).getParentId()) || (!reply && 3 == mCommentData.get(i).getCommentLevel() && mCommentData.get(i).getId() == mCommentData.get(position).getId())) {
                            sonList.add(mCommentData.get(i));
                            position_for_recommand = i;
                        } else {
                            break;
                        }
                    }
                    // 刷新界面
                    if (position_for_recommand == position) {
                        mCommentData.remove(position);
                        adapter.removeSingleData(position);
                        totalCommentNum -= 1;
                        setTotalCount(-1);
                    } else {
                        mCommentData.removeAll(sonList);
                        adapter.removeData(sonList);
                        totalCommentNum -= sonList.size();
                        setTotalCount(-sonList.size());
                    }

                } else {
                    // The last row has no following rows, so it is removed alone.
                    mCommentData.remove(position);
                    adapter.removeSingleData(position);
                    totalCommentNum -= 1;
                    setTotalCount(-1);
                }
                // Fewer than two remaining rows, for example only a title, are treated as an empty
                // list, and the level-4 empty row is shown.
                if (mCommentData.size() < 2) {
                    setEmptyOrErrorView();
                } else {
                    // When a "new comments" title is left as the last row with nothing under it,
                    // it is removed and noNew is set back. newFirstPosition is then moved one row
                    // up.
                    if(!noNew){
                        int newPosition=0;
                        for(int i=0;i<mCommentData.size();i++){
                            CommentItem item = mCommentData.get(i);
                            if(StringUtils2.isEqual(ResUtils.getString5(R.string.res_new_comment), item.getItemTitle())){
                                newPosition = i;
                            }
                        }
                        int len = mCommentData.size();
                        if(newPosition!=0&&newPosition==len-1){
                            mCommentData.remove(len-1);
                            adapter.removeSingleData(adapter.getItemCount()-2);
                            noNew=true;
                            newFirstPosition--;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on the fragment's first lazy load and always requests page 1.
     */
    @Override
    protected void lazyLoadData() {
        // 加载列表页评论数据
        setInitData(transparentBean);
    }

    /**
     * Reloads from page 1. contentId and contentType come from the argument, while the other
     * request fields are read from the stored transparentBean field.
     */
    public void setInitData(TransparentBean transparentBean) {
        showLoadingView();
        if (transparentBean != null) {
            contentId = transparentBean.getContentId();
            contentType = transparentBean.getContentType();
            targetRelId = this.transparentBean.getTargetRelId();
            targetRelType = this.transparentBean.getTargetRelType();
            targetTitle = this.transparentBean.getContentTitle();
            keyArticle = this.transparentBean.getKeyArticle();
            leaderArticle = this.transparentBean.getLeaderArticle();
            targetRelObjectId = this.transparentBean.getTargetRelObjectId();
            mShareBean = this.transparentBean.getShareBean();
            // Without a content id or type no request is made, and the empty view is shown
            // instead.
            if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
                hideLoadingView();
                setNoEmptyView();
                return;
            }
            // Page 1 is requested with an empty hot-id filter; the hot ids returned with it are
            // then used for later pages.
            pageNum = 1;
            if (commentViewModel != null) {
                commentViewModel.getCommentList(contentId, contentType, pageNum, pageSize,"1","");
            }
        } else {
            hideLoadingView();
            setNoEmptyView();
        }
    }

    /**
     * Merges a page into local state. Page 1 clears every list, the hot ids and the new-section
     * marker first, and shows the empty row when neither hot nor new comments came back. A later
     * page that arrives empty moves pageNum back and adds the end row.
     */
    private void setCommentData(CommentListBean commentListBean) {
        //  加载第一页数据，加载数据和内容
        if (pageNum == 1) {
            newFirstPosition = 1;
            mCommentData.clear();
            dataList.clear();
            mAllMasterInfoList.clear();
            hotList.clear();
            hotIds="";
            noNew = true;
            if (commentListBean == null || (CollectionUtils.isEmpty(commentListBean.getHotList())&&CollectionUtils.isEmpty(commentListBean.getList()))) {
                hideLoadingView();
                setEmptyOrErrorView();
                return;
            }
            if(CollectionUtils.isNotEmpty(commentListBean.getHotList())){
                // hotIds is rebuilt from the response. For example, ids "5" and "9" become "5,9".
                hotList = commentListBean.getHotList();
                if(CollectionUtils.isNotEmpty(commentListBean.getHotIds())){
                    for(int i=0 ;i<commentListBean.getHotIds().size();i++){
                        if(StringUtils2.isEmpty(hotIds)){
                            hotIds = commentListBean.getHotIds().get(i);
                        }else {
                            hotIds += ","+commentListBean.getHotIds().get(i);
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(commentListBean.getList())) {
                noNew=false;
                // Compares the server's total with the page size, so for example a total of 7
                // against a page size of 10 means no further pages.
                if (commentListBean.getTotalCommentNum() < pageSize) {
                    showMore = false;
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.setEnableLoadMore(true);
                        showMore = true;
                        noMoreIsShow= false;
                    }
                }
            } else {
                hideLoadingView();
                noNew = true;
                showMore = false;
                if(smartRefreshLayout!=null){
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            if (commentListBean == null || CollectionUtils.isEmpty(commentListBean.getList())) {
                pageNum = pageNum - 1;
                setNoMoreData();
                return;
            }
        }

        // Only a larger server total replaces the local count, so local changes are not undone by
        // an older page.
        if (commentListBean.getTotalCommentNum() > totalCommentNum) {
            totalCommentNum = commentListBean.getTotalCommentNum();
            setTotalCount(0);
        }
        List<CommentItem> commentItems = new ArrayList<>();
        List<CommentItem> newCommentItems = commentListBean.getList();
        int position = 0;
        // Page 1 adds a hot title (level 7, itemType 2) followed by the flattened hot comments,
        // then a new-comments title (itemType 1). newFirstPosition becomes the number of rows
        // before the first new comment. For example, two hot comments without replies give hot
        // title, h1, h2, new title, so newFirstPosition is 4.
        if(pageNum==1){

            if(CollectionUtils.isNotEmpty(hotList)){
                CommentItem title = new CommentItem();
                title.setCommentLevel(7);
                title.setItemType(2);
                title.setItemTitle(ResUtils.getString5(R.string.res_hot_comment));
                commentItems.add(title);
                addCommentItem(hotList,commentItems);
                dataList.addAll(hotList);
            }

            if(CollectionUtils.isNotEmpty(newCommentItems)){
                CommentItem title = new CommentItem();
                title.setCommentLevel(7);
                title.setItemType(1);
                title.setItemTitle(ResUtils.getString5(R.string.res_new_comment));
                if(CollectionUtils.isNotEmpty(hotList)){
                    title.setShowTitleTopSpace(true);
                }
                commentItems.add(title);
            }
            newFirstPosition = commentItems.size();
        }else {
            // Later pages pass the last adapter index, but refreshData with type 1 appends at the
            // end of mCommentData regardless.
            position = adapter.getItemCount()-1;
        }
        if(CollectionUtils.isNotEmpty(newCommentItems)){
            addCommentItem(newCommentItems,commentItems);
            dataList.addAll(newCommentItems);
        }

        if (useItCount) {
            setTotalCount(0);
        }
        // The rows are not shown yet. They appear once the view model's decorated callbacks reach
        // refreshData with type 1.
        commentViewModel.batchUserLevelInfor(commentItems, position, 1);
    }

    /**
     * Flattens roots into rows: each root, then its inline children, then a level-3 "view all
     * replies" row when childCommentNum is at least 1. That row takes the root's id and root id,
     * and those values are what closeSecondComment and setSecondData use to find it. The dataList
     * parameter here is the target list, not the field of the same name.
     */
    private void addCommentItem(List<CommentItem> originList,List<CommentItem> dataList){
        if (CollectionUtils.isEmpty(originList)) {
            return;
        }
        if (dataList == null) {
            return;
        }

        for(int i = 0;i<originList.size();i++){
            dataList.add(originList.get(i));
            if(originList.get(i).getChildComments()!=null&&originList.get(i).getChildComments().size()>0){
                originList.get(i).setHasChildComment(true);
                dataList.addAll(originList.get(i).getChildComments());
            }
            if(originList.get(i).getChildCommentNum()>=1){
                CommentItem commentItem=new CommentItem();
                commentItem.setCommentLevel(3);
                commentItem.setShowCloseChild(false);
                commentItem.setChildCommentNum(originList.get(i).getChildCommentNum());
                commentItem.setShowExpandChild(true);
                commentItem.setCommentContent(ResUtils.getString5(R.string.check_all_reply));
                commentItem.setRootCommentId(originList.get(i).getRootCommentId());
                commentItem.setId(originList.get(i).getId());
                dataList.add(commentItem);
            }
        }
    }

    /**
     * 因为有可能没有新的评论及加载更多
     */
    private void setNoMoreData() {
        // Adds a level-5 end row at most once and turns off load-more.
        hideLoadingView();
        if (noMoreIsShow) {
            return;
        }
        noMoreIsShow = true;
        CommentItem commentItem = new CommentItem();
        commentItem.setCommentLevel(5);
        commentItem.setCommentContent(ResUtils.getString5(R.string.res_show_end));
        adapter.addNoMoreData(commentItem);

        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(false);
            showMore = false;
        }
    }

    /***
     * 根据评论的用户id批量获取达人认证信息，然后调用接口获取
     * @param commentItemList
     * @param position 交给接口回调使用
     * @param actionType 交给接口回调使用
     */
    private void getMastersAuthenticationList(List<CommentItem> commentItemList, int position, int actionType) {
        // position and actionType are only carried through to the callback, and from there to
        // refreshData.
        commentViewModel.getMastersAuthenticationList(contentId, commentItemList, position, actionType);
    }

    /***
     * 接口请求成功，回调出来的list，
     * @param position 在adapter中的position
     * * @param type
     */
    public void setMastersAuthenticationList(List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItemList, int position, int type) {
        // Authentication badges are matched by the comment's creator id against each result's
        // rmhId. Each result is also cached for later submitted comments.
        hideLoadingView();
        if (!CommonUtils2.isEmpty(personalInfoBeans)) {
            // 达人认证逻辑
            mAllMasterInfoList.addAll(personalInfoBeans);
            for (CommentItem itemData : commentItemList) {
                for (PersonalInfoBean masterBeans : personalInfoBeans) {
                    String rmhId = masterBeans.getRmhId();
                    String cretId = StringTools.orSpaceIfEmpty(itemData.getFromCreatorId());
                    if (cretId.equals(rmhId)) {
                        itemData.setAuthIcon(masterBeans.getAuthIcon());
                        itemData.mainControl = masterBeans.getCnMainControl();
                    }
                }
            }
        }
        refreshData(commentItemList, position, type);
    }

    public void setAllList(List<CommentStatusBean> commentStatusBeans, List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItemList, int position, int type) {
        // When neither authentication nor like data came back, the rows are shown undecorated.
        hideLoadingView();
        boolean isMasterEmpty = CommonUtils2.isEmpty(personalInfoBeans);
        boolean isItemEmpty = CommonUtils2.isEmpty(commentStatusBeans);
        if (isMasterEmpty && isItemEmpty) {
            refreshData(commentItemList, position, type);
            return;
        }
        if (!isMasterEmpty) {
            // 达人认证逻辑
            mAllMasterInfoList.addAll(personalInfoBeans);
        }
        // 更新达人信息

        for (CommentItem itemData : commentItemList) {
            if (!isMasterEmpty) {
                for (PersonalInfoBean masterBeans : personalInfoBeans) {
                    String rmhId = masterBeans.getRmhId();
                    String cretId = StringTools.orSpaceIfEmpty(itemData.getFromCreatorId());
                    if (cretId.equals(rmhId)) {
                        itemData.setAuthIcon(masterBeans.getAuthIcon());
                        itemData.mainControl = masterBeans.getCnMainControl();
                    }
                }
            } //处理点赞状态
            if (!isItemEmpty) {
                for (CommentStatusBean singleLikeBeans : commentStatusBeans) {
                    int itemId = singleLikeBeans.getCommentId();
                    int selfId = itemData.getId();
                    String singleLike_uuid = singleLikeBeans.getUuid();
                    String commentItem_uuid = itemData.uuid;
                    // A like result with a non-zero comment id is matched by id; a result with id
                    // 0 falls back to matching by uuid.
                    if (itemId != 0 && itemId == selfId) {
                        itemData.setLikeStatus(singleLikeBeans.getStatus());
                    } else if (StringUtils2.isEqual(commentItem_uuid, singleLike_uuid)) {
                        itemData.setLikeStatus(singleLikeBeans.getStatus());
                    }
                }
            }

        }
        refreshData(commentItemList, position, type);
    }

    /**
     * 根据返回的数据和分页类型，处理list界面的数据，添加的adapter中的数据
     *
     * @param commentItemList
     * @param position
     * @param type            默认的是刷新界面和每次点击二级回复里面的评论，传1
     */
    private void refreshData(List<CommentItem> commentItemList, int position, int type) {
        // Type 1 replaces the list on page 1, or appends on later pages. Any other type inserts
        // fetched replies at position, the expand row's index, so they appear above that row. For
        // example, three replies inserted at 10 push the expand row to 13.
        if (type == 1) {
            // 评论数据刷新回调
            if (pageNum == 1) {
                noMoreIsShow= false;
                mCommentData.clear();
                adapter.setData(commentItemList);
                if (!showMore) {
                    // 显示没有更多评论
                    setNoMoreData();
                }
            } else {
                int size = mCommentData.size();
                adapter.addData(commentItemList, size);
            }
            mCommentData.addAll(commentItemList);
        } else {
            // 更新点击展开收起评论的文案
            refreshMoreDataToExpandMoreData(position);
            adapter.insertData(position, commentItemList);
            mCommentData.addAll(position, commentItemList);
            // newFirstPosition is recomputed only when rows were inserted at or above it.
            if(position>newFirstPosition){
                return;
            }
            for(int i=0;i<mCommentData.size();i++){
                CommentItem item = mCommentData.get(i);
                if(StringUtils2.isEqual(ResUtils.getString5(R.string.res_new_comment), item.getItemTitle())){
                    newFirstPosition = i+1;
                }
            }
        }
    }

    /**
     * 更新点击展开收起评论的文案
     *
     * @param positon
     */
    private void refreshMoreDataToExpandMoreData(int positon) {
        // Only a level-3 expand row has its text reset; any other row is left alone.
        if (positon >= mCommentData.size()) {
            return;
        }
        CommentItem changeView = mCommentData.get(positon);
        if (changeView == null) {
            return;
        }
        if (changeView.getCommentLevel() == 3) {
            changeView.setCommentContent(ResUtils.getString5(R.string.check_all_reply));
            adapter.notifyItemChanged(positon);
        }
    }

    /**
     * 展示二级嵌套回复评论内容
     *
     * @param position
     * @param secondCommentListBean
     */
    public void setSecondData(int position, CommentListBean secondCommentListBean) {
        // Advances the reply page on the clicked row and keeps only level-2 items. It then finds
        // the expand row whose id equals the first reply's root id, sets "show more" from hasNext
        // == 1 and turns on the close control. The replies are sent for decoration with that row's
        // index.
        setPageNum(position);
        List<CommentItem> commentItems = secondCommentListBean.getList();
        int hasNext = secondCommentListBean.getHasNext();
        boolean isShowMore = hasNext == 1;
        List<CommentItem> list = new ArrayList<>();
        // 计算点击二级回复的内容的开始index =以及是否有更多
        for (CommentItem commentItem : commentItems) {
            if (commentItem.getCommentLevel() == 2) {
                list.add(commentItem);
            }
        }
        // With no level-2 replies, 0 is searched for. If no expand row matches, start stays 0.
        int commentToFind = 0;
        if (!list.isEmpty()) {
            CommentItem commentItem = list.get(0);
            commentToFind = commentItem.getRootCommentId();
        }
        int start = 0;
        for (int i = 0; i < mCommentData.size(); i++) {
            CommentItem itemData = mCommentData.get(i);
            if (itemData.getCommentLevel() == 3 && itemData.getId() == commentToFind) {
                start = i;
                itemData.setShowExpandChild(isShowMore);
                itemData.setShowCloseChild(true);
                break;
            }
        }
        List<CommentItem> itemList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            itemList.add(list.get(i));
        }
        commentViewModel.batchUserLevelInfor(itemList, start, 2);
    }

    /**
     * 设置分页
     *
     * @param position 用的是评论列表的position
     */
    private void setPageNum(int position) {
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentData = mCommentData.get(position);
        if (commentData == null) {
            return;
        }
        commentData.setPageNum(commentData.getPageNum() + 1);
    }

    /**
     * @param position 角标
     * @param status   表示选中状态
     */
    public void setCommentLikeStatus(int position, int status) {
        // Updates one row's like state and count locally. The count is parsed from the string and
        // cannot drop below zero: "5" with status 1 becomes "6", and "0" with status 0 stays "0".
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentItem = mCommentData.get(position);
        commentItem.setLikeStatus(status);
        long likeNum = Long.parseLong(commentItem.getLikeNum());
        if (status == 1) {
            likeNum++;
        } else {
            if (likeNum > 0) {
                likeNum--;
            }
        }
        commentItem.setLikeNum(likeNum + "");
        adapter.notifyItemChanged(position);
    }


    /**
     * @param commentItem 提交的评论item
     * @param position    子类评论位置
     */
    public void submitCommentSuccess(CommentItem commentItem, int position) {
        // A creator comment is decorated from mAllMasterInfoList when that cache has entries;
        // otherwise it is flagged for a single authentication request once its row position is
        // known.
        if (commentItem == null) {
            return;
        }
        String fromCreatorId = "";
        boolean isAdd = false;
        if (commentItem.getCreatorFlag() == 1) {
            fromCreatorId = commentItem.getFromCreatorId();
            // 达人信息列表为空时，需单独请求
            if (CommonUtils2.isEmpty(mAllMasterInfoList)) {
                isAdd = true;
            } else {
                for (PersonalInfoBean itemData : mAllMasterInfoList) {
                    String rmhId = itemData.getRmhId();
                    if (fromCreatorId.equals(rmhId)) {
                        commentItem.setAuthIcon(itemData.getAuthIcon());
                        commentItem.mainControl = itemData.getCnMainControl();
                    }
                }
                isAdd = false;
            }
        }
        //二级评论
        if (position != -1) {
            // A reply is inserted directly under the row it answers (position + 1). When the
            // answered row is level 2, its author becomes the reply's target. The list scrolls
            // only when the reply lands on the last row.
            commentItem.setParentId(commentItem.getParentId());
            if (position >= mCommentData.size()) {
                return;
            }
            CommentItem preComment = mCommentData.get(position);
            if (preComment.getCommentLevel() == 2) {
                commentItem.setToUserName(preComment.getFromUserName());
                commentItem.toUserId = preComment.toUserId;
                commentItem.toUserType = preComment.toUserType;
                commentItem.setToCreatorId(preComment.getToCreatorId());
            }
            position++;
            mCommentData.add(position, commentItem);
            adapter.addPositionData(position, commentItem);
            if(position == mCommentData.size()-1&&adapter.getItemCount()>0){
                commentRv.smoothScrollToPosition(adapter.getItemCount()-1);
            }
            // The reply is also recorded in its root's child list, so later expands exclude it and
            // collapses keep it.
            setParentCommentsChildComments(commentItem);
        } else {
            // When the list has no new-comments section yet, one is created. If the first adapter
            // row's title equals the literal compared here, the local list is reset to just the
            // title. Otherwise the title is inserted at newFirstPosition and that index moves one
            // row down; for example, a hot section on rows 0 to 3 puts the title at 4 and the
            // comment at 5.
            if(noNew){
                noNew=false;
                CommentItem commentItem1=new CommentItem();
                commentItem1.setCommentLevel(7);
                commentItem1.setItemType(1);
                commentItem1.setItemTitle(ResUtils.getString5(R.string.res_new_comment));
                if(StringUtils2.isEqual("评论",adapter.getData().get(0).getItemTitle())){
                    mCommentData.clear();
                    mCommentData.add(0,commentItem1);
                    adapter.setData(mCommentData);
                    position=1;
                    newFirstPosition=1;
                }else {
                    commentItem1.setShowTitleTopSpace(true);
                    mCommentData.add(newFirstPosition,commentItem1);
                    adapter.addPositionData(newFirstPosition,commentItem1);
                    position=newFirstPosition+1;
                    newFirstPosition++;
                }
            }else {
                // When the section already exists, the comment goes at newFirstPosition, the top
                // of the new section. The index itself is unchanged, so the newest comment comes
                // first.
                position=newFirstPosition;
            }

            mCommentData.add(position,commentItem);
            adapter.addPositionData(position,commentItem);

            commentRv.smoothScrollToPosition(position);

            // On page 1 with fewer rows than the page size, the end row is added, because no more
            // pages will follow.
            if(1==pageNum&&mCommentData.size()<pageSize){
                showMore = false;
                setNoMoreData();
            }
        }
        // The single authentication request targets the row just inserted, and
        // setSingleMastersAuthentication updates that row.
        if (isAdd && !StringUtils2.isBlank(fromCreatorId)) {
            commentViewModel.getSingleMastersAuthenticationData(fromCreatorId, position);
        }

        // The local total grows by one for either kind of comment.
        totalCommentNum += 1;
        setTotalCount(1);
    }

    /**
     * 更新嵌套二级没有刷新的对应的一级评论的list
     *
     * @param commentItem
     */
    private void setParentCommentsChildComments(CommentItem commentItem) {
        // Appends the reply to every level-1 root in dataList with a matching id, creating the
        // child list when it is null.
        int rootCommentId = commentItem.getRootCommentId();
        for(CommentItem item : dataList)
        {
            if(item.getId()==rootCommentId&&item.getCommentLevel()==1){
                List<CommentItem> childComments = item.getChildComments();
                if (childComments == null) {
                    childComments = new ArrayList<>();
                }
                childComments.add(commentItem);
                item.setChildComments(childComments);
            }
        }
    }

    /***
     * 单独请求一个达人认证接口回调
     * @param personalInfoBean 单个评论
     * @param position 更新指定条目
     */
    public void setSingleMastersAuthentication(PersonalInfoBean personalInfoBean, int position) {
        // The result is cached before the position is checked, so it can still help later comments
        // when the row has moved.
        if (personalInfoBean == null) {
            return;
        }
        mAllMasterInfoList.add(personalInfoBean);
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentItem = mCommentData.get(position);
        if (commentItem == null) {
            return;
        }
        commentItem.setAuthIcon(personalInfoBean.getAuthIcon());
        commentItem.mainControl = personalInfoBean.getCnMainControl();
        adapter.notifyItemChanged(position);
    }

    /**
     * Reports the total and its change to the host, and posts it on the bus tagged with the
     * content id and type, so other screens can update their own counts.
     */
    public void setTotalCount(int operateCount) {
        if (commentListener != null) {
            commentListener.getCommentNum(totalCommentNum, operateCount);
        }
        EventMessage message = new EventMessage("comment_num");
        message.putExtra("content_id", contentId);
        message.putExtra("content_type", contentType);
        message.putExtra("comment_num", String.valueOf(totalCommentNum));
        LiveDataBus.getInstance().getLiveData("comment_num", EventMessage.class).postValue(message);
    }

    /**
     * A non-numeric value is rethrown as an unchecked RuntimeException wrapping the parse error.
     */
    public void setCommentNum(String commentNum) {
        try {
            totalCommentNum = Long.parseLong(commentNum);
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }

    }

    public String getCommentNum() {
        return "" + totalCommentNum;
    }

    private void showLoadingView() {
        // Shows the host activity's loading indicator, or does nothing when the host is not a
        // BaseActivity.
        if (baseActivity != null) {
            baseActivity.startLoading(false);
        }
    }


    private void hideLoadingView() {
        // Also finishes any running load-more footer, so a completed or failed page does not leave
        // the footer spinning.
        if (smartRefreshLayout != null) {
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
        }
        if (baseActivity != null) {
            baseActivity.stopLoading();
        }
    }

    private void setEmptyOrErrorView() {
        // Inserts a level-4 empty or error row at adapter index 0 and switches off paging. noNew
        // is reset, so the next top-level comment creates its section title again.
        CommentItem commentItem = new CommentItem();
        commentItem.setCommentLevel(4);
        adapter.addEmptyOrErrorData(commentItem, 0);
        noMoreIsShow = false;
        noNew = true;
        if(smartRefreshLayout!=null){
            smartRefreshLayout.setEnableLoadMore(false);
            showMore = false;
        }
    }
    public void setNoEmptyView() {
        // Only affects page 1; a failed later page leaves the rows already shown in place.
        if (pageNum == 1) {
            setEmptyOrErrorView();
        }
    }

    /**
     * @param actionType 点击类型，1，刷新界面，更新初始化列表；2，点击展开更多评论加载的数据
     */
    public void setErrorView(int actionType) {
        // actionType 1 on page 1 shows the empty row; any other case, such as a failed reply
        // expansion, only shows a network error toast.
        hideLoadingView();
        if (actionType == 1 && pageNum == 1) {
            setEmptyOrErrorView();
        } else {
            ToastUtils2.showToast(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        }
    }

    public boolean isShowMore() {
        return showMore;
    }

    public int getHotHeight(){
        // Returns the top of the row just before newFirstPosition, measured against the
        // RecyclerView, which is the height of the hot section above the new comments. It returns
        // 0 when that row is not currently laid out or when newFirstPosition is 0.
        int height = 0;
        if(commentRv!=null&&newFirstPosition!=0){
            RecyclerView.LayoutManager layoutManager = commentRv.getLayoutManager();
            if (layoutManager!=null){
                View view = layoutManager.findViewByPosition(newFirstPosition-1); //必须position-1，否则会加上最后一个条目的高度
                if (view!=null){
                    height =view.getTop();
                }
            }
        }
        return height;
    }
}
