/*
 * Shows corner ads as draggable floating views added to a window's decor view, with one slot on
 * the left and one on the right. handlerAdLogic is the entry point: it either re-shows the
 * remembered ad, or clears the views and chooses between two sources. One is the page's single
 * rule-based corner ad, shown by showDragView. The other is the page's list of newer corner ads,
 * which handlerCornersAdv2Data filters and orders before showCornersAdv2 shows the first. Show
 * counts per page and ad are persisted through CornersAdvDaoHelper so the list rotates, and a
 * user's close tap hides a slot until the next full refresh.
 */
package com.ralrobex.common.adv;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.widget.floating.DragView;
import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompAdvMatInfoBean;
import com.ralrobex.entity.adv.CompAdvSlotInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.room.CornersAdvDaoHelper;
import com.ralrobex.room.entity.CornersAdvModel;
import com.ralrobex.toolset.ClickThrottle;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 处理角标广告
 */
public class CornerAdvLogic {

    /**
     * Passed unchanged to every DragView this class creates, so it must be set before
     * handlerAdLogic for it to take effect.
     */
    private int dragViewType = 0;
    private Activity activity;
    /**
     * At most one view per side is kept; each show detaches the previous view on that side before
     * adding a new one.
     */
    DragView leftDragView, rightDragView;
    /**
     * Set when the user taps close on a slot and checked before every show on that side. Only the
     * non-re-show path of handlerAdLogic clears them.
     */
    private boolean isLeftDragViewClose = false;
    private boolean isRightDragViewClose = false;
    /**
     * The last newer-style ad that passed all checks in showCornersAdv2. handlerAdLogic re-shows
     * it when called with isCorner, and removeAllDragView(true) clears it.
     */
    private CompAdvBean localCompAdvBean = null;
    private PageBean localPageBean = null;
    private String linkType = "";

    public CornerAdvLogic(Activity activity) {
        super();
        this.activity = activity;
    }

    public void setDragViewType(int viewType) {
        this.dragViewType = viewType;
    }

    /**
     * 处理广告逻辑
     *
     * @param isCorner   为true且已有本地角标广告时，重新展示该广告
     */
    public void handlerAdLogic(Context mContext, PageBean mPageBean, boolean isGray, Window window, boolean isCorner) {
        // Re-show path: views are removed, but the remembered ad and the close flags are kept.
        // showCornersAdv2 receives isCorner true, so the stored show counts are left alone.
        if (isCorner && localCompAdvBean != null) {
            removeAllDragView(false);
            showCornersAdv2(mContext, localCompAdvBean, mPageBean, isGray, window, true, null);
            return;
        } else {
            isLeftDragViewClose = false;
            isRightDragViewClose = false;
            // Full refresh: earlier close taps no longer hide a slot, and the remembered ad is
            // dropped.
            removeAllDragView(true);
        }
        if (mPageBean == null) {
            return;
        }
        // The rule-based ad takes precedence. The newer list is used only when the page has no ad
        // info or no rule-based ad.
        if (mPageBean.isHasAdInfo() && mPageBean.getCornersAdv() != null) {
            showDragView(mPageBean.getCornersAdv(), mPageBean, isGray, window);
        } else {
            if (!CollectionUtils.isEmpty(mPageBean.getCornersAdv2())) {
                List<CompAdvBean> datas = handlerCornersAdv2Data(mContext, mPageBean.getCornersAdv2(), mPageBean);
                if (CollectionUtils.isEmpty(datas)) {
                    return;
                }
                // The list arrives ordered least-shown first, so index 0 is the next ad in
                // rotation. The whole list is passed on so showCornersAdv2 can tell when every ad
                // has been shown.
                CompAdvBean compAdvBean = datas.get(0);
                showCornersAdv2(mContext, compAdvBean, mPageBean, isGray, window, false, datas);
            }

        }
    }

