/*
 * Shows a paged calendar as a ViewPager over a very large virtual page count, starting in the
 * middle so the user can page both ways. Setup fills the static CalendarState, builds a
 * CalendarViewAdapter of CalenderItemView pages and loads the current page's dates, retrying until
 * that page exists. Each page change records the swipe direction, asks PaperDialogHelper for the
 * matching date list, hands it to the visible page and reports the months to the CalendarListener.
 * Touch dispatch blocks horizontal swipes at the boundaries held in CalendarState, and measuring
 * fixes the height from the cell size.
 */
package com.ralrobex.component.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.toolset.DimenUtil;

import java.util.Calendar;
import java.util.List;

public class CalendarView extends ViewPager {
    /**
     * 月份视图适配器
     */
    private CalendarViewAdapter adapter;
    /**
     * 上一次Action_move点的x坐标
     */
    private float lastX;
    /**
     * 上一次Action_move点的Y坐标
     */
    private float lastY;
    /**
     * Measured from the last move that reached the pager; lastX and lastY are not updated for
     * consumed moves, so blocked moves keep measuring from the same origin.
     */
    private float deltaX, deltaY;
    /**
     * Page last selected; onPageSelected compares the new position with it to derive
     * scrollDirection before overwriting it.
     */
    private int currentPosition;

    /**
     * List last fetched for the current page; markDates edits these objects in place.
     */
    private List<CalendarDate> dataList;
    private CalendarListener monthListener;
    private int scrollDirection = 0; //滑动方向,-1-左，1-右，0-未初始化

    /**
     * 视图初始高度是否固定
     */
    private boolean measureFixedHeight = true;
    /**
     * 能否滑动页面
     */
    private boolean canScrollPage = true;

    public CalendarView(Context context) {
        super(context);
        // With any other context no adapter is created, so the data methods that use adapter must
        // not be called then.
        if (context instanceof FragmentActivity) {
            setupPager((FragmentActivity) context);
        }
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof FragmentActivity) {
            setupPager((FragmentActivity) context);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canScrollPage) { //阻止滑动页面
                    // Returning without calling super means the pager never sees the move, so the
                    // page cannot be dragged.
                    return true;
                }

