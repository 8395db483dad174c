/*
 * Renders a text-only feed card from the first entry of a NavigationBeanNews sub-list, showing a
 * title, tags and an author. Below the title it shows either a source row or a people-style header
 * and footer, depending on how ContentCardUtils.bindRmhCard sets their visibility. prepareItem
 * caches views in own and inherited fields, such as llFromm, topLayout, bottomLayout and
 * rlItemParent, and bindItem fills them. A tap toggles the checkbox in edit mode. Otherwise it
 * opens the content, marks it read and tracks the click.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.view.text.view.TagTextView;

public class CompTxt01 extends ItemLayoutManager<NavigationBeanNews> {

    private TagTextView tvTitle;
    private TextView tvAuthor;
    private CheckBox cbSelect;

    @Override
    public int getItemViewType() {
        return R.layout.comp_txt_01;
    }

    @Override
    public void prepareItem(View itemView, int postion) {
        setFirstItemBg(itemView, postion);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        llFromm = itemView.findViewById(R.id.llFromm);
        topLayout = itemView.findViewById(R.id.people_top);
        bottomLayout = itemView.findViewById(R.id.people_bottom);
        cbSelect = initEdit(itemView);
        rlItemParent = itemView.findViewById(R.id.rlItemParent);
        tvAuthor = itemView.findViewById(R.id.tvAuthor);
        checkOpenGrayModel(itemView, postion);
        ImageView bottomLineImg = itemView.findViewById(R.id.bottomLine);
        // The bottom divider is set up once here, not on each bind.
        bottomLine(bottomLineImg);
    }

    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews data) {
        // A null data, a null sub-list or an empty sub-list collapses the card to zero height.
        if (data == null || data.getSubList() == null || data.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
        } else {
            setLayoutManagerItemViewHeight(itemView, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentBean = data.getSubList().get(0);
            // compStyle comes from the section's component when a section is set, and from the
            // entry's own app style otherwise. Style "3" lets the title grow without a line limit,
            // and every other value caps it at 3 lines.
            if (section != null)
                compStyle = section.getCompBean().getCompStyle();
            else
                compStyle = contentBean.getAppStyle();
            if (String.valueOf(3).equals(compStyle))
                tvTitle.setMaxLines(Integer.MAX_VALUE);
            else
                tvTitle.setMaxLines(3);
            itemViewRecordPublish(itemView);

            // The read state is applied before the title text and tags are set.
            setReadState(tvTitle, contentBean, -1);

            setTextFontSize(tvTitle);
            setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
            ContentCardUtils.bindTags(tvTitle, contentBean, false);
            ContentCardUtils.bindRmhCard(rlItemParent, llFromm, topLayout, bottomLayout, cbSelect, contentBean, compStyle, position, isInChannelFlag());
            // bindRmhCard decides llFromm's visibility. If the source row is shown, it gets the
            // bottom info. If it is hidden, the follow and people status go into the top and
            // bottom layouts.
            if (llFromm.getVisibility() != View.GONE) {
                ContentCardUtils.bindBottomInfo(llFromm, contentBean);
            } else {
                checkFollowState(contentBean, topLayout);
                checkPeopleStatus(contentBean, bottomLayout, position);         //人民状态处理
            }

            // When setAuthorValue returns true, the source row is forced visible even if
            // bindRmhCard hid it.
            boolean hideAuthor = setAuthorValue(contentBean.getSearchAuthor(), tvAuthor, contentBean.getKeyWord());
            if (hideAuthor)
                llFromm.setVisibility(View.VISIBLE);


            itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (cbSelect != null && Constants.isEdit) {
                        boolean state = cbSelect.isChecked();
                        cbSelect.setChecked(!state);
                    } else {
                        ProcessUtils.processPage(contentBean);
                        // The read state is updated after the page opens, so the title shows the
                        // entry as read on return.
                        updateReadState(tvTitle, contentBean);
                        trackItemContent(true, contentBean, position, data.getLocalFiledType());
                    }
                }
            });
            setEditState(cbSelect, contentBean);
            // Posting the call with false runs it after layout, and taps call it with true.
            itemView.post(() -> trackItemContent(false, contentBean, position, data.getLocalFiledType()));
            // This runs last and receives the same compStyle used for the title's line limit.
            handleMoreButton(contentBean, position, llFromm, topLayout, compStyle);

        }
        return position;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }
}
