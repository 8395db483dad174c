/*
 * Lays out one feed card built from the section's first sub-item: a full-width cover image, with a
 * title and tags above it, and a nested vertical list of that item's slide shows below it.
 * prepareItem caches the card's views in fields. bindItem reads those fields, so it has to run
 * after prepareItem. On each bind, bindItem sizes the cover, wires click and exposure tracking,
 * and rebuilds the nested list's adapter and divider. While the shared edit flag is on, a click
 * toggles the selection checkbox; otherwise it opens the content page. The inner SlideAdapter
 * binds each slide row by its view type, and it is redrawn once batched interaction data for the
 * slides comes back.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.decoration.ColorDecoration;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.assist.bean.NewSlideShows;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.List;

/**
 * 标题上
 * 轮播图片下
 */
public class CompBigImage03 extends ItemLayoutManager<NavigationBeanNews> {

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * The layout resource id is returned as the view type, so this card maps to comp_big_image_03.
     */
    @Override
    public int getItemViewType() {
        return R.layout.comp_big_image_03;
    }

    private TextView tvTitle;
    private TagTextView tvTag;
    private RoundCornerImageView imageView;
    /**
     * Kept between binds so that the divider added last time can be removed before a new one is
     * added.
     */
    private ColorDecoration itemDecoration;
    private CheckBox cbSelect;
    private ItemRecyclerView contentRv;
    /**
     * Replaced on every bind. The interaction-data callback notifies whichever adapter this field
     * holds when the result arrives.
     */
    private SlideAdapter contentAdapter;

