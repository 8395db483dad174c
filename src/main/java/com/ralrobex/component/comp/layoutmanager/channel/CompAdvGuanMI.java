/*
 * Binds an ad card made of a top banner image, a horizontal RecyclerView of ad contents, a "more"
 * link and a close button. prepareItem finds the views and sets margins, with smaller top margins
 * for the first item in a channel. It also wires the close button to post this manager's hashCode
 * on a LiveDataBus key built from the page id. bindItem sizes the banner, rebuilds the item
 * decoration, reuses or recreates the inner adapter and hands it the content list. It also stores
 * the bean that the more click reads. A null bean or an empty content list collapses the row to
 * zero height.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.label.CompAdv01Bean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

@SuppressWarnings("all")
public class CompAdvGuanMI extends ItemLayoutManager<CompAdv01Bean> {
    private TextView tvMore;
    private RoundCornerImageView imageView;
    private RecyclerView contentRv;
    private AdvContentAdapter contentAdapter;
    /**
     * Replaced on every bind; contentRv keeps at most the one decoration added by the latest bind.
     */
    private SpeaceLineHDecoration speaceLineHDecoration;

    @Override
    public int getItemViewType() {
        return R.layout.comp_adv_guan_mi;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        View rlHead = itemView.findViewById(R.id.flAdvHead);
        setFirstItemBg(rlHead, position);


        imageView = itemView.findViewById(R.id.imageView);
        contentRv = itemView.findViewById(R.id.contentRv);
        tvMore = itemView.findViewById(R.id.tvMore);

        RelativeLayout rlAdv = itemView.findViewById(R.id.rlAdv);
        LinearLayout llContent = itemView.findViewById(R.id.llContent);
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        setHorizontalSlideMargin(position, llContent, bottomLine);
        bottomLine(bottomLine);

        checkOpenGrayModel(itemView, position);

        itemView.findViewById(R.id.flClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key includes the page id from section's CompBean, read at click time; the
                // posted value is this manager's hashCode, which observers of that key can compare
                // against.
                CompBean compBean = section.getCompBean();
                int canvasKey = CompAdvGuanMI.this.hashCode();
                LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId())
                        .postValue(canvasKey);
            }
        });

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        FrameLayout.LayoutParams rlAdvLayoutParams = (FrameLayout.LayoutParams) rlAdv.getLayoutParams();
        // The first item inside a channel gets 10dp and 18dp top margins for the image and the ad
        // block; every other case gets 14dp and 22dp.
        if (position == 0 && isInChannelFlag()){
            layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
            rlAdvLayoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp18);
        }else {
            layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
            rlAdvLayoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp22);
        }
    }

    private CompAdv01Bean data;
    @Override
    public int bindItem(View itemView, int position, CompAdv01Bean bean) {
        if (bean == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        // adContentBeanList must be non-null; its size drives both the collapse check and the
        // inner item sizing.
        List<ContentBean> adContentBeanList = bean.adContentBeanList;
        int spanCount = adContentBeanList.size();
        if(spanCount == 0){
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        // Stored only after the checks pass, so moreClick acts on the last bean that was actually
        // shown.
        this.data = bean;
        setLayoutManagerItemViewHeight(itemView, LinearLayout.LayoutParams.WRAP_CONTENT);
        String topImageUrl = bean.topImageUrl;
        String titleName = bean.maxTitleName;

        View moreLLC = itemView.findViewById(R.id.more_LLC);
        moreLLC.setOnClickListener(moreClick);

        // The banner spans the screen minus 32dp with a 343:40 aspect: a 1080px screen at density
        // 3 gives width 984 and height (int)(984*40/343) = 114.
        float itemW = ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) itemW;
        layoutParams.height = (int) (itemW * 40f / 343);
        imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().loadImageCrossFade(imageView, topImageUrl, R.drawable.rmrb_placeholder_compe_all);
        // Removes the decoration from the previous bind so offsets do not pile up on reuse; only
        // index 0 is removed, matching the single decoration added below.
        if (contentRv.getItemDecorationCount() > 0) {
            contentRv.removeItemDecorationAt(0);
        }
        // The gap between items is 8dp, or 12dp when there are exactly two items.
        int gap = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
        if(spanCount == 2){
            gap = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12);
        }

        // Start and end offsets are 16dp each, narrowed to 10dp for the item at position 0.
        int horizontalOffset = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        if(position == 0) {
            horizontalOffset = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10);

        }
        int horizontalOffsetEnd = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        if(position == 0 ){
            horizontalOffsetEnd = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
        }
        speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), gap
                , horizontalOffset, horizontalOffsetEnd);
        contentRv.addItemDecoration(speaceLineHDecoration);

        // The adapter is created again whenever the item count or title differs from the one it
        // was built with, so item size and title follow the bound bean.
        if (contentAdapter == null || contentAdapter.spanCount != spanCount
                || !TextUtils.equals(contentAdapter.titleText, titleName)) {
            int finalSpanCount = spanCount;
            LinearLayoutManager layoutManager = new LinearLayoutManager(contentRv.getContext(), RecyclerView.HORIZONTAL, false);
            contentRv.setLayoutManager(layoutManager);
            contentAdapter = new AdvContentAdapter(finalSpanCount, titleName);
            contentRv.setAdapter(contentAdapter);
        }
        // Runs on every bind, including when the adapter is reused, so its list always matches
        // this bean.
        contentAdapter.setList(adContentBeanList);
        // Falls back to the component_more string when there is no more bean or its title is
        // empty.
        if (bean.moreBean != null && !TextUtils.isEmpty(bean.moreBean.getNewsTitle())) {
            tvMore.setText(bean.moreBean.getNewsTitle());
        } else {
            tvMore.setText(R.string.component_more);
        }


        return position;
    }

    private View.OnClickListener moreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until a bean with a moreBean has been bound; the click is reported with
            // position 0 and no type.
            if (data != null && data.moreBean != null) {
                ProcessUtils.processPage(data.moreBean);
                trackItemContent(true, data.moreBean,0, null);
            }
        }
    };

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Item width and height are fixed in the constructor from spanCount, and titleText is shown on
     * every item of this adapter.
     */
    private class AdvContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        private String titleText;
        private int spanCount;
        private float itemWidth;
        private float itemHeight;

        private int placeholderRes = R.drawable.rmrb_placeholder_compe_all;
        public AdvContentAdapter(int spanCount, String titleText) {
            super(R.layout.comp_adv_guan_mi_item_content);
            this.titleText = titleText;
            this.spanCount = spanCount;
            int screenWidth = ScreenUtils2.getScreenWidth();
            if (spanCount == 1) {
                // 屏宽-两边的边距16dp
                itemWidth = screenWidth - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2;
            } else  if (spanCount == 2) {
                // 按375屏宽下210的比例计算
                itemWidth = (int) (screenWidth * 210f / 375);
            } else  {
                // 按375屏宽下150的比例计算
                itemWidth = (int) (screenWidth * 150f / 375);
            }

            // The height keeps a 150:84 ratio: two items on a 1080px screen give width 604
            // (1080*210/375 truncated) and height 604*84/150 = 338.24, cast to 338 when applied.
            itemHeight = itemWidth * 84f / 150;

        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Object o) {
            // Items are assumed to be ContentBean; any other type throws ClassCastException here.
            ContentBean contentBean = (ContentBean) o;
            bindItemView(holder, contentBean);
        }

        protected void bindItemView(BaseViewHolder holder, ContentBean contentBean) {
            View itemView = holder.itemView;

            ImageView newsImg = itemView.findViewById(R.id.imageView);
            ImageLoader.getInstance().loadImageCrossFade(newsImg, contentBean.getCoverUrl(), placeholderRes);
            TextView TvNewsTitle = itemView.findViewById(R.id.tvTitle);
            TvNewsTitle.setText(contentBean.getNewsTitle());

            TextView tvTitleTemp = itemView.findViewById(R.id.tvTitleTemp);
            tvTitleTemp.setText(titleText);

            // These casts require the item root to sit directly in a RecyclerView and the image's
            // parent to be a LinearLayoutCompat; both widths come from itemWidth, so the card and
            // its image line up.
            RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            itemViewLayoutParams.width = (int) itemWidth;
            itemView.setLayoutParams(itemViewLayoutParams);

            LinearLayoutCompat.LayoutParams imgLayoutParams = (LinearLayoutCompat.LayoutParams) newsImg.getLayoutParams();
            imgLayoutParams.width = (int) itemWidth;
            imgLayoutParams.height = (int) itemHeight;
            newsImg.setLayoutParams(imgLayoutParams);

            itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(contentBean);
                    trackItemContent(true, contentBean,0, null);
                }
            });

            // Exposure is reported from the view's message queue each time this item is bound.
            itemView.post(() -> trackContentExposure(contentBean));
        }

        private void trackContentExposure(ContentBean contentBean) {
            trackItemContent(false, contentBean,0, null);
        }

    }
}
