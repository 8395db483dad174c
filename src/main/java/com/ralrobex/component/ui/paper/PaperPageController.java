/*
 * Builds the electronic-paper screen around one layout manager. It creates the page presenter,
 * navigator, page-number helper, date popup and list controller, then registers a callback with
 * the activity-scoped PaperPageModel. A page-number reply for a single day that has pages sets
 * that date everywhere and requests its page list. Any other page-number reply becomes month marks
 * in the date popup. A page-list reply feeds the pages to the presenter, navigator and list
 * controller. Errors set or clear the shared error flags.
 */
package com.ralrobex.component.ui.paper;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;
import com.ralrobex.component.ui.paper.data.PaperPageCallback;
import com.ralrobex.component.ui.paper.data.PaperPageModel;
import com.ralrobex.component.ui.widget.calendar.CalendarDate;
import com.ralrobex.component.ui.widget.calendar.CalendarState;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaperPageController {
    public PaperPagerPresenter pageHolder;
    public PaperPageNavigator pageNavigator;
    public PageNumPopupHelper loadingController;
    public PaperDatePopup dateController;
    public PaperListController listController;
    public PaperPageModel pageModel;

    /**
     * Reads every collaborator field, which the constructor assigns before registering it.
     */
    private PaperPageCallback pageCallback = new PaperPageCallback() {
        @Override
        public void onSuccess(PaperBean result) {
            // A null list hides the indicator. A non-empty list shows the content and hides the
            // placeholder. An empty list hides the indicator and leaves the placeholder visible.
            if(result.getList() == null){
                layoutManager.llPageIndicatorContainer.setVisibility(View.INVISIBLE);
            }else if(result.getList().size() > 0){
                layoutManager.llPageIndicatorContainer.setVisibility(View.VISIBLE);
                layoutManager.ivLoadingView.setVisibility(View.GONE);
                layoutManager.rvContentImage.setVisibility(View.VISIBLE);

            }else{
                layoutManager.llPageIndicatorContainer.setVisibility(View.INVISIBLE);
            }
            // Null is passed through; the navigator treats it as empty and still resets its index
            // to 0.
            pageHolder.showPages(result.getList());
            pageNavigator.setPages(result.getList());
            listController.setPageList(result.getList());
            // A successful page load clears both error flags.
            loadingController.setError(false);
            listController.setErrorState(false);
        }

        @Override
        public void onPageNumSuccess(List<PaperNumInforListBean> list, String time) {
            if (list == null) {
                return;
            }
            // Only a one-entry reply with at least one page number opens a paper. Several entries,
            // or a day without pages, are cached as month marks.
            if (list.size() == 1) {
                PaperNumInforListBean timeInforBean = list.get(0);
                List<PaperNumInforBean> pagenumList = timeInforBean.getList();
                if (pagenumList != null && pagenumList.size() > 0) {
                    String date = timeInforBean.getDate();
                    dateController.setDate(date);
                    // The second argument is true exactly when time is null.
                    pageModel.requestPaperList(date, time == null, false);
                    layoutManager.setChoosePaperDate(date);
                    // The navigator still holds the previous pages here, until onSuccess calls
                    // setPages.
                    pageNavigator.refreshIndicator();
                    loadingController.setPageNums(pagenumList);
                    listController.setNumInfoList(pagenumList);
                    // Data loading is complete
                    loadingController.setError(false);
                    listController.setErrorState(false);
                    if (time == null) {
                        try {
                            // Calendar months are zero-based, hence the +1. Any parse or date
                            // failure is caught before the assignment, leaving CalendarState as it
                            // was.
                            Date timeDate = TimeUtils.parseDay(date);
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(timeDate);
                            CalendarState.anchorDate =
                                    new CalendarDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
                            CalendarState.todayDate = CalendarState.anchorDate;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    cacheDates(list, time);
                }
            } else {
                // time becomes the cache key, so a null or empty time stores nothing.
                cacheDates(list, time);
            }
        }

        @Override
        public void onError(int code, String message) {
            // Code -1 sets the error flag on both the page-number helper and the list controller.
            // Any other code clears it. The message is toasted in both cases.
            if (-1 == code) {
                loadingController.setError(true);
                listController.setErrorState(true);
            } else {
                loadingController.setError(false);
                listController.setErrorState(false);
            }
            ToastUtils2.showToast(message);
        }
    };
    private ItemElectronPapterLayoutManager layoutManager;

    private PaperPageController(ItemElectronPapterLayoutManager layoutManager , FragmentActivity activity) {
        this.layoutManager = layoutManager;
        pageHolder = new PaperPagerPresenter(layoutManager,activity);
        pageNavigator = new PaperPageNavigator(layoutManager,activity);
        loadingController = new PageNumPopupHelper(layoutManager,activity);
        dateController = new PaperDatePopup(layoutManager,activity);
        listController = new PaperListController(layoutManager,activity);
        ViewModelProvider provider = new ViewModelProvider(activity);
        // Scoped to the activity, so controllers created for the same activity share one model.
        pageModel = provider.get(PaperPageModel.class);
        pageModel.observeChannelListener(activity, pageCallback);
    }

    /**
     * The only way to build this controller, since the constructor is private.
     */
    public static PaperPageController create(ItemElectronPapterLayoutManager layoutManager , FragmentActivity activity) {
        return new PaperPageController(layoutManager,activity);
    }


    /**
     * Rebuilds the page list view and resets the navigator.
     */
    public void refresh() {
        pageHolder.initRecycler();
        pageNavigator.onReset();
    }


    /**
     * The argument order is swapped on purpose: time is the cache key and list holds the days.
     */
    private void cacheDates(List<PaperNumInforListBean> list, String time) {
        dateController.cacheDateList(time, list);
    }

}
