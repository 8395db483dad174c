/*
 * Renders one search result card with an optional shoulder title, a main title, an optional
 * subtitle and an author/source row. prepareItem caches the child views in fields, and bindItem
 * relies on them, so prepareItem must run first. bindItem uses only the first entry of the
 * NavigationBeanNews sub-list and stores it in contentBean. The click handler and the posted
 * exposure event read contentBean when they run. When the sub-list is missing or empty, the whole
 * item is collapsed to zero height instead.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompShoulderSubTitle extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * 楼层类型的布局id
     */
    @Override
    public int getItemViewType() {
        return R.layout.comp_shoulder_subtitle;
    }

    private RegularTextView shoulderTitleTv;
    private TagTextView titleTv;
    private RegularTextView subTitleTv;
    private TextView tvAuthor;

    /**
     * 初始化数据
     * @param itemView
     */
    @Override
    public void prepareItem(View itemView, int position) {
        // These lookups only cache views. Their text and visibility are set later, in bindItem.
        shoulderTitleTv = itemView.findViewById(R.id.tv_shoulder);
        titleTv = itemView.findViewById(R.id.tvTitle);
        subTitleTv = itemView.findViewById(R.id.tv_sub);
        llFromm = itemView.findViewById(R.id.llFromm);
        tvAuthor = itemView.findViewById(R.id.tvAuthor);
    }

    /**
     * 绑定数据
     * @param itemView
     * @param position
     * @param items
     */
    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews items) {
        // Any entries after the first in the sub-list are ignored.
        if (items != null && items.getSubList()!=null && items.getSubList().size() > 0){
            setLayoutManagerItemViewHeight(itemView,ViewGroup.LayoutParams.WRAP_CONTENT);
            contentBean = items.getSubList().get(0);
            // The read state is applied before the text is set, and the click handler later marks
            // the title as read.
            setReadState(titleTv, contentBean,-1);

            setTextFontSize(titleTv);
            setTittleValue(contentBean.getNewsTitle(),titleTv,contentBean.getKeyWord());

            // A missing news title hides the title view and triggers
            // ContentCardUtils.requestH5SubjectInfo for this bean. Tags are bound only when a
            // title exists.
            if (TextUtils.isEmpty(contentBean.getNewsTitle())){
                titleTv.setVisibility(View.GONE);
                ContentCardUtils.requestH5SubjectInfo(contentBean);
            }else{
                titleTv.setVisibility(View.VISIBLE);
                ContentCardUtils.bindTags(titleTv,contentBean,false);
            }
            LinearLayoutCompat.LayoutParams layoutParamsTitle = (LinearLayoutCompat.LayoutParams) titleTv.getLayoutParams();

            // The title's top margin depends on the shoulder title. It is 0 when there is no
            // shoulder, so no gap is left above the title, and dp8 when a shoulder is shown above
            // it.
            if (TextUtils.isEmpty(contentBean.getShoulderTitle())){
                shoulderTitleTv.setVisibility(View.GONE);
                layoutParamsTitle.topMargin=0;
            }else{
                layoutParamsTitle.topMargin=((int) ResUtils.getDimension2(com.ralrobex.comment.R.dimen.rmrb_dp8));
                shoulderTitleTv.setVisibility(View.VISIBLE);
                setTittleValue(contentBean.getShoulderTitle(),shoulderTitleTv,contentBean.getKeyWord());
            }

            // The subtitle is simply hidden when empty; no spacing is adjusted for it.
            if (TextUtils.isEmpty(contentBean.getSubTitle())){
                subTitleTv.setVisibility(View.GONE);
            }else{
                subTitleTv.setVisibility(View.VISIBLE);
                setTittleValue(contentBean.getSubTitle(),subTitleTv,contentBean.getKeyWord());
            }

            itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The tap opens the content page, updates the title's read state and sends a
                    // click event, in that order.
                    ProcessUtils.processPage(contentBean);
                    updateReadState(titleTv, contentBean);
                    trackItemContent(true, contentBean, position, items.getLocalFiledType());
                }
            });


            ContentCardUtils.bindBottomInfo(llFromm,contentBean);
            // The bottom-info row is forced visible only when setAuthorValue reports that an
            // author was set. Otherwise it keeps whatever visibility bindBottomInfo gave it.
            if (setAuthorValue(contentBean.getSearchAuthor(),tvAuthor,contentBean.getKeyWord())){
                llFromm.setVisibility(View.VISIBLE);
            }

            // The exposure event is posted so it is sent after binding completes, using the same
            // position and local filed type as the click event.
            itemView.post(()-> trackItemContent(false, contentBean, position, items.getLocalFiledType()));
        } else {
            // A zero height hides this floor without removing it from the list.
            setLayoutManagerItemViewHeight(itemView,0);
        }

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