                deltaX = ev.getX() - lastX;
                deltaY = ev.getY() - lastY;
                // angle is the swipe's angle from horizontal in degrees; dx -10 and dy 30 give
                // about 72, which is above 60, so near-vertical moves skip the boundary checks and
                // go straight to the pager.
                double r = Math.atan2(Math.abs(deltaY), Math.abs(deltaX));
                double angle = 180 * r / Math.PI;
                if (!(angle > 60)) { //接近垂直方向的滑动不做边界拦截

                    // A negative deltaX means the finger moves left, which drags toward the next
                    // page.
                    if (deltaX < 0) {

                        // In week mode the swipe is blocked when the shown dateList contains the
                        // selected date, compared by year, month and day rather than by object
                        // identity.
                        if (CalendarState.isWeekMode) {
                            if (CalendarState.dateList != null && CalendarState.selectedDate != null) {

                                CalendarDate sdate = CalendarState.selectedDate;
                                boolean isBelong = false;
                                for (CalendarDate date : CalendarState.dateList) {
                                    if (date.year == sdate.year && date.month == sdate.month && date.day == sdate.day) {
                                        isBelong = true;
                                        break;
                                    }
                                }

                                if (isBelong) { //当前周包含今天，则阻止滑动页面
                                    return true;
                                }
                            }

                        } else {
                            CalendarDate todayDate = CalendarState.todayDate;
                            CalendarDate date = CalendarState.selectedDate;

                            // In month mode the swipe is blocked when the selected date lies in
                            // todayDate's year and month.
                            if (date != null && todayDate.year == date.year && todayDate.month == date.month) {
                                return true;
                            }
                        }

                    } else {

                        // A deltaX of zero or more drags toward the previous page and is checked
                        // against startDate: blocked when the shown week contains it, or in month
                        // mode when todayDate is in startDate's month.
                        if (CalendarState.isWeekMode) {

                            if (CalendarState.dateList != null && CalendarState.startDate != null) {

                                CalendarDate sdate = CalendarState.startDate;
                                boolean isBelong = false;
                                for (CalendarDate date : CalendarState.dateList) {
                                    if (date.year == sdate.year && date.month == sdate.month && date.day == sdate.day) {
                                        isBelong = true;
                                        break;
                                    }
                                }

                                if (isBelong) { //当前周包含起始天，则阻止滑动页面
                                    return true;
                                }
                            }

                        } else {

                            if (CalendarState.startDate != null) {
                                CalendarDate todayDate = CalendarState.todayDate;
                                CalendarDate sdate = CalendarState.startDate;

                                if (todayDate.year == sdate.year && todayDate.month == sdate.month) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                // The origin advances only for moves that are passed on to the pager.
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While needsRelayout or measureFixedHeight holds, the height is forced to exactly
        // getPagerHeight whatever the parent asks; measureFixedHeight starts true.
        super.onMeasure(
                widthMeasureSpec,
                CalendarState.needsRelayout || measureFixedHeight ?
                        MeasureSpec.makeMeasureSpec(getPagerHeight(), MeasureSpec.EXACTLY) :
                        heightMeasureSpec);
    }

    private void setupPager(FragmentActivity activity) {

        //初始化日历状态
        initCalendarState();
        adapter = new CalendarViewAdapter(activity);
        setAdapter(adapter);
        // pageCount / 2 is 500000000, which leaves as many pages on either side.
        currentPosition = CalendarState.pageCount / 2;
        // This runs before the listener is added, so it triggers no onPageSelected;
        // setCalendarData fills the first page instead.
        setCurrentItem(currentPosition, false);
        //填充数据
        setCalendarData(currentPosition);

        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Any position not greater than the old one, an equal one included, counts as -1.
                if (position > currentPosition) {
                    scrollDirection = 1;
                } else {
                    scrollDirection = -1;
                }

                currentPosition = position;
                // From now on onMeasure forces the computed height; only initCalendarState sets
                // this back to false.
                CalendarState.needsRelayout = true;
                //数据填充
                setData(position);

                // The listener fires only when a date is selected; todayDate and startDate are
                // read without checks and come from initCalendarState.
                if (monthListener != null && CalendarState.selectedDate != null) {
                    monthListener.onMonthChanged(
                            CalendarState.todayDate.year,
                            CalendarState.todayDate.month,
                            CalendarState.startDate.year,
                            CalendarState.startDate.month,
                            CalendarState.selectedDate.year,
                            CalendarState.selectedDate.month);
                }
            }
        });
    }

    private void initCalendarState() {
        //日历单元格尺寸
        CalendarState.cellWidth = DimenUtil.dipToPxWithApp(285) / 7;
        CalendarState.cellHeight = CalendarState.cellWidth;
        Calendar calendar = Calendar.getInstance();

        //日历选定日期
        if (CalendarState.selectedDate == null) {
            CalendarState.selectedDate = new CalendarDate(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE));
        }

        if(CalendarState.anchorDate == null) {
            // anchorDate and todayDate become the same object as selectedDate, so a later change
            // to that object's fields shows through all three.
            CalendarState.anchorDate = CalendarState.selectedDate;
            CalendarState.todayDate = CalendarState.selectedDate;

        } else {
            if (CalendarState.todayDate != null) {

                // On a re-init with an existing anchor, todayDate's month is set back to
                // anchorDate's; when both are the same object this changes nothing.
                if(CalendarState.todayDate.month != CalendarState.anchorDate.month) { //恢复原来
                    CalendarState.todayDate.month = CalendarState.anchorDate.month;
                }
            }
        }

        // The boundary checks in dispatchTouchEvent compare against this fixed start date.
        CalendarState.startDate = new CalendarDate(2020, 1, 1);

