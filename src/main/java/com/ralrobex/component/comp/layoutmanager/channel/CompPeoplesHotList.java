/*
 * Shows up to three news titles from the bound section's sub-list, plus a "more" row. prepareItem
 * looks up the rows, sets font sizes and applies gray mode and the top and bottom lines. bindItem
 * shows one, two or three rows with separators according to the list size and installs the click
 * listeners again on each bind. A row click opens its item, updates its read state and sends click
 * tracking, while the more row opens an H5 page using the comp bean's link URL.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.ability.util.StringUtils2;

public class CompPeoplesHotList extends ItemLayoutManager<NavigationBeanNews> {


    /**
     * Row n's index text, content text and container all belong to sub-list position n-1.
     */
    private TextView tvIndex01;
    private TextView tvIndex02;
    private TextView tvIndex03;

    private TextView tvContent01;
    private TextView tvContent02;
    private TextView tvContent03;

    private LinearLayout llList01;
    private LinearLayout llList02;
    private LinearLayout llList03;
    /**
     * vSplit01 is shown for two or more items and vSplit02 only for three or more.
     */
    private View vSplit01;
    private View vSplit02;
    private LinearLayout llMore;


    @Override
    public int getItemViewType() {
        return R.layout.comp_peoples_hot_list;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        setFirstItemBg(itemView, position);
        llList01 = (LinearLayout) itemView.findViewById(R.id.llList01);
        llList02 = (LinearLayout) itemView.findViewById(R.id.llList02);
        llList03 = (LinearLayout) itemView.findViewById(R.id.llList03);

        tvContent01 = itemView.findViewById(R.id.tvContent01);
        tvContent02 = itemView.findViewById(R.id.tvContent02);
        tvContent03 = itemView.findViewById(R.id.tvContent03);

        tvIndex01 = itemView.findViewById(R.id.tvIndex01);
        tvIndex02 = itemView.findViewById(R.id.tvIndex02);
        tvIndex03 = itemView.findViewById(R.id.tvIndex03);

        vSplit01 = itemView.findViewById(R.id.vSplit01);
        vSplit02 = itemView.findViewById(R.id.vSplit02);

        llMore = (LinearLayout) itemView.findViewById(R.id.llMore);

        //设置字体大小
        setTextFontSize(tvIndex01);
        setTextFontSize(tvIndex02);
        setTextFontSize(tvIndex03);
        setTextFontSize(tvContent01);
        setTextFontSize(tvContent02);
        setTextFontSize(tvContent03);

        checkOpenGrayModel(itemView, position);
        ImageView vLineTop = itemView.findViewById(R.id.topLine);
        ImageView vLineBottom = itemView.findViewById(R.id.bottomLine);
        compTopBottomLine(vLineTop, vLineBottom, position);
    }

    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews section) {
        // A missing or empty sub-list collapses the item to zero height; otherwise height goes
        // back to wrap content, so an item collapsed by an earlier bind shows again.
        if (section == null || section.getSubList() == null || section.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        int size = section.getSubList().size();
        //显示
        if (size == 1) {
            llList01.setVisibility(View.VISIBLE);
            llList02.setVisibility(View.GONE);
            llList03.setVisibility(View.GONE);
            vSplit01.setVisibility(View.GONE);
            vSplit02.setVisibility(View.GONE);
            ContentBean contentBean1 = ArrayUtil.safeGet(0, section.getSubList());
            if (contentBean1 != null) {
                String newsTitle01 = contentBean1.getNewsTitle();
                // An empty title leaves the TextView's earlier text in place rather than clearing
                // it.
                if (StringUtils2.isNotEmpty(newsTitle01))
                    tvContent01.setText(newsTitle01);
            }
        } else if (size == 2) {
            llList01.setVisibility(View.VISIBLE);
            llList02.setVisibility(View.VISIBLE);
            llList03.setVisibility(View.GONE);
            vSplit01.setVisibility(View.VISIBLE);
            vSplit02.setVisibility(View.GONE);

            ContentBean contentBean1 = ArrayUtil.safeGet(0, section.getSubList());
            if (contentBean1 != null) {
                String newsTitle01 = contentBean1.getNewsTitle();
                if (StringUtils2.isNotEmpty(newsTitle01))
                    tvContent01.setText(newsTitle01);
            }

            ContentBean contentBean2 = ArrayUtil.safeGet(1, section.getSubList());
            if (contentBean2 != null) {
                String newsTitle02 = contentBean2.getNewsTitle();
                if (StringUtils2.isNotEmpty(newsTitle02))
                    tvContent02.setText(newsTitle02);
            }

        } else if (size >= 3) {
            llList01.setVisibility(View.VISIBLE);
            llList02.setVisibility(View.VISIBLE);
            llList03.setVisibility(View.VISIBLE);
            vSplit01.setVisibility(View.VISIBLE);
            vSplit02.setVisibility(View.VISIBLE);

            ContentBean contentBean1 = ArrayUtil.safeGet(0, section.getSubList());
            if (contentBean1 != null) {
                String newsTitle01 = contentBean1.getNewsTitle();
                if (StringUtils2.isNotEmpty(newsTitle01))
                    tvContent01.setText(newsTitle01);
            }
            ContentBean contentBean2 = ArrayUtil.safeGet(1, section.getSubList());
            if (contentBean2 != null) {
                String newsTitle02 = contentBean2.getNewsTitle();
                if (StringUtils2.isNotEmpty(newsTitle02))
                    tvContent02.setText(newsTitle02);
            }
            ContentBean contentBean3 = ArrayUtil.safeGet(2, section.getSubList());
            if (contentBean3 != null) {
                String newsTitle03 = contentBean3.getNewsTitle();
                if (StringUtils2.isNotEmpty(newsTitle03))
                    tvContent03.setText(newsTitle03);
            }
        }


        // Listeners are replaced on every bind and capture this bind's section and position; each
        // one re-reads its item by index, so a missing item makes the click do nothing.
        llList01.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean contentBean1 = ArrayUtil.safeGet(0, section.getSubList());
                if (contentBean1 == null) {
                    return;

                }

                ProcessUtils.processPage(contentBean1);
                // The read state is updated on the row's own content view, after the page is
                // opened.
                updateReadState(tvContent01, contentBean1);
                trackItemContent(true, contentBean1, position, section.getLocalFiledType());

            }
        });
        llList02.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean contentBean1 = ArrayUtil.safeGet(1, section.getSubList());
                if (contentBean1 == null) {
                    return;
                }

                ProcessUtils.processPage(contentBean1);
                updateReadState(tvContent02, contentBean1);
                trackItemContent(true, contentBean1, position, section.getLocalFiledType());
            }
        });
        llList03.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean contentBean1 = ArrayUtil.safeGet(2, section.getSubList());
                if (contentBean1 == null) {
                    return;
                }

                ProcessUtils.processPage(contentBean1);
                updateReadState(tvContent03, contentBean1);
                trackItemContent(true, contentBean1, position, section.getLocalFiledType());
            }
        });

        // The more row reads the inherited section field through CompPeoplesHotList.this, not the
        // bound parameter that shadows it, and takes the link URL from that field's comp bean.
        llMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                String linkUrl = CompPeoplesHotList.this.section.getCompBean().getLinkUrl();
                ContentBean contentBean = new ContentBean();
                contentBean.setLinkUrl(linkUrl);
                contentBean.setRelId(contentBean.getRelId());
                contentBean.setRelType(contentBean.getRelType());
                ProcessUtils.goToH5Page(contentBean);

            }
        });

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
