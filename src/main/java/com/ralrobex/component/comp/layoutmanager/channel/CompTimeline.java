/*
 * Renders a feed card from the first entry of a NavigationBeanNews sub-list. The card shows a
 * cover image sized to the screen width, an optional title and tags, and a nested vertical list of
 * timeline rows built from that entry's slide shows. prepareItem caches the child views in fields,
 * and bindItem, which must run after it on the same view, fills them. The inherited contentBean
 * field is shared by bindItem, its click lambdas and jumpPage. Taps on the image, the title and
 * the more row all go through jumpPage, while taps on a timeline row set timeNewsId first.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.assist.bean.NewSlideShows;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.TimeLineLayout;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.component.utils.NewSlideShowsConverter;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class CompTimeline extends ItemLayoutManager<NavigationBeanNews> {
    private ItemRecyclerView contentRv;
    private LinearLayoutCompat moreLLC;
    private TimelineAdapter timelineAdapter;
    private TagTextView tvTag;
    private TextView titleBTV;
    private RoundCornerImageView imageView;
    private CheckBox cbSelect;
    /**
     * When true, bindItem hides the nested timeline list and the more row and rounds all four
     * image corners, just as the mappingType 1 case does.
     */
    private boolean isMini;

    public CompTimeline() {
    }

    public CompTimeline(boolean isMini) {
        this.isMini = isMini;
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_time_line;
    }

    @Override
    public void prepareItem(View view, int postion) {
        setFirstItemBg(view, postion);
        titleBTV = view.findViewById(R.id.title_BTV);
        contentRv = view.findViewById(R.id.content_Rv);
        moreLLC = view.findViewById(R.id.more_LLC);
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
        // Nested scrolling is off so drag gestures are handled by the outer feed and not by this
        // inner list.
        contentRv.setNestedScrollingEnabled(false);
        tvTag = view.findViewById(R.id.tvTag);
        imageView = view.findViewById(R.id.imageView);
        cbSelect = initEdit(view);
        setTextFontSize(titleBTV);
        checkOpenGrayModel(view, postion);
    }

    @Override
    public int bindItem(View view, int postion, NavigationBeanNews data) {
        // A null data or an empty sub-list collapses the card to zero height. Otherwise only the
        // first sub-list entry is shown.
        if (data != null && data.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(view, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentBean = data.getSubList().get(0);
            itemViewRecordPublish(view);
            String url = contentBean.getCoverUrl();
            ImageLoader.getInstance().loadImageWithResPlaceholder(imageView,url, R.drawable.rmrb_placeholder_compe_all);
            //计算图片宽高
            float totalWidth = ScreenUtils2.getScreenWidth() - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(32f);
            float height = contentBean.getCalHeightByW(totalWidth);
            // If the entry gives no height for this width, the fallback ratio applies. For
            // example, on a 1080 px screen at density 3, totalWidth = 1080 - 96 = 984 and height =
            // 984 * 133 / 343 ≈ 381.5, which becomes 381 when cast below.
            if (height == 0) {
                // 默认按 343:133 的比例计算高度
                height = totalWidth * 133 / 343;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = (int) totalWidth;
            lp.height = (int) height;
            imageView.setLayoutParams(lp);
            // The top gap goes above the title when it is shown, with the image margin set to 0.
            // When the title is hidden, the gap moves to the image. The first card inside a
            // channel gets 10dp and every other card gets 14dp.
            if (contentBean.showTitleContent()) {
                titleBTV.setVisibility(View.VISIBLE);
                lp.topMargin = 0;
                LinearLayoutCompat.LayoutParams mtlp = (LinearLayoutCompat.LayoutParams) titleBTV.getLayoutParams();
                //如果是首条新闻，需要留出10DP间隙
                if (postion == 0 && isInChannelFlag()) {
                    mtlp.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
                } else {
                    mtlp.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
                }
            } else {
                titleBTV.setVisibility(View.GONE);
                if (postion == 0 && isInChannelFlag()) {
                    lp.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
                } else {
                    lp.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
                }
            }
            // The title text is set even when the title view is GONE.
            setTittleValue(contentBean.getNewsTitle(), titleBTV, contentBean.getKeyWord());
            // The image, title and more-row listeners all call jumpPage, so edit mode behaves the
            // same whichever part is tapped.
            imageView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    jumpPage(data, postion);
                }
            });
            titleBTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpPage(data, postion);
                }
            });
            setEditState(cbSelect, contentBean);
            moreLLC.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    jumpPage(data, postion);
                }
            });
            // Clears any tag text left from an earlier binding before the tags are applied.
            tvTag.setText(" ");
            ContentCardUtils.bindTags(tvTag, contentBean, false);

            // Each SlideShows is first copied into a fresh ContentBean and then converted to a
            // NewSlideShows. A null or empty list gives an adapter with zero rows.
            List<SlideShows> list = contentBean.getSlideShows();
            List<ContentBean> beans = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (SlideShows l : list) {
                    ContentBean bean = new ContentBean();
                    bean.slideShowToBean(l);
                    beans.add(bean);
                }
            }
            List<NewSlideShows> slideShowsList = NewSlideShowsConverter.convertToSlideShows(beans);
            // A new adapter is created on every bind. Passing the list size lets the rows find the
            // last position.
            timelineAdapter = new TimelineAdapter(slideShowsList, slideShowsList.size(), this);
            contentRv.setAdapter(timelineAdapter);
            // A row tap stores that row's object id in contentBean.timeNewsId before processPage,
            // so the page opens with that row's id. If the row has no ContentBean, the previous
            // timeNewsId is kept.
            timelineAdapter.setOnItemClickListener((adapter, view1, pos) -> {
                ContentBean lable = slideShowsList.get(pos).getContentBean();
                if (lable != null) {
                    String id = lable.getObjectId();
                    contentBean.timeNewsId = id;
                }
                ProcessUtils.processPage(contentBean);
                trackItemContent(true, contentBean, postion, data.getLocalFiledType());
            });
            // Posting defers the call with false until after the current layout pass, while taps
            // call trackItemContent with true.
            view.post(() -> {
                trackItemContent(false, contentBean, postion, data.getLocalFiledType());
            });

            // With mappingType 1, the nested list and more row are hidden and compTopBottomLine is
            // skipped. Every other mapping type reaches the top and bottom line step below.
            if (contentBean.mappingType == 1) {
                contentRv.setVisibility(View.GONE);
                moreLLC.setVisibility(View.GONE);
                int cornerRadius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
                imageView.setRightBottomRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            } else {
                if (isMini || !TextUtils.isEmpty(contentBean.localFieldCommon)) {
                    contentRv.setVisibility(View.GONE);
                    moreLLC.setVisibility(View.GONE);
                    int cornerRadius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
                    imageView.setRightBottomRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                } else {
                    contentRv.setVisibility(View.VISIBLE);
                    moreLLC.setVisibility(View.VISIBLE);
                    int cornerRadius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
                    // With the list shown, the first two corner radii are 0 and only the last two
                    // are rounded.
                    imageView.setRightBottomRadius(0, 0, cornerRadius, cornerRadius);

                }
                ImageView topLineImage = view.findViewById(R.id.topLine);
                ImageView bottomLineImage = view.findViewById(R.id.bottomLine);
                compTopBottomLine(topLineImage, bottomLineImage, postion);
            }
        } else {
            setLayoutManagerItemViewHeight(view, 0);
        }
        // The position is returned unchanged, whether the card was bound or collapsed.
        return postion;
    }

    /**
     * In edit mode (Constants.isEdit with a checkbox present) a tap only toggles the selection.
     * Otherwise timeNewsId is cleared so a card-level open does not carry a row id left over from
     * an earlier row tap.
     */
    private void jumpPage(NavigationBeanNews data, int postion) {
        if (cbSelect != null && Constants.isEdit) {
            boolean state = cbSelect.isChecked();
            cbSelect.setChecked(!state);
        } else {
            contentBean.timeNewsId = null;
            ProcessUtils.processPage(contentBean);
            trackItemContent(true, contentBean, postion, data.getLocalFiledType());
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * The nested adapter registers one item type, 1, mapped to the sticky content layout.
     * convertContent binds rows of that type and leaves rows of any other type untouched.
     * itemCount is used only to recognise the last row.
     */
    private static class TimelineAdapter extends BaseMultiItemQuickAdapter<NewSlideShows, BaseViewHolder> {
        private int itemCount;
        private ItemLayoutManager layoutManager;

        @Override
        protected void convert(@NonNull BaseViewHolder helper, NewSlideShows data) {
            convertContent(helper, data);
        }

        public TimelineAdapter(List<NewSlideShows> data, int itemCount, ItemLayoutManager layoutManager) {
            super(data);
            this.itemCount = itemCount;
            this.layoutManager = layoutManager;
            // BaseMultiItemQuickAdapter picks the layout from each item's reported type, so
            // NewSlideShows entries must report type 1 to get this layout.
            addItemType(1, R.layout.comp_time_line_sticky_content);
        }

        protected void convertContent(@NonNull BaseViewHolder helper, NewSlideShows data) {
            switch (helper.getItemViewType()) {
                case 1:
                    bindSlideContent(helper, data);
                    break;
            }
        }

        private void bindSlideContent(BaseViewHolder helper, NewSlideShows data) {
            updateTimelineLines(helper);

            ContentBean contentBean = data.getContentBean();
            TextView tv_time = helper.findView(R.id.tv_time);
            tv_time.setText(data.getTitle());
            FontSettingUtil.setTimeLineTextFontSize(tv_time, false);

            TextView describe_Tv = helper.findView(R.id.describe_Tv);
            describe_Tv.setText(contentBean.getNewsTitle());
            FontSettingUtil.setTextFontSize(describe_Tv);

            TimeLineLayout time_TLL = helper.findView(R.id.time_TLL);
            // The dot and line colour changes only when the title colour is non-empty. Otherwise
            // the layout keeps its current colour.
            String color = contentBean.getNewsTitleColor();
            if (!TextUtils.isEmpty(color)) {
                time_TLL.setChangeColor(color);
            }
        }

        /**
         * Lines are shown by position. With itemCount 3, row 0 has no top line, row 2 has no
         * bottom line or bottom spacer, and row 1 has both. A single row has neither line.
         */
        private void updateTimelineLines(BaseViewHolder helper) {
            TimeLineLayout time_TLL = helper.findView(R.id.time_TLL);
            int position = helper.getLayoutPosition();
            if (itemCount == (position + 1)) {
                // 最后一项隐藏底部间距和底部线条
                helper.setGone(R.id.view_bottom_space, true);
                time_TLL.setBottomLineVisible(false);
            } else {
                helper.setGone(R.id.view_bottom_space, false);
                time_TLL.setBottomLineVisible(true);
            }

            TimeLineLayout time_TLL1 = helper.getView(R.id.time_TLL);
            // 首项不显示顶部线条
            if (position == 0) {
                time_TLL1.setTopLineVisible(false);
            } else {
                time_TLL1.setTopLineVisible(true);
            }

            FontSettingUtil.setTimeLineTextFontSize(time_TLL1.getTvStub(), false);
        }
    }
}
