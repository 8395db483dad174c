/*
 * Shows a month calendar in a popup below the paper title when the title date area is clicked, and
 * marks the days that have papers. Day lists are cached in GlobalAppCacheData.haveElDataMap under
 * a yyyy-MM key. On a cache miss, requestPaperTime is called, and the reply reaches cacheDateList
 * through PaperPageController, which fills the cache and marks the calendar. Picking a day
 * dismisses the popup, shows the loading placeholder, records the chosen date on the layout
 * manager and requests that day. setDate supplies the month shown on the next open.
 */
package com.ralrobex.component.ui.paper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.GlobalAppCacheData;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;
import com.ralrobex.component.ui.widget.calendar.CalendarListener;
import com.ralrobex.component.ui.widget.calendar.CalendarView;
import com.ralrobex.entity.paper.PaperNumInforListBean;
import com.ralrobex.toolset.DimenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PaperDatePopup {

    private ItemElectronPapterLayoutManager layoutManager;
    private FragmentActivity activity;
    private View popupView;

    private TextView monthText;
    private String dateText;
    private PopupWindow popupWindow;
    private ImageView nextButton;
    private ImageView backButton;
    /**
     * Stays null until the first title click runs initCalendar.
     */
    public CalendarView calendarView;

    public PaperDatePopup(ItemElectronPapterLayoutManager layoutManager,FragmentActivity activity) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        // The title click is the only way the popup is opened.
        layoutManager.llPaperTitleDate.setOnClickListener(this::onTitleClick);

    }
    public void onTitleClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Inflates and wires the calendar only on the first click. Later clicks reuse the same
        // popupView.
        initCalendar();
        // Dismissing an earlier popup runs its dismiss listener, which removes that popup's dim
        // overlay before a new one is added.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
        if (!TextUtils.isEmpty(dateText)) {
            try {
                // Expects yyyy-MM-dd; the first two parts rejoin as the yyyy-MM cache key. A value
                // without a dash throws on dates[1], which the catch swallows, so the popup still
                // opens without marks.
                String[] dates = dateText.split("-");
                String yearMonthStr = dates[0] + "-" + dates[1];
                List<String> haveDatedata = GlobalAppCacheData.haveElDataMap.get(yearMonthStr);
                // Cache miss: ask the model for the month, and marks arrive later via
                // cacheDateList. Cache hit: mark at once.
                if (haveDatedata == null) {
                    layoutManager.helpFactory.pageModel.requestPaperTime(yearMonthStr);
                } else {
                    calendarView.markDates(haveDatedata);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(popupView);
        // Focusable and outside-touchable with a non-null background let an outside tap or back
        // press dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The cast requires rlTitle to sit in a RelativeLayout. The y offset is 45dp in px plus
        // that view's top margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutManager.rlTitle.getLayoutParams();
        popupWindow.showAtLocation(v, Gravity.TOP, 0, DimenUtil.dipToPxWithApp(45) + params.topMargin);

        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        // Dims the whole window by adding a translucent black drawable, sized to the root view's
        // current size, to the root overlay.
        Drawable drawable = new ColorDrawable(Color.parseColor("#66000000"));
        drawable.setBounds(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
        viewGroup.getOverlay().add(drawable);

        // Changes the width in llParent's layout params to 311dp.
        LinearLayout llParent = popupView.findViewById(R.id.llParent);
        ViewGroup.LayoutParams params1 = llParent.getLayoutParams();
        params1.width = DimenUtil.dipToPxWithApp(311);
        // The overlay is removed on every dismiss, whether from an outside tap, a date pick or a
        // new title click.
        popupWindow.setOnDismissListener(()->{
            removeOverlay(viewGroup, drawable);
        });
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void removeOverlay(ViewGroup viewGroup, Drawable drawable) {
        viewGroup.getOverlay().remove(drawable);
    }

    /**
     * A null popupView marks first use, so views and listeners are bound once for the life of this
     * object.
     */
    private void initCalendar() {
        if (popupView == null) {
            popupView = LayoutInflater.from(activity).inflate(R.layout.popup_timer_month, null);
            calendarView = popupView.findViewById(R.id.calendar_view);
            backButton = popupView.findViewById(R.id.iv_back_last);
            nextButton = popupView.findViewById(R.id.iv_next_right);
            monthText = popupView.findViewById(R.id.tv_month);
            nextButton.setOnClickListener(this::onNextClick);
            backButton.setOnClickListener(this::onBackClick);
            // Page scrolling is turned off; the arrow buttons move the calendar with scrollToNext
            // and scrollToPrevious.
            calendarView.setCanScrollPage(false);
            calendarView.setMonthListener(new CalendarListener() {
                @Override
                public void onMonthChanged(int year, int month, int startYear, int startMonth, int endYear, int endMonth) {
                    String yearStr = year + "年";
                    // Pads the month to two digits; month 3 shows as 03月.
                    String monthStr = (month < 10 ? "0" : "") + month + "月";
                    monthText.setText(yearStr + monthStr);

                    // At the first month of the range, the back arrow gets its alternate icon and
                    // is disabled. The next arrow is handled the same way at the last month.
                    if (startYear == year && startMonth == month) {
                        backButton.setImageResource(R.drawable.res_7icon_248);
                        backButton.setEnabled(false);
                    } else {
                        backButton.setImageResource(R.drawable.res_7icon_246);
                        backButton.setEnabled(true);
                    }
                    if (endYear == year && endMonth == month) {
                        nextButton.setImageResource(R.drawable.res_7icon_249);
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setImageResource(R.drawable.res_7icon_247);
                        nextButton.setEnabled(true);
                    }
                    // Without a helpFactory or pageModel there is no way to fetch marks, so only
                    // the header and arrows change.
                    if (layoutManager.helpFactory == null || layoutManager.helpFactory.pageModel == null) {
                        return;
                    }
                    // Builds the same yyyy-MM key as the title click; month 7 becomes 07.
                    String date = year + "-" + (month < 10 ? "0" : "") + month;
                    List<String> haveDatedata = GlobalAppCacheData.haveElDataMap.get(date);
                    if (haveDatedata == null) {
                        layoutManager.helpFactory.pageModel.requestPaperTime(date);
                    } else {
                        calendarView.markDates(haveDatedata);
                    }
                }

                @Override
                public void onDateSelected(int year, int month, int day) {
                    // Click the date to refresh the data
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                    // Shows the placeholder and hides the content list until new pages load.
                    // PaperPageController's onSuccess reverses this when the list is non-empty.
                    layoutManager.ivLoadingView.setImageResource(R.mipmap.paper_placeholder);
                    layoutManager.ivLoadingView.setVisibility(View.VISIBLE);
                    layoutManager.rvContentImage.setVisibility(View.GONE);
                    layoutManager.llPageIndicatorContainer.setVisibility(View.VISIBLE);
                    // Requests a full yyyy-MM-dd day here, while month marks use the yyyy-MM key.
                    String chooseElectronDate = PaperDateUtils.formatDate(year, month, day);
                    updateChosenDate(chooseElectronDate);
                    layoutManager.helpFactory.pageModel.requestPaperTime(chooseElectronDate);


                }
            });
        }
    }

    /**
     * Moves the calendar one page forward. Instrumentation enter and exit wrap the action, as in
     * the other click handlers.
     */
    private void onNextClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        calendarView.scrollToNext();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        calendarView.scrollToPrevious();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stores the chosen date on the layout manager, which the rest of the paper screen reads.
     */
    private void updateChosenDate(String date) {
        layoutManager.setChoosePaperDate(date);
    }


    /**
     * Read on the next title click to pick which month's marks to show.
     */
    public void setDate(String date) {
        dateText = date;
    }
    /**
     * Cache date tag.
     */
    public void cacheDateList(String date, List<PaperNumInforListBean> dataList) {
        // An empty key, or a null or empty list, leaves both the cache and the marks unchanged.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        if (dataList == null) {
            return;
        }
        if (dataList.size() == 0) {
            return;
        }
        /**
         * If date exists and has been cached.
         */
        if (GlobalAppCacheData.haveElDataMap.containsKey(date)) {
            List<String> cacheHaveDatedata = GlobalAppCacheData.haveElDataMap.get(date);
            calendarView.markDates(cacheHaveDatedata);
        } else {
            // Collects each entry's getDate into the day list stored under this key.
            List<String> haveDatedata = new ArrayList<>();
            for (PaperNumInforListBean paperNumInforListBean : dataList) {
                haveDatedata.add(paperNumInforListBean.getDate());
            }
            GlobalAppCacheData.haveElDataMap.put(date, haveDatedata);
            calendarView.markDates(haveDatedata);
        }
    }


}
