/*
 * Renders one banner card from the first sub-list entry: a full-width rounded image, an optional
 * title with tags, and an edit checkbox. prepareItem sets the top padding, corner radius, font
 * size, gray mode and bottom line. bindItem collapses empty items and gives the image and its
 * frame the same size. It then decides whether the title shows and wires the tap. In edit mode a
 * tap toggles the checkbox; otherwise it opens the content and records a click, and a non-click
 * record is posted after each bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.TagStokeWidthTextView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompBanner01 extends ItemLayoutManager<NavigationBeanNews> {

    private static final String TAG = "CompBanner01";
    private RoundRectImageView imageView;
    private CheckBox cbSelect;
    private TagStokeWidthTextView tvTitle;
    private View flImage;
    private boolean haveTitle = true;

    @Override
    public int getItemViewType() {
        return R.layout.comp_banner_01;
    }

    @Override
    public void prepareItem(final View itemView, final int index) {
        setFirstItemBg(itemView, index);

        View rlImage = itemView.findViewById(R.id.rlImage);
        // The first card in a channel gets the smaller dp10 top padding; every other card gets
        // dp14.
        if (index == 0 && isInChannelFlag()) {
            rlImage.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp10), 0, 0);
        } else {
            rlImage.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp14), 0, 0);
        }

        imageView = itemView.findViewById(R.id.imageView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        flImage = itemView.findViewById(R.id.flImage);
        imageView.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        // cbSelect comes from initEdit, and the click handler allows for it being null.
        cbSelect = initEdit(itemView);

        setTextFontSize(tvTitle);
        //根据控制台灰度配置打开关闭灰度
        checkOpenGrayModel(itemView, index);
        bottomLine(itemView.findViewById(R.id.bottomLine));
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int bindItem(final View itemView, final int index, final NavigationBeanNews navigationBeanNews) {
        // A null item, or a null or empty sub list, shrinks the row to height 0.
        if (navigationBeanNews == null || navigationBeanNews.getSubList() == null || navigationBeanNews.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return index;
        }

        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentBean = navigationBeanNews.getSubList().get(0);

        // The style comes from the section's component config when a section exists, and from the
        // entry's own appStyle otherwise.
        if (section != null) {
            compStyle = section.getCompBean().getCompStyle();
        } else {
            compStyle = contentBean.getAppStyle();
        }
        itemViewRecordPublish(itemView);

        String title = contentBean.getNewsTitle();

        // Style "5", or a card with no section, shows a title only when the entry has one; other
        // styles follow the component config, which needs a section.
        if (String.valueOf(5).equals(compStyle) || section == null) {
            haveTitle = !TextUtils.isEmpty(title);
        } else {
            haveTitle = section.getCompBean().showTitleView();
        }

        // The width is the screen width minus dp32. The height comes from the entry's size for
        // that width, or 9/16 of the width when that returns 0. Example: a maxWidth of 1048 gives
        // 589.5, stored as 589 after the int cast.
        float maxWidth = ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        float calHeight = contentBean.getCalHeightByW(maxWidth);
        calHeight = calHeight == 0 ? maxWidth * 9 / 16 : calHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) maxWidth;
        layoutParams.height = (int) calHeight;
        imageView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) flImage.getLayoutParams();
        layoutParams2.width = (int) maxWidth;
        layoutParams2.height = (int) calHeight;
        flImage.setLayoutParams(layoutParams2);

        // The cover URL comes first. An empty cover falls back to the manuscript image URL when
        // that object exists.
        String imgUrl = contentBean.getCoverUrl();
        if (TextUtils.isEmpty(imgUrl) && contentBean.getManuscriptImageUrl() != null) {
            imgUrl = contentBean.getManuscriptImageUrl().url;
        }

        int defaultId = R.drawable.rmrb_placeholder_compe_all;
        ImageLoader.getInstance().loadImageWithResPlaceholder(imageView, imgUrl, defaultId);

        // When the title is off, the title view is hidden and requestH5SubjectInfo is called for
        // the entry. When it is on, the entry's showTitleContent still decides whether it appears.
        if (haveTitle) {
            if (contentBean.showTitleContent()) {
                tvTitle.setVisibility(View.VISIBLE);
                setTittleValue(title, tvTitle, contentBean.getKeyWord());
                //tag指令处理
                ContentCardUtils.bindTags(tvTitle, contentBean, true);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            ContentCardUtils.requestH5SubjectInfo(contentBean);
        }

        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // In edit mode with a checkbox present, a tap only toggles the selection;
                // otherwise it opens the page and records a click with the entry's index and
                // localFiledType.
                if (cbSelect != null && Constants.isEdit) {
                    boolean isCheck = cbSelect.isChecked();
                    cbSelect.setChecked(!isCheck);
                } else {
                    ProcessUtils.processPage(contentBean);
                    trackItemContent(true, contentBean, index, navigationBeanNews.getLocalFiledType());
                }
            }
        });
        setEditState(cbSelect, contentBean);

        // Queued with post, so the non-click record runs from the view's message queue after
        // bindItem has returned.
        itemView.post(() -> trackItemContent(false, contentBean, index, navigationBeanNews.getLocalFiledType()));
        return index;
    }

}
