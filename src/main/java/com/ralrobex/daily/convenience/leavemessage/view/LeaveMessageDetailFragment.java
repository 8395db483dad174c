/*
 * Fragment that shows one leave-message item. It reads the item, its page content record and a
 * boolean from its arguments, then fills in the status label, forum name, title, category,
 * relative date, follow button, body text, attachment grid, location and reply list, and requests
 * the live like count. Follow taps go through CollectionViewModel, and the local collectStatus
 * flips when its observer reports success. Like taps go through LikeTools, and liked and likeCount
 * change only after a successful request. Share buttons pass a ShareBean built from the item to
 * ShareController with a platform code. An owner can register a LongBooleanCallback to receive the
 * fetched count and each new like state.
 */
package com.ralrobex.daily.convenience.leavemessage.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.interact.collect.model.CollectionViewModel;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.listener.ICancelCollectionListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ScreenUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.daily.convenience.adapter.LeaveMessageReplayAdapter;
import com.ralrobex.daily.convenience.callbacks.LongBooleanCallback;
import com.ralrobex.daily.convenience.leavemessage.contract.LeaveMessageContract;
import com.ralrobex.daily.lib_library.DateFormatUtils;
import com.ralrobex.entity.convenience.AnswerList;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.convenience.AttachmentList;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_convenience.R;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareController;
import com.ralrobex.umeng.utils.ShareUtils;
import com.view.text.config.Align;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageDetailFragment extends BaseFragment {
    protected CollectionViewModel collectionViewModel;
    private static final String logTag = LeaveMessageDetailFragment.class.getSimpleName();
    /**
     * Item being shown, read from the "content_detail_obj" argument and used by every binding,
     * follow, like and share step.
     */
    private AskItemDetail askDetail;
    /**
     * Page record from "page_obj"; it supplies the object id, type and relation ids sent with the
     * follow, like and like-count requests.
     */
    private ContentBean contentBean;

    private AnimationView likeView;
    private ImageView topRightImage;
    private TagTextView nameText;
    private TextView labelText;
    private TextView titleText;
    private TextView sortLeftText;
    private ImageView pointImage;
    private TextView sortRightText;
    private TextView dateText;
    private RelativeLayout careLayout;
    private ImageView addCareImage;
    private TextView careStateText;
    private TextView descText;
    private FrameLayout mediaArea;
    private LinearLayout descLayout;
    private TextView threadPlaceText;
    private View dividerLine;
    private RecyclerView replyRecyclerView;
    private TextView likeCountText;
    /**
     * Local like state; it starts from localFieldLikeStatus and flips in toggleLike after a
     * successful like request.
     */
    private boolean liked = false;
    /**
     * Unformatted like count; it is set from the count response and moved by one in toggleLike,
     * never going below zero.
     */
    private long likeCount;
    private boolean pageType;
    /**
     * Follow state as "0" or "1"; it stays empty until the first follow tap copies it from the
     * item, and after that onSuccess flips it each time.
     */
    private String collectStatus;

    private LeaveMessageReplayAdapter replyAdapter;

    private LeaveMessageContract detailListener;
    private LongBooleanCallback likeListener;
    /**
     * Holds only the placeholder reply built in setupReplyList; real replies go to the adapter
     * straight from askDetail.
     */
    List<AnswerList> answerList = new ArrayList<>();

    /**
     * Stores the three values under the keys that loadArguments reads back; the two objects are
     * stored with putSerializable.
     */
    public static LeaveMessageDetailFragment newInstance(ContentBean contentBean, AskItemDetail askItemDetail, boolean pageType) {
        LeaveMessageDetailFragment leaveMessageDetailFragment = new LeaveMessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", contentBean);
        bundle.putSerializable("content_detail_obj", askItemDetail);
        bundle.putBoolean("page_type", pageType);
        leaveMessageDetailFragment.setArguments(bundle);
        return leaveMessageDetailFragment;
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_leave_message_detail;
    }

    @Override
    protected void initView(View view) {
        // Each view is looked up once here, and every later binding and click handler uses these
        // fields.
        likeView = (AnimationView) ViewUtils.findView(view, R.id.ci_iv_like);
        topRightImage = (ImageView) ViewUtils.findView(view, R.id.ivtopright);
        nameText = (TagTextView) ViewUtils.findView(view, R.id.tv_name);
        labelText = (TextView) ViewUtils.findView(view, R.id.tvlabel);
        titleText = (TextView) ViewUtils.findView(view, R.id.tvtitle);
        sortLeftText = (TextView) ViewUtils.findView(view, R.id.tvsortleft);
        pointImage = (ImageView) ViewUtils.findView(view, R.id.iv_point);
        sortRightText = (TextView) ViewUtils.findView(view, R.id.tvsortright);
        dateText = (TextView) ViewUtils.findView(view, R.id.tv_date);
        careLayout = (RelativeLayout) ViewUtils.findView(view, R.id.rlcare);
        addCareImage = (ImageView) ViewUtils.findView(view, R.id.ivaddcare);
        careStateText = (TextView) ViewUtils.findView(view, R.id.tvcarestate);
        descText = (TextView) ViewUtils.findView(view, R.id.tv_des);
        mediaArea = (FrameLayout) ViewUtils.findView(view, R.id.fl_media_area);
        descLayout = (LinearLayout) ViewUtils.findView(view, R.id.lldesc);
        threadPlaceText = (TextView) ViewUtils.findView(view, R.id.tv_desc);
        dividerLine = ViewUtils.findView(view, R.id.vline);
        replyRecyclerView = (RecyclerView) ViewUtils.findView(view, R.id.rvreply);
        likeCountText = (TextView) ViewUtils.findView(view, R.id.tv_number);
        replyRecyclerView.setLayoutManager(new FullyLinearLayoutManager(replyRecyclerView.getContext()));

        // The follow handler reads askDetail and contentBean, so it relies on loadArguments having
        // filled them; a user who is not logged in is sent to the one-key login screen instead.
        careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                List<AddDelCollectBean.ContentListBean> contentIdList = new ArrayList<>();
                AddDelCollectBean.ContentListBean bean = new AddDelCollectBean.ContentListBean();
                bean.setContentId(String.valueOf(askDetail.getAskId()));//内容id
                bean.setContentType(contentBean.getObjectType());
                bean.setContentRelId(contentBean.getRelId());//关联id
                bean.setRelType(String.valueOf(contentBean.getRelType()));
                contentIdList.add(bean);
                // collectStatus is taken from the item only while it is empty, so after a success
                // it keeps the flipped value rather than the older value stored in askDetail.
                if (TextUtils.isEmpty(collectStatus)) {
                    collectStatus = askDetail.localFieldCollectStatus;
                }
                // The cancel type is the opposite of the current state: "0" sends type "1" and "1"
                // sends type "0". Any other value sends nothing, and the button style only changes
                // once the observer reports success.
                if ("0".equals(collectStatus)) {
                    collectionViewModel.setCancel_type("1");
                    collectionViewModel.cancelCollect(getContext(), contentIdList, false, 0);
                } else if ("1".equals(collectStatus)) {
                    collectionViewModel.setCancel_type("0");
                    collectionViewModel.cancelCollect(getContext(), contentIdList, false, 0);
                }
            }
        });
        // The view model is created before loadArguments runs and before any tap can reach
        // cancelCollect.
        setupCollection();
        loadArguments();
        bindShareClicks(view);
    }


    private void setupCollection() {
        // The observer is tied to this fragment's lifecycle; both success and failure stop the
        // loading indicator.
        collectionViewModel = getViewModel(CollectionViewModel.class);
        collectionViewModel.observeCollectionListener(this, new ICancelCollectionListener() {
            @Override
            public void onSuccess(String toastMessage) {
                stopLoading();
                // Success flips the state: "0" becomes "1" with the followed style, and any other
                // value becomes "0" with the add style and icon.
                if ("0".equals(collectStatus)) {
                    collectStatus = "1";
                    applyCollectStyle(-3355444, R.color.res_color_common_C5,
                            R.string.comp_followed_txt, false);
                } else {
                    collectStatus = "0";
                    applyCollectStyle(451749888, R.color.res_color_common_C11,
                            R.string.res_addcarequestion, true);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                stopLoading();
                Logger.e(errorMessage);
            }

            @Override
            public void onAddFavoriteLabel(String url) {
            }
        });
    }

    /**
     * When showIcon is true, a shape drawable is built from Color.TRANSPARENT, bgColor, 1 and the
     * rmrb_dp3 dimension, and the add icon is shown. When it is false, bg_follow_yes is used, the
     * icon is hidden and bgColor is not used.
     */
    private void applyCollectStyle(int bgColor, int textColorRes, int textRes, boolean showIcon) {
        if (showIcon) {
            careLayout.setBackground(ShapeUtils.createShapeDrawable(
                    Color.TRANSPARENT, bgColor, 1,
                    getContext().getResources().getDimension(R.dimen.rmrb_dp3)));
            addCareImage.setVisibility(View.VISIBLE);
        } else {
            careLayout.setBackgroundResource(R.drawable.bg_follow_yes);
            addCareImage.setVisibility(View.GONE);
        }
        careStateText.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        careStateText.setText(getContext().getString(textRes));
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Without arguments, or without the item, no view is bound and no like count is requested.
        if (args == null) return;

        askDetail = (AskItemDetail) args.getSerializable("content_detail_obj");
        contentBean = (ContentBean) args.getSerializable("page_obj");
        pageType = args.getBoolean("page_type");
        if (askDetail == null) return;

        // The like style is applied first; then the selected state and count color come from
        // localFieldLikeStatus, where "1" means liked and any other value means not liked.
        updateLikeStyle();
        if ("1".equals(askDetail.localFieldLikeStatus)) {
            liked = true;
            likeView.setSelected(true);
            likeCountText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
        } else {
            liked = false;
            likeView.setSelected(false);
            likeCountText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
        }
        setupNameLayout();
        titleText.setText(askDetail.title);
        sortLeftText.setText(askDetail.typeName);
        // A nonzero position hides the domain name and its dot, and zero shows both; the text is
        // set in either case.
        if (askDetail.position != 0) {
            sortRightText.setText(askDetail.domainName);
            sortRightText.setVisibility(View.GONE);
            pointImage.setVisibility(View.GONE);
        } else {
            sortRightText.setText(askDetail.domainName);
            sortRightText.setVisibility(View.VISIBLE);
            pointImage.setVisibility(View.VISIBLE);
        }
        // createDateline must be a numeric string, because Long.parseLong throws on anything else,
        // including null.
        dateText.setText(DateFormatUtils.formatRelativeTime(Long.parseLong(askDetail.createDateline)));
        updateCollectionState();
        descText.setText(askDetail.content);
        // A null or empty attachment list hides the media area instead of adding the grid
        // fragment.
        if (askDetail.attachmentList != null && askDetail.attachmentList.size() > 0) {
            showAttachments(askDetail.attachmentList);
        } else {
            mediaArea.setVisibility(View.GONE);
        }
        // The location row is shown only when threadPlace is not blank.
        if (!StringUtils2.isBlank(askDetail.threadPlace)) {
            threadPlaceText.setText(askDetail.threadPlace);
            descLayout.setVisibility(View.VISIBLE);
        } else {
            descLayout.setVisibility(View.GONE);
        }
        // Replies are bound before the like-count request, which finishes asynchronously and
        // writes likeCountText later.
        setupReplyList();
        loadLikeCount();
    }

    private void setupReplyList() {
        // The adapter receives traceState; a reply tap opens the evaluate screen with the ask id
        // and the int the adapter passes back.
        replyAdapter = new LeaveMessageReplayAdapter(
                replyRecyclerView.getContext(),
                getActivity(),
                askDetail.traceState,
                new LeaveMessageReplayAdapter.ReplyClickListener() {
                    @Override
                    public void onReplyClick(int comment) {
                        ProcessUtils.goEvaluateActivity(getContext(), askDetail.getAskId(), comment);
                    }
                });
        replyRecyclerView.setAdapter(replyAdapter);

        // With no answers, only stateInfo 3 gets a row: a placeholder with answerType -100, dated
        // at the item's creation and sent with a null feedback list. In every other state the list
        // stays empty.
        if (askDetail.answerList == null || askDetail.answerList.size() == 0) {
            if (3 == askDetail.stateInfo) {
                // 处理中且无回复时，插入一条占位回复
                AnswerList answerData = new AnswerList();
                answerData.answerType = -100;
                answerData.dateline = askDetail.createDateline;
                answerList.add(answerData);
                replyAdapter.updateData(answerList, null);
            }
        } else {
            replyAdapter.updateData(askDetail.answerList, askDetail.feedbackList);
        }
    }

    private void loadLikeCount() {
        // The request identifies the content by object id, relation id and relation type, object
        // type and the item's rmhPlatform.
        NewsDetailBean likeDetail = new NewsDetailBean();
        likeDetail.setNewsId(contentBean.getObjectId());
        RelInfoBean relInfoLike = new RelInfoBean();
        relInfoLike.setRelId(contentBean.getRelId());
        relInfoLike.setRelType(String.valueOf(contentBean.getRelType()));
        likeDetail.setReLInfo(relInfoLike);
        likeDetail.setNewsType(contentBean.getObjectType());
        likeDetail.rmhPlatform = askDetail.rmhPlatform;
        CommonNetUtils.getInstance().sendBatchDyNumRequest(likeDetail, new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String responseString) {
            }

            @Override
            protected void onSuccess(Object response) {
                // The response is cast to InteractResponseDataBean; a null bean leaves the label
                // and the listener untouched.
                handleResponse((InteractResponseDataBean) response);
            }

            protected void handleResponse(InteractResponseDataBean bean) {
                if (bean != null) {
                    // likeCount keeps the raw number, while the label hides a formatted "0", so
                    // zero likes show no text. For example, a count of 0 gives an empty label and
                    // the listener still receives 0.
                    likeCount = bean.getLikeNum();
                    String lcount = NumberFormatter.Companion.getInstance().formatCount("" + bean.getLikeNum());
                    if ("0".equals(lcount)) {
                        lcount = "";
                    }
                    likeCountText.setText(lcount);
                    if (likeListener != null) {
                        likeListener.onLong(bean.getLikeNum());
                    }
                }
            }
        });
    }

    private void setupNameLayout() {
        updateStateViews();
        // For every state except 4, the name width is set in a posted Runnable, so it runs after
        // layout, when labelText has its measured width. The maximum width is the screen width
        // minus the label width minus 40dp; for example, a 1080px screen, a 150px label and 40dp
        // as 120px give 810px.
        if (4 != askDetail.stateInfo) {
            labelText.post(new Runnable() {
                @Override
                public void run() {
                    int width = ScreenUtils.getRealWidth(labelText.getContext()) - labelText.getWidth() - DimenUtil.dipToPxWithApp(40.0F);
                    nameText.setMaxWidth(width);
                    setupForumName();
                }
            });
        } else {
            // In state 4 the label is gone, and no maximum width is set here.
            setupForumName();
        }
    }

    private void setupForumName() {
        // A blank forum name is replaced by a single space.
        if (StringUtils2.isNotBlank(askDetail.forumName)) {
            nameText.setText(askDetail.forumName);
        } else {
            nameText.setText(" ");
        }
        // The tag is built with Type.IMAGE, Align.CENTER, the politics question icon, two 24dp
        // values and the rmrb_dp4 dimension, then handed to nameText.
        com.view.text.config.a forumBean = new com.view.text.config.a(Type.IMAGE);
        forumBean.a(Align.CENTER);
        forumBean.h(R.mipmap.icon_politics_question);
        forumBean.g(DimenUtil.dipToPxWithApp(24.0F));
        forumBean.f(DimenUtil.dipToPxWithApp(24.0F));
        forumBean.k((int) GlobalContext.getContext().getResources().getDimension(com.ralrobex.umeng.R.dimen.rmrb_dp4));
        nameText.a(forumBean);
    }

    private void updateStateViews() {
        // State 2 shows the replied label on color C16 and hides the divider. State 3 shows the
        // processing label on C18. State 4 shows the top-right image instead of the label, and any
        // other state hides both.
        if (askDetail.stateInfo == 2) {
            topRightImage.setVisibility(View.GONE);
            labelText.setVisibility(View.VISIBLE);
            ShapeUtils.applyRadiusBackground(labelText, ResUtils.getColor2(R.color.res_color_common_C16),
                    labelText.getContext().getResources().getDimension(com.ralrobex.component.R.dimen.rmrb_dp2));
            labelText.setText(labelText.getContext().getString(com.ralrobex.component.R.string.comp_message_status_toreplied));
            dividerLine.setVisibility(View.GONE);
        } else if (askDetail.stateInfo == 3) {
            topRightImage.setVisibility(View.GONE);
            labelText.setVisibility(View.VISIBLE);
            ShapeUtils.applyRadiusBackground(labelText, ResUtils.getColor2(R.color.res_color_common_C18),
                    labelText.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
            labelText.setText(labelText.getContext().getString(com.ralrobex.component.R.string.comp_message_status_processing));
        } else if (askDetail.stateInfo == 4) {
            topRightImage.setVisibility(View.VISIBLE);
            labelText.setVisibility(View.GONE);
        } else {
            topRightImage.setVisibility(View.GONE);
            labelText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads localFieldCollectStatus from the item, not collectStatus. Only "1" gets the followed
     * style; "0", null and any other value get the add style with its icon.
     */
    public void updateCollectionState() {
        if (askDetail != null) {
            if ("0".equals(askDetail.localFieldCollectStatus)) {
                applyCollectStyle(451749888, R.color.res_color_common_C11,
                        R.string.res_addcarequestion, true);
            } else if ("1".equals(askDetail.localFieldCollectStatus)) {
                applyCollectStyle(-3355444, R.color.res_color_common_C5,
                        R.string.comp_followed_txt, false);
            } else {
                applyCollectStyle(451749888, R.color.res_color_common_C11,
                        R.string.res_addcarequestion, true);
            }
        }
    }

    public void updateLikeStyle() {
        if (askDetail != null) {
            int likeStyle;
            // An empty likesStyle defaults to style 1; any other value must parse as an int, or
            // Integer.parseInt throws.
            if (TextUtils.isEmpty(askDetail.likesStyle)) {
                likeStyle = 1;
            } else {
                likeStyle = Integer.parseInt(askDetail.likesStyle);
            }
            likeCountText.setCompoundDrawablePadding(DimenUtil.dipToPxWithApp(5.0F));
            // Both drawables come from ToolsUtil for that style with argument 2. If the style or
            // either result is 4, the images are left unset and the count text is hidden.
            int unselectedDrawable = ToolsUtil.getLikeStyle(likeStyle, 2, false);
            int selectedDrawable = ToolsUtil.getLikeStyle(likeStyle, 2, true);
            if (likeStyle != 4 && unselectedDrawable != 4 && selectedDrawable != 4) {
                likeView.setUnselectImageResId(unselectedDrawable);
                likeView.setSelectImageResId(selectedDrawable);
                likeView.setNeedLogin(true);
            } else {
                likeCountText.setVisibility(View.GONE);
            }
        }
    }

    private void showAttachments(List<AttachmentList> attachments) {
        LeaveMessageNineGridFragment leaveMessageNineGridFragment =
                LeaveMessageNineGridFragment.newInstance(attachments);
        // The grid is added through this fragment's child manager. It is placed into this
        // fragment's fl_media_area container.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // replace swaps out whatever fragment is already in the container, so calling this again
        // does not stack grids.
        fragmentTransaction.replace(R.id.fl_media_area, leaveMessageNineGridFragment);
        fragmentTransaction.commit();
    }

    private void bindShareClicks(View view) {
        // All four views share one BaseClickListener, which dispatches on the view id in
        // onNoDoubleClick.
        ViewUtils.findView(view, R.id.iv_share_friend).setOnClickListener(clickListener);
        ViewUtils.findView(view, R.id.iv_share_moment).setOnClickListener(clickListener);
        ViewUtils.findView(view, R.id.iv_share_weibo).setOnClickListener(clickListener);
        ViewUtils.findView(view, R.id.lllike).setOnClickListener(clickListener);
    }

    public void setLiked(boolean status) {
        liked = status;
        toggleLike();
    }

    /**
     * The raw count is kept separately, since the label may be abbreviated or empty.
     */
    private void toggleLike() {
        // Example: liked with likeCount 1 becomes unliked with 0, and the label is empty when the
        // formatter returns "0". Unliked with 5 becomes liked with 6, shown in color C11. An
        // unlike at 0 keeps the count at 0.
        likeView.handleClick();
        liked = !liked;
        long count = likeCount;
        if (!liked) {
            if (count != 0) count -= 1;
            likeCount = count;
            String countText = NumberFormatter.Companion.getInstance().formatCount("" + count);
            if ("0".equals(countText)) {
                countText = "";
            }
            likeCountText.setText(countText);
            likeCountText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
        } else {
            count += 1;
            likeCount = count;
            likeCountText.setText(NumberFormatter.Companion.getInstance().formatCount("" + count));
            likeCountText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
        }
    }

    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int vId = v.getId();
            if (vId == R.id.iv_share_friend) {
                shareTo(1);
            } else if (vId == R.id.iv_share_moment) {
                shareTo(2);
            } else if (vId == R.id.iv_share_weibo) {
                shareTo(3);
            } else if (vId == R.id.lllike) {
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                // status is the requested new state: "0" when currently liked, "1" otherwise.
                // Local state changes only in onSuccess; a failure just stops loading.
                String status = liked ? "0" : "1";
                LikeTools.getInstance().userContentExecuteLike(
                        contentBean.getObjectId(),
                        contentBean.getObjectType(),
                        contentBean.getRelId(),
                        String.valueOf(contentBean.getRelType()),
                        status,
                        askDetail.title,
                        askDetail.channelId,
                        new LikeCallback() {
                            @Override
                            public void onFailed(String info) {
                                stopLoading();
                            }

                            @Override
                            public void onSuccess(String businessTag, String businessId, String channel) {
                                // toggleLike runs before the owner is notified, so onBoolean
                                // receives the new value of liked.
                                toggleLike();
                                if (likeListener != null) {
                                    likeListener.onBoolean(liked);
                                }
                            }
                        });
            }
        }
    };

    private void shareTo(int platformType) {
        // No share starts without an item. The title comes from res_leavemessagesaretitle, and
        // platform codes 1, 2 and 3 come from the friend, moment and weibo buttons.
        if (askDetail == null) return;
        ShareBean shareData = new ShareBean();
        ShareUtils.fillShareFromAsk(shareData, askDetail, getResources().getString(R.string.res_leavemessagesaretitle));
        // Every share callback is empty, so no result of the share reaches this fragment.
        new ShareController(getActivity()).share(shareData, new ShareListener() {
            @Override
            public void onCommonClick(String type, String content) {
            }

            @Override
            public void onShareClick(String type, String content) {
            }

            @Override
            public void onComplete(String type, String content) {
            }

            @Override
            public void onError(String type, String content) {
            }

            @Override
            public void onCancel(String type, String content) {
            }
        }, platformType);
    }

    public void setDetailListener(LeaveMessageContract listener) {
        this.detailListener = listener;
    }

    /**
     * The registered listener receives the count from loadLikeCount and each like state after a
     * successful request; passing null turns off both notifications.
     */
    public void setLikeListener(LongBooleanCallback listener) {
        likeListener = listener;
    }
}
