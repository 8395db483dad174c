/*
 * Shows a "click to expand more similar (n)" row for a card's sub-list and hides the row once it
 * is tapped. bindItem collapses the row when the sub-list is empty, and takes tracking page data
 * from the section's bean when there is one. On click it marks the data expanded and posts the row
 * position on a bus channel so a listener can insert the items. The expanded flag lives on the
 * data, so a rebind after the click keeps the row hidden.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.livedate.base.LiveDataBus;

import java.util.List;

public class CompBeSimilarMore extends ItemLayoutManager<NavigationBeanNews> {
    private TextView tvTitle;
    private ImageView bottomLine;
    private CompBean compBean;
    private List<ContentBean> moreList;
    private LinearLayoutCompat llParent;
    private String page_id, page_name;

    @Override
    public int getItemViewType() {
        return R.layout.comp_be_similar_more;
    }

    @Override
    public void prepareItem(View bindView, int position) {
        tvTitle = bindView.findViewById(R.id.tvTitle);
        bottomLine = bindView.findViewById(R.id.bottomLine);
        llParent = bindView.findViewById(R.id.llParent);
    }

    @Override
    public int bindItem(View bindView, int position, NavigationBeanNews data) {
        bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.res_color_common_C7));


        // The list is kept in moreList so other code can read it through getMoreList.
        moreList = data.getSubList();

        int size = moreList.size();

        // An empty list collapses the row to zero height; a non-empty one restores wrap height in
        // case this view was collapsed before.
        if (size == 0) {
            setLayoutManagerItemViewHeight(bindView, 0);
            return position;
        }
        setLayoutManagerItemViewHeight(bindView, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setText("点击展开更多相似(" + size + ")");

        // Without a section, both the tracking page name and id fall back to the data's source
        // page.
        if (this.section == null) {
            page_name = page_id = data.getFromPage();
        } else {
            compBean = this.section.getCompBean();
            page_name = compBean.getTrackPageName();
            page_id = compBean.getCompInforPageId();

            // Exposure is posted until after layout and checks section again, since it may be gone
            // by the time the runnable runs.
            bindView.post(new Runnable() {
                @Override
                public void run() {
                    if (section != null) {
                        CompBean bean = section.getCompBean();
                        ContentBean contentBean = bean.compBeanToContentBean();
                        trackItemContent(false, contentBean, 0, null);
                    }
                }
            });

            // The bottom line is hidden when the next component follows in the list.
            if (ContentCardUtils.isNextCompInList(compBean)) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

        // Visibility follows the expanded flag stored on the data.
        if (!data.isExpand) {
            llParent.setVisibility(View.VISIBLE);
        } else {
            llParent.setVisibility(View.GONE);
        }

        bindView.setOnClickListener(new com.ralrobex.common.viewclick.BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The flag is set on the data before posting, so later binds keep the row hidden
                // while the position goes out on the insert channel.
                data.isExpand = true;

                llParent.setVisibility(View.GONE);

                LiveDataBus.getInstance().getLiveData("comp_manuscript_insert_").postValue(position);
            }
        });

        return position;
    }

    public List<ContentBean> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<ContentBean> moreList) {
        this.moreList = moreList;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
