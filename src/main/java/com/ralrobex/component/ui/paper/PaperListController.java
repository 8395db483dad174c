/*
 * Opens the page-list dialog from the read-list button and sends a tracking event for the current
 * page. PaperPageController pushes in the page list, the page-number info and the error flag
 * through the setters. showPageListDialog reads them when clicked, so it uses whatever was pushed
 * last. The dialog opens even in the error or empty case, and a toast explains the missing
 * content.
 */
package com.ralrobex.component.ui.paper;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;
import com.ralrobex.component.ui.dialog.ElectronPapterListDialog;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.paper.PaperNumInforBean;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.response.ExceptionHandle;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PaperListController {

    private ItemElectronPapterLayoutManager layoutManager;
    private FragmentActivity activity;
    private List<PaperPageBean> pageList;
    private List<PaperNumInforBean> numInfoList;
    /**
     * Set true by PaperPageController after an error with code -1, and cleared on success.
     */
    private boolean errorState;

    public PaperListController(ItemElectronPapterLayoutManager layoutManager,FragmentActivity activity) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        // Click the page list button
        layoutManager.llReadList.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if(NetworkUtils.isNetAvailable()){
                    showPageListDialog();
                }else{
                    ToastUtils2.showToast(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
                }

            }
        });
    }

    public void setPageList(List<PaperPageBean> pageList) {
        this.pageList = pageList;
    }

    public void setNumInfoList(List<PaperNumInforBean> numInfoList) {
        this.numInfoList = numInfoList;
    }

    public void setErrorState(boolean state) {
        errorState = state;
    }

    private void showPageListDialog() {
        // A null list is replaced by an empty one, so the dialog and the checks below always get a
        // list.
        if (pageList == null) {
            pageList = new ArrayList<>();
        }
        ElectronPapterListDialog listDialog = new ElectronPapterListDialog(layoutManager.helpFactory, pageList,
                numInfoList, activity);
        // Turns off the dialog's own dimming. ivImageLayer and ivPageLayer are shown while it is
        // open and hidden again on dismiss.
        if (listDialog.getWindow() != null) {
            listDialog.getWindow().setDimAmount(0);
        }
        listDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                layoutManager.ivImageLayer.setVisibility(View.GONE);
                layoutManager.ivPageLayer.setVisibility(View.GONE);
            }
        });

        listDialog.show();
        layoutManager.ivImageLayer.setVisibility(View.VISIBLE);
        layoutManager.ivPageLayer.setVisibility(View.VISIBLE);
        // After a code -1 failure the dialog stays open, and the error toast replaces the tracking
        // event.
        if (errorState) {
            ToastUtils2.showToast(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
            return;
        }

        /**
         * Page browsing - select page
         */
        if(pageList == null || pageList.size() == 0){
            ToastUtils2.showToast("暂无数据");
            return;
        }
        int index = layoutManager.helpFactory.pageNavigator.getCurrentIndex();
        // The index can be -1 before any pages are set, so the index is bounded at both ends
        // before get.
        if (!CollectionUtils.isEmpty(pageList) && index >= 0 && pageList.size()-1 >= index) {
            PaperPageBean paperPageBean = pageList.get(index);
            if (paperPageBean != null) {
                // Tracks the page name, page number, paper date and total page count as a string.
                GeneralTrack.getInstance().selectionReadElePage(paperPageBean.getPageName(), paperPageBean.getPageNum(), layoutManager.eleDate, pageList.size()+"");
            }
        }

    }
}
