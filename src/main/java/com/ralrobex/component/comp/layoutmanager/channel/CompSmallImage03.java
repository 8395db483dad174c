/*
 * Binds the first manuscript of an item as a card with a portrait 3:4 image and a title of up to
 * four lines, and collapses the row to zero height when the item or its sub-list is null or empty.
 * prepareItem looks up the views and fixes the image size. bindItem stores the entry and the style
 * in the inherited contentBean and compStyle, which the click listener and dyCalTextViewPosition
 * read later. After the title is laid out, a one-shot pre-draw callback records its line count and
 * re-anchors either the ad close button or the source row.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 首页频道流的组件
 */
public class CompSmallImage03 extends ItemLayoutManager<NavigationBeanNews> {

    private ImageView imageView;
    private TagTextView tvTitle;
    private View viewTag;
    private TextView tvAuthor;
    private FrameLayout flColose;
    /**
     * Comes from initEdit; the click listener checks it for null before toggling it in edit mode.
     */
    private CheckBox cbSelect;


    @Override
    public int getItemViewType() {
        return R.layout.comp_small_image_03;
    }

    @Override
    public void prepareItem(View view, int viewType) {
        setFirstItemBg(view, viewType);

        imageView = view.findViewById(R.id.imageView);
        View flImage = view.findViewById(R.id.flImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        llFromm = view.findViewById(R.id.llFromm);
        rlItemParent = view.findViewById(R.id.rlItemParent);
        flColose = view.findViewById(R.id.flColose);
        tvAuthor = view.findViewById(R.id.tvAuthor);
        viewTag = view.findViewById(R.id.viewTag);
        topLayout = view.findViewById(R.id.people_top);
        bottomLayout = view.findViewById(R.id.people_bottom);
        cbSelect = initEdit(view);
        // Caps the title at four lines, the count that dyCalTextViewPosition compares against.
        tvTitle.setMaxLines(4);
        // Three images fit across the screen less rmrb_dp32, each a 3:4 portrait; if that
        // dimension is 96 px on a 1080 px screen, width is 328 and height 437.33, cast to 437.
        float imageWidth = (ScreenUtils2.getScreenWidth() - ResUtils.getDimension2(R.dimen.rmrb_dp32)) / 3.0f;
        float imageheight = 4.0F * imageWidth / 3.0F;

        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewParams.width = (int) imageWidth;
        imageViewParams.height = (int) imageheight;
        imageView.setLayoutParams(imageViewParams);

        RelativeLayout.LayoutParams iamgeLayParams = (RelativeLayout.LayoutParams) flImage.getLayoutParams();
        iamgeLayParams.width = (int) imageWidth;
        iamgeLayParams.height = (int) imageheight;
        flImage.setLayoutParams(iamgeLayParams);

        checkOpenGrayModel(view, viewType);

        bottomLine(view.findViewById(R.id.bottomLine));
    }

    @Override
    public int bindItem(View view, int viewType, NavigationBeanNews itemBean) {
        if (itemBean != null && itemBean.getSubList() != null && itemBean.getSubList().size() > 0) {
            // -2 equals WRAP_CONTENT, which restores the height of a recycled row that an earlier
            // empty item collapsed to 0.
            setLayoutManagerItemViewHeight(view, -2);

            //获取稿件实体
            contentBean = itemBean.getSubList().get(0);
            //获取组件样式
            if (section != null) {
                compStyle = section.getCompBean().getCompStyle();
            } else {
                compStyle = contentBean.getAppStyle();
            }
            itemViewRecordPublish(view);
            String url = "";
            if (contentBean.getManuscriptImageUrl() != null) {
                url = contentBean.getManuscriptImageUrl().url;
            }
            //加载图片
            ImageLoader.getInstance().loadImageCrossFade(imageView, url, R.drawable.rmrb_placeholder_compe_all);
            //Item的点击事件处理
            view.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // In edit mode a tap flips the checkbox; otherwise it opens the manuscript,
                    // marks the title read and tracks the click.
                    if (Constants.isEdit && cbSelect != null) {
                        boolean checked = cbSelect.isChecked();
                        cbSelect.setChecked(!checked);
                    } else {
                        ProcessUtils.processPage(contentBean);
                        updateReadState(tvTitle, contentBean);
                        trackItemContent(true, contentBean, viewType, itemBean.getLocalFiledType());
                    }

                }
            });

            ContentCardUtils.bindRmhCard(rlItemParent, llFromm, topLayout,
                    bottomLayout, cbSelect, contentBean, compStyle, viewType, isInChannelFlag());
            setEditState(cbSelect, contentBean);
            setTextFontSize(tvTitle);
            // llFromm's visibility after bindRmhCard and setEditState decides whether the source
            // row or the people layouts get filled.
            if (llFromm.getVisibility() != View.GONE) {
                ContentCardUtils.bindBottomInfo(llFromm, contentBean);
                boolean setAuthorValue = setAuthorValue(contentBean.getSearchAuthor(), tvAuthor, contentBean.getKeyWord());
                if (setAuthorValue) {
                    llFromm.setVisibility(View.VISIBLE);
                }
                tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Uses the TextView's own line count, where CompSmallImage01 computes it
                        // with ContentCardUtils.calcLineCount; the result is kept on the bean for
                        // dyCalTextViewPosition.
                        contentBean.newTitleLineNum  = tvTitle.getLineCount();
                        dyCalTextViewPosition();
                        tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false drops the frame being drawn, so the next frame uses the
                        // moved anchors.
                        return false;
                    }
                });
            } else {
                checkFollowState(contentBean, topLayout);
                checkPeopleStatus(contentBean, bottomLayout, viewType);
            }
            //设置标题
            setReadState(tvTitle, contentBean, -1);
            setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
            ContentCardUtils.bindObjectTag(viewTag, contentBean);
            ContentCardUtils.bindTags(tvTitle, contentBean, false);
            // Exposure tracking is posted to run after the current layout pass.
            view.post(() -> trackItemContent(false, contentBean, viewType, itemBean.getLocalFiledType()));
            handleMoreButton(contentBean, viewType, llFromm,topLayout, compStyle);
        } else {
            setLayoutManagerItemViewHeight(view, 0);
        }
        return viewType;
    }

    private void dyCalTextViewPosition() {
        CompAdvBean compAdvBean = contentBean.getCompAdvBean();
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (compAdvBean != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flColose.getLayoutParams();
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // Only a title of four or more lines with the font setting "4" moves the close button
            // below the title across the full width. Every other case pins it to the title's right
            // edge with an rmrb_dp12 margin and to the parent's bottom, with -1 clearing the
            // unused vertical anchor.
            if(contentBean.newTitleLineNum >= 4 && StringUtils2.isEqual("4", fontSize)){
                params.rightMargin = 0;
                params.topToBottom = tvTitle.getId();
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = -1;
                params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
            }else{
                params.topToBottom = -1;
                params.rightToRight = tvTitle.getId();
                params.rightMargin = (int)ResUtils.getDimension2(R.dimen.rmrb_dp12);
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topMargin = 0;
            }
            flColose.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) llFromm.getLayoutParams();
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // The source row follows the same rule, without the right margin.
            if(contentBean.newTitleLineNum >= 4 && StringUtils2.isEqual("4", fontSize)){
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToBottom = tvTitle.getId();
                params.bottomToBottom = -1;
                params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
            }else{
                params.rightToRight = tvTitle.getId();
                params.topToBottom = -1;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topMargin = 0;
            }
            llFromm.setLayoutParams(params);
        }
    }


    @Override
    public int getItemSpan() {
        return 1;
    }
}
