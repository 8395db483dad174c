/*
 * Binds one news manuscript as a small-image card in a channel feed. prepareItem looks up the
 * views and sizes the thumbnail from the screen width. bindItem then fills them from the first
 * entry of the item's sub-list, or collapses the row to zero height when the item or that list is
 * null or empty. bindItem keeps the entry and the style in the inherited contentBean and
 * compStyle, which the click listener, the pre-draw callback and dyCalTextViewPosition read later.
 * Once the title has been laid out, that callback counts its lines and re-anchors either the ad
 * close button or the source row. prepareItem has to run before bindItem, since bindItem uses the
 * fields it sets.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 首页频道流的小图组件
 */
public class CompSmallImage01 extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * Used only as a constraint anchor: when an author is shown under a title of one or two lines,
     * the source row is placed below this layout.
     */
    private RelativeLayout imageLay;
    private ImageView imageView;
    private TagTextView tvTitle;
    private TextView tvAuthor;
    /**
     * Holds the ad close button; bindItem shows it only for entries that carry an ad bean, and
     * dyCalTextViewPosition moves it according to the title's line count.
     */
    private FrameLayout flColose;
    private View viewTag;
    /**
     * Comes from initEdit; the click listener checks it for null and toggles it instead of opening
     * the manuscript while Constants.isEdit is set.
     */
    private CheckBox cbSelect;

    @Override
    public int getItemViewType() {
        return R.layout.comp_small_image_01;
    }

    @Override
    public void prepareItem(View view, int viewType) {
        setFirstItemBg(view, viewType);

        imageLay = view.findViewById(R.id.imageLay);
        imageView = view.findViewById(R.id.imageView);
        tvTitle = view.findViewById(R.id.tvTitle);
        llFromm = view.findViewById(R.id.llFromm);
        tvAuthor = view.findViewById(R.id.tvAuthor);
        View flImage = view.findViewById(R.id.flImage);
        flColose = view.findViewById(R.id.flColose);
        viewTag = view.findViewById(R.id.viewTag);
        topLayout = view.findViewById(R.id.people_top);
        bottomLayout = view.findViewById(R.id.people_bottom);
        cbSelect = initEdit(view);
        rlItemParent = view.findViewById(R.id.rlItemParent);

        // Width is 117/375 of the screen and height two thirds of that, a 3:2 image; on a 1080 px
        // screen that is 336.96 by 224.64, cast down to 336 by 224.
        float imageWidth = ScreenUtils2.getScreenWidth() * 117.0F / 375.0F;
        float imageheight = 2.0F * imageWidth / 3.0F;

        // The image and its frame flImage get the same fixed size; both casts need the parent in
        // the layout to be a RelativeLayout, or they throw ClassCastException.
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
        // An item with no sub-list or an empty one collapses to height 0 but still returns
        // viewType; otherwise -2, the value of WRAP_CONTENT, lets a recycled row that was
        // collapsed size to its content again.
        if (itemBean != null && itemBean.getSubList() != null && itemBean.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(view, -2);
            //获取稿件实体
            contentBean = itemBean.getSubList().get(0);
            //获取组件样式
            if (section != null) {
                // The section's comp style takes priority; a card bound without a section falls
                // back to the manuscript's own app style.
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
            setReadState(tvTitle, contentBean, -1);
            setTextFontSize(tvTitle);
            setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
            //Item的点击事件处理
            view.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // In edit mode a tap only flips the checkbox; otherwise it opens the
                    // manuscript page, marks the title read and reports a click with
                    // trackItemContent(true, ...).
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
            ContentCardUtils.bindObjectTag(viewTag, contentBean);
            ContentCardUtils.bindTags(tvTitle, contentBean, false);
            ContentCardUtils.bindRmhCard(rlItemParent, llFromm, topLayout, bottomLayout, cbSelect, contentBean, compStyle, viewType, isInChannelFlag());
            setEditState(cbSelect, contentBean);
            // llFromm's visibility is read after bindRmhCard and setEditState have run, so the
            // state they leave decides whether the source row or the people layouts are filled.
            if (llFromm.getVisibility() != View.GONE) {
                ContentCardUtils.bindBottomInfo(llFromm, contentBean);
                boolean setAuthorValue = setAuthorValue(contentBean.getSearchAuthor(), tvAuthor, contentBean.getKeyWord());
                if (setAuthorValue) {
                    llFromm.setVisibility(View.VISIBLE);
                }
                // The line count needs the title's measured width, so it is taken in a one-shot
                // pre-draw callback; returning false cancels that frame so the next one draws with
                // the re-anchored layout.
                tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        contentBean.newTitleLineNum = ContentCardUtils.calcLineCount(tvTitle, tvTitle.getWidth());
                        dyCalTextViewPosition(setAuthorValue);
                        tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            } else {
                checkFollowState(contentBean, topLayout);
                checkPeopleStatus(contentBean, bottomLayout, viewType);
            }

            // Posted so that exposure tracking (false) runs after the current layout pass, apart
            // from the click tracking (true) in the listener.
            view.post(() -> trackItemContent(false, contentBean, viewType, itemBean.getLocalFiledType()));
            handleMoreButton(contentBean, viewType, llFromm, topLayout, compStyle);
            // Ad entries show the close button and hide the source row and tag; the pre-draw
            // callback registered above still runs and then takes the ad branch of
            // dyCalTextViewPosition.
            if (contentBean.getCompAdvBean() != null) {
                flColose.setVisibility(View.VISIBLE);
                llFromm.setVisibility(View.GONE);
                viewTag.setVisibility(View.GONE);
                view.findViewById(R.id.flClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // The deletion event carries this manager's hash code as its index, posted
                        // on a channel keyed by the page id, so listeners can tell which card to
                        // drop. A card bound without a section has no page to post to.
                        if (section != null) {
                            CompBean compBean = section.getCompBean();
                            int index = CompSmallImage01.this.hashCode();
                            LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId()).postValue(index);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                flColose.setVisibility(View.GONE);
            }
        } else {
            setLayoutManagerItemViewHeight(view, 0);
        }

        return viewType;
    }

    //根据标题行数调整广告关闭按钮或来源栏的位置
    private void dyCalTextViewPosition(boolean isAuthorVisib) {
        // Both branches edit the view's existing ConstraintLayout params and reset every anchor
        // they touch, because the row is recycled and an earlier bind may have set the opposite
        // anchors; -1 is ConstraintLayout's UNSET and clears a constraint.
        if (contentBean.getCompAdvBean() != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flColose.getLayoutParams();
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // With three or more title lines the close button drops below the title and spans the
            // parent. Otherwise it sits at the title's right edge, pinned to the parent's bottom,
            // unless the title has two lines and the font setting is "4", which also puts it below
            // the title.
            if (contentBean.newTitleLineNum >= 3) {
                params.rightMargin = 0;
                params.topToBottom = tvTitle.getId();
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = -1;
                params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
            } else {
                params.rightToRight = tvTitle.getId();
                params.rightMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp12);
                String fontSize = AppConfigStore.getFontSizeSetting();
                if (contentBean.newTitleLineNum == 2 && StringUtils2.isEqual("4", fontSize)) {
                    params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                    params.topToBottom = tvTitle.getId();
                    params.bottomToBottom = -1;
                } else {
                    params.topToBottom = -1;
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topMargin = 0;
                }
            }
            flColose.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) llFromm.getLayoutParams();
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // The source row follows the same line-count rule as the ad branch, with one more
            // case: a short title with a visible author anchors the row below imageLay.
            if (contentBean.newTitleLineNum >= 3) {
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToBottom = tvTitle.getId();
                params.bottomToBottom = -1;
                params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
            } else {
                params.rightToRight = tvTitle.getId();
                String fontSize = AppConfigStore.getFontSizeSetting();
                if (contentBean.newTitleLineNum == 2 && StringUtils2.isEqual("4", fontSize)) {
                    params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                    params.topToBottom = tvTitle.getId();
                    params.bottomToBottom = -1;
                } else {
                    if (isAuthorVisib) {
                        params.topToBottom = imageLay.getId();
                        params.bottomToBottom = -1;
                        // The negative rmrb_dp13_5 margin pulls the row up into the bottom edge of
                        // imageLay instead of leaving it fully below.
                        params.topMargin = -(int) ResUtils.getDimension2(R.dimen.rmrb_dp13_5);
                    } else {
                        params.topToBottom = -1;
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.topMargin = 0;
                    }
                }
            }
            llFromm.setLayoutParams(params);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
