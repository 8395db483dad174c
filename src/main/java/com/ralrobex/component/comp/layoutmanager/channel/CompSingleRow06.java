/*
 * Shows a horizontal row of live-broadcast preview cards, each with a cover, title, start date and
 * time, and a reserve button, inside one list item. prepareItem must run first: it caches the
 * title, "more" label, inner RecyclerView and sticky layout, and wires the "more" and pull-to-open
 * actions. bindItem then collapses the item when the sublist is null or empty; otherwise it builds
 * a new adapter, spacing decoration and horizontal layout manager for that list, and fetches
 * appointment status when the user is logged in. The adapter's listeners read the outer
 * localFiledType, and the section's component bean, when tracking or subscribing.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.listener.PredictLiveCallback;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.component.ui.widget.sticky.DZStickyNavLayouts;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CompSingleRow06 extends ItemLayoutManager<NavigationBeanNews> {

    private RecyclerView contentRv;

    private TextView tvTitle;
    private TextView tvMore;
    /**
     * Set in bindItem and read by every tracking call in the adapter's listeners at click or post
     * time, so it reflects the latest non-empty bind.
     */
    private String localFiledType;
    private SpeaceLineHDecoration speaceLineHDecoration;
    private SingleRow06ContentAdapter contentAdapter;
    private DZStickyNavLayouts headHomeLayout;

    /**
     * Binds one card per ContentBean and owns the reserve-button state machine: idle text, then
     * loading animation, then idle text again on success or failure.
     */
    private class SingleRow06ContentAdapter extends BaseQuickAdapter<ContentBean,BaseViewHolder> {

        /**
         * Pixel sizes fixed once in the constructor; every bound card reuses them.
         */
        private float coverWidth;
        private float coverHeight;
        private float itemWidth;

        /**
         * A single card spans the screen minus rmrb_dp16 on both sides; with more cards it
         * subtracts rmrb_dp16, rmrb_dp53 and rmrb_dp8, so it is narrower. For example, on a 1080
         * px screen with those dimensions at 48, 159 and 24 px: one card is 1080 - 96 = 984 px,
         * several are 1080 - 48 - 159 - 24 = 849 px.
         */
        public SingleRow06ContentAdapter(CompBean compBean, int count) {
            super(R.layout.comp_single_row_06_item_content);

            int screenWidth = ScreenUtils2.getScreenWidth();
            if (count == 1) {
                itemWidth = screenWidth - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2;
            } else {
                itemWidth = screenWidth - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp53) - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
            }

            coverWidth = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp106);
            coverHeight = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp60);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ContentBean item) {
            bindItemContent(helper, item);
        }

        protected void bindItemContent(BaseViewHolder holder, ContentBean bean) {

            ImageView ivPicture = holder.itemView.findViewById(R.id.imageView);
            ImageLoader.getInstance().loadImageCrossFade(ivPicture, bean.getCoverUrl(), R.drawable.rmrb_placeholder_compe_all);

            TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(bean.getNewsTitle());

            FontSettingUtil.setSidewaysTextFontSize(tvTitle);

            TextView tvOne = holder.itemView.findViewById(R.id.tvOne);
            TextView tvTwo = holder.itemView.findViewById(R.id.tvTwo);
            TextView tvThree = holder.itemView.findViewById(R.id.tvThree);
            TextView reserveBtn = holder.itemView.findViewById(R.id.reserveBtn);
            FrameLayout btnLayout = holder.itemView.findViewById(R.id.rlReserveBtn);
            LottieAnimationView animView = holder.itemView.findViewById(R.id.lanLoading);

            // The root's params come from the RecyclerView, so they can be cast and resized; the
            // float width is truncated to int here.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            holder.itemView.setLayoutParams(layoutParams);

            // The cast needs the image's parent in the item layout to be a LinearLayout; otherwise
            // it throws ClassCastException.
            LinearLayout.LayoutParams ivPictureLayoutParams = (LinearLayout.LayoutParams) ivPicture.getLayoutParams();
            ivPictureLayoutParams.width = (int) coverWidth;
            ivPictureLayoutParams.height = (int) coverHeight;
            ivPicture.setLayoutParams(ivPictureLayoutParams);

            // The start time is parsed to millis, cached on the bean as liveStartTimeLong, then
            // formatted and split on a space. A value "A B" gives tvOne A, or "今天" when the time
            // is today, and tvTwo B. Any other number of parts shows "-" in both labels. A parse
            // failure is only logged.
            if (bean.getLiveInfo() != null) {
                String startTime = bean.getLiveInfo().liveStartTime;
                try {
                    long longTime = TimeUtils.parseDateTimeMillis(startTime);
                    bean.getLiveInfo().liveStartTimeLong = longTime;
                    String realStartTime = TimeUtils.formatTime(longTime);
                    String[] splits = realStartTime.split(" ");
                    if (splits.length == 2) {
                        if (TimeUtils.isToday(longTime)) {
                            tvOne.setText("今天");
                        } else {
                            tvOne.setText(splits[0]);
                        }
                        tvTwo.setText(splits[1]);
                    } else {
                        tvOne.setText("-");
                        tvTwo.setText("-");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tvOne.setText("-");
                tvTwo.setText("-");
            }

            tvThree.setText(R.string.comp_open_live);

            bindSubscribeButton(animView,btnLayout,reserveBtn,bean);

            // The position is read at click time rather than bind time, so it stays correct if
            // items moved after binding.
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(bean);
                    trackItemContent(true, bean, holder.getBindingAdapterPosition(), localFiledType);
                }
            });

            // Posting delays exposure tracking until the view has been laid out; the adapter
            // position is read then.
            holder.itemView.post(() -> trackExposure(bean,holder));
        }

        private void trackExposure(ContentBean bean, BaseViewHolder holder){
            trackItemContent(false, bean, holder.getBindingAdapterPosition(), localFiledType);
        }

        /**
         * 绑定预约按钮：未登录跳转登录，已登录时切换预约状态
         */
        public void bindSubscribeButton(LottieAnimationView loadingView,FrameLayout btnLayout,TextView reserveBtn,ContentBean bean) {
            // The flag is inverted because updateSubscribeState treats true as "show the reserve
            // prompt". An unsubscribed bean therefore shows predict_txt on the red background.
            updateSubscribeState(loadingView,btnLayout,reserveBtn,!bean.isSubscribe());
            btnLayout.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Without login, only the login page opens; neither the button nor the bean
                    // changes.
                    if (!PDUtils.isLogin()){
                        // 登录页面
                        ProcessUtils.toOneKeyLoginActivity();
                    }else {
                        // Hides the label and runs the loading animation until the callback
                        // restores the button.
                        reserveBtn.setVisibility(View.INVISIBLE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.playAnimation();
                        ContentCardUtils.predictLiveSubscribe(false, bean, section.getCompBean(), new PredictLiveCallback() {
                            @Override
                            public void requestSuccess() {
                                // The old flag is read before flipping it. Under the inverted
                                // meaning, passing it shows the new state. For example, with false
                                // (not subscribed), updateSubscribeState(false) shows
                                // predicted_txt with the white stroke, and the bean then becomes
                                // true.
                                boolean isSubscribe = bean.isSubscribe();
                                updateSubscribeState(loadingView,btnLayout,reserveBtn,isSubscribe);

                                // Flipping the bean keeps the next click and any rebind in step
                                // with what the button shows.
                                bean.setSubscribe(!isSubscribe);
                            }

                            @Override
                            public void onFailed(String msg) {
                                // On failure the label returns unchanged and the bean flag stays
                                // as it was.
                                reserveBtn.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                                if(loadingView.isAnimating()){
                                    loadingView.pauseAnimation();
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Always stops and hides the loading view first, so both callbacks and the initial bind
         * leave the button idle. true shows predict_txt on the red shape; false shows
         * predicted_txt on the white-stroke shape.
         */
        private void updateSubscribeState(LottieAnimationView loadingView,FrameLayout reserveBtnLayout,TextView reserveBtn,boolean isSubscribe) {
            reserveBtn.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            if(loadingView.isAnimating()){
                loadingView.pauseAnimation();
            }

            if (isSubscribe) {
                reserveBtn.setText(R.string.predict_txt);
                reserveBtn.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.res_color_common_C8_keep));
                reserveBtnLayout.setBackground(ContextCompat.getDrawable(reserveBtn.getContext(),R.drawable.shape_bag_red_radious3));
            }else{
                reserveBtn.setText(R.string.predicted_txt);
                reserveBtn.setTextColor(reserveBtn.getContext().getResources().getColor(R.color.res_color_common_C5));
                reserveBtnLayout.setBackground(ContextCompat.getDrawable(reserveBtn.getContext(),R.drawable.shape_bag_white_stroke_radious3));
            }
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_06;
    }

    /**
     * The listeners capture this position, so "more" clicks track the position this item had when
     * prepared.
     */
    @Override
    public void prepareItem(View view, int position) {

        View topMore = view.findViewById(R.id.top_more);

        setFirstItemBg(topMore, position);
        setCompItemMorePadding(topMore,position);
        contentRv = view.findViewById(R.id.contentRv);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMore = view.findViewById(R.id.tvMore);

        view.findViewById(R.id.ivleftreadline).setVisibility(View.VISIBLE);

        // compJumpPage opens the component's page and returns the bean used for click tracking.
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, contentBean, position, localFiledType);
            }
        });

        // Starts the sticky layout at its reset position; pulling it open runs the same jump and
        // tracking as the "more" label.
        headHomeLayout = view.findViewById(R.id.head_home_layout);
        headHomeLayout.resetPosition();
        headHomeLayout.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, contentBean, position, localFiledType);
            }
        });

        checkOpenGrayModel(view, position);

        // 底部分割线
        ImageView bottomLine = view.findViewById(R.id.bottomLine);
        bottomLine(bottomLine);
    }

    /**
     * Resets the sticky layout whenever the item becomes visible again; the null check covers a
     * call before prepareItem.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (headHomeLayout != null) {
            headHomeLayout.resetPosition();
        }
    }



    /**
     * Holds the last bound list for requestLiveAppointmentStatus; it stays null until bindItem
     * runs.
     */
    List<ContentBean> dataBeanList;

    @Override
    public int bindItem(View view, int position, NavigationBeanNews compBean) {
        // A null or empty list collapses the item to height 0 and returns early, leaving
        // localFiledType and the row from any earlier bind untouched.
        dataBeanList = compBean.getSubList();
        if (dataBeanList == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        int size = dataBeanList.size();
        if (size == 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        // Undoes any earlier collapse when the recycled view now has data.
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);

        localFiledType = compBean.getLocalFiledType();
        CompBean bean = this.section.getCompBean();

        tvTitle.setText(R.string.predict_live_txt);

        tvMore.setText(R.string.more_txt);

        // At most one decoration is added per bind, so removing index 0 stops spacing from piling
        // up across rebinds.
        if (contentRv.getItemDecorationCount() > 0) {
            contentRv.removeItemDecorationAt(0);
        }

        // Pull-to-load-more is enabled only when there is more than one card.
        headHomeLayout.setOpenLoadMore(size > 1 ? true : false);

        // One card and several cards differ only in the first spacing value passed to the
        // decoration.
        if (size == 1) {
            speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10),
                    (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10),
                    (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10));
        } else {
            speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8),
                    (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10),
                    (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10));
        }

        // A new adapter is created on each bind so its card width matches the current list size.
        contentAdapter = new SingleRow06ContentAdapter(bean,size);
        contentRv.addItemDecoration(speaceLineHDecoration);
        // Horizontal scrolling is blocked while the sticky layout animates.
        LinearLayoutManager linearLayout = new LinearLayoutManager(contentRv.getContext(), RecyclerView.HORIZONTAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return headHomeLayout == null ? super.canScrollHorizontally() : !headHomeLayout.isAnimating();
            }
        };
        contentRv.setLayoutManager(linearLayout);
        contentRv.setAdapter(contentAdapter);

        contentAdapter.setList(dataBeanList);

        // Appointment status is requested only for logged-in users, whose subscription state can
        // differ from the list data.
        if (PDUtils.isLogin()){
            requestLiveAppointmentStatus();
        }

        return position;
    }

    /**
     * Uses the list and adapter from the latest bind; both are null before the first one.
     */
    public void requestLiveAppointmentStatus(){
        ContentCardUtils.fetchAppointmentStatus(dataBeanList,
                contentAdapter, 0,
                null);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
