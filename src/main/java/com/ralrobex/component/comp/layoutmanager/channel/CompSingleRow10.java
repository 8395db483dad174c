/*
 * Renders one channel component as a header image over a vertical list, built from the component's
 * tab data. prepareItem must run before bindItem because it caches the header ImageView and list
 * RecyclerView into fields that bindItem and the adapter read. bindItem flattens every tab's
 * operation list into ContentBeans, wrapping grid-style tabs as one entry, and turns them into
 * NewSlideShows rows for SlideShowsAdapter. The adapter binds big-image, text, grid and divider
 * rows. Each bind also starts a batch fetch of interaction data that refreshes the list when it
 * returns, and posts exposure tracking after layout.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.adapter.CompSingleRowGoldenAdapter;
import com.ralrobex.component.ui.assist.bean.NewSlideShows;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.TabContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by prepareItem, bindItem and the inner adapter: the view fields hold the current item's
 * views, and the adapter field is replaced on every bindItem.
 */
public class CompSingleRow10 extends ItemLayoutManager<NavigationBeanNews> {

    private ImageView topImageView;
    private ItemRecyclerView contentRv;
    private SlideShowsAdapter slideShowsAdapter;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_10;
    }

    /**
     * The top padding rule: the first item shown in a channel gets 10dp, any other item 14dp
     * unless it is a Wz combination component, which gets none.
     */
    @Override
    public void prepareItem(View itemView, int itemPosition) {
        // 首个 section 增加顶部背景
        setFirstItemBg(itemView, itemPosition);
        // The first branch is tested first, so position 0 in a channel gets 10dp even when it is
        // also a Wz combination.
        if (itemPosition == 0 && isInChannelFlag()) {
            itemView.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp10), 0, 0);
        } else if (!isWzCombinationComp()) {
            itemView.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp14), 0, 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
        // Cached here and used later by bindItem and the adapter, so binding before this call
        // would hit null fields.
        topImageView = (ImageView) itemView.findViewById(R.id.imageView);
        contentRv = (ItemRecyclerView) itemView.findViewById(R.id.contentRv);
        checkOpenGrayModel(itemView, itemPosition);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int bindItem(View layoutView, int position, NavigationBeanNews baseData) {
        if (baseData == null || null == section || null == section.getCompBean() || null == section.getCompBean().getTabOperDataList() || section.getCompBean().getTabOperDataList().size() <= 0) {
            //判断首页当前数据合法性
            setLayoutManagerItemViewHeight(layoutView, 0);
        } else {
            CompBean compBean = section.getCompBean();
            String imageUrl = compBean.getBackgroundImgUrl();
            ImageLoader.getInstance().loadImageWithResPlaceholder(topImageView, imageUrl, R.drawable.rmrb_placeholder_compe_all);
            // The header spans the full screen width, and its height comes from the bean's own
            // width-to-height calculation.
            float imageWidth = ScreenUtils2.getScreenWidth();
            float imageHeight = compBean.getCalHeightByW(imageWidth);
            // A zero height falls back to 16:9, e.g. a 1080px-wide screen gives 1080 * 9 / 16 =
            // 607.5, cast to 607px.
            if (imageHeight == 0) {
                imageHeight = imageWidth * 9.0f / 16.0f;
            }
            LinearLayoutCompat.LayoutParams srlLp = (LinearLayoutCompat.LayoutParams) topImageView.getLayoutParams();
            srlLp.height = (int) imageHeight;
            topImageView.setLayoutParams(srlLp);
            List<TabContentBean> tabContentBeans = compBean.getTabOperDataList();
            // Stores the component-level bean in the inherited contentBean field; the click
            // handler, the visibility check and the author lookups in the adapter all read it.
            this.contentBean = compBean.compBeanToContentBean();
            if (tabContentBeans != null && tabContentBeans.size() > 0) {
                List<ContentBean> contentBeans = new ArrayList<>();
                // A tab with tabStyle 1 and a non-empty list becomes a single wrapper entry, and
                // any other tab's items are appended flat. For example, a style-1 tab with 8 items
                // plus a plain tab with 3 items gives 4 entries: one grid wrapper and 3 rows.
                for (int i = 0; i < tabContentBeans.size(); i++) {
                    if(tabContentBeans.get(i).tabStyle == 1 && tabContentBeans.get(i).getOperDataList() != null && tabContentBeans.get(i).getOperDataList().size() > 0){
                        ContentBean contentBean = new ContentBean();
                        contentBean.setAppStyle("Zh_Grid_Layout-03");
                        contentBean.contentBeans = tabContentBeans.get(i).getOperDataList();
                        contentBeans.add(contentBean);
                    }else if (tabContentBeans.get(i).getOperDataList() != null) {
                        contentBeans.addAll(tabContentBeans.get(i).getOperDataList());
                    }
                }
                // Every tab may have had a null or empty list, leaving nothing to show; the row
                // collapses and returns early, before any adapter or fetch is set up.
                if (contentBeans.size() == 0) {
                    setLayoutManagerItemViewHeight(layoutView, 0);
                    return position;
                }
                // Restores a height that an earlier bind of this recycled view may have set to
                // zero.
                setLayoutManagerItemViewHeight(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT);
                final List<NewSlideShows> slideShowsList = ContentCardUtils.toSlideShows(contentBeans, true);
                // A fresh adapter and layout manager are created on every bind, so no rows from a
                // previous section carry over.
                slideShowsAdapter = new SlideShowsAdapter(slideShowsList, this);
                contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
                contentRv.setAdapter(slideShowsAdapter);
                slideShowsAdapter.setList(slideShowsList);
                // 判断是否隐藏轮播区域
                if (contentBean.mappingType == 1) {
                    contentRv.setVisibility(View.GONE);
                } else if (isCollectPage(contentBean)) {
                    contentRv.setVisibility(View.GONE);
                } else {
                    contentRv.setVisibility(View.VISIBLE);
                }
                // Starts the interaction-data fetch whose callback refreshes this adapter.
                batchContentDyData(contentBeans);
                // Posted so exposure is reported after the view has been laid out.
                layoutView.post(() -> trackItemContent(false, contentBean, position, baseData.getLocalFiledType()));
            }
            LinearLayoutCompat lookAll = (LinearLayoutCompat) ViewUtils.findView(layoutView, R.id.more_LLC);
            // The "more" entry needs all three: the component reports more data, the derived bean
            // has an object type, and the component's object type is not "0".
            if (compBean.haveMoreData() && !TextUtils.isEmpty(contentBean.getObjectType()) && !"0".equals(compBean.getObjectType())) {
                // BaseClickListener is overridden through onNoDoubleClick, so rapid repeat taps
                // are meant to trigger navigation and click tracking only once.
                lookAll.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        ProcessUtils.processPage(contentBean);
                        trackItemContent(true, contentBean, position, null);
                    }
                });
                lookAll.setVisibility(View.VISIBLE);
            } else {
                lookAll.setVisibility(View.GONE);
            }
        }
        return position;
    }

    /**
     * @param contentBeans 列表中的所有数据对象
     */
    private void batchContentDyData(List<ContentBean> contentBeans) {
        //先校验是否有数据
        if (contentBeans.size() == 0) return;
        //发请求获取最新的数据
        ContentCardUtils.fetchInteractData(contentBeans, new BatchCallback<List<InteractResponseDataBean>>() {
            @Override
            public void success(List<InteractResponseDataBean> data) {
                onInteractDataLoaded(data);
            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void parameter(String msg) {
            }

            // The Runnable reads the slideShowsAdapter field when it runs, so a reply that comes
            // after a rebind refreshes the newer adapter.
            public void onInteractDataLoaded(List<InteractResponseDataBean> data) {
                //检查recycleView是否存在
                if (contentRv == null) return;
                // Posting to the RecyclerView puts the refresh on its message queue, whichever
                // thread the callback arrives on.
                contentRv.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取最新数据后刷新recycleView的数据
                        slideShowsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * Multi-type adapter: the item type of each NewSlideShows picks one of the four registered
     * layouts, and convertByType dispatches on the holder's view type to the matching binder.
     */
    private class SlideShowsAdapter extends BaseMultiItemQuickAdapter<NewSlideShows, BaseViewHolder> {
        private ItemLayoutManager layoutManager;

        public SlideShowsAdapter(List<NewSlideShows> datas, ItemLayoutManager layoutManager) {
            super(datas);
            this.layoutManager = layoutManager;
            // 100 is a big-image row, 101 a text row, 102 the grid of golden items and 103 a gray
            // divider line.
            addItemType(100, R.layout.comp_big_image_03_item);
            addItemType(101, R.layout.comp_big_image_03_item_01);
            addItemType(102, R.layout.comp_single_row_golden);
            addItemType(103, R.layout.item_base_line_gray);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NewSlideShows newSlideShows) {
            convertByType(baseViewHolder, newSlideShows);
        }

        protected void convertByType(BaseViewHolder holder, NewSlideShows newSlideShows) {
            // Margins are set on this params object in each case and applied once after the
            // switch. The divider case leaves the margins as they were, so a recycled holder keeps
            // its old values.
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            switch (holder.getItemViewType()) {
                case 100:
                    layoutParams.setMargins(
                            (int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                            0,
                            (int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                            0);
                    ContentBean contentBean = newSlideShows.getContentBean();
                    bindBigImageItem(holder, contentBean);
                    break;
                case 101:
                    layoutParams.setMargins(
                            (int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                            0,
                            (int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                            0);
                    ContentBean contentBean1 = newSlideShows.getContentBean();
                    bindTextItem(holder, contentBean1);
                    break;
                case 102:
                    layoutParams.setMargins(
                            0,
                            0,
                            0,
                            0);
                    ContentBean goldenBeans = newSlideShows.getContentBean();
                    bindGridItem(holder, goldenBeans);
                    break;
                case 103:
                    styleBottomLine(holder);
                    break;
            }
            holder.itemView.setLayoutParams(layoutParams);
        }

        /**
         * Draws the divider inset 16dp from each side.
         */
        private void styleBottomLine(BaseViewHolder holder) {
            ImageView lineView = holder.itemView.findViewById(R.id.bottomLine);
            int startPaddingDimension = (int) (contentRv
                    .getResources()
                    .getDimension(R.dimen.rmrb_dp0_5));
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) lineView.getLayoutParams();
            // At least one pixel, so the line never vanishes. For example, at density 1.0, 0.5dp
            // is 0.5px, which the cast makes 0, and Math.max raises it to 1.
            layoutParams.height = Math.max(1, startPaddingDimension);
            layoutParams.setMargins((int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                    0,
                    (int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                    0);
            lineView.setLayoutParams(layoutParams);
            lineView.setBackgroundColor(ContextCompat.getColor(lineView.getContext(), R.color.res_color_common_C6));
        }

        /**
         * Lays out the wrapped items of a style-1 tab as a grid inside a single row of the outer
         * list.
         */
        private void bindGridItem(BaseViewHolder holder, ContentBean contentBeans1) {
            ImageView lineView = holder.itemView.findViewById(R.id.bottomLine);
            lineView.setVisibility(View.GONE);
            RecyclerView recyclerView = holder.itemView.findViewById(R.id.contentRv);
            // Turns off nested scrolling so the inner grid does not scroll on its own inside the
            // outer list.
            recyclerView.setNestedScrollingEnabled(false);
            List<ContentBean> itemBeansData = contentBeans1.contentBeans;
            if (itemBeansData == null) {
                setLayoutManagerItemViewHeight(holder.itemView, 0);
            }
            int itemBeansDataCount = itemBeansData.size();
            if (itemBeansDataCount == 0) {
                setLayoutManagerItemViewHeight(holder.itemView, 0);
            }
            // Column count equals the item count up to 5, above that 4. So 3 items give 3 columns,
            // 5 give 5, and 8 give 4 columns in 2 rows.
            int spanCount = itemBeansDataCount > 5 ? 4 : itemBeansDataCount;
            recyclerView.setLayoutManager(new GridLayoutManager(
                    recyclerView.getContext(),
                    spanCount));
            CompSingleRowGoldenAdapter goldenAdapter =
                    new CompSingleRowGoldenAdapter(itemBeansDataCount);
            // The callback receives the grid position of the tapped item, which is used for click
            // tracking, not this row's position.
            goldenAdapter.setBack(new CompSingleRowGoldenAdapter.Back() {
                @Override
                public void clickBack(ContentBean itemBeans, int position1) {
                    ProcessUtils.processPage(itemBeans);
                    trackItemContent(true, itemBeans, position1, null);
                }
            });
            recyclerView.setAdapter(goldenAdapter);
            goldenAdapter.addData(itemBeansData);
            // Exposure for the grid is reported for the whole component at position 0, after
            // layout, and only while a section is set.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (section != null) {
                        CompBean compBean = section.getCompBean();
                        int adapterPosition = 0;
                        trackItemContent(false, compBean.compBeanToContentBean(), adapterPosition, null);
                    }
                }
            });
        }

        /**
         * @param contentBean 内嵌的数据内容
         */
        private void bindTextItem(BaseViewHolder baseViewHolder, ContentBean contentBean) {
            TagTextView titleView = baseViewHolder.itemView.findViewById(R.id.tvTitle);

            // Clears the ellipsize setting, so the title is not cut with an ellipsis.
            titleView.setEllipsize(null);
            // 进行文章标题设置
            titleView.setText(contentBean.getNewsTitle());
            ContentCardUtils.bindTags(titleView, contentBean, false);

            // Read state is applied after the title and tags are set.
            setReadState(titleView, contentBean, -1);

            setTextFontSize(titleView);

            View fromView = baseViewHolder.itemView.findViewById(R.id.llFromm);
            ContentCardUtils.bindBottomInfo(fromView, contentBean);

            TextView lastTv = baseViewHolder.itemView.findViewById(R.id.tvAuthor);
            // The author text and keyword come from the component-level bean, not this row's bean.
            // The bottom info is made visible only when setAuthorValue returns true.
            if (setAuthorValue(CompSingleRow10.this.contentBean.getSearchAuthor(), lastTv, CompSingleRow10.this.contentBean.getKeyWord())) {
                fromView.setVisibility(View.VISIBLE);
            }
            baseViewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(contentBean);
                    // The binding position is read at tap time, so it matches the row's current
                    // place even if rows have moved since binding.
                    trackItemContent(true, contentBean, baseViewHolder.getBindingAdapterPosition(), null);
                    updateReadState(titleView, contentBean);
                }
            });
            // Posted so the position is read after the holder is attached and laid out.
            baseViewHolder.itemView.post(() -> trackTextExposure(contentBean, baseViewHolder));
        }

        /**
         * Reports exposure of a text row at its current adapter position.
         */
        private void trackTextExposure(ContentBean contentBean, BaseViewHolder baseViewHolder) {
            trackItemContent(false, contentBean, baseViewHolder.getBindingAdapterPosition(), null);
        }

        /**
         * @param contentBean 新的数据内容
         */
        private void bindBigImageItem(BaseViewHolder baseViewHolder, ContentBean contentBean) {
            TagTextView titleView = baseViewHolder.itemView.findViewById(R.id.tvTitle);
            // Limits the title to 3 lines; the pre-draw check below moves the source line
            // depending on how many lines it wraps to.
            titleView.setMaxLines(3);
            titleView.setText(contentBean.getNewsTitle());

            setTextFontSize(titleView);
            ContentCardUtils.bindTags(titleView, contentBean, false);

            LinearLayout fromView = baseViewHolder.itemView.findViewById(R.id.llFromm);
            final ConstraintLayout.LayoutParams fromParams =
                    (ConstraintLayout.LayoutParams) (fromView.getLayoutParams());
            fromParams.setMargins(
                    -(int) ResUtils.getDimension2(R.dimen.rmrb_dp2),
                    (int) ResUtils.getDimension2(R.dimen.rmrb_dp8),
                    (int) ResUtils.getDimension2(R.dimen.rmrb_dp12),
                    0);

            // The line count needs the measured title width, which is only known just before
            // drawing.
            titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = ContentCardUtils.calcLineCount(titleView, titleView.getWidth());
                    // Past two lines, the source info moves under the title and stretches to the
                    // parent's right edge (0 is the parent id, -1 unsets a constraint). Otherwise
                    // it ends at the title's right edge and sits on the parent's bottom.
                    if (lineCount > 2) {
                        fromParams.rightToRight = 0;
                        fromParams.topToBottom = R.id.tvTitle;
                        fromParams.bottomToBottom = -1;
                        fromParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                    } else {
                        fromParams.rightToRight = R.id.tvTitle;
                        fromParams.topToBottom = -1;
                        fromParams.bottomToBottom = 0;
                        fromParams.topMargin = 0;
                    }
                    contentBean.newTitleLineNum = lineCount;
                    // The listener runs once per bind. Returning false skips this frame so the new
                    // constraints take effect in the next layout pass.
                    titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });

            ImageView imageView = baseViewHolder.itemView.findViewById(R.id.imageView);

            // The image gets 117/375 of the screen width at a 3:2 aspect. On a 1080px screen that
            // is 336.96 x 224.64, cast to 336 x 224.
            float width = (117 * ScreenUtils2.getScreenWidth()) / 375;
            float height = width * 2 / 3;
            //ImageView布局参数的宽和高
            RelativeLayout.LayoutParams imgParams =
                    (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imgParams.width = (int) width;
            imgParams.height = (int) height;
            imageView.setLayoutParams(imgParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            View flImage = baseViewHolder.itemView.findViewById(R.id.flImage);
            //FrameLayout宽高的布局参数
            RelativeLayout.LayoutParams params1 =
                    (RelativeLayout.LayoutParams) flImage.getLayoutParams();
            // The frame around the image gets the same size, so it and the image stay aligned.
            params1.width = (int) width;
            params1.height = (int) height;
            flImage.setLayoutParams(params1);

            String imageUrl = contentBean.getCoverUrl();
            // When there is no cover URL, the manuscript image URL is used if that object exists;
            // otherwise the empty URL goes to the loader, which shows the placeholder drawable.
            if (TextUtils.isEmpty(imageUrl) && contentBean.getManuscriptImageUrl() != null) {
                imageUrl = contentBean.getManuscriptImageUrl().url;
            }

            ImageLoader.getInstance().loadImageWithResPlaceholder(imageView, imageUrl,
                    R.drawable.rmrb_placeholder_compe_all);

            ContentCardUtils.bindBottomInfo(fromView, contentBean);
            TextView lastTv = baseViewHolder.itemView.findViewById(R.id.tvAuthor);
            if (setAuthorValue(CompSingleRow10.this.contentBean.getSearchAuthor(), lastTv, CompSingleRow10.this.contentBean.getKeyWord())) {
                fromView.setVisibility(View.VISIBLE);
            }

            View tagView = baseViewHolder.itemView.findViewById(R.id.viewTag);

            setReadState(titleView, contentBean, -1);

            ContentCardUtils.bindObjectTag(tagView, contentBean);
            // The tap opens the item, records a click at the row's current position, then updates
            // the title's read state.
            baseViewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(contentBean);
                    trackItemContent(true, contentBean, baseViewHolder.getBindingAdapterPosition(), null);
                    updateReadState(titleView, contentBean);
                }
            });
            baseViewHolder.itemView.post(() -> trackExposure(contentBean, baseViewHolder));
        }

        /**
         * Reports exposure of a big-image row at its current adapter position.
         */
        private void trackExposure(ContentBean contentBean, BaseViewHolder baseViewHolder) {
            trackItemContent(false, contentBean, baseViewHolder.getBindingAdapterPosition(), null);
        }
    }

}
