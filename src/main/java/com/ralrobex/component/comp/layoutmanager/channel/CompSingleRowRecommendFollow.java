/*
 * Shows a recommended-accounts card: a title, a "more" link and a horizontal list where each row
 * has an avatar, name, description, optional badge and a follow button. prepareItem finds the
 * views and sets margins and the "more" click; bindItem fills the title, rebuilds the list's
 * decoration, layout manager and adapter, and on its first bind with data fetches follow statuses.
 * A follow tap sends the request, sets the row's requestStatus to 1 to show a spinner, and tracks
 * the click. updateUserFollow and updateUserFollowFail reset requestStatus to 0 and redraw the
 * matching row. The dataList and contentAdapter fields are shared by binding, the fetch callback
 * and these two updates.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.progress.ButtonLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.StringTools;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

/**
 * 单排推荐
 */

public class CompSingleRowRecommendFollow extends ItemLayoutManager<NavigationBeanNews> {

    private RecyclerView contentRv;
    private RecommendFollowAdapter contentAdapter;
    private SpeaceLineHDecoration speaceLineHDecoration;
    private List<ContentBean> dataList;
    private TextView tvTitle;
    private TextView tvMore;

    /**
     * Starts true and is cleared on the first bind that reaches a non-empty list, so follow
     * statuses are fetched at most once per instance of this manager.
     */
    private boolean batch = true;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_recommend_follow;
    }

    @Override
    public void prepareItem(View view, int position) {
        View topMoreView = view.findViewById(R.id.top_more);
        setFirstItemBg(topMoreView, position);
        setCompItemMorePadding(topMoreView, position);

        contentRv = view.findViewById(R.id.contentRv);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMore = view.findViewById(R.id.tvMore);
        tvMore.setText(R.string.more_txt);

        View ivleftreadline = view.findViewById(R.id.ivleftreadline);
        ivleftreadline.setVisibility(View.VISIBLE);
        // The cast requires the list's parent to be a LinearLayoutCompat. The first position gets
        // 6dp on each side; other positions get 0 set explicitly rather than keeping whatever
        // margins the layout held.
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) contentRv.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6);
            layoutParams.rightMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        // Logged-in users go to the focus list page with argument 1; everyone else is sent to
        // login.
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (PDUtils.isLogin()) {
                    ProcessUtils.goFocusListPage(1);
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });
        checkOpenGrayModel(view, position);
    }

    @Override
    public int bindItem(View view, int position, NavigationBeanNews bean) {
        // A missing section, or a null or empty sub list, collapses the item to zero height and
        // binds nothing. Every path returns the position it was given, unchanged.
        if (section == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }

        dataList = bean.getSubList();
        if (null == dataList) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }

        if (dataList.size() == 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }

        CompBean compBean = section.getCompBean();
        String title = compBean.getObjectTitle();
        tvTitle.setText(title);

        // Only one decoration is removed, matching the one added below; without this, each rebind
        // would stack another spacing decoration.
        if (contentRv.getItemDecorationCount() > 0) {
            contentRv.removeItemDecorationAt(0);
        }

        // Worked values: at position 0 the decoration gets 8dp, 10dp, 10dp; at any other position
        // it gets 8dp, 16dp, 16dp. ly and rx only supply the non-first values.
        int wx = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
        int rx = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        int lx = position == 0 ? (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10) : rx;
        int ly = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        int ry = position == 0 ? (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10) : ly;

        speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), wx, lx, ry);
        contentRv.addItemDecoration(speaceLineHDecoration);

        // A new layout manager and adapter are created on every bind. The adapter gets the page id
        // sent with follow requests, and this manager for click tracking.
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), RecyclerView.HORIZONTAL, false));
        contentAdapter = new RecommendFollowAdapter(compBean.getCompInforPageId(), this);

        contentRv.setAdapter(contentAdapter);
        contentAdapter.setList(dataList);

        // Later binds, even with different data, do not fetch again. They rely on whatever
        // followStatus the rows already carry.
        if (batch) {
            batch = false;
            batchMaterFollow(dataList);
        }

        return position;
    }

    /**
     * Nothing is fetched when logged out. The success callback ignores statusList and only redraws
     * every row of the current adapter. Error and parameter results are ignored, so buttons keep
     * the state they were bound with.
     */
    private void batchMaterFollow(List<ContentBean> dataList) {
        if (PDUtils.isLogin()) {
            ContentCardUtils.fetchFollowStatus(dataList, ContentCardUtils.collectMasters(dataList), new BatchCallback<List<MasterFollowsStatusBean>>() {
                @Override
                public void success(List<MasterFollowsStatusBean> statusList) {
                    contentAdapter.notifyDataSetChanged();
                }

                @Override public void error(String message) {}
                @Override public void parameter(String message) {}
            });
        }
    }

    /**
     * rmhId must be non-null, since isEmpty is called on it. The loop stops at the first row whose
     * account id matches, clears its request flag so the spinner gives way to the button, and
     * stores "1" or "0". For example, a match at index 2 breaks there and redraws row 2.
     */
    @Override
    public void updateUserFollow(ContentBean item,String rmhId, boolean isFollow) {
        if (dataList != null && !dataList.isEmpty() && !rmhId.isEmpty()) {
            int position;
            for (position = 0; position < dataList.size(); position++) {
                ContentBean rowCard = dataList.get(position);
                if (rowCard != null && rowCard.getRmhInfo() != null) {
                    PeopleMasterBean applyRmh = rowCard.getRmhInfo();
                    if (rmhId.equals(applyRmh.getRmhId())) {
                        rowCard.setRequestStatus(0);
                        applyRmh.followStatus = isFollow ? "1" : "0";
                        break;
                    }
                }
            }
            contentAdapter.notifyItemChanged(position);
        }
    }

    /**
     * On failure a network toast is shown and the matching row's request flag is cleared, but
     * followStatus is left unchanged. The button therefore returns to its previous label.
     */
    @Override
    public void updateUserFollowFail(ContentBean item,String rmhId, boolean isFollow) {
        ToastUtils2.show(ResUtils.getString5(R.string.tips_check_network));
        if (dataList != null && !dataList.isEmpty() && !rmhId.isEmpty()) {
            int position;
            for (position = 0; position < dataList.size(); position++) {
                ContentBean rowCard = dataList.get(position);
                if (rowCard != null && rowCard.getRmhInfo() != null) {
                    PeopleMasterBean applyRmh = rowCard.getRmhInfo();
                    if (rmhId.equals(applyRmh.getRmhId())) {
                        rowCard.setRequestStatus(0);
                        break;
                    }
                }
            }
            contentAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private class RecommendFollowAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        private String pageId;
        private CompSingleRowRecommendFollow owner;

        public RecommendFollowAdapter(String pageId,  CompSingleRowRecommendFollow owner) {
            super(R.layout.comp_single_row_recomend_follow_item_content_v);
            this.pageId = pageId;
            this.owner = owner;
        }


        @Override protected void convert(BaseViewHolder helper, ContentBean item) {
            bindContent(helper, item);
        }

        /**
         * Each row must carry a non-null account (getRmhInfo), because its fields are read without
         * a check. Master users get a different placeholder avatar, and the badge frame is hidden
         * when there is no auth icon.
         */
        protected void bindContent(BaseViewHolder holder, ContentBean bean) {


            CircleImageView ivImage = holder.itemView.findViewById(R.id.head_icon);
            TextView tvTitle = holder.itemView.findViewById(R.id.author_tv);
            TextView tvSubTitle = holder.itemView.findViewById(R.id.tvDesc);
            PeopleMasterBean master = bean.getRmhInfo();
            tvTitle.setText(master.getRmhName());
            tvSubTitle.setText(master.getRmhDesc());

            ImageLoader.getInstance().loadImageCrossFade(ivImage, master.getRmhHeadUrl(),
                    master.isMaterUser() ? R.mipmap.icon_default_head_mater : R.mipmap.icon_default_head);

            FrameLayout flV = holder.itemView.findViewById(R.id.flV);
            RoundImageView ivv = holder.itemView.findViewById(R.id.ivvip);
            if (TextUtils.isEmpty(master.getAuthIcon())) {
                flV.setVisibility(View.GONE);
            } else {
                flV.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageCrossFade(ivv, master.getAuthIcon(), 0);
            }

            FrameLayout layoutFollow = holder.itemView.findViewById(R.id.layout_follow);
            TextView tvFollow = holder.itemView.findViewById(R.id.tvFollow);
            ButtonLoadingView btnFollowLoading = holder.itemView.findViewById(R.id.btn_loading);
            // The label and colours come from followStatus first; then requestStatus decides
            // between the text and the spinner.
            applyFollowStyle(master, layoutFollow, tvFollow);
            updateFollowButton(bean,master, tvFollow, btnFollowLoading);
            // 关注按钮点击
            tvFollow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PDUtils.isLogin()) {
                        // Only the exact value "1" counts as followed. The request sends 0 to
                        // unfollow or 1 to follow, and the spinner is shown at once, before any
                        // result. Tracking gets the intended new state, !isFollow.
                        boolean isFollow = !TextUtils.isEmpty(master.followStatus) && "1".equals(master.followStatus);
                        CommonNetUtils.getInstance().operation(pageId, master.getUserId(), master.getUserType(),
                                master.getRmhId(), isFollow ? 0 : 1);
                        bean.setRequestStatus(1);
                        updateFollowButton(bean, master, tvFollow, btnFollowLoading);
                        if (owner != null) {
                            owner.trackFollowClickContent(!isFollow, bean, 0);
                        }
                    } else {
                        ProcessUtils.toOneKeyLoginActivity();
                    }
                }
            });

            // 整个 item 点击
            holder.itemView.setOnClickListener(new BaseClickListener() {

                @Override
                protected void onNoDoubleClick(View v) {
                    // Row taps do nothing when the row came from either personal page value.
                    // Otherwise the account's personal center opens and a click is tracked.
                    String fromPage = StringTools.orSpaceIfEmpty(bean.getFromPage());
                    if("mainPersonalPage".equals(fromPage)){
                        return;
                    }
                    if("customerPersonalPage".equals(fromPage)){
                        return;
                    }
                    ProcessUtils.jumpToPersonalCenterActivity(master.getBanControl(), master.getCnMainControl(),master.getUserId(),master.getUserType(),master.getRmhId());
                    trackItemContent(true, bean, 0, "");

                }
            });


            // Posting defers the exposure report until after the current layout pass. Unlike the
            // theme card, no exposure flag is checked, so every rebind reports again.
            holder.itemView.post(() -> {
                trackExposure(bean);
            });
        }


        private void trackExposure(ContentBean bean) {
            trackItemContent(false, bean, 0, "");
        }

        /**
         * With requestStatus 1 the text is hidden and the spinner shown; showLoading gets 2 for a
         * followed account and 1 otherwise. Any other requestStatus stops and hides the spinner
         * and shows the text.
         */
        private void updateFollowButton(ContentBean bean, PeopleMasterBean master, TextView tvFollow, ButtonLoadingView btnFollowLoading) {
            if ("1".equals(master.followStatus)) {
                if (bean.getRequestStatus() == 1) {
                    tvFollow.setVisibility(View.GONE);
                    btnFollowLoading.setVisibility(View.VISIBLE);
                    btnFollowLoading.showLoading(2);
                } else {
                    btnFollowLoading.stopLoading();
                    tvFollow.setVisibility(View.VISIBLE);
                    btnFollowLoading.setVisibility(View.GONE);
                }
            } else {
                if (bean.getRequestStatus() == 1) {
                    tvFollow.setVisibility(View.GONE);
                    btnFollowLoading.setVisibility(View.VISIBLE);
                    btnFollowLoading.showLoading(1);
                } else {
                    btnFollowLoading.stopLoading();
                    tvFollow.setVisibility(View.VISIBLE);
                    btnFollowLoading.setVisibility(View.GONE);
                }
            }
        }


        /**
         * An empty status and any value other than "1" both get the red follow style. Only "1"
         * gets the grey followed style.
         */
        private void applyFollowStyle(PeopleMasterBean rmhInfo, FrameLayout followLayout, TextView followText) {
            if (TextUtils.isEmpty(rmhInfo.followStatus)) {
                followLayout.setBackgroundResource(R.drawable.shape_bag_red_radious2_follow);
                followText.setTextColor(ContextCompat.getColor(followText.getContext(), R.color.res_color_common_C8_keep));
                followText.setText(R.string.comp_follow_txt);
            } else if ("1".equals(rmhInfo.followStatus)) {
                followLayout.setBackgroundResource(R.drawable.shape_cccccc_2);
                followText.setTextColor(ContextCompat.getColor(followText.getContext(), R.color.res_color_common_C5));
                followText.setText(R.string.comp_followed_txt);
            } else {
                followLayout.setBackgroundResource(R.drawable.shape_bag_red_radious2_follow);
                followText.setTextColor(ContextCompat.getColor(followText.getContext(), R.color.res_color_common_C8_keep));
                followText.setText(R.string.comp_follow_txt);
            }
        }


    }


}
