/*
 * Renders one feed row as a titled header, a row of selectable tabs and a vertical list of the
 * selected tab's content. The row collapses to zero height when there is no section or no tabs.
 * Its data comes from the section's CompBean tab list. defaultIndexTab marks the selected tab and
 * outlives single binds: bindItem clamps it to the current tab count, styles the tabs from it and
 * loads that tab's list, while each tab click moves the highlight and swaps the adapter's list in
 * place. Clicks and exposures are tracked with a null field type.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.flow.FlowLayout;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.TagStokeWidthTextView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.TabContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-row component with switchable tabs over a vertical content list.
 */
public class CompSingleRow04 extends ItemLayoutManager<NavigationBeanNews> {
    private ItemRecyclerView contentRv;
    private Row04ContentAdapter contentAdapter;

    private ImageView tvMoreImg;
    private ImageView tvTitleImg;
    private TextView tvTitle;

    private FlowLayout flTab;

    /**
     * Index of the highlighted tab. It persists across binds and tab clicks, and bindItem resets
     * it to 0 when it is not below the current tab count.
     */
    private int defaultIndexTab = 0;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_04;
    }

    @Override
    public void prepareItem(View convertView, int position) {
        setFirstItemBg(convertView, position);
        View topMore = convertView.findViewById(R.id.top_more_three);
        setCompItemPadding(topMore, position);
        contentRv = convertView.findViewById(R.id.contentRv);
        tvTitle = convertView.findViewById(R.id.tvTitle);
        tvMoreImg = convertView.findViewById(R.id.tvMoreImg);
        // The more icon is left INVISIBLE so it keeps its header space. Nothing in this class
        // makes it visible again.
        tvMoreImg.setVisibility(View.INVISIBLE);
        tvTitleImg = convertView.findViewById(R.id.tvTitleImg);
        flTab = convertView.findViewById(R.id.flTab);
        int dp3 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp3);
        flTab.setHorizontalSpacing(-dp3);
        checkOpenGrayModel(convertView, position);
    }

    @Override
    public int bindItem(View convertView, int position, NavigationBeanNews navigationBean) {
        // With no section, or with a null or empty tab list, the row collapses to zero height and
        // returns before touching any view, so the header and tabs keep whatever an earlier bind
        // left.
        if (section == null) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return position;
        }
        CompBean compBean = this.section.getCompBean();
        List<TabContentBean> tabList = compBean.getTabOperDataList();
        if (tabList == null) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return position;
        } else {
            if (tabList.size() == 0) {
                setLayoutManagerItemViewHeight(convertView, 0);
                return position;
            } else {
                setLayoutManagerItemViewHeight(convertView, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        }

        String title = "";
        // Uses the object title when it is non-empty and otherwise falls back to the component
        // name.
        if (!TextUtils.isEmpty(compBean.getObjectTitle())) {
            title = compBean.getObjectTitle();
        } else {
            title = compBean.getName();
        }
        tvTitle.setText(title);
        tvTitleImg.setImageResource(R.mipmap.rmrb_city_hot_message_icon);

        int tabLength = tabList.size();
        // For example, if a previous bind selected tab 3 and the new list has 2 tabs, 3 >= 2
        // resets the selection to tab 0; a selection of 1 would survive.
        if (defaultIndexTab >= tabLength) {
            defaultIndexTab = 0;
        }
        TabContentBean tabContentBean;
        List<String> tabStrings = new ArrayList<>();
        for (int index = 0; index < tabList.size(); index++) {
            tabContentBean = tabList.get(index);
            tabStrings.add(tabContentBean.getTabName());
        }

        // Tabs are rebuilt from scratch on each bind and added at their own index, so each child's
        // position in flTab equals the index stored in its tag, which the click handler relies on.
        flTab.removeAllViews();

        for (int index = 0; index < tabLength; index++) {
            View view = LayoutInflater.from(flTab.getContext()).inflate(R.layout.comp_single_row_04_content_tab, null);
            TagStokeWidthTextView tvTabName = view.findViewById(R.id.tvTabName);
            ImageView ivLeft = view.findViewById(R.id.ivLeft);
            ImageView ivRight = view.findViewById(R.id.ivRight);
            tvTabName.setText(tabStrings.get(index));
            tvTabName.setTag(index);
            tvTabName.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Assumes defaultIndexTab is still a valid child index; bindItem resets it to 0
                    // when the tab count has shrunk below the index kept from an earlier bind.
                    TagStokeWidthTextView oldSelectedTextView = (TagStokeWidthTextView) flTab.getChildAt(defaultIndexTab).findViewById(R.id.tvTabName);
                    oldSelectedTextView.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C2));
                    oldSelectedTextView.setStokeWidth(0);

                    int currentIndex = (int) v.getTag();
                    TagStokeWidthTextView currentTextView = (TagStokeWidthTextView) flTab.getChildAt(currentIndex).findViewById(R.id.tvTabName);
                    currentTextView.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C1));
                    currentTextView.setStokeWidth(0.8f);

                    defaultIndexTab = currentIndex;

                    List<ContentBean> contentList = tabList.get(defaultIndexTab).getOperDataList();
                    if (contentList != null) {
                        contentAdapter.setList(contentList);
                    }
                }
            });
            // Initial styling mirrors the click handler: the tab at defaultIndexTab gets C1 and a
            // 0.8 stroke, and every other tab gets C2 and none.
            if (index == defaultIndexTab) {
                tvTabName.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C1));
                tvTabName.setStokeWidth(0.8f);
            } else {
                tvTabName.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C2));
                tvTabName.setStokeWidth(0);
            }

            // Edge images depend on position. With 3 tabs, tab 0 gets comp_tab_z_l and
            // comp_tab_x_r, tab 1 gets comp_tab_x_l and comp_tab_x_r, and tab 2 gets comp_tab_x_l
            // and comp_tab_z_r. A single tab matches the index 0 branch first, so it never gets
            // comp_tab_z_r.
            if (index == 0) {
                ivLeft.setBackgroundResource(R.mipmap.comp_tab_z_l);
                ivRight.setBackgroundResource(R.mipmap.comp_tab_x_r);
            } else {
                if (index == tabLength - 1) {
                    ivLeft.setBackgroundResource(R.mipmap.comp_tab_x_l);
                    ivRight.setBackgroundResource(R.mipmap.comp_tab_z_r);
                } else {
                    ivLeft.setBackgroundResource(R.mipmap.comp_tab_x_l);
                    ivRight.setBackgroundResource(R.mipmap.comp_tab_x_r);
                }
            }

            flTab.addView(view, index);
        }

        // Content comes from the tab selected after clamping. A new adapter is built on every
        // bind, and a null list leaves it empty.
        List<ContentBean> contentList = tabList.get(defaultIndexTab).getOperDataList();
        contentAdapter = new Row04ContentAdapter(compBean);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.VERTICAL, false);
        contentRv.setLayoutManager(linearLayoutManager);
        contentRv.setAdapter(contentAdapter);
        if (contentList != null) {
            contentAdapter.setList(contentList);
        }

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Adapter for the vertical list. Each row shows the news title and a status view that
     * ContentCardUtils fills from the content's askInfo.
     */
    private class Row04ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        public Row04ContentAdapter(CompBean compBean) {
            super(R.layout.comp_single_row_04_content);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ContentBean contentBean) {
            bindContent(baseViewHolder, contentBean);
        }

        protected void bindContent(BaseViewHolder baseViewHolder, ContentBean contentBean) {

            TextView textView = baseViewHolder.itemView.findViewById(R.id.tvTitle);
            textView.setText(contentBean.getNewsTitle());

            TextView tvStatus = baseViewHolder.itemView.findViewById(R.id.tvStatus);

            ContentCardUtils.bindAskReplied(tvStatus, contentBean.askInfo);

            // A click opens the content page, then tracks with the position read at tap time and a
            // null field type.
            baseViewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(contentBean);
                    int position = baseViewHolder.getBindingAdapterPosition();
                    trackItemContent(true, contentBean, position, null);
                }
            });

            // Exposure runs after the current layout pass and reads the position then, so it can
            // be RecyclerView.NO_POSITION if the holder was unbound in between.
            baseViewHolder.itemView.post(() -> reportExposure(contentBean, baseViewHolder));
        }

        private void reportExposure(ContentBean content, BaseViewHolder baseViewHolder) {
            int position = baseViewHolder.getBindingAdapterPosition();
            trackItemContent(false, content, position, null);
        }
    }
}