    /**
     * Caches the card's views for bindItem and the click listeners. It also sets the title's top
     * margin, which is smaller for the first row shown inside a channel.
     */
    @Override
    public void prepareItem(View itemView, int positionInRecycleView) {
        setFirstItemBg(itemView, positionInRecycleView);
        imageView = itemView.findViewById(R.id.imageView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvTag = itemView.findViewById(R.id.tvTag);
        contentRv = itemView.findViewById(R.id.contentRv);
        cbSelect = initEdit(itemView);
        if (tvTitle != null) {
            setTextFontSize(tvTitle);
            RelativeLayout.LayoutParams relat = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            if (relat != null) {
                // Example: at position 0 with isInChannelFlag() true, the margin is rmrb_dp10. At
                // position 3, or outside a channel, it is rmrb_dp14.
                relat.topMargin = (int) (positionInRecycleView == 0 && isInChannelFlag() ? ResUtils.getDimension2(R.dimen.rmrb_dp10) : ResUtils.getDimension2(R.dimen.rmrb_dp14));
            }
        }
        checkOpenGrayModel(itemView, positionInRecycleView);
    }

    /**
     * Binds the section's first sub-item. A null or empty section collapses the item view to
     * height 0, so nothing from an earlier bind of a recycled view stays visible. Returns the
     * position unchanged.
     */
    @Override
    public int bindItem(View itemView, int positionInRecycleView, NavigationBeanNews contentSectionBean) {
        if (contentSectionBean != null && contentSectionBean.getSubList() != null && contentSectionBean.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(itemView, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Stored in the inherited contentBean field. The click listeners and the slide rows'
            // author lookup read this field later, so they always see the latest bind.
            contentBean = contentSectionBean.getSubList().get(0);
            itemViewRecordPublish(itemView);
            String coverUrl = contentBean.getCoverUrl();
            // When a manuscript image URL is present, it wins over the cover URL.
            if (contentBean.getManuscriptImageUrl() != null) {
                coverUrl = contentBean.getManuscriptImageUrl().url;
            }
            int placeholderRes = R.drawable.rmrb_placeholder_compe_all;
            // The cover width is the screen width less 32dp of horizontal margin.
            float realW = (float) (ScreenUtils2.getScreenWidth() - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(32.0F));
            float realH = contentBean.getCalHeightByW(realW);
            // A height of 0 means the bean could not derive one from the width. The code then
            // falls back to a 133:343 ratio: for realW = 343 px this gives 133 px, and for 686 px
            // it gives 266 px.
            if (realH == 0) {
                realH = 133.0F * realW / 343.0F;
            }

            if (imageView != null) {
                RelativeLayout.LayoutParams relat = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                if (relat != null) {
                    //动态更改高度
                    relat.width = (int) realW;
                    relat.height = (int) realH;
                    imageView.setLayoutParams(relat);
                    ImageLoader.getInstance().loadImageWithResPlaceholder(imageView, coverUrl, placeholderRes);
                    // A visible title puts the image flush under it. A hidden title gives the
                    // image a 14dp top margin instead, so it keeps its distance from the card's
                    // edge.
                    if (contentBean.showTitleContent()) {
                        tvTitle.setVisibility(View.VISIBLE);
                        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).topMargin = 0;
                    } else {
                        tvTitle.setVisibility(View.GONE);
                        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
                    }
                }
            }

            setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
            //无论标签与否，首先必须清空处理标签的TV
            tvTag.setText(" ");
            ContentCardUtils.bindTags(tvTag, contentBean, false);
            // In edit mode (checkbox present and Constants.isEdit), a tap toggles the selection.
            // Otherwise it opens the page, marks the title as read and reports a click tagged with
            // the section's local field type.
            itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (cbSelect != null && Constants.isEdit) {
                        boolean checked = cbSelect.isChecked();
                        cbSelect.setChecked(!checked);
                    } else {
                        ProcessUtils.processPage(contentBean);
                        updateReadState(tvTitle,contentBean);
                        trackItemContent(true, contentBean, positionInRecycleView, contentSectionBean.getLocalFiledType());
                    }
                }
            });
            LinearLayoutCompat more_LLC = (LinearLayoutCompat) ViewUtils.findView(itemView, R.id.more_LLC);
            // The more row is shown only when a section is attached and its comp bean reports more
            // data. In every other case it is hidden.
            if (section != null) {
                if (section.getCompBean().haveMoreData()) {
                    more_LLC.setVisibility(View.VISIBLE);
                } else {
                    more_LLC.setVisibility(View.GONE);
                }
            } else {
                more_LLC.setVisibility(View.GONE);
            }
            setEditState(cbSelect, contentBean);
            // Uses the same edit-or-open logic as the card itself, but the click is tracked with a
            // null field type.
            more_LLC.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (cbSelect != null && Constants.isEdit) {
                        boolean checked = cbSelect.isChecked();
                        cbSelect.setChecked(!checked);
                    } else {
                        ProcessUtils.processPage(contentBean);
                        updateReadState(tvTitle,contentBean);
                        trackItemContent(true, contentBean, positionInRecycleView, null);
                    }
                }
            });


            // Slide shows become content beans, and those become adapter rows. The bean list is
            // kept for the interaction-data request at the end of the bind.
            List<ContentBean> contentBeanList = ContentCardUtils.toContentBeans(contentBean.getSlideShows());
            List<NewSlideShows> newSlideShows = ContentCardUtils.toSlideShows(contentBeanList, false);

            // Recycled views keep their item decorations, so without this removal every rebind
            // would add one more divider line to contentRv.
            if (null != itemDecoration)
                contentRv.removeItemDecoration(itemDecoration);

            // A new adapter, layout manager and 0.5dp divider in colour C7 are installed on every
            // bind rather than reused.
            contentAdapter = new SlideAdapter(newSlideShows, this);
            contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
            itemDecoration = new ColorDecoration();
            itemDecoration.setDividerHeight(contentRv.getResources().getDimension(R.dimen.rmrb_dp0_5));
            itemDecoration.setColor(ContextCompat.getColor(contentRv.getContext(), R.color.res_color_common_C7));
            contentRv.addItemDecoration(itemDecoration);
            contentRv.setAdapter(contentAdapter);
            contentAdapter.setList(newSlideShows);

            // For mappingType 1 and for collect pages, the nested list is hidden and all four
            // image radii are set to 4dp. Otherwise the list shows under the image and two of the
            // radii are set to zero.
            if (contentBean.mappingType == 1) {
                contentRv.setVisibility(View.GONE);
                int rightBottomRaius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
                imageView.setRightBottomRadius(rightBottomRaius, rightBottomRaius, rightBottomRaius, rightBottomRaius);
            } else {
                if (isCollectPage(contentBean)) {
                    contentRv.setVisibility(View.GONE);
                    int rightBottomRaius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
                    imageView.setRightBottomRadius(rightBottomRaius, rightBottomRaius, rightBottomRaius, rightBottomRaius);
                } else {
                    contentRv.setVisibility(View.VISIBLE);
                    int rightBottomRaius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
                    imageView.setRightBottomRadius(0, 0, rightBottomRaius, rightBottomRaius);
                }
                // The top and bottom separator lines are set only in this branch, never for
                // mappingType 1.
                compTopBottomLine(itemView.findViewById(R.id.topLine), itemView.findViewById(R.id.bottomLine), positionInRecycleView);
            }
           // Posted to the view's queue, so the exposure report runs after the current binding
           // pass instead of during it.
           itemView.post(() -> trackItemContent(false, contentBean, positionInRecycleView, contentSectionBean.getLocalFiledType()));


            // Requested last, after contentAdapter has been assigned above, because the success
            // callback notifies that field.
            batchContentDyData(contentBeanList);
        } else {
            setLayoutManagerItemViewHeight(itemView, 0);
        }
        return positionInRecycleView;
    }

    /**
     * Requests interaction data for all slide beans in one batch. An empty list sends no request.
     * Success only redraws the nested list, and both failure callbacks do nothing.
     */
    private void batchContentDyData(List<ContentBean> contentBeanList) {
        if (contentBeanList.size() == 0) {
            return;
        }
        ContentCardUtils.fetchInteractData(contentBeanList, new BatchCallback<List<InteractResponseDataBean>>() {
            @Override
            public void parameter(String error) {
            }

            @Override
            public void success(List<InteractResponseDataBean> data) {
                onInteractResult(data);
            }

            // The adapter notified is the one held when the result arrives. If the card was
            // rebound in the meantime, that is the newer adapter.
            void onInteractResult(List<InteractResponseDataBean> data) {
                contentAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {
            }
        });

    }

    /**
     * Adapter for the nested list, with one layout per row type. Rows of type 100 use
     * comp_big_image_03_item and are bound as image rows. Rows of type 101 use
     * comp_big_image_03_item_01 and are bound as title rows. Each NewSlideShows item supplies its
     * own type.
     */
    private class SlideAdapter extends BaseMultiItemQuickAdapter<NewSlideShows, BaseViewHolder> {
        private ItemLayoutManager layoutManager;

        public SlideAdapter(List<NewSlideShows> data, ItemLayoutManager layoutManager) {
            super(data);
            this.layoutManager = layoutManager;
            addItemType(100, R.layout.comp_big_image_03_item);
            addItemType(101, R.layout.comp_big_image_03_item_01);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewSlideShows item) {
            convertSlide(holder, item);
        }

        /**
         * An unregistered view type binds nothing and leaves the row as inflated.
         */
        protected void convertSlide(BaseViewHolder holder, NewSlideShows item) {
            switch (holder.getItemViewType()) {
                case 100:
                    bindImageItem(holder, item.getContentBean());
                    break;
                case 101:
                    bindTitleItem(holder, item.getContentBean());
                    break;
                default:

            }
        }

        /**
         * Binds a text-only row: title, tags, read-state colour, font size and bottom info. The
         * author text comes from the outer card's contentBean (search author and keyword), not the
         * row's bean. When setAuthorValue returns true, llFromm is made visible.
         */
        private void bindTitleItem(BaseViewHolder holder, ContentBean contentBean) {
            TagTextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(contentBean.getNewsTitle());
            ContentCardUtils.bindTags(tvTitle, contentBean, false);
            setReadState(tvTitle, contentBean, -1);
            setTextFontSize(tvTitle);
            View llFromm = holder.itemView.findViewById(R.id.llFromm);
            ContentCardUtils.bindBottomInfo(llFromm, contentBean);
            TextView tvAuthor = holder.itemView.findViewById(R.id.tvAuthor);
            if (setAuthorValue(CompBigImage03.this.contentBean.getSearchAuthor(), tvAuthor, CompBigImage03.this.contentBean.getKeyWord())) {
                llFromm.setVisibility(View.VISIBLE);
            }
            // A click opens the row's own bean and tracks it at the adapter position the holder
            // has at click time, not at bind time.
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    ProcessUtils.processPage(contentBean);
                    trackItemContent(true, contentBean, holder.getBindingAdapterPosition(), null);
                    updateReadState(tvTitle,contentBean);
                }
            });
            // Posted, so the binding position is read after the current layout pass.
            holder.itemView.post(() -> trackTitleExposure(contentBean, holder));

        }

        private void trackTitleExposure(ContentBean contentBean, BaseViewHolder holder) {
            trackItemContent(false, contentBean,holder.getBindingAdapterPosition(), null);
        }

        /**
         * Binds a row with a thumbnail and a title of at most 3 lines. Once the title's line count
         * is known, the bottom info row is re-anchored to it.
         */
        private void bindImageItem(BaseViewHolder holder, ContentBean contentBean) {
            TagTextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(contentBean.getNewsTitle());
            tvTitle.setMaxLines(3);
            setTextFontSize(tvTitle);
            View llFromm = holder.itemView.findViewById(R.id.llFromm);
            if (llFromm != null) {
                ContentCardUtils.bindBottomInfo(llFromm, contentBean);

                // Re-anchors only when bindBottomInfo left the info row visible. The pre-draw
                // listener is needed because the title's width, and so its line count, is unknown
                // until layout.
                if (llFromm.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams llFromLayoutParams = (ConstraintLayout.LayoutParams) llFromm.getLayoutParams();
                    if (llFromLayoutParams != null) {
                        ConstraintLayout.LayoutParams finalLlFromLayoutParams = llFromLayoutParams;

                        tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                int lineCount = ContentCardUtils.calcLineCount(tvTitle, tvTitle.getWidth());
                                // Example: 3 lines, or exactly 2 lines with the font setting "4",
                                // drops the info row below the title with a 6dp gap, tied to the
                                // parent's bottom and right. With 1 line, or 2 lines under any
                                // other setting, the row aligns its bottom with imageLay and its
                                // right edge with the title.
                                if (lineCount > 2) {
                                    finalLlFromLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                    finalLlFromLayoutParams.topToBottom = R.id.tvTitle;
                                    finalLlFromLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                                    finalLlFromLayoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                                } else {
                                    String fontSettting = AppConfigStore.getFontSizeSetting();
                                    if (lineCount == 2 && StringUtils2.isEqual("4", fontSettting)) {
                                        finalLlFromLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                        finalLlFromLayoutParams.topToBottom = R.id.tvTitle;
                                        finalLlFromLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                                        finalLlFromLayoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);

                                    } else {
                                        finalLlFromLayoutParams.bottomToBottom = R.id.imageLay;
                                        finalLlFromLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                                        finalLlFromLayoutParams.rightToRight = R.id.tvTitle;
                                    }
                                }

                                // The line count is saved on the bean. The listener then removes
                                // itself so it runs once, and returning false cancels this frame's
                                // draw, so the changed constraints are laid out before anything is
                                // drawn.
                                contentBean.newTitleLineNum = lineCount;
                                tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                                return false;
                            }
                        });
                    }
                }
            }
            ContentCardUtils.bindTags(tvTitle, contentBean, false);

            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            // The thumbnail is one third of (screen width minus 32dp) wide, at a 3:2 ratio. On a
            // 1080 px screen where 32dp is 96 px, that is 328 px wide and 218.67 px high, cast to
            // 328 x 218.
            float destW = (ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32)) / 3f;
            float destH = 2f * destW / 3f;
            if (imageView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = (int) destW;
                    layoutParams.height = (int) destH;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }

            // flImage gets the same size as the image, so its frame matches the thumbnail.
            View flImage = holder.itemView.findViewById(R.id.flImage);
            if (flImage != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flImage.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = (int) destW;
                    layoutParams.height = (int) destH;
                    flImage.setLayoutParams(layoutParams);
                }
            }
            // Unlike the main card, there is no fallback to the cover URL here: only the
            // manuscript image URL is loaded.
            String coverUrl = "";
            if (contentBean.getManuscriptImageUrl() != null) {
                coverUrl = contentBean.getManuscriptImageUrl().url;
            }
            ImageLoader.getInstance().loadImageWithResPlaceholder(imageView, coverUrl, R.drawable.rmrb_placeholder_compe_all);
            View viewTag = holder.itemView.findViewById(R.id.viewTag);
            setReadState(tvTitle, contentBean, -1);
            ContentCardUtils.bindObjectTag(viewTag, contentBean);
            TextView tvAuthor = holder.itemView.findViewById(R.id.tvAuthor);
            // Uses the same outer-card author lookup as the title rows.
            if (setAuthorValue(CompBigImage03.this.contentBean.getSearchAuthor(), tvAuthor, CompBigImage03.this.contentBean.getKeyWord())) {
                llFromm.setVisibility(View.VISIBLE);
            }
            // Same open, track and mark-read sequence as title rows, using the click-time binding
            // position.
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    ProcessUtils.processPage(contentBean);
                    trackItemContent(true, contentBean,holder.getBindingAdapterPosition(), null);
                    updateReadState(tvTitle,contentBean);
                }
            });
            holder.itemView.post(() -> trackImageExposure(contentBean, holder));
        }

        private void trackImageExposure(ContentBean contentBean, BaseViewHolder holder) {
            trackItemContent(false, contentBean,holder.getBindingAdapterPosition(), null);
        }
    }
}
