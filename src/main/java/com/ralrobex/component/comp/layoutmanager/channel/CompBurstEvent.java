/*
 * Shows a breaking-news card: a cover image next to a ViewFlipper of title lines. The titles come
 * from the first sub-item's slide shows, or from the section's own sub-list when it has none.
 * bindItem loads the image, picks the title source and reports exposure only on its first run per
 * instance, guarded by isPlaying. Later binds reuse subList and only rebuild the flipper's text
 * views. Each title view carries its index as a tag, and a click looks that index up in subList,
 * but only when the titles came from slide shows.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

/**
 * 突发事件
 */
public class CompBurstEvent extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * Occupies a single span.
     */
    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_burst_event;
    }

    /**
     * Set to true once the cover and title source are loaded, and never reset here. Later binds
     * therefore keep the first subList and skip image loading and exposure tracking.
     */
    private boolean isPlaying = false;
    private LinearLayoutCompat llParent;
    private ImageView ivImage;
    private ViewFlipper flipperView;
    private List<ContentBean> subList;
    /**
     * True when the titles come from slide shows. False turns title clicks into no-ops, because
     * the titles then show the section's own sub-list.
     */
    private boolean isCompClick = true;

    /**
     * Caches the views and pads llParent. The sides are rmrb_dp10 and the bottom is rmrb_dp12 in
     * every case. The top is rmrb_dp10 for the first row inside a channel and rmrb_dp12 otherwise.
     */
    @Override
    public void prepareItem(View itemView, int positionInRecycleView) {
        llParent = itemView.findViewById(R.id.llParent);
        flipperView = itemView.findViewById(R.id.flipper_View);
        ivImage = itemView.findViewById(R.id.ivImage);
        setFirstItemBg(llParent, positionInRecycleView);
        int rmrb_dp10 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        if (positionInRecycleView == 0 && isInChannelFlag()) {
            int rmrb_dp12 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp12);
            llParent.setPadding(rmrb_dp10, rmrb_dp10, rmrb_dp10, rmrb_dp12);
        } else {
            int rmrb_dp12 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp12);
            llParent.setPadding(rmrb_dp10, rmrb_dp12, rmrb_dp10, rmrb_dp12);
        }
        checkOpenGrayModel(itemView, positionInRecycleView);
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        // The top and bottom separator lines are set per position once, at preparation, not on
        // each bind.
        compTopBottomLine(itemView.findViewById(R.id.topLine), bottomLine, positionInRecycleView);
    }

    @Override
    public int bindItem(View itemView, int positionInRecycleView, NavigationBeanNews contentSectionBean) {
        // A null or empty section collapses the item view to height 0. Otherwise the first
        // sub-item becomes the inherited contentBean.
        if (contentSectionBean != null && contentSectionBean.getSubList() != null && contentSectionBean.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(itemView, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentBean = contentSectionBean.getSubList().get(0);
            if (!isPlaying) {//没有在播放
                String ciUrl = contentBean.getCoverUrl();
                if (contentBean.getManuscriptImageUrl() != null) {
                     ciUrl = contentBean.getManuscriptImageUrl().url;
                }

                // comp_burst_event_default shows while the image loads.
                ImageLoader.getInstance().loadImageWithResPlaceholder(ivImage, ciUrl, R.mipmap.comp_burst_event_default);

                List<SlideShows> slideShows = contentBean.getSlideShows();
                if (slideShows != null && slideShows.size() > 0) {
                    // 该稿件有关联的专栏数据
                    subList = ContentCardUtils.toContentBeans(slideShows);
                    isCompClick = true;
                } else {
                    // 该稿件没有关联的专栏数据
                    isCompClick = false;
                    subList = contentSectionBean.getSubList();
                }

                isPlaying = true;
                // Exposure is posted so it reports after the current pass, and it happens only on
                // the first bind because it sits inside the isPlaying guard.
                itemView.post(() -> trackItemContent(false, contentBean, positionInRecycleView, contentSectionBean.getLocalFiledType()));
            }
            // Runs on every bind, even when the guard above skipped loading, so read-state colours
            // and font size are refreshed.
            bindUI(subList);
        } else {
            setLayoutManagerItemViewHeight(itemView, 0);
        }
        return positionInRecycleView;

    }

    /**
     * Clears the flipper and adds one TextView per bean: two lines, ellipsized at the end, tagged
     * with its index. A single title stays static, and two or more start auto-flipping. Null or
     * empty data leaves the flipper as it was.
     */
    private void bindUI(List<ContentBean> mData) {
        if (mData != null) {
            int size = mData.size();
            if (size > 0) {
                if (flipperView != null) {
                    // Stopping and clearing first keeps rebinds from stacking duplicate title
                    // views.
                    flipperView.stopFlipping();
                    flipperView.removeAllViews();
                }

                // With exactly one bean, the view is built as in the loop below, and the flipper
                // stays stopped from the call above.
                if (size == 1) {
                    TextView txtView = new TextView(getFragment().getContext());
                    txtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    txtView.setTextColor(ContextCompat.getColor(getFragment().getContext(), R.color.res_color_common_C1));
                    txtView.setEllipsize(TextUtils.TruncateAt.END);
                    txtView.setTag(0);
                    txtView.setMaxLines(2);
                    txtView.setOnClickListener(txtListener);
                    ContentBean contentBean = mData.get(0);
                    setReadState(txtView,contentBean,R.color.res_color_common_C1);
                    txtView.setText(contentBean.getNewsTitle());
                    setTextFontSize(txtView);
                    if (flipperView != null) {
                        flipperView.addView(txtView);
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        TextView txtView = new TextView(getFragment().getContext());
                        txtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                        txtView.setTextColor(ContextCompat.getColor(getFragment().getContext(),R.color.res_color_common_C1));
                        txtView.setEllipsize(TextUtils.TruncateAt.END);
                        txtView.setTag(i);
                        txtView.setMaxLines(2);
                        txtView.setOnClickListener(txtListener);
                        ContentBean contentBean = mData.get(i);
                        setReadState(txtView,contentBean,R.color.res_color_common_C1);
                        txtView.setText(contentBean.getNewsTitle());
                        setTextFontSize(txtView);
                        if (flipperView != null) {
                            flipperView.addView(txtView);
                        }
                    }

                    if (flipperView != null) {
                        // Example: 3 beans give 3 children and flipping starts. A single child
                        // keeps the flipper stopped.
                        if (flipperView.getChildCount() > 1) {
                            flipperView.startFlipping();
                        } else {
                            flipperView.stopFlipping();
                        }
                    }
                }

            }
        }
    }

    /**
     * 处理分页点击
     */
    private View.OnClickListener txtListener = new BaseClickListener() {
        // Reads the clicked view's index tag and opens that entry of subList, marks it read, and
        // tracks the click with the index as its position.
        @Override
        protected void onNoDoubleClick(View v) {
            if (isCompClick == true) {
                int tag = (Integer) v.getTag();
                TextView title = (TextView) v;
                ContentBean contentBean = subList.get(tag);
                ProcessUtils.processPage(contentBean);
                updateReadState(title,contentBean);
                trackItemContent(true, contentBean, tag, null);
            }
        }
    };

}
