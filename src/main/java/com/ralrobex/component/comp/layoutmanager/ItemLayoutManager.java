/*
 * Binds one list item's views from an ItemBean and supplies the shared helpers that the concrete
 * layout managers call while binding. Subclasses implement span, view type, prepareItem and
 * bindItem; this class handles keyword highlighting, read-state colouring backed by a database
 * lookup, follow buttons, share, comment and like bars, divider lines, paddings, edit-mode check
 * boxes and analytics tracking. Per-item state lives in fields. section supplies the CompBean,
 * topLayout and bottomLine are remembered on first use, and likeStatus and followStatus are
 * toggled by clicks and redrawn by the update methods. contentBean, llFromm, viewTag,
 * bottomLayout, compStyle and rlItemParent are read here but never assigned in this class, so the
 * update methods only act once something else has set them.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.ralrobex.comment.comment.model.CommentDataFetcher;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.interact.like.model.UserLikeFetcher;
import com.ralrobex.common.listener.OnCollectCheckedChangeListener;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.OnMoreClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.component.utils.PeopleMasterCache;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.room.ReadContentDaoHelper;
import com.ralrobex.room.entity.ReadContentModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.toolset.string.StringTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * T is the bean type passed to bindItem. One manager instance holds the state of the item it last
 * bound, so the cached view and like fields describe that item only.
 */
public abstract class ItemLayoutManager<T extends ItemBean> {
    protected final int maxCount = 20;
    /**
     * Gives access to the CompBean, which supplies the page name, gray flag, stream and neighbour
     * components and the tracking context. Most helpers return early or skip styling when this is
     * null.
     */
    protected AbsSection section;
    protected Fragment mFragment;
    protected FragmentActivity fragmentActivity;
    protected ItemIndex index;
    /**
     * Shows the live participant count. updateCompLivePV can look it up lazily inside viewTag when
     * it is still null.
     */
    protected TextView tvRenNum;
    public CompCommonListAdapter.OnMyLongClickListener mOnLongClickListener;
    public OnCollectCheckedChangeListener onCollectCheckedChangeListener;
    public OnMoreClickListener onMoreClickListener;
    protected String compStyle;
    /**
     * The bean the update methods work on (updateData, updateContentZan, handlerCompZan,
     * dyHandlerLikeStatusView). handlerCompZan and dyHandlerLikeStatusView dereference it without
     * a null check.
     */
    protected ContentBean contentBean;
    /**
     * checkFollowState stores topLayout so that a later updateUserFollow can redraw the follow
     * button without being given the view again.
     */
    protected View topLayout, bottomLayout;
    /**
     * Captured by checkPeopleStatus. likeIcon and dyHandlerLikeStatusView use these later, so
     * checkPeopleStatus must run before a praise click is handled.
     */
    private AnimationView praiseBtn;
    private TextView praiseBtnTv;
    /**
     * "0" means not liked and any other value means liked. The field is shared by the bottom-bar
     * praise and the comment-like paths. If a bean has an empty status, the field keeps whatever
     * value it held before.
     */
    private String likeStatus = "0";
    protected View viewTag;
    protected View llFromm;
    protected RelativeLayout rlItemParent;
    /**
     * true means the account is followed. handleUserFollowStatus sets it from the cached bean's
     * followStatus string, and the follow click sends 0 when it is true and 1 when it is false.
     */
    boolean followStatus = true;
    /**
     * When set, the item at position 0 gets the rounded top background and the reduced top padding
     * used by the setFirstItemBg and setCompItem*Padding helpers.
     */
    private boolean inChannelFlag = false;
    /**
     * Remembered by bottomLine() so that clearNextCompBean can re-run the visibility rules on the
     * same view.
     */
    ImageView bottomLine;

    // 一种新的点赞样式，不同与已有的点赞
    private AnimationView ivZan;
    /**
     * Set by handlerCompZan. clickLikeBtn and updateContentZan read them, and updateContentZan
     * returns false when ivZan was never set.
     */
    private TextView tvNum;

    public void setSection(AbsSection section) {
        this.section = section;
    }

    public AbsSection getSection() {
        return section;
    }

    public void setItemIndex(ItemIndex index) {
        this.index = index;
    }

    // item的位置
    public ItemIndex getItemIndex() {
        return index;
    }