    /**
     * 展示悬浮广告
     */
    private void showDragView(AdvsRuleBean cornersAdBean, PageBean mPageBean, boolean isGray, Window window) {
        // Wrap-content sizing lets the DragView size itself to its content inside the decor view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the exact position "left_down" uses the left slot; any other value, including null,
        // goes to the right.
        if ("left_down".equals(cornersAdBean.getPos())) {
            if (isLeftDragViewClose) {
                // 广告手动删除了，不用显示
                return;
            }
            if (cornersAdBean.getAdvert() == null) {
                // 为空不显示
                return;
            }

            // 如果左边已经显示了广告 先移除 然后再重新显示
            if (leftDragView != null && leftDragView.getParent() != null) {
                ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
            }

            // The DragView's getAdvertsBean result later decides whether tracking and click
            // navigation happen.
            leftDragView = new DragView(this.activity, cornersAdBean, dragViewType);
            if (isGray) {
                GrayManager.getInstance().setLayerGrayType(leftDragView);
            }

            ViewGroup viewGroup = (ViewGroup) window.getDecorView();
            viewGroup.addView(leftDragView, params);

            // Tracking code 0 is sent when the view is shown and code 1 on click, each time with
            // the page and the rule bean.
            if (leftDragView.getAdvertsBean() != null) {
                AdvsTrack.dragViewContentTrack(0, mPageBean, cornersAdBean);
            }

            // 处理点击事件
            leftDragView.setOnDragViewClick(new DragView.DragViewClickListener() {

                @Override
                public void onImgClick() {
                    // Rapid repeat taps are dropped, so a single tap opens at most one page.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (leftDragView.getAdvertsBean() != null) {
                        // 角标埋点
                        AdvsTrack.dragViewContentTrack(1, mPageBean, cornersAdBean);

                        dragViewJump(leftDragView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    // The flag keeps this side hidden across later shows until handlerAdLogic does
                    // a full refresh.
                    isLeftDragViewClose = true;
                    removeLeftDragView();
                }
            });
        } else {
            if (isRightDragViewClose) {
                // 广告手动删除了，不用显示
                return;
            }
            if (cornersAdBean.getAdvert() == null) {
                // 为空不显示
                return;
            }

            // 如果右边已经显示了广告 先移除 然后再重新显示
            if (rightDragView != null && rightDragView.getParent() != null) {
                ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
            }

            rightDragView = new DragView(this.activity, cornersAdBean, dragViewType);
            if (isGray) {
                GrayManager.getInstance().setLayerGrayType(rightDragView);
            }

            ViewGroup viewGroup = (ViewGroup) window.getDecorView();
            viewGroup.addView(rightDragView, params);

            if (rightDragView.getAdvertsBean() != null) {
                AdvsTrack.dragViewContentTrack(0, mPageBean, cornersAdBean);
            }

            // 处理点击事件
            rightDragView.setOnDragViewClick(new DragView.DragViewClickListener() {

                @Override
                public void onImgClick() {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (rightDragView.getAdvertsBean() != null) {
                        // 角标 点击埋点
                        AdvsTrack.dragViewContentTrack(1, mPageBean, cornersAdBean);
                        dragViewJump(rightDragView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    isRightDragViewClose = true;
                    removeRightDragView();
                }
            });
        }
    }

    /**
     * 移除所有悬浮广告
     */
    public void removeAllDragView(boolean isClearCompAdvBean) {
        removeLeftDragView();
        removeRightDragView();
        if (isClearCompAdvBean) {
            localCompAdvBean = null;
        }
    }

    /**
     * 移除左边广告
     */
    private void removeLeftDragView() {
        if (leftDragView != null && leftDragView.getParent() != null) {
            ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
        }
    }

    /**
     * 移除右边广告
     */
    private void removeRightDragView() {
        if (rightDragView != null && rightDragView.getParent() != null) {
            ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
        }
    }

    /**
     * 悬浮广告跳转
     */
    private void dragViewJump(AdvertsBean bean) {
        if (bean == null) {
            return;
        }
        // Copies the link and object fields into a ContentBean and hands it to
        // ProcessUtils.processPage. When share info is present, the H5 share flag is also switched
        // on.
        ContentBean contentBean = new ContentBean();
        contentBean.setLinkUrl(bean.getLinkUrl());
        contentBean.setPageId(bean.getPageId());
        contentBean.setObjectId(bean.getObjectId());
        contentBean.setObjectLevel(bean.getObjectLevel());
        contentBean.setObjectType(bean.getObjectType());
        contentBean.setBottomNavId(bean.getBottomNavId());
        contentBean.setRelId(bean.getRelId());
        if (bean.getShareInfo() != null) {
            contentBean.setShowH5Share(true);
            contentBean.setShareInfo(bean.getShareInfo());
        }
        ProcessUtils.processPage(contentBean);
    }

    /**
     * 处理新角标
     */
    private List<CompAdvBean> handlerCornersAdv2Data(Context mContext, List<CompAdvBean> cornersAdv2, PageBean mPageBean) {
        if (mPageBean == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(cornersAdv2)) {
            return null;
        }
        // getDataForTime builds a new list, so the sorts below reorder that copy rather than the
        // page's list. The show counts, however, are written onto the shared beans.
        List<CompAdvBean> datas0 = AdvUtils.getDataForTime(cornersAdv2);

        if (CollectionUtils.isEmpty(datas0)) {
            return null;
        }
        // With only one live ad, no ordering is applied and no stored count is loaded.
        if (datas0.size() > 1) {
            // 按照displayPriority升序排序
            class DisplayPriorityComparator implements Comparator<CompAdvBean> {

                @Override
                public int compare(CompAdvBean o1, CompAdvBean o2) {
                    return o1.getDisplayPriority() - o2.getDisplayPriority();
                }

            }
            // Collections.sort is stable, so the later sort by show count keeps priority order
            // among ads with equal counts. For example, counts 1, 0, 0 on priorities 1, 2, 3 end
            // up ordered as priority 2, 3, 1.
            Collections.sort(datas0, new DisplayPriorityComparator());
            // 本地记录中对应页面对应角标的信息
            for (CompAdvBean mCompAdvBean : datas0) {
                String pageId = mPageBean.getId();
                String advId = mCompAdvBean.getId() + "";

                // Counts are stored per page id and ad id, so the same ad rotates independently on
                // each page.
                CornersAdvModel mCornersAdvModel = CornersAdvDaoHelper.getInstance(mContext).findAdv(pageId, advId);
                if (mCornersAdvModel != null) {
                    mCompAdvBean.setShowCount(mCornersAdvModel.showCount);
                }
            }
            class ShowCountComparator implements Comparator<CompAdvBean> {

                @Override
                public int compare(CompAdvBean o1, CompAdvBean o2) {
                    return o1.getShowCount() - o2.getShowCount();
                }

            }
            Collections.sort(datas0, new ShowCountComparator());
        }
        return datas0;
    }

    /**
     * 显示新角标
     */
    private void showCornersAdv2(Context mContext, CompAdvBean mCompAdvBean, PageBean mPageBean, boolean isGray, Window window, boolean isCorner, List<CompAdvBean> datas) {
        if (mPageBean == null) {
            return;
        }
        if (mCompAdvBean == null) {
            return;
        }
        // The page id is written onto the ad bean before it is displayed.
        mCompAdvBean.setPageId(mPageBean.getId());
        CompAdvMatInfoBean mCompAdvMatInfoBean = mCompAdvBean.getMatInfo();
        if (mCompAdvMatInfoBean == null) {
            return;
        }
        if (CollectionUtils.isEmpty(mCompAdvMatInfoBean.getMatImageUrl())) {
            return;
        }
        CompAdvSlotInfoBean mCompAdvSlotInfoBean = mCompAdvBean.getSlotInfo();
        if (mCompAdvSlotInfoBean == null) {
            return;
        }
        // The ad is remembered only after all checks pass, so one lacking images, material or slot
        // info is never re-shown by the isCorner path.
        localPageBean = mPageBean;
        localCompAdvBean = mCompAdvBean;
        if (!isCorner) {
            // 重新展示时不计次
            int otherShowCount = 0;
            // 更新本地记录
            String pageId = mPageBean.getId();
            String advId = mCompAdvBean.getId() + "";
            CornersAdvModel mCornersAdvModel = CornersAdvDaoHelper.getInstance(mContext).findAdv(pageId, advId);
            // The first show on this page saves a record with count 1 under the key pageId_advId.
            if (mCornersAdvModel == null) {
                mCornersAdvModel = new CornersAdvModel();
                mCornersAdvModel.showCount = 1;
                mCornersAdvModel.pageId = pageId;
                mCornersAdvModel.advId = advId;
                mCornersAdvModel.keys = pageId + "_" + advId;
                CornersAdvDaoHelper.getInstance(mContext).saveAdvs(mCornersAdvModel);
                otherShowCount = 1;

            } else {
                // The bean's in-memory count was loaded from this record during sorting. When that
                // count is zero, the record is raised to 1; otherwise otherShowCount stays 0.
                if (mCompAdvBean.getShowCount() == 0) {
                    mCornersAdvModel.showCount = 1;
                    CornersAdvDaoHelper.getInstance(mContext).saveAdvs(mCornersAdvModel);
                    otherShowCount = 1;
                }
            }
            if (!CollectionUtils.isEmpty(datas)) {
                // The current ad's bean still holds its old count, so it is counted once through
                // otherShowCount and not again here. Example: with three live ads, two at count 1
                // and the current one at 0, the total is 1 + 2 = 3. That equals the list size, so
                // every record is wiped and the next call starts a fresh round.
                for (CompAdvBean mAdvBean : datas) {
                    if (mAdvBean.getShowCount() == 1) {
                        otherShowCount = otherShowCount + 1;
                    }
                }
                if (otherShowCount == datas.size()) {
                    // 全部都展示过，清空本地角标记录
                    CornersAdvDaoHelper.getInstance(mContext).removeAllAdvs();
                }
            }
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Slot position 0 means the left corner; any other value uses the right.
        if (mCompAdvSlotInfoBean.getPosition() == 0) {
            if (isLeftDragViewClose) {
                // 广告手动删除了，不用显示
                return;
            }
            // 如果左边已经显示了广告 先移除 然后再重新显示
            if (leftDragView != null && leftDragView.getParent() != null) {
                ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
            }

            leftDragView = new DragView(this.activity, mCompAdvBean, dragViewType);
            if (isGray) {
                GrayManager.getInstance().setLayerGrayType(leftDragView);
            }

            ViewGroup viewGroup = (ViewGroup) window.getDecorView();
            viewGroup.addView(leftDragView, params);

            mCompAdvBean = leftDragView.getCompAdvBean();

            // 处理点击事件
            leftDragView.setOnDragViewClick(new DragView.DragViewClickListener() {

                @Override
                public void onImgClick() {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (leftDragView.getCompAdvBean() != null) {
                        // Newer-style ads navigate through the Context overload, and no AdvsTrack
                        // call is made on this click.
                        dragViewJump(mContext, leftDragView.getCompAdvBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    isLeftDragViewClose = true;
                    removeLeftDragView();
                }
            });
        } else {
            if (isRightDragViewClose) {
                // 广告手动删除了，不用显示
                return;
            }
            // 如果右边已经显示了广告 先移除 然后再重新显示
            if (rightDragView != null && rightDragView.getParent() != null) {
                ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
            }

            rightDragView = new DragView(this.activity, mCompAdvBean, dragViewType);
            if (isGray) {
                GrayManager.getInstance().setLayerGrayType(rightDragView);
            }

            ViewGroup viewGroup = (ViewGroup) window.getDecorView();
            viewGroup.addView(rightDragView, params);

            mCompAdvBean = rightDragView.getCompAdvBean();

            // 处理点击事件
            rightDragView.setOnDragViewClick(new DragView.DragViewClickListener() {

                @Override
                public void onImgClick() {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (rightDragView.getCompAdvBean() != null) {
                        dragViewJump(mContext, rightDragView.getCompAdvBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    // As on the left, the close flag holds until the next full refresh.
                    isRightDragViewClose = true;
                    removeRightDragView();
                }
            });
        }
    }



    /**
     * 悬浮广告跳转
     * 角标1
     */
    private void dragViewJump(Context mContext, CompAdvBean mCompAdvBean) {
        // Returns without navigating when the bean or its material info is missing.
        if (mCompAdvBean == null) {
            return;
        }
        CompAdvMatInfoBean mCompAdvMatInfoBean = mCompAdvBean.getMatInfo();
        if (mCompAdvMatInfoBean == null) {
            return;
        }
        // 优先取openType
        if (StringUtils2.isNotEmpty(mCompAdvMatInfoBean.getOpenType())) {
            // A non-empty openType means linkType is ignored entirely. The chosen value is stored
            // in the linkType field rather than a local variable.
            linkType = mCompAdvMatInfoBean.getOpenType();
        } else {
            linkType = mCompAdvMatInfoBean.getLinkType();
        }
        // 类型为0时不跳转
        if (StringUtils2.isEqual("0", linkType)) {
            return;
        }
        // Types other than 1 and 2 end without navigating, and so does an empty link URL.
        String linkUrl = mCompAdvMatInfoBean.getLinkUrl();
        if (StringUtils2.isEmpty(linkUrl)) {
            return;
        }
        // 内部页面、应用内打开外链/H5
        if (StringUtils2.isEqual("1", linkType)) {
            // Type 1 opens the URL in an in-app H5 page, while type 2 hands it to an external
            // browser with the given Context.
            ContentBean mContentBean = new ContentBean(linkUrl);
            ProcessUtils.goToH5Page(mContentBean);
        }
        // 应用外打开外链/H5
        else if (StringUtils2.isEqual("2", linkType)) {
            ProcessUtils.jumpBrowser(mContext, linkUrl);
        }
    }

}
