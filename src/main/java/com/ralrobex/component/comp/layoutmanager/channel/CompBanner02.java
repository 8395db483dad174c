/*
 * Renders a channel card holding an image carousel with a numbered, animated line indicator
 * beneath it. prepareItem sizes the carousel to 16:9 of the screen width less a margin. bindItem
 * then fills the carousel and the indicator from the card's sub-list, and the page-change callback
 * feeds the selected page and swipe direction back into the indicator. Shared fields carry the
 * sizes, slide count, last page and direction between these parts. bindItem and the lifecycle
 * hooks use the banner view that prepareItem looks up, so prepareItem must run first; the hooks
 * stop and restart auto-play as the host pauses, resumes, hides or shows the card.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.CompBanner;
import com.ralrobex.component.ui.widget.TagStokeWidthTextView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.ralrobex.matisse.internal.ui.widget.AnimIndicator;
import com.ralrobex.matisse.internal.ui.widget.ParallelogramView;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.ViewUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图组件
 *
 */
public class CompBanner02 extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * How long each slide stays before auto-advance, in ms; it is also the base length of the
     * indicator animation.
     */
    private static final long PLAY_DELAY_TIME = 3000;
    /**
     * Duration of the slide-change scroll in ms; it is subtracted from the indicator animation
     * when the carousel wraps, e.g. 3000 - 300 = 2700.
     */
    private static final int PLAY_SCROLL_TIME = 300;
    private static final String TAG = "CompBanner02";

    /**
     * Page index last reported by onPageSelected; onResume treats pages 1..size as the slides.
     */
    private int bannerIndex;
    private CompBanner banner;
    private RecyclerView indicatorRv;
    private float imageW, imageH;
    private float indicatorW;
    /**
     * Slide count from the last non-empty bind; onResume compares bannerIndex with it to detect
     * the last slide.
     */
    private int size;
    /**
     * Slide index the indicator last highlighted; it is compared with the new selection to detect
     * a wrap between the first and last slides.
     */
    private int choosePosition = 0;
    /**
     * Swipe direction from onPageScrolled: -1 before any scroll, 0 when the pixel offset shrank
     * and 1 when it grew.
     */
    private int isReserve = -1;
    /**
     * Pixel offset from the previous onPageScrolled call, used to derive the direction.
     */
    private int lastValue = -1;
    private IndicatorAdapter indicatorAdapter;
    private BannerInnerAdapter innerAdapter;
    private PageChangeListener onPageChangeCallback;
    private ContentBean selectContentBean;
    /**
     * Set only when onPause stopped an auto-playing carousel, so onResume knows to step one slide
     * forward.
     */
    boolean isPause = false;  // 标记onPause方法有没有执行
    /**
     * Reset on each bind from the card's extra data; when false, none of the lifecycle hooks touch
     * the loop.
     */
    private boolean autoplay = true; // 是否自动轮播

    @Override
    public int getItemViewType() {
        return R.layout.comp_banner_02;
    }

    @Override
    public void prepareItem(View view, int position) {
        setFirstItemBg(view, position);
        setCompItemTopPadding(view, position);

        banner = view.findViewById(R.id.banner);
        indicatorRv = view.findViewById(R.id.indicatorRv);

        // The image spans the screen width minus a 32dp margin at 16:9; e.g. 1080 px minus 96 px
        // gives 984 x 553.5, cast to 553 px.
        float imageSpace = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        imageW = ScreenUtils2.getScreenWidth() - imageSpace;
        imageH = imageW * 9 / 16;
        indicatorW = imageW;

        // The indicator row is as wide as the image, and the carousel and its frame both take the
        // image height.
        indicatorRv.getLayoutParams().width = (int) indicatorW;
        banner.getLayoutParams().height = (int) imageH;
        view.findViewById(R.id.flFrament).getLayoutParams().height = (int) imageH;

        checkOpenGrayModel(view, position);
        bottomLine((ImageView) view.findViewById(R.id.bottomLine));
    }

    @Override
    public int bindItem(View view, int position, NavigationBeanNews data) {
        Logger.t(TAG).d("bindItem position:" + position + " banner:" + banner);

        // Each empty case (null data, null sub-list, no slides) collapses the card to zero height
        // and returns before the carousel is touched.
        if (data == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }

        List<ContentBean> subList = data.getSubList();
        if (subList == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }

        size = subList.size();
        if (size == 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        // Restores normal height, because a reused view may have been collapsed by an earlier
        // empty bind.
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A single slide cannot be swiped by hand.
        if (size > 1) {
            banner.getViewPager2().setUserInputEnabled(true);
        } else {
            banner.getViewPager2().setUserInputEnabled(false);
        }

        // Auto-play stays on unless the extra data has an "autoplay" key whose value is not 1.
        MasterObjectData extraData = data.getMasterExtraData();
        if (null != extraData) {
            if (extraData.containsKey("autoplay")) {
                autoplay = extraData.getInt("autoplay") == 1;
            } else {
                autoplay = true;
            }
        } else {
            autoplay = true;
        }

        // A new adapter is built on every bind. The carousel advances every 3000 ms with a 300 ms
        // scroll and follows the fragment lifecycle through the observer.
        innerAdapter = new BannerInnerAdapter(subList, data.getLocalFiledType());
        banner.setAdapter(innerAdapter)
                .setLoopTime(PLAY_DELAY_TIME)
                .setScrollTime(PLAY_SCROLL_TIME)
                .isAutoLoop(autoplay)
                .addBannerLifecycleObserver(mFragment);

        setBannerPageChangeListener();

        // The indicator is only built for more than one slide; with one slide the previous
        // indicatorAdapter is cleared.
        if (size > 1) {
            // The indicator receives the same list, so it creates one segment per slide.
            indicatorAdapter = new IndicatorAdapter(size);
            indicatorRv.setLayoutManager(new LinearLayoutManager(indicatorRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
            indicatorRv.setAdapter(indicatorAdapter);
            indicatorAdapter.addData(subList);
        } else {
            indicatorAdapter = null;
            indicatorRv.setAdapter(null);
        }

        return position;
    }

    private void setBannerPageChangeListener() {
        if (onPageChangeCallback == null) {
            onPageChangeCallback = new PageChangeListener();
        }

        // Unregistering first lets repeated binds reuse one callback instead of stacking
        // duplicates that would each fire.
        banner.getViewPager2().unregisterOnPageChangeCallback(onPageChangeCallback);
        banner.getViewPager2().registerOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");

        // Looping is stopped and switched off so the carousel does not advance while paused, and
        // isPause records that it had been running.
        if (banner != null && autoplay) {
            banner.stop().isAutoLoop(false);
            isPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");

        if (autoplay) {
            banner.isAutoLoop(true).start();

            // After a pause the carousel jumps one slide past the last selected page and wraps
            // from the last slide to page 1; e.g. with 3 slides, bannerIndex 3 goes to page 1 and
            // bannerIndex 2 goes to page 3.
            if (isPause) {
                if (bannerIndex == size) {
                    banner.setCurrentItem(1);
                } else {
                    banner.setCurrentItem(bannerIndex + 1);
                }
            }
            isPause = false;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.t(TAG).d("onVisible");

        // Unlike onResume, showing the card restarts the loop without stepping to another slide.
        if (autoplay) {
            banner.isAutoLoop(true).start();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Logger.t(TAG).d("onInvisible");

        // Hiding the card stops the loop but, unlike onPause, leaves isPause unchanged.
        if (banner != null && autoplay) {
            banner.stop().isAutoLoop(false);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * 指示器
     */
    private class IndicatorAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        /**
         * Zero-based slide to highlight; the row whose layout position equals it shows the number
         * and animates.
         */
        private int selectedPosition = 0;
        int itemWidth = 0, itemCount = 0;

        public IndicatorAdapter(int itemCount) {
            super(R.layout.comp_banner_02_adpter_line_num_indicator);
            // Each segment gets an equal share of the indicator width less 20dp; e.g. 984 px less
            // 60 px over 4 slides gives 231 px.
            itemWidth = (int) ((indicatorW - ResUtils.getDimension2(R.dimen.rmrb_dp20)) / itemCount);
            this.itemCount = itemCount;
        }

        @Override
        protected void convert(BaseViewHolder holder, ContentBean item) {
            convertIndicator(holder, item);
        }

        protected void convertIndicator(BaseViewHolder holder, ContentBean data) {
            RelativeLayout llParent = (RelativeLayout) holder.itemView.findViewById(R.id.llParent);
            llParent.getLayoutParams().width = itemWidth;
            int currPosition = holder.getLayoutPosition();
            final AnimIndicator animIndicator = llParent.findViewById(R.id.animIndicator);
            animIndicator.setAutoLoop(autoplay);
            ParallelogramView ivLine = llParent.findViewById(R.id.ivLine);
            // The same animation time is set on every row. The first slide gets 300 ms less when
            // the previous slide was the last one and the offset was growing, and the last slide
            // gets 300 ms less when the previous slide was the first one and the offset was
            // shrinking. Every other case gets the full 3000 ms.
            if (selectedPosition == 0) {
                if (choosePosition == itemCount - 1 && isReserve == 1) {
                    animIndicator.setAnimTime(PLAY_DELAY_TIME - PLAY_SCROLL_TIME);
                } else {
                    animIndicator.setAnimTime(PLAY_DELAY_TIME);
                }
            } else if (selectedPosition == itemCount - 1) {
                //执行循环轮播情况下执行滑到第一个的动画,（手势滑动执行延迟动画）
                if (choosePosition == 0 && isReserve == 0) {
                    animIndicator.setAnimTime(PLAY_DELAY_TIME - PLAY_SCROLL_TIME);
                } else {
                    animIndicator.setAnimTime(PLAY_DELAY_TIME);
                }
            } else {
                animIndicator.setAnimTime(PLAY_DELAY_TIME);
            }
            if (selectedPosition == currPosition) {
                // Numbers are one-based and zero-padded below 10; e.g. position 2 shows "03" and
                // position 9 shows "10".
                String showNumber = currPosition >= 9 ? "" + (currPosition + 1) : ("0" + (currPosition + 1));
                animIndicator.setNumberText(showNumber, itemWidth);
                animIndicator.setVisibility(View.VISIBLE);
                animIndicator.setAnimating(true);
                ivLine.setVisibility(View.GONE);
                // This is assigned only after the time above was chosen, so that check compared
                // against the slide selected before this one.
                choosePosition = selectedPosition;
            } else {
                // Unselected rows stop animating and show the plain line instead.
                animIndicator.hideIndicator();
                animIndicator.setAnimating(false);
                ivLine.setVisibility(View.VISIBLE);
            }
        }

        public void setSelectedPosition(int selectedPosition) {
            // Negative values, which onPageSelected sends for page 0, are ignored; otherwise every
            // row is rebound so both the old and new segments refresh.
            if (selectedPosition >= 0) {
                this.selectedPosition = selectedPosition;
                notifyDataSetChanged();
            }
        }
    }

    class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            Logger.t(TAG).d("onPageSelected position:" + position);

            // The indicator is driven with position - 1, so page 1 lights segment 0 and page 0 is
            // dropped by setSelectedPosition.
            bannerIndex = position;
            if (indicatorAdapter != null) {
                indicatorAdapter.setSelectedPosition(position - 1);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Zero offsets are skipped for the direction but still stored, so the first nonzero
            // offset after one reads as growing.
            if (positionOffsetPixels != 0) {
                if (lastValue > positionOffsetPixels) {
                    isReserve = 0;
                } else if (lastValue < positionOffsetPixels) {
                    isReserve = 1;
                }
            }
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Supplies the slide views; it keeps the slide count for the title padding and the card type
     * for click and exposure tracking.
     */
    private class BannerInnerAdapter extends BannerAdapter<ContentBean, BannerInnerAdapter.BannerViewHolder> {
        private int itemCount;
        private String newsType;

        private BannerInnerAdapter(List<ContentBean> list, String newsType) {
            super(list);
            // The count is fixed at construction from the given list.
            itemCount = list.size();
            this.newsType = newsType;
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindView(BannerViewHolder holder, ContentBean data, int position, int size) {
            bindHolder(holder, data, position, size);
        }

        public BannerViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_banner_02_adpter_item, parent, false);
            return new BannerViewHolder(itemView);
        }

        public void bindHolder(BannerViewHolder holder, ContentBean data, int position, int size) {

            if (data == null) {
                return;
            }

            String coverUrl = data.getCoverUrl();
            // The placeholder drawable shows until the cover loads.
            ImageLoader.getInstance().loadImageCrossFade(holder.coverImage, coverUrl, R.drawable.rmrb_placeholder_compe_all);
            //重置图片的高,防止复用
            FrameLayout.LayoutParams imageContainerParams = (FrameLayout.LayoutParams) holder.coverImage.getLayoutParams();
            imageContainerParams.height = (int) imageH;
            holder.coverImage.setLayoutParams(imageContainerParams);
            TextViewUtils.setText(holder.titleView, data.getNewsTitle());
            setTextFontSize(holder.titleView);
            // Theme colouring is switched off on the bean before its tags are bound to the title.
            data.isSupportThemeColor = false;
            ContentCardUtils.bindTags(holder.titleView, data, true);
            ContentCardUtils.bindAdvOrLiveTag(holder.tagView, data);
            // Exposure is tracked only after the view has been laid out, using the slide's adapter
            // position.
            holder.itemView.post(() -> {
                trackItemView(data, position);
            });

            // A click opens the content, remembers it in selectContentBean, refreshes the read
            // state for ads, and tracks the click with the card type.
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (data != null) {
                        selectContentBean = data;

                        ProcessUtils.processPage(data);

                        //广告
                        if (data.getCompAdvBean() != null) {
                            updateReadState(holder.titleView, data);
                        }

                        //管道埋点
                        trackItemContent(true, data, position, innerAdapter.newsType);
                    } else {
                        Logger.t(TAG).e("OnBannerClick data is null");
                    }
                }
            });

            // Ad slides get their title colour through the read-state helper with white as the
            // base; other slides get plain white.
            if (data.getCompAdvBean() != null) {
                setReadState(holder.titleView, data, R.color.white);
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), R.color.white));
            }
        }

        /**
         * 管道的触达量
         */
        private void trackItemView(ContentBean data, int position) {
            // Passes false to report a view rather than a click for the slide.
            trackItemContent(false, data, position, innerAdapter.newsType);
        }

        private class BannerViewHolder extends RecyclerView.ViewHolder {
            FrameLayout imageContainer;
            RoundCornerImageView coverImage;
            TagStokeWidthTextView titleView;
            View tagView;

            BannerViewHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            private void bindViews(View itemView) {
                imageContainer = (FrameLayout) ViewUtils.findView(itemView, R.id.flImage);
                coverImage = (RoundCornerImageView) ViewUtils.findView(itemView, R.id.imageView);
                titleView = (TagStokeWidthTextView) ViewUtils.findView(itemView, R.id.tvTitle);
                tagView = ViewUtils.findView(itemView, R.id.viewTag);

                //重置对应item的高
                RelativeLayout.LayoutParams rllayoutParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                rllayoutParams.height = (int) imageH;
                imageContainer.setLayoutParams(rllayoutParams);

                RelativeLayout.LayoutParams paddParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // The title area is fixed at 94dp tall.
                float textHeight = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp94);
                paddParams.height = (int) textHeight;
                int defalutPadding = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12);
                // The larger 26dp bottom padding is used exactly when bindItem builds the
                // indicator, i.e. for more than one slide; otherwise 12dp.
                if (itemCount > 1) {
                    titleView.setPadding(defalutPadding, 0, defalutPadding, (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp26));
                } else {
                    titleView.setPadding(defalutPadding, 0, defalutPadding, defalutPadding);
                }
            }
        }
    }
}