    public Fragment getFragment() {
        return this.mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public FragmentActivity getFragmentActivity() {
        return this.fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.fragmentActivity = activity;
    }


    /**
     * Sets a possibly highlighted title. A null source gives empty text, and a blank keyword shows
     * the source through StringTools.orSpaceIfEmpty. Otherwise the text is shown with the em tags
     * stripped, and the tagged ranges or every keyword match are coloured C11.
     */
    protected void setTittleValue(String source, TextView tv, String content) {
        if (source == null) {
            tv.setText("");
        } else {
            if (StringUtils2.isBlank(content)) {
                tv.setText(StringTools.orSpaceIfEmpty(source));

            } else {
                // 处理下搜索关键字用<em></em>包裹的情况
                String temp = source.replaceAll("<\\/?em>", "");
                SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
                // A length change means the server marked the hits with em tags, so those tags
                // decide the coloured ranges. Otherwise the keyword is searched for directly.
                if (temp.length() != source.length()) {
                    // 处理搜索内容被<em></em>包裹的样式
                    setSpann(source, tv, spannable, 0, 0);
                } else {
                    // Case-insensitive search at every index, with overlapping hits allowed. For
                    // source "Hello hello" and keyword "HELLO", the spans cover 0..5 and 6..11.
                    // regionMatches returns false near the end where the keyword no longer fits,
                    // so the span end never passes the text length.
                    for (int i = 0, size = content.length(); i < source.length(); i++) {
                        if (source.regionMatches(true, i, content, 0, content.length())) {
                            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), R.color.res_color_common_C11)),
                                    i, i + size, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                tv.setText(spannable);
            }
        }
    }

    /**
     * Same highlighting as setTittleValue, but the view is hidden and false is returned when the
     * view is null, the source is blank or the keyword is blank. It returns true only when the
     * highlighted author text was shown.
     */
    protected boolean setAuthorValue(String source, TextView tv, String content) {
        if (tv == null) {
            return false;
        }
        if (StringUtils2.isBlank(source) || StringUtils2.isBlank(content)) {
            tv.setVisibility(View.GONE);
            return false;
        }
        tv.setVisibility(View.VISIBLE);
        {
            // 处理下搜索关键字用<em></em>包裹的情况
            String temp = source.replaceAll("<\\/?em>", "");
            SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
            if (temp.length() != source.length()) {
                // 处理搜索内容被<em></em>包裹的样式
                setSpann(source, tv, spannable, 0, 0);
            } else {
                for (int i = 0, size = content.length(); i < source.length(); i++) {
                    if (source.regionMatches(true, i, content, 0, content.length())) {
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), R.color.res_color_common_C11)),
                                i, i + size, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
            tv.setText(spannable);
        }
        return true;
    }

    /**
     * 设置字体大小
     */
    public void setTextFontSize(TextView tv) {
        FontSettingUtil.setTextFontSize(tv);
    }

    /**
     * @param index     同行标签 长度差 累计
     */
    private static void setSpann(String content, TextView tv, SpannableStringBuilder spannable, int start, int
            index) {
        // Recursively colours the text between each em and its closing tag in the stripped string.
        // Each earlier pair removed 9 characters (4 for the opening tag, 5 for the closing one),
        // so the n-th pair shifts left by 9*n. For "a<em>bc</em>d<em>e</em>", the first pair gives
        // 1..3 ("bc" in "abcde") and the second gives 13-9=4 to 18-4-9=5 ("e").
        int indexBegin = content.indexOf("<em>", start);
        if (indexBegin == -1) {
            return;
        }
        int indexEnd = content.indexOf("</em>", indexBegin);
        // An opening tag with no closing tag stops the recursion. Ranges already coloured stay
        // coloured.
        if (indexEnd == -1) {
            return;
        }
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), R.color.res_color_common_C11)), indexBegin - 9 * index,
                indexEnd - 4 - 9 * index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The next search starts at the closing tag just found, and index counts the pairs
        // consumed so far for the offset.
        setSpann(content, tv, spannable, indexEnd, index + 1);
    }

    /**
     * Lifecycle hooks with no default behaviour. Subclasses override the ones they need.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Abstract queries that subclasses answer for the list they are shown in.
     */
    public abstract int getItemSpan();

    public abstract int getItemViewType();

    public void setOnLongClickListener(CompCommonListAdapter.OnMyLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    /**
     * The position is captured when the listener is set, not when the view is pressed. While
     * Constants.isEdit is on, returning false leaves the long press unconsumed, and no listener
     * call is made.
     */
    public void setItemViewLongClickListener(View view, final int position) {
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Constants.isEdit) {
                    return false;
                }
                if (mOnLongClickListener != null) {
                    return mOnLongClickListener.OnMyLongClick(position);
                }
                return false;
            }
        });
    }

    public void setItemAdapterLongClickListener(BaseQuickAdapter adapter, final int position) {
        if (adapter == null) {
            return;
        }
        // Replaces the adapter's item long-click listener. Any child press reports the outer
        // captured position, not the child index position1, so the callback identifies this item
        // in the outer list.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position1) {
                if (Constants.isEdit) {
                    return false;
                }
                if (mOnLongClickListener != null) {
                    return mOnLongClickListener.OnMyLongClick(position);
                }
                return false;
            }
        });
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.onMoreClickListener = listener;
    }

    /**
     * The more button is looked up in the header when ContentCardUtils.isRmhInList says the
     * account header is used, and in the item body otherwise. On personal pages the follow layout
     * is hidden and isPersonalHomePage decides the button. On every other page the button is
     * hidden.
     */
    public void handleMoreButton(final ContentBean bean, final int position, View viewLayout, View headTopLayout, String compStyle) {
        ImageView moreBtn;
        LinearLayout attentionLayout = (LinearLayout) headTopLayout.findViewById(R.id.attention_lay);
        if (ContentCardUtils.isRmhInList(bean, compStyle)) {
            moreBtn = (ImageView) headTopLayout.findViewById(R.id.moreBtn);
        } else {
            moreBtn = (ImageView) viewLayout.findViewById(R.id.moreBtn);
        }

        if (isPersonalHomePage(bean, position, moreBtn)) {
            attentionLayout.setVisibility(View.GONE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是个人主页
     */
    private boolean isPersonalHomePage(final ContentBean bean, final int position, ImageView moreBtn) {
        // 如果是个人主页的话识别个人还是媒体号的个人主页
        String fromPage = StringTools.orSpaceIfEmpty(bean.getFromPage());
        // On the main personal page the button is hidden when Constants.publishHideSwitch is on,
        // when the bean disallows it, or when objectType is "2". Otherwise the bean records its
        // position, the touch area is widened by 50 through CommonUtils2, and clicks go to
        // onMoreClickListener.
        if ("mainPersonalPage".equals(fromPage)) {
            if (Constants.publishHideSwitch || !bean.isShowMoreButton() || String.valueOf(2).equals(bean.getObjectType())) {
                moreBtn.setVisibility(View.GONE);
            } else {
                bean.position = position;
                moreBtn.setVisibility(View.VISIBLE);
                CommonUtils2.expandTouchArea(moreBtn, 50);
                moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMoreClickListener.onMoreClick(bean, position);
                    }
                });
            }
            return true;
        } else if ("customerPersonalPage".equals(fromPage)) {
            moreBtn.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 是否是我的收藏或者历史记录
     */
    public boolean isCollectPage(ContentBean bean) {
        // A null bean counts as not a collect or history page. The page name goes through
        // StringTools.orSpaceIfEmpty before the comparison.
        if (bean != null) {
            String fromPage = StringTools.orSpaceIfEmpty(bean.getFromPage());
            if ("myCollectPage".equals(fromPage) ||
                    "myHistoryPage".equals(fromPage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Body text view that is recoloured together with the title. The posted callback in
     * setReadState and the updateReadState method read this field when they run, so they colour
     * whichever view was stored last.
     */
    private TextView tvContent;

    /**
     * 设置文章文旦颜色
     */
    public void setReadState(final TextView tvTitle, TextView tvContent, final ContentBean contentBean, final int colorDefaultId) {
        // The field has to be stored before the title overload runs, because that overload's
        // main-thread callback reads it.
        this.tvContent = tvContent;
        setReadState(tvTitle, contentBean, colorDefaultId);
        setTextFontSize(tvTitle);
    }

    // 阅读记录存储
    public void setReadState(final TextView tvTitle, final ContentBean contentBean, final int colorDefaultId) {
        // 广告不需要标记已读
        if (contentBean.getCompAdvBean() != null) {
            return;
        }
        // needsReadLogic set to true here makes the method return before any recolouring. It is
        // set for the history and collect pages from the bean and for the notification and ask
        // pages from the section.
        if ("myHistoryPage".equals(contentBean.getFromPage()) ||
                "myCollectPage".equals(contentBean.getFromPage())) {
            contentBean.needsReadLogic = true;
        }
        if (section != null) {
            final String fromPage = section.getCompBean().getPageName();
            if ("myNotificationPage".equals(fromPage) ||
                    "myFollowAskPage".equals(fromPage) ||
                    "myAskPage".equals(fromPage)) {
                contentBean.needsReadLogic = true;
            }
        }
        // 不需要不显示已读的情况
        if (contentBean.needsReadLogic) {
            return;
        }

        // A cached "1" greys the title at once without a database read. The body text colour is
        // not changed on this path.
        if ("1".equals(contentBean.localFiledReadState)) {
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.res_color_general_808080));
            return;
        }
        // The read record key falls back in order: objectId, then the activity id, then the ask id
        // (which overrides the activity id when both exist), then the link URL. With no key at
        // all, nothing is recoloured.
        String activityId = contentBean.getObjectId();
        final String finalRedId = contentBean.getRelId();
        if (TextUtils.isEmpty(activityId)) {
            if (contentBean.itemActivity != null) {
                activityId = contentBean.itemActivity.getActivityId();
            }
            if (contentBean.askInfo != null) {
                activityId = contentBean.askInfo.id;
            }
            if (TextUtils.isEmpty(activityId)) {
                activityId = contentBean.getLinkUrl();
            }
        }
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        // Users who are not logged in are stored under the fixed id "-1001", so all of their read
        // records share one key.
        String userIdTemp = AppConfigStore.getUserId();
        if (TextUtils.isEmpty(userIdTemp)) {
            userIdTemp = "-1001";
        }

        final String finalActivityId = activityId;
        final String finalUserId = userIdTemp;
        // The database lookup runs on a pool thread. The colours are applied on the main thread.
        ThreadPoolUtil.submitNormal(new Runnable() {
            @Override
            public void run() {
                // The lookup by key, relId and user runs on the pool thread, and its result is
                // handed to the main thread before any view is touched.
                final ReadContentModel contentModel = ReadContentDaoHelper.getInstance(GlobalContext.getContext()).getReadContent(finalActivityId, finalRedId, finalUserId);
                ThreadPoolUtil.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // No record means unread. The default colour is applied explicitly
                        // (colorDefaultId when positive, C1 otherwise) so that a recycled view
                        // previously greyed is reset.
                        if (contentModel == null) {
                            if (tvTitle != null) {
                                if (colorDefaultId > 0) {
                                    tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), colorDefaultId));
                                } else {
                                    tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.res_color_common_C1));
                                }
                            }
                            if (tvContent != null) {
                                if (colorDefaultId > 0) {
                                    tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), colorDefaultId));
                                } else {
                                    tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.res_color_common_C1));
                                }
                            }
                        } else {
                            // Caching "1" on the bean lets the next bind take the fast grey path
                            // without another query.
                            contentBean.localFiledReadState = "1";
                            if (tvTitle != null) {
                                tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.res_color_general_808080));
                            }
                            if (tvContent != null) {
                                tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.res_color_general_808080));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置已读状态
     */
    public void updateReadState(final TextView tvTitle, final ContentBean contentBean) {
        // 广告不需要标记已读
        if (contentBean.getCompAdvBean() != null) {
            return;
        }
        // The same skip rules as setReadState apply, so the pages that do not show read state also
        // never save a read record.
        if ("myHistoryPage".equals(contentBean.getFromPage()) ||
                "myCollectPage".equals(contentBean.getFromPage())) {
            contentBean.needsReadLogic = true;
        }

        if (section != null) {
            final String fromPage = section.getCompBean().getPageName();
            if ("myNotificationPage".equals(fromPage) ||
                    "myFollowAskPage".equals(fromPage) ||
                    "myAskPage".equals(fromPage)) {
                contentBean.needsReadLogic = true;
            }
        }

        if (contentBean.needsReadLogic) {
            return;
        }

        // An item already marked read is neither recoloured nor saved again, which keeps repeated
        // clicks from writing duplicate records.
        if ("1".equals(contentBean.localFiledReadState)) {
            return;
        }
        // The bean and the views are updated before the record is written, so the grey colour
        // appears without waiting for the database.
        contentBean.localFiledReadState = "1";
        if (tvTitle != null) {
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.res_color_general_808080));
        }
        if (tvContent != null) {
            tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.res_color_general_808080));
        }
        // Same key fallback and anonymous user id as setReadState, so the record written here is
        // the one that lookup later finds.
        String activityId = contentBean.getObjectId();
        final String finalRedId = contentBean.getRelId();
        if (TextUtils.isEmpty(activityId)) {
            if (contentBean.itemActivity != null) {
                activityId = contentBean.itemActivity.getActivityId();
            }
            if (contentBean.askInfo != null) {
                activityId = contentBean.askInfo.id;
            }
            if (TextUtils.isEmpty(activityId)) {
                activityId = contentBean.getLinkUrl();
            }
        }
        String userIdTemp = AppConfigStore.getUserId();
        if (TextUtils.isEmpty(userIdTemp)) {
            userIdTemp = "-1001";
        }

        final String finalActivityId = activityId;
        final String finalUserId = userIdTemp;
        // The write runs on the pool thread. The UI has already changed, so nothing is posted
        // back.
        ThreadPoolUtil.submitNormal(new Runnable() {
            @Override
            public void run() {
                ReadContentModel contentModel = new ReadContentModel();
                contentModel.objectId = finalActivityId;
                contentModel.userId = finalUserId;
                contentModel.redId = finalRedId;
                ReadContentDaoHelper.getInstance(GlobalContext.getContext()).saveReadContent(contentModel);
            }
        });
    }

    /**
     * Subclasses fill convertView from itemBean for the given position.
     */
    public abstract int bindItem(final View convertView, final int posistion, T itemBean);

    /**
     * This listener is notified by setEditState each time an edit-mode check box changes.
     */
    public void setOnCollectCheckedChangeListener(OnCollectCheckedChangeListener listener) {
        this.onCollectCheckedChangeListener = listener;
    }

    public void onDestory() {

    }

    /** Hook: a touch on the page that shows this layout (the subject pages pass every touch on). */
    public void processTouchMove(MotionEvent ev) {
    }

    /** Hook: back was pressed on the page that shows this layout. */
    public void onBackPressed() {
    }

    public void onInvisible() {

    }

    public void onVisible() {

    }

    public void onCreateViewHolder(final BaseAdapter adapter, View convertView) {

    }


    /**
     * Subclass hook that receives the item view and its position before binding.
     */
    public abstract void prepareItem(View convertView, int position);

    public void replaceDataListen() {

    }

    /**
     * 普通文章类型，处理本地状态和埋点
     */
    public void trackItemContent(boolean click, ContentBean contentBean, final int position, final String noticeType) {
        // Fills a TrackContentBean from the bean and the section's component, or a null component
        // when there is no section. A click with noticeType "0" or "1" is sent as a notice click
        // of the matching kind; any other value is sent as a plain content click.
        final TrackContentBean bean = new TrackContentBean();
        bean.contentBeantoBean(contentBean, section == null ? null : section.getCompBean());
        bean.exporeOrClick(click);
        if (click) {
            // 通知点击
            if ("0".equals(noticeType)) {
                CommonTrack.getInstance().liveSubscribeNoticeClickTrack(bean);
            } else if ("1".equals(noticeType)) {
                CommonTrack.getInstance().followAuthorNoticeClickTrack(bean);
            } else {
                CommonTrack.getInstance().contentClickTrack(bean);
            }
        } else {
            // The exposure flag on the bean makes the show event fire only once per bean, however
            // often the item is rebound while scrolling.
            if (!contentBean.isExposure()) {
                contentBean.setExposure(true);
                CommonTrack.getInstance().contentShowTrack(bean);
            }
        }
    }

    /**
     * Passing "" picks the plain content-click event.
     */
    public void trackItemContent(boolean click, ContentBean contentBean, final int position) {
        trackItemContent(click, contentBean, position, "");
    }

    /**
     * Records a like or unlike, with the action taken from the new state.
     */
    private void trackLikeClickContent(boolean like, ContentBean contentBean, final int position) {
        final TrackContentBean bean = new TrackContentBean();
        bean.contentBeantoBean(contentBean, section == null ? null : section.getCompBean());
        bean.likeAction(like);
        CommonTrack.getInstance().contentLikeTrack(bean, like);
    }

    private void trackCommentClickContent(final ContentBean contentBean, final int position) {
    }

    /**
     * Tracking for follow clicks. The follow button passes !followStatus, which is the state the
     * click asks for.
     */
    public void trackFollowClickContent(boolean follow, ContentBean contentBean, final int position) {
        final TrackContentBean bean = new TrackContentBean();
        bean.contentBeantoBean(contentBean, section == null ? null : section.getCompBean());
        bean.followAction(follow);
        CommonTrack.getInstance().contentFollowTrack(bean, follow);
    }


    /**
     * 判断是否置灰Item
     */
    private View itemView;

    /**
     * A non-null view replaces the cached itemView, and a null argument reuses the last one. With
     * the gray switch and the page flag both on, positions 0 to 7 are greyed and later positions
     * are cleared. For example, position 7 is greyed and position 8 is cleared, which resets
     * recycled views. With either flag off, nothing is changed.
     */
    public void checkOpenGrayModel(View view, int position) {
        if (section == null) {
            return;
        }
        if (view != null) {
            itemView = view;
        }

        if (itemView != null) {
            if (GrayManager.getInstance().switchOpen && position < 8 && section.getCompBean().isPageGrayFlag()) {
                GrayManager.getInstance().setLayerGrayType(itemView);
            } else if (GrayManager.getInstance().switchOpen && section.getCompBean().isPageGrayFlag()) {
                GrayManager.getInstance().clearLayerGray(itemView);
            }
        }
    }

    /**
     * 设置Item View的高度
     */
    protected void setLayoutManagerItemViewHeight(View imageView, int height) {
        // Only the field is changed and setLayoutParams is not called, so the new height shows on
        // the view's next layout pass. The view must already have layout params.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = height;
    }

    /**
     * 初始化编辑CheckBox
     */
    public CheckBox initEdit(View convertView) {
        // cbSelect may still be an uninflated ViewStub. In edit mode it is inflated and returned,
        // or returned directly if it is already a CheckBox. Outside edit mode, whatever view is
        // there is hidden and null is returned.
        View cbSelect = convertView.findViewById(R.id.cbSelect);
        if (cbSelect != null) {
            if (Constants.isEdit) {
                if (cbSelect instanceof ViewStub) {
                    cbSelect = ((ViewStub) cbSelect).inflate();
                    return (CheckBox) cbSelect;
                } else if (cbSelect instanceof CheckBox) {
                    return (CheckBox) cbSelect;
                }
            } else {
                cbSelect.setVisibility(View.GONE);
            }
        }
        return null;
    }

    /**
     * 设置编辑选中状态
     */
    public void setEditState(CheckBox cbSelect, final ContentBean bean) {
        if (cbSelect != null && bean != null) {
            if (Constants.isEdit) {
                // The listener is installed before setChecked below, so restoring the bean's state
                // on a recycled box whose state differs also fires it. That call writes the same
                // value back and notifies onCollectCheckedChangeListener.
                cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    bean.setChecked(isChecked);
                    if (onCollectCheckedChangeListener != null) {
                        onCollectCheckedChangeListener.onCheckedChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                });
                cbSelect.setVisibility(View.VISIBLE);
                cbSelect.setChecked(bean.isChecked());
            }

        }
    }


    /**
     * With a component present, stream components leave the line unchanged. For the others,
     * specTagVal 2 makes the line INVISIBLE, so it keeps its space, and every other value makes it
     * visible. With no section or component, the line is visible.
     */
    public void handlerCompLine(View iLayout) {
        final ImageView ivVerticaline = (ImageView) iLayout.findViewById(R.id.bottomLine);
        if (ivVerticaline != null) {
            if (section != null && section.getCompBean() != null) {
                final CompBean compBean = section.getCompBean();
                if (!compBean.isStreamComp) {
                    if (compBean.getSpecTagVal() == -1) {
                        ivVerticaline.setVisibility(View.VISIBLE);
                    } else if (compBean.getSpecTagVal() == 2) {
                        ivVerticaline.setVisibility(View.INVISIBLE);
                    } else {
                        ivVerticaline.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivVerticaline.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 关注
     */
    public void checkFollowState(final ContentBean bean, final View iTopLayout) {
        // Returns without changes when there is no account info or header. Otherwise the header is
        // remembered for updateUserFollow.
        if (bean.getRmhInfo() == null) {
            return;
        }
        if (iTopLayout == null) {
            return;
        }
        this.topLayout = iTopLayout;
        final PeopleMasterBean rmhInfoBean = bean.getRmhInfo();
        rmhInfoBean.getUserType();
        final LinearLayout attentionLayout = iTopLayout.findViewById(R.id.attention_lay);
        // The follow layout is shown only when the bean enables the follow button, the account's
        // cnIsAttention is 1 and the account is not the logged-in user's own.
        if (bean.isOpenFollowBt()) {
            boolean isCurrentPerson = false;
            if (rmhInfoBean != null) {
                String selfUserId = rmhInfoBean.getUserId();
                String userId = AppConfigStore.getUserId();
                if (!TextUtils.isEmpty(userId) && userId.equals(selfUserId)) {
                    isCurrentPerson = true;
                }
            }
            if (rmhInfoBean != null && rmhInfoBean.getCnIsAttention() == 1 && !isCurrentPerson) {
                attentionLayout.setVisibility(View.VISIBLE);
                attentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Users who are not logged in are sent to login and no request is made.
                        // The click changes no local state, and the button is redrawn when
                        // updateUserFollow is called with the outcome.
                        if (!PDUtils.isLogin()) {
                            ProcessUtils.toOneKeyLoginActivity();
                            return;
                        }
                        String mPageId = "";
                        if (section != null) {
                            mPageId = section.getCompBean().getCompInforPageId();
                        }
                        CommonNetUtils.getInstance().operation(mPageId, rmhInfoBean.getUserId(), rmhInfoBean.getUserType(), rmhInfoBean.getRmhId(), followStatus ? 0 : 1);
                        trackFollowClickContent(!followStatus, bean, 0);
                    }
                });
                // The account is put into PeopleMasterCache and read back by rmhId, so the follow
                // state drawn is taken from the cache entry rather than directly from this bean.
                PeopleMasterCache.getInstance().addBean(rmhInfoBean);
                handleUserFollowStatus(PeopleMasterCache.getInstance().getBean(rmhInfoBean.getRmhId()), iTopLayout);
            } else {
                attentionLayout.setVisibility(View.GONE);
            }
        } else {
            attentionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理用户关注状态
     */
    private void handleUserFollowStatus(PeopleMasterBean bean, View iTopLayout) {
        // A blank followStatus draws the bold "follow" style and returns without changing the
        // followStatus field. A value that does not parse counts as 0, so not followed, and "1"
        // means followed.
        if (iTopLayout == null) {
            return;
        }
        if (bean != null) {
            String indexFollow = bean.followStatus;
            if (StringUtils2.isBlank(indexFollow)) {
                TextView attentionTextTextView = iTopLayout.findViewById(R.id.attention_tv);
                ImageView attentionImageView = iTopLayout.findViewById(R.id.add_attention);
                attentionTextTextView.setText(R.string.comp_follow_txt);
                attentionTextTextView.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.res_color_common_C11));
                attentionTextTextView.getPaint().setFakeBoldText(true); // 加粗
                attentionImageView.setVisibility(View.VISIBLE);
                return;
            }
            int indexFollowState = 0;
            try {
                indexFollowState = Integer.parseInt(indexFollow);
            } catch (NumberFormatException ex) {
            }
            followStatus = indexFollowState == 1 ? true : false;
        }

        // Logged in with a bean: the user's own account hides the layout, and any other account is
        // drawn by handleFollowStatus. Not logged in, or with no bean, the plain "follow" style is
        // drawn.
        if (bean != null && PDUtils.isLogin()) {
            if (bean == null || AppConfigStore.getUserId().equals(bean.getUserId())) {
                LinearLayout attentionLayout = iTopLayout.findViewById(R.id.attention_lay);
                attentionLayout.setVisibility(View.GONE);
            } else {
                handleFollowStatus(iTopLayout);
            }
        } else {
            TextView attentionTextTextView = iTopLayout.findViewById(R.id.attention_tv);
            ImageView attentionImageView = iTopLayout.findViewById(R.id.add_attention);
            attentionTextTextView.setText(R.string.comp_follow_txt);
            attentionTextTextView.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.res_color_common_C11));
            attentionTextTextView.getPaint().setFakeBoldText(true); // 加粗
            attentionImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查人民账号状态(是否显示分享，评论，点赞)
     */
    public void checkPeopleStatus(final ContentBean bean, View iBottomLayout, final int position) {
        // Draws the share, comment and like bar. The praise views are cached in fields for later
        // clicks and updates. The like icon is synced from the bean before the account check, so
        // it is updated even when the method returns early.
        if (iBottomLayout == null) {
            return;
        }
        TextView shareBtn = iBottomLayout.findViewById(R.id.share_btn);
        TagTextView commentBtn = iBottomLayout.findViewById(R.id.ttcomment_btn);
        LinearLayout praiseLayout = (LinearLayout) iBottomLayout.findViewById(R.id.praise_lay);
        praiseBtnTv = iBottomLayout.findViewById(R.id.praise_btn);
        praiseBtn = (AnimationView) iBottomLayout.findViewById(R.id.praise_img);

        handlerLikeNum();
        if (!StringUtils2.isEmpty(bean.getLikeStatus())) {
            likeStatus = bean.getLikeStatus();
            if ("0".equals(likeStatus)) {
                likeIcon(false, praiseBtn);
            } else {
                likeIcon(true, praiseBtn);
            }
        }
        // Without account info the buttons and the bottom margin are left unchanged.
        if (bean.getRmhInfo() == null) {
            return;
        }
        if (bean.getRmhInfo() != null) {
            final PeopleMasterBean rmhInfoBean = bean.getRmhInfo();
            // Sharing needs both the content's share switch and the account's share control set to
            // "1".
            if (bean.getShareInfo() != null && "1".equals(bean.getShareInfo().getShareOpen()) && "1".equals
                    (rmhInfoBean.getCnShareControl())) {
                shareBtn.setVisibility(View.VISIBLE);
                shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentCardUtils.shareContent(bean, shareBtn.getContext(), section == null ? null :
                                section.getCompBean(), false);
                    }
                });
            } else {
                shareBtn.setVisibility(View.GONE);
            }

            if (bean.openCommentView() && "1".equals(rmhInfoBean.getCnIsComment())) {
                commentBtn.setVisibility(View.VISIBLE);
                commentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scroll-to-comments flag is set only while processPage opens the page
                        // and is then cleared, so later ordinary opens of the same bean do not
                        // jump to the comments.
                        bean.setScrollToBottom(true);
                        ProcessUtils.processPage(bean);
                        bean.setScrollToBottom(false);
                        trackCommentClickContent(bean, position);
                    }
                });
            } else {
                commentBtn.setVisibility(View.GONE);
            }

            // The like area needs both the bean's openLikeView and the account's cnIsLike "1".
            // Clicks go to clickPraiseBtn with the position captured at bind time.
            if (bean.openLikeView() && "1".equals(rmhInfoBean.getCnIsLike())) {
                praiseLayout.setVisibility(View.VISIBLE);
                praiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPraiseBtn(bean, position);
                    }
                });

            } else {
                praiseLayout.setVisibility(View.GONE);
            }
        }
        // When all three buttons are gone, the bar's bottom margin is reset to 0. Otherwise a
        // negative rmrb_dp14 margin pulls the bar up. Either way the bar's params must be
        // RelativeLayout.LayoutParams, or the cast fails.
        if (shareBtn.getVisibility() == View.GONE && commentBtn.getVisibility() == View.GONE && praiseLayout.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iBottomLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            iBottomLayout.setLayoutParams(layoutParams);
        } else {
            // 当前底部有允许分享或者点赞或者评论的情况下需要调整margin距离
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iBottomLayout.getLayoutParams();
            int bottomMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp14);
            layoutParams.bottomMargin = -bottomMargin;
            iBottomLayout.setLayoutParams(layoutParams);
        }
    }

    private void clickPraiseBtn(ContentBean bean, int position) {
        // Needs a login. The like is flipped locally and the UI and tracking are updated before
        // the request is sent, so the screen does not wait for the server.
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if ("0".equals(likeStatus)) {
            likeStatus = "1";
        } else {
            likeStatus = "0";
        }
        bean.setLikeStatus(likeStatus);
        // Runs the icon view's own click handling after the new status is stored.
        praiseBtn.performClick();
        if ("0".equals(likeStatus)) {
            trackLikeClickContent(false, bean, position);
        } else {
            trackLikeClickContent(true, bean, position);
        }
        // Redraws the icon and moves the like count by one on the contentBean field. The status
        // above was written to the bean argument.
        dyHandlerLikeStatusView();
        UserLikeFetcher fetcher = new UserLikeFetcher();
        // Stays "" when the bean has no channel info.
        String channelId="";
        if (bean.getChannelInfoBean()!=null){
            channelId = bean.getChannelInfoBean().getChannelId();
        }
        fetcher.contentExecuteLike(bean.getObjectId(), bean.getObjectType(), bean.getContentRelId(), String.valueOf(bean.getRelType()), likeStatus, bean.getNewsTitle(),channelId);
    }

    /**
     * A null icon view leaves the whole bar unchanged. praiseBtnTv is used without a check, so
     * checkPeopleStatus must have run first.
     */
    private void likeIcon(boolean isLike, AnimationView zanImg) {
        if (zanImg != null) {
            zanImg.setSelected(isLike);
            if (isLike) {
                praiseBtnTv.setTextColor(ContextCompat.getColor(praiseBtnTv.getContext(), R.color.res_color_common_C11));
                praiseBtnTv.setText(R.string.comp_bottom_praise_txt_1);
            } else {
                praiseBtnTv.setTextColor(ContextCompat.getColor(praiseBtnTv.getContext(), R.color.res_color_common_C2));
                praiseBtnTv.setText(R.string.comp_bottom_praise_txt);
            }
        }
    }

    /**
     * 点赞
     */
    public void handlerCompZan(AnimationView icon, TextView textView) {
        // Caches the comment-like views for clickLikeBtn and updateContentZan. An empty like
        // status on contentBean leaves both the icon and likeStatus unchanged.
        this.ivZan = icon;
        this.tvNum = textView;

        if (!StringUtils2.isEmpty(contentBean.getLikeStatus())) {
            likeStatus = contentBean.getLikeStatus();
            if ("0".equals(likeStatus)) {
                likeZanIcon(icon, false);
            } else {
                likeZanIcon(icon, true);
            }
        }
    }

    /**
     * Selected state, a C11 or C3 colour and the fixed label "已赞" (liked) or "点赞" (like) all
     * follow isLike. A null icon changes nothing.
     */
    private void likeZanIcon(AnimationView icon, boolean isLike) {
        if (icon != null) {
            icon.setSelected(isLike);
            tvNum.setTextColor(ResUtils.getColor2(isLike ? R.color.res_color_common_C11 : R.color.res_color_common_C3));
            tvNum.setText(isLike ? "已赞" : "点赞");
        }
    }

    /**
     * Toggles the comment like and moves the count before the request. For example, status "0"
     * with 5 likes becomes "1" with 6, and the request carries 1. Only "0" or "1" can reach
     * parseInt here, and the bean must have comment info.
     */
    public void clickLikeBtn(ContentBean bean, int position) {
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if ("0".equals(likeStatus)) {
            likeStatus = "1";
        } else {
            likeStatus = "0";
        }
        bean.setLikeStatus(likeStatus);

        if ("0".equals(likeStatus)) {
            bean.setLikeNum(bean.getLikeNum() - 1);
            likeZanIcon(ivZan, false);
        } else {
            bean.setLikeNum(bean.getLikeNum() + 1);
            likeZanIcon(ivZan, true);
        }
        final CommentItem commentItem = bean.getCommentInfo();
        String commentId = commentItem.getCommentId();
        String newsId = commentItem.getNewsId();
        String objectType = commentItem.objectType;
        CommentDataFetcher fetcher = new CommentDataFetcher();
        fetcher.commentLike(commentId, newsId, objectType, Integer.parseInt(likeStatus));
    }

    /**
     * true draws the followed text in C5 with no bold and no plus icon. false draws the bold C11
     * "follow" text with the icon.
     */
    private void handleFollowStatus(View iTopLayout) {
        TextView attentionTextTextView = iTopLayout.findViewById(R.id.attention_tv);
        ImageView attentionImageView = iTopLayout.findViewById(R.id.add_attention);
        if (followStatus) {
            attentionTextTextView.setText(R.string.comp_followed_txt);
            attentionTextTextView.setTextColor(attentionTextTextView.getContext().getResources().getColor(R.color.res_color_common_C5));
            attentionTextTextView.getPaint().setFakeBoldText(false); // 去掉加粗
            attentionImageView.setVisibility(View.GONE);
        } else {
            attentionTextTextView.setText(R.string.comp_follow_txt);
            attentionTextTextView.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.res_color_common_C11));
            attentionTextTextView.getPaint().setFakeBoldText(true); // 加粗
            attentionImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The background is set on every call, so a recycled view that once showed the rounded
     * first-item shape is reset to plain C8.
     */
    public void setFirstItemBg(View itemView, int position) {
        if (position == 0 && inChannelFlag) {
            itemView.setBackgroundResource(R.drawable.shape_square_layout_item_top_radius);
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.res_color_common_C8));
        }
    }

    /**
     * Horizontal padding is dp10. The first item in a channel gets a negative dp4 top padding, and
     * every other item gets 0.
     */
    protected void setCompItemTopPadding(View itemView, int position) {
        int topPadding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        if (position == 0 && inChannelFlag) {
            itemView.setPadding(topPadding, -(int) ResUtils.getDimension2(R.dimen.rmrb_dp4), topPadding, 0);
        } else {
            itemView.setPadding(topPadding, 0, topPadding, 0);
        }
    }

    /**
     * The first item in a channel gets dp10 on all sides. Every other item gets dp14 at the top
     * instead.
     */
    protected void setCompItemMorePadding(View itemView, int position) {
        int normalPadding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        if (position == 0 && inChannelFlag) {
            itemView.setPadding(normalPadding, normalPadding, normalPadding, normalPadding);
        } else {
            itemView.setPadding(normalPadding, (int) ResUtils.getDimension2(R.dimen.rmrb_dp14), normalPadding, normalPadding);
        }
    }

    /**
     * Same top values as setCompItemMorePadding but with no horizontal padding.
     */
    protected void setCompItemPadding(View itemView, int position) {
        int normalPadding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        if (position == 0 && inChannelFlag) {
            itemView.setPadding(0, normalPadding, 0, normalPadding);
        } else {
            itemView.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp14), 0, normalPadding);
        }
    }

    /**
     * Variant with a dp1 bottom padding. The first item in a channel gets dp10 at the top and
     * others get dp14.
     */
    protected void setCompItemPaddingWz(View itemView, int position) {
        if (position == 0 && inChannelFlag) {
            itemView.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp10), 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp1));
        } else {
            itemView.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp14), 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp1));
        }
    }

    /**
     * 处理组件的topLine和BottomLine
     */
    public void compTopBottomLine(ImageView topLine, ImageView bottomLine, int position) {
        // The top line is hidden at position 0 and for non-stream components. For a stream
        // component it is shown and styled by the previous component: a single-style predecessor
        // gives a 0.5dp C6 line inset 16dp, and any other gives a 6dp full-width C7 band. The
        // bottom line is always restyled.
        if (section == null) {
            return;
        }
        final CompBean highComp = section.getCompBean();
        // 根据上一个组件的ui来设置
        if (position == 0) {
            topLine.setVisibility(View.GONE);
        } else {
            if (!highComp.isStreamComp) {
                topLine.setVisibility(View.GONE);
            } else {
                boolean isSingleStyle = ContentCardUtils.isSingleStyleComp(highComp.preCompBean);
                topLine.setVisibility(View.VISIBLE);
                setTopLineUi(topLine, isSingleStyle);
            }
        }
        setBottomLineUI(bottomLine);
    }

    private void setTopLineUi(ImageView topLine, boolean isSingleStyle) {
        if (topLine == null) {
            return;
        }
        // The three branches do the same thing for the three parent types. Params of any other
        // type are left untouched, and setLayoutParams is not called, so the change appears on the
        // next layout pass.
        final ViewGroup.LayoutParams layoutParams = topLine.getLayoutParams();
        if (layoutParams instanceof LinearLayoutCompat.LayoutParams) {
            final LinearLayoutCompat.LayoutParams currentLayoutParams = (LinearLayoutCompat.LayoutParams) layoutParams;
            if (isSingleStyle) {
                currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp0_5);
                currentLayoutParams.leftMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
                currentLayoutParams.rightMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
                topLine.setBackgroundColor(ContextCompat.getColor(topLine.getContext(), R.color.res_color_common_C6));
            } else {
                topLine.setBackgroundColor(ContextCompat.getColor(topLine.getContext(), R.color.res_color_common_C7));
                currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                currentLayoutParams.leftMargin = 0;
                currentLayoutParams.rightMargin = 0;
            }
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams currentLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            if (isSingleStyle) {
                currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp0_5);
                currentLayoutParams.leftMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
                currentLayoutParams.rightMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
                topLine.setBackgroundColor(ContextCompat.getColor(topLine.getContext(), R.color.res_color_common_C6));
            } else {
                topLine.setBackgroundColor(ContextCompat.getColor(topLine.getContext(), R.color.res_color_common_C7));
                currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                currentLayoutParams.leftMargin = 0;
                currentLayoutParams.rightMargin = 0;
            }
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            if (isSingleStyle) {
                currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp0_5);
                currentLayoutParams.leftMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
                currentLayoutParams.rightMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
                topLine.setBackgroundColor(ContextCompat.getColor(topLine.getContext(), R.color.res_color_common_C6));
            } else {
                topLine.setBackgroundColor(ContextCompat.getColor(topLine.getContext(), R.color.res_color_common_C7));
                currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                currentLayoutParams.leftMargin = 0;
                currentLayoutParams.rightMargin = 0;
            }
        }
    }

    private void setBottomLineUI(ImageView bottomLine) {
        if (bottomLine == null) {
            return;
        }
        // The bottom line becomes a 6dp C7 band the full real screen width with no side margins.
        // setLayoutParams is called, so a new layout is requested.
        final ViewGroup.LayoutParams bottomLineParams = bottomLine.getLayoutParams();
        if (bottomLineParams instanceof LinearLayoutCompat.LayoutParams) {
            final LinearLayoutCompat.LayoutParams currentLayoutParams = (LinearLayoutCompat.LayoutParams) bottomLineParams;
            bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.res_color_common_C7));
            currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
            currentLayoutParams.width = ScreenUtil.getRealWidth();
            currentLayoutParams.leftMargin = 0;
            currentLayoutParams.rightMargin = 0;
            bottomLine.setLayoutParams(currentLayoutParams);
        } else if (bottomLineParams instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams currentLayoutParams = (LinearLayout.LayoutParams) bottomLineParams;
            bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.res_color_common_C7));
            currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
            currentLayoutParams.width = ScreenUtil.getRealWidth();
            currentLayoutParams.leftMargin = 0;
            currentLayoutParams.rightMargin = 0;
            bottomLine.setLayoutParams(currentLayoutParams);
        } else if (bottomLineParams instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) bottomLineParams;
            bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.res_color_common_C7));
            currentLayoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
            currentLayoutParams.width = ScreenUtil.getRealWidth();
            currentLayoutParams.leftMargin = 0;
            currentLayoutParams.rightMargin = 0;
            bottomLine.setLayoutParams(currentLayoutParams);
        }
    }

    public void bottomLine(ImageView bottomLine) {
        if (section == null) {
            return;
        }

        // The view is stored for clearNextCompBean. Visibility starts out hidden when the next
        // component is single-style.
        this.bottomLine = bottomLine;
        final CompBean currentCompBean = section.getCompBean();
        final CompBean nextCompBean = currentCompBean.nextCompBean;
        final boolean isSingleStyle = ContentCardUtils.isSingleStyleComp(nextCompBean);
        // 下一个组件为单栏样式时隐藏自己的底线
        if (isSingleStyle) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // For non-stream components this block overrides the single-style choice. For example,
        // specTagVal 0 with a single-style next component ends up VISIBLE, unless isNextCompInList
        // hides it again.
        if (!currentCompBean.isStreamComp) {
            if (currentCompBean.getSpecTagVal() == -1) {
                bottomLine.setVisibility(View.VISIBLE);
            } else if (currentCompBean.getSpecTagVal() == 2) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if (ContentCardUtils.isNextCompInList(currentCompBean)) {
                bottomLine.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 清除下一个组件的引用
     */
    public void clearNextCompBean(){
        // Drops the link to the next component and, if a bottom line was bound, re-runs bottomLine
        // so its visibility is recomputed without a next component.
        if (section != null){
            final CompBean currentCompBean = section.getCompBean();
            currentCompBean.nextCompBean = null;
            if(null!=bottomLine){
                bottomLine(bottomLine);
            }
        }
    }


    /**
     * 查询是当前是否是稿签组合的上半部分
     */
    public boolean isWzCombinationComp() {
        // True only when a section exists and its preceding component is a column component
        // according to ContentCardUtils.
        if (section != null) {
            final CompBean highComp = section.getCompBean();
            final boolean isWzCombinationComp = ContentCardUtils.isColumnComp(highComp.preCompBean);
            return isWzCombinationComp;
        }
        return false;
    }

    /**
     * 设置横滑的子空间的Margin
     * (水平的最后的一个子项还需要 和 水平父类以及其父类对其)
     */
    public void setHorizontalSlideMargin(int position, LinearLayout horizontalParent, ImageView parentBottomLine) {
        // Both views must sit in LinearLayouts, or the casts fail. Position 0 gets dp6 side
        // margins on the strip and dp10 on its line; later positions get 0 and dp16.
        // setLayoutParams is not called.
        final LinearLayout.LayoutParams parentBottomLineLayoutParams = (LinearLayout.LayoutParams) parentBottomLine.getLayoutParams();
        final LinearLayout.LayoutParams horizontalParentLayoutParams = (LinearLayout.LayoutParams) horizontalParent.getLayoutParams();

        if (position == 0) {
            horizontalParentLayoutParams.rightMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6);
            horizontalParentLayoutParams.leftMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6);

            parentBottomLineLayoutParams.rightMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
            parentBottomLineLayoutParams.leftMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
        } else {
            horizontalParentLayoutParams.rightMargin = 0;
            horizontalParentLayoutParams.leftMargin = 0;

            parentBottomLineLayoutParams.rightMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
            parentBottomLineLayoutParams.leftMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        }
    }

    /**
     * 设置正常横滑的子空间的Margin
     */
    public void setNormalHorizontalSlideMargin(int position, LinearLayout horizontalParent, ImageView parentBottomLine) {
        // Like setHorizontalSlideMargin, but the strip margins are always 0. Only the line margins
        // differ by position: dp10 at 0 and dp16 elsewhere.
        final LinearLayout.LayoutParams parentBottomLineLayoutParams = (LinearLayout.LayoutParams) parentBottomLine.getLayoutParams();
        final LinearLayout.LayoutParams horizontalParentLayoutParams = (LinearLayout.LayoutParams) horizontalParent.getLayoutParams();

        if (position == 0) {
            horizontalParentLayoutParams.rightMargin = 0;
            horizontalParentLayoutParams.leftMargin = 0;

            parentBottomLineLayoutParams.rightMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
            parentBottomLineLayoutParams.leftMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
        } else {
            horizontalParentLayoutParams.leftMargin = 0;
            horizontalParentLayoutParams.rightMargin = 0;

            parentBottomLineLayoutParams.rightMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
            parentBottomLineLayoutParams.leftMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        }
    }

    /**
     * 普通Item View 更新关注状态
     */
    public void updateUserFollow(ContentBean bean, String rmhId, boolean followState) {
        if (bean == null || bean.getRmhInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(rmhId)) {
            return;
        }
        // When the account has an rmhId, the cached entry stands in for the bean's own copy.
        PeopleMasterBean info = bean.getRmhInfo();
        if (!TextUtils.isEmpty(info.getRmhId())) {
            PeopleMasterCache.getInstance().addBean(info);
            info = PeopleMasterCache.getInstance().getBean(info.getRmhId());
        }
        // A match writes "1" or "0" into the entry and redraws through the header stored by
        // checkFollowState. Otherwise the whole follow block is rebuilt from the bean.
        if (info != null && rmhId.equals(info.getRmhId())) {
            info.followStatus = followState ? "1" : "0";
            handleUserFollowStatus(info, topLayout);
        } else {
            checkFollowState(bean, topLayout);
        }

    }

    public void updateUserFollowFail(ContentBean bean, String rmhId, boolean followState) {
    }

    /**
     * 评论点赞和内容点赞
     */
    public boolean updateContentZan(String objectId, String relId, String objectType, boolean like) {
        // Returns true only when the change matched this item and was applied. objectId must be
        // non-null. An item with account info is matched on objectId alone.
        if (contentBean == null || TextUtils.isEmpty(contentBean.getObjectId())) {
            return false;
        }
        if (contentBean.getRmhInfo() != null) {
            if (objectId.equals(contentBean.getObjectId())) {
                //内容点赞
                if (like) {
                    contentBean.setLikeStatus("1");
                } else {
                    contentBean.setLikeStatus("0");
                }
                likeStatus = contentBean.getLikeStatus();
                dyHandlerLikeStatusView();
                return true;
            }
        } else if (contentBean.getCommentInfo() != null) {
            //评论点赞
            if (!TextUtils.isEmpty(objectType) && objectType.equals(contentBean.getCommentInfo().getNewsId()) && objectId.equals(contentBean.getCommentInfo().getCommentId())) {
                if (ivZan == null) {
                    return false;
                }
                if (like) {
                    contentBean.setLikeStatus("1");
                } else {
                    contentBean.setLikeStatus("0");
                }
                likeStatus = contentBean.getLikeStatus();
                if ("0".equals(likeStatus)) {
                    contentBean.setLikeNum(contentBean.getLikeNum() - 1);
                    likeZanIcon(ivZan, false);
                } else {
                    contentBean.setLikeNum(contentBean.getLikeNum() + 1);
                    likeZanIcon(ivZan, true);
                }
                return true;
            }
        }
        return false;
    }

    private void dyHandlerLikeStatusView() {
        // Redraws the praise icon and moves contentBean's like count by one in the direction of
        // likeStatus.
        if ("0".equals(likeStatus)) {
            likeIcon(false, praiseBtn);
            contentBean.setLikeNum(contentBean.getLikeNum() - 1);
        } else {
            likeIcon(true, praiseBtn);
            contentBean.setLikeNum(contentBean.getLikeNum() + 1);
        }
        handlerLikeNum();
    }

    private void handlerLikeNum() {
    }

    public void updateData(final int position) {
        if (contentBean==null){
            return;
        }
        // If the source line is visible and tagged with this objectId, only the bottom info is
        // rebound. If it is gone, the follow and bottom bar are rebuilt. Without it, the
        // comment-like views are refreshed when they were cached.
        if (llFromm!=null){
            if (llFromm.getVisibility() != View.GONE) {
                if (contentBean.getObjectId().equals(llFromm.getTag())) {
                    ContentCardUtils.bindBottomInfo(llFromm, contentBean);
                }
            }else {
                checkFollowState(contentBean, topLayout);
                checkPeopleStatus(contentBean, bottomLayout, position);
            }
        }else {
            if(ivZan!=null&&tvNum!=null){
                handlerCompZan(ivZan,tvNum);
            }
        }
        if (null != tvRenNum) {
            LiveInfo liveInfo = contentBean.getLiveInfo();
            if (liveInfo != null && liveInfo.infoBean != null) {
                // A pv of "0" or empty clears the text. Any other value is formatted by
                // NumberFormatter and followed by "人参加" (people taking part).
                if ("0".equals(liveInfo.infoBean.pv) || TextUtils.isEmpty(liveInfo.infoBean.pv)) {
                    tvRenNum.setText("");
                } else {
                    String pvText = NumberFormatter.Companion.getInstance().formatCount(liveInfo.infoBean.pv) + "人参加";
                    tvRenNum.setText(pvText);
                }
            } else {
                tvRenNum.setText("");
            }
        }

        // The tag is rebound only when the bean asks for the live head count.
        if (null != viewTag && contentBean.showLivePeopleNum) {
            ContentCardUtils.bindObjectTag(viewTag, contentBean);
        }
    }

    public void updateCompLivePV(String objectId, String pv) {
        if (StringUtils2.isEmpty(objectId) || StringUtils2.isEmpty(pv)) {
            return;
        }
        if (contentBean == null || !StringUtils2.isSameValue(objectId, contentBean.getObjectId())) {
            return;
        }
        // Only an update for this item's objectId is applied. The text view is looked up once in
        // viewTag if it was not cached, and the raw pv is shown unformatted, so "1200" shows as
        // "1200人参加".
        if (tvRenNum == null && viewTag != null) {
            tvRenNum = viewTag.findViewById(R.id.tvRenNum);
        }
        if (tvRenNum != null) {
            LiveInfo liveInfo = contentBean.getLiveInfo();
            if (liveInfo != null && liveInfo.infoBean != null) {
                if ("0".equals(pv)) {
                    tvRenNum.setText("");
                } else {
                    String pvText = pv + "人参加";
                    tvRenNum.setText(pvText);
                }
            } else {
                tvRenNum.setText("");
            }
        }
    }

    public void updateMaterInforView(final int position) {
        if(contentBean==null){
            return;
        }
        // Rebinds the account card across the cached parent, source, header and bottom views, and
        // passes inChannelFlag along.
        ContentCardUtils.bindRmhCard(rlItemParent, llFromm, topLayout, bottomLayout, null, contentBean, compStyle, position, isInChannelFlag());
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public boolean isInChannelFlag() {
        return inChannelFlag;
    }

    public void setInChannelFlag(boolean inChannelFlag) {
        this.inChannelFlag = inChannelFlag;
    }

    /**
     * 用于无障碍播报
     */
    public void itemViewRecordPublish(View itemView) {
        if (contentBean != null) {
            // The accessibility description is only the formatted push time, and it is set only
            // when a bean is bound.
            itemView.setContentDescription(TimeUtils.formatTime(contentBean.getPushTime()));
        }
    }


}
