/*
 * Shows the first item of a navigation bean's sub-list as a card with a title, a summary and a
 * source/author row, and collapses to zero height when there is no item. The title goes through
 * read-state, font-size, keyword-aware text and tag binding; an empty title is hidden and
 * ContentCardUtils.requestH5SubjectInfo is called for the bean instead. A click opens the content,
 * marks it read and tracks the click, and an exposure is tracked once the view has been laid out.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.view.text.view.TagTextView;

/**
 * 直击主文
 */
public class CompHitTheMainText extends ItemLayoutManager<NavigationBeanNews> {

    private TagTextView tvTitle;
    private RegularTextView tvMsg;
    private TextView tvAuthor;

    @Override
    public int getItemViewType() {
        return R.layout.comp_hit_the_maintext;
    }

    @Override
    public void prepareItem(View view, int position) {
        tvTitle = view.findViewById(R.id.tvTitle);
        llFromm = view.findViewById(R.id.llFromm);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvAuthor = view.findViewById(R.id.tvAuthor);
    }

    @Override
    public int bindItem(View view, int position, NavigationBeanNews navigationBean) {

        // A null bean, a null sub-list and an empty sub-list all collapse the card to zero height.
        if (navigationBean == null || navigationBean.getSubList() == null
                || navigationBean.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }

        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the first sub-item is shown; any further entries are ignored.
        contentBean = navigationBean.getSubList().get(0);

        setReadState(tvTitle, contentBean, -1);

        setTextFontSize(tvTitle);

        setTittleValue(contentBean.getNewsTitle(),
                tvTitle, contentBean.getKeyWord());
        // The keyword text is set before this check, so the view is already filled even when it
        // ends up hidden.
        if (TextUtils.isEmpty(contentBean.getNewsTitle())) {
            tvTitle.setVisibility(View.GONE);
            ContentCardUtils.requestH5SubjectInfo(contentBean);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            ContentCardUtils.bindTags(tvTitle, contentBean, false);
        }

        setTittleValue(contentBean.getNewsSummary(),
                tvMsg, contentBean.getKeyWord());


        view.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ProcessUtils.processPage(contentBean);
                // The read state is updated after the page is opened, so the title's look changes
                // once the content has been visited.
                updateReadState(tvTitle, contentBean);
                // The listener reads the contentBean field when the click happens, so it uses the
                // bean from the most recent bind.
                trackItemContent(true, contentBean, position,
                        navigationBean.getLocalFiledType());
            }
        });

        ContentCardUtils.bindBottomInfo(llFromm, contentBean);
        // The source row is made visible when setAuthorValue returns true; otherwise its
        // visibility is left as bindBottomInfo set it.
        if (setAuthorValue(contentBean.getSearchAuthor(), tvAuthor,
                contentBean.getKeyWord())) {
            llFromm.setVisibility(View.VISIBLE);
        }

        // The exposure report is posted on every bind and runs after layout; this class keeps no
        // flag against repeats.
        view.post(() -> {
            trackItemContent(false, contentBean, position,
                    navigationBean.getLocalFiledType());
        });
        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }


}
