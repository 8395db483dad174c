/*
 * Shows a pop-up dialog picked from the current page's or a video's pop-up list, and manages a
 * draggable corner ad, both only while the Activity is resumed. A page pop-up that cannot show yet
 * stays pending and is retried on onResume or when an event arrives on the LiveData bus. onPause
 * closes an open dialog and marks it pending. bind must run first, because it sets activity,
 * creates the corner-ad logic and subscribes to the bus.
 */
package com.ralrobex.module_player.ui.tile;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.adv.CornerAdvLogic;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.ui.tile.base.BaseTile;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

/**
 * 彩蛋弹窗Tile
 *
 */
public class EggTile extends BaseTile<Object, Object> {

    private Activity activity;

    private EasterEggsDialog dialog;

    private boolean pending = false; // 若有数据暂未显示
    private boolean resumed = false; // 当前是否在前台
    private PageBean page;

    /**
     * The pop-up last passed to showDialog. It is used to skip re-showing the same id while its
     * dialog is still open.
     */
    private PopUpsBean popUp;

    private CornerAdvLogic cornerAdv;

    @Override
    public void buildContent() {

    }

    @Override
    public void bind(@Nullable Object data) {
        // Clears drag views left by a previous bind. On the first bind cornerAdv is still null, so
        // this does nothing.
        removeCornerAdv(true);
        activity = (Activity) context;
        cornerAdv = new CornerAdvLogic(activity);

        observeEvents();
    }

    /**
     * Setting a page immediately attempts a show. If the Activity is not resumed yet, the pop-up
     * stays pending for onResume.
     */
    public void setPage(PageBean page) {
        this.page = page;
        tryShowPage();
    }

    public void showEggForVideo(List<NewsDetailBean> newsList, VodDetailIntentBean intentBabe) {
        if (CollectionUtils.isEmpty(newsList)) {
            return;
        }
        if (intentBabe == null) {
            return;
        }
        if (-1 != intentBabe.getNextFlag()) {
            return;
        }
        // Only the first news item's pop-up is considered. It is shown with type 1, which tracks
        // it under a placeholder video detail page.
        showNewsPopUp(newsList.get(0));
        updateCornerAdv(false);

    }

    public void onResume() {
        Logger.t("EggTile").d("onResume");
        resumed = true;
        if (pending) {
            tryShowPage();
        }
        updateCornerAdv(true);
    }

    public void onPause() {
        Logger.t("EggTile").d("onPause");
        resumed = false;
        // A dialog closed by pausing is marked pending, so onResume calls tryShowPage again. That
        // call re-resolves the page's pop-up, even if the closed dialog came from a video.
        if (dialog != null && dialog.isShowing()) {
            dialog.close();
            pending = true;
        }
        removeCornerAdv(false);
    }

    private void observeEvents() {
        LiveDataBus.getInstance().getLiveData("easter_eggs_dialog", PopUpsBean.class)
                .observe((LifecycleOwner) activity, this::onPopUpsChanged);
        LiveDataBus.getInstance().getLiveData("welcome_end", Boolean.class)
                .observe((LifecycleOwner) activity, this::onWelcomeEnd);
    }

    /**
     * The posted PopUpsBean is ignored; the event only triggers a retry of a pending page pop-up.
     */
    private void onPopUpsChanged(PopUpsBean popUp) {
        if (pending) {
            tryShowPage();
        }
    }

    private void onWelcomeEnd(Boolean welcome) {
        if (welcome) {
            updateCornerAdv(false);
        }
    }

    private void showNewsPopUp(NewsDetailBean news) {
        if (news == null){
            return;
        }
        PopUpsBean popUpBean = PopUpsUtils.handlerPopUps(news.isHasPopUp(), news.getPopUps(), "popup_page");
        if (popUpBean == null) {
            return;
        }
        showDialog(popUpBean, 1);
    }

    /**
     * 主页面正在显示隐私协议弹窗时不展示彩蛋
     */
    private void tryShowPage() {
        if (page == null) {
            return;
        }
        boolean isShowProtocol = false;
        // The agreement-dialog check applies only when the hosting Activity's class name matches
        // this exact string. In any other Activity that state is not consulted.
        if (activity != null && "com.gartefen.activity.activity.AppMainActivity".equals(activity.getClass().getName())) {
            if (Constants.agreepomentDialogIsShow()) {
                isShowProtocol = true;
            }
        }

        if (!isShowProtocol) {
            PopUpsBean popUpBean = PopUpsUtils.handlerPopUps(page.isHasPopUp(), page.getPopUps(), "popup_page");
            if (popUpBean == null) {
                return;
            }
            // pending is raised before the gate so a blocked pop-up is retried later, and it is
            // cleared only when the dialog actually shows. Example: with resumed false, pending
            // becomes true and no dialog appears; the next onResume retries.
            pending = true;
            if (resumed && StringUtils2.isEqual("0", Constants.easterEggsCanShow)) {
                pending = false;
                showDialog(popUpBean, 0);
            }
        }

    }

    private void showDialog(PopUpsBean popUpBean, int type) {
        // Duplicate suppression needs all four conditions. A different id, or the same id after
        // its dialog closed, shows again.
        if (popUp != null && dialog != null && dialog.isShowing() && popUp.getId().equals(popUpBean.getId())) {
            // 相同彩蛋再次触发，不弹窗
            return;
        }
        // Type 0 tracks against the current page, and any other type against a placeholder
        // PageBean named videoDetailPage. Track code 0 is sent here on show, and 1 from onJump.
        if (type == 0) {
            AdvsTrack.easterEggsContentTrack(0, page, popUpBean);
        }else{
            PageBean videoPage = new PageBean();
            videoPage.setName("videoDetailPage");
            videoPage.setId("videoDetailPage");
            AdvsTrack.easterEggsContentTrack(0, videoPage, popUpBean);
        }

        popUp = popUpBean;
        // This global flag is raised while the dialog is up and lowered by either listener
        // callback.
        Constants.isShowingEasterEggs = true;
        dialog = PopUpsUtils.showEasterEggsDialog(activity, popUpBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                if (type == 0) {
                    AdvsTrack.easterEggsContentTrack(1, page, popUpBean);
                } else {
                    PageBean videoPage = new PageBean();
                    videoPage.setName("videoDetailPage");
                    videoPage.setId("videoDetailPage");
                    AdvsTrack.easterEggsContentTrack(1, videoPage, popUpBean);
                }
                PopUpsUtils.easterEggsDialogJump(popUpBean);
            }

            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }
        });

    }

    /**
     * flag is passed straight through to handlerAdLogic. Nothing happens while the Activity is
     * paused or before bind has created cornerAdv.
     */
    private void updateCornerAdv(boolean flag) {
        if (!resumed) {
            return;
        }
        if (cornerAdv != null && activity.getWindow() != null) {
            Window window = activity.getWindow();
            cornerAdv.setDragViewType(0);
            cornerAdv.handlerAdLogic(context, page, false, window, flag);
        }
    }

    private void removeCornerAdv(boolean flag) {
        if (cornerAdv != null) {
            cornerAdv.removeAllDragView(flag);
        }

    }

}