        CalendarState.isWeekMode = false;
        CalendarState.needsRelayout = false;
    }

    private void setData(int position) {
        // The direction tells getDates which way the user paged; dataList is replaced even when
        // the page view is not instantiated yet.
        dataList = PaperDialogHelper.getInstance().getDates(scrollDirection);
        CalenderItemView view = adapter.getViewAt(position);
        if (view != null) {
            view.setData(dataList);
            view.setMonthListener(monthListener);
        }
    }

    /**
     * 设置 有数据 标识
     *
     * @param dates 日期列表
     */
    public void markDates(List<String> dates) {
        if (dataList != null) {
            for (String cell : dates) {
                for (CalendarDate data : dataList) {
                    // Matches strings in format() form, with year, two-digit month and two-digit
                    // day joined by hyphens; each string flags at most the first matching date,
                    // and flags are never cleared here.
                    if (cell.equals(data.format())) {
                        data.hasData = 1;
                        break;
                    }
                }
            }
            // Sending the same list again redraws the page and also clears its pending tap
            // selection.
            CalenderItemView view = adapter.getViewAt(currentPosition);
            if (view != null) {
                view.setData(dataList);
                view.setMonthListener(monthListener);
            }
        }
    }

    private void setCalendarData(final int position) {
        // The page view exists only after the pager has instantiated it, so until then the call
        // reposts itself every 50 ms on the main thread.
        if (adapter.getViewAt(position) != null) {
            setData(position);
            // requestLayout lets onMeasure pick up the height for the new data.
            requestLayout();
        } else {
            HandlerHelper.main().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCalendarData(position);
                }
            }, 50);
        }
    }

    private int getPagerHeight() {
        if (CalendarState.isWeekMode) {
            return CalendarState.cellHeight;
        }
        // rowCount is read as it is, so at 0 the month-mode height is 0.
        return CalendarState.cellHeight * CalendarState.rowCount;
    }

    public void scrollToPrevious() {
        // Passing false skips the animation; the page change still runs onPageSelected, which
        // loads that page's dates.
        setCurrentItem(getCurrentItem() - 1, false);

    }

    public void scrollToNext() {
        setCurrentItem(getCurrentItem() + 1, false);

    }

    public void setMonthListener(CalendarListener monthListener) {
        this.monthListener = monthListener;
        // Reports the current months at once, so todayDate, startDate and selectedDate must all be
        // non-null when this is called.
        if (monthListener != null) {
            //回调初始化数据
            monthListener.onMonthChanged(
                    CalendarState.todayDate.year,
                    CalendarState.todayDate.month,
                    CalendarState.startDate.year,
                    CalendarState.startDate.month,
                    CalendarState.selectedDate.year,
                    CalendarState.selectedDate.month);
        }
    }

    /**
     * 能否滑动页面
     */
    public void setCanScrollPage(boolean canScrollPage) {
        // When false, every ACTION_MOVE is consumed in dispatchTouchEvent.
        this.canScrollPage = canScrollPage;
    }

    public void clearSelection() {
        // The next initCalendarState sets selectedDate from the device clock and points anchorDate
        // and todayDate at it; until then code that reads selectedDate must handle null.
        CalendarState.anchorDate = null;
        CalendarState.selectedDate = null;
    }

    public void setTodayData(CalendarDate calendarDate) {
        // All three now refer to the given object; the current page reloads with the last
        // scrollDirection.
        CalendarState.selectedDate = calendarDate;
        CalendarState.anchorDate = CalendarState.selectedDate;
        CalendarState.todayDate = CalendarState.selectedDate;

        setCalendarData(currentPosition);
    }

    public void setTodayData2(CalendarDate calendarDate) {
        CalendarState.selectedDate = calendarDate;
        // Direction 0 asks getDates for the page without a swipe; only selectedDate changes, while
        // anchorDate and todayDate keep their values.
        scrollDirection = 0;
        setCalendarData(currentPosition);
    }

}
