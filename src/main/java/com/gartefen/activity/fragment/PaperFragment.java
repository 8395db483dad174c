/*
 * Shows a newspaper edition in two swipeable child fragments, one with page images and one with a
 * table of contents, under a three-tab menu for page, contents and date. Loading starts in
 * lazyLoad: cached dates and pages are shown first when present, then a network refresh fetches
 * the date list, makes its first entry current and requests that date's pages. Each reply reaches
 * onReceive, and page lists go to both children through refreshFragData. The children are linked
 * by scroll listeners so that moving one updates the other and the page tab, and select keeps the
 * tabs, the popup and the ViewPager in agreement.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gartefen.activity.R;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.FragPaperItemBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.PaperFragMenuPop;
import com.gartefen.activity.listener.interfaces.MOnScrollListener;
import com.gartefen.activity.network.CachDataBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.utills.device.DpUtils;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

public class PaperFragment extends BaseFragment {

    /**
     * Request codes passed to netList and switched on in onReceive to tell a page-list reply from
     * a date-list reply.
     */
    private static final int GET_PAPER_DATA_ACTION = 1002;
    private static final int GET_TIME_ACTION = 1001;
    private MyEmptyView emptyView;
    /**
     * Pages of the current date; entry 0 supplies the page tab's label after each load.
     */
    private List<FragPaperItemBean> fragPaperItemBeens;
    /**
     * Dates as shown in the date tab, with dashes turned into dots by initTieBeans; entry 0
     * becomes the current date.
     */
    private List<String> fragPaperTimeBeens;

    //标题
    private TextView menu1Tv, menu2Tv, menu3Tv;

    //箭头
    private ImageView down1Iv, down2Iv, down3Iv;
    /**
     * Tabs are indexed 0 page, 1 contents, 2 date, and select indexes both arrays with the same
     * number.
     */
    private TextView[] menuTvs;
    private ImageView[] menuIvs;

    private ViewPager viewPager;
    private PaperFragMenuPop paperFragMenuPop;


    private PaperFragmentDirectoryFragment paperFragmentDirectoryFragment;
    private NewsPaperFragment newsPaperFragment;


    public static String FRAGMENT_TAG = PaperFragment.class.getName();
    MyPagterAdapter pagterAdapter;

    /**
     * Set on the first network reply of any kind, so a recreated view skips the empty state.
     */
    private Boolean isInitData = false;
    /**
     * Tab currently highlighted, 0 to 2; unlike the ViewPager position it can be 2.
     */
    private int currentindex;
    /**
     * Current date in dotted form, empty until the first date list is shown; getPaperData turns
     * the dots back into dashes.
     */
    String date = "";
    private boolean isInitArgs;
    private boolean mHasLoadedOnce = false;

    /**
     * getCatch runs from the checkOncreateView callback, and the flag set there stops later lazy
     * loads from repeating it.
     */
    @Override
    protected void lazyLoad() {
        if (!mHasLoadedOnce) {
            checkOncreateView(new OnViewCreateListner() {
                @Override
                public void onFinish() {
                    getCatch();
                    mHasLoadedOnce = true;
                }
            });
        }
    }

    /**
     * Looks up a cached date list under the same parameters getTimeData sends; a miss goes
     * straight to the network. User id "0" is sent when getUserBean returns null.
     */
    private void getCatch() {
        GetParamsUtill paramsUtill = new GetParamsUtill("PaperApi/paperTime");
        String userid = "0";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", userid);
        CachDataBean cachDataBean = NewNetWorkUtill.getCatchList(paramsUtill.getParams(),
                new TypeToken<List<String>>() {
                });
        if (cachDataBean != null) {
            getPagerCache((List<String>) cachDataBean.data);
        } else {
            loadData();
        }
    }

    /**
     * Builds the same parameters as getPaperData for the first cached date. On a hit it shows the
     * cached pages at once and still posts loadData 3000 ms later on this thread's Looper, so
     * fresh data replaces them.
     */
    private void getPagerCache(List<String> data) {
        GetParamsUtill paramsUtill = new GetParamsUtill("PaperApi/paperList");
        String userid = "0";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
        }
        // Cached dates are raw server strings, so entry 0 is sent unchanged; the list must be
        // non-empty.
        paramsUtill.add("date", data.get(0));
        paramsUtill.add("user_id", userid);
        paramsUtill.add("timestamp", "" + NewsApplication.getInstance().getCurrentTime());
        int[] widhtAndHeight = NewsApplication.getInstance().getWidhtAndHeight();
        // Example: a 1920 px screen height at density 3 gives 1920 - 411 = 1509; a 1080 px wide
        // ViewPager then yields scal = 1080 × 1.55 / 1509 ≈ 1.109 and pages_size "1080x1509".
        int height = widhtAndHeight[1] - DpUtils.convertDpToPixelInt(getActivity(), 137.0f);
        int width = viewPager.getWidth();
        scal = width * 1.55f / height;
        paramsUtill.add("pages_size", width + "x" + height);
        CachDataBean cachDataBean = NewNetWorkUtill.getCatchList(paramsUtill.getParams(),
                new TypeToken<List<FragPaperItemBean>>() {
                });
        if (cachDataBean != null) {
            Constants.print(LOG_TAG, "报纸有缓存");
            emptyView.success();
            presentTimeAndPaper(data, (List<FragPaperItemBean>) cachDataBean.data);
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    loadData();
                }
            };
            handler.sendEmptyMessageDelayed(0, 3000);
        } else {
            Constants.print(LOG_TAG, "报纸没缓存");
            loadData();
        }
    }

    /**
     * Fills the date tab and popup from the dates, makes entry 0 current, pushes the pages to both
     * children and labels the page tab with page 0's number plus "版". Both lists must be
     * non-empty. select(currentindex, false, true, true) restyles the tabs without animating or
     * moving the pager.
     */
    private void presentTimeAndPaper(List<String> data, List fragPaperItemBeens) {
        fragPaperTimeBeens = initTieBeans(data);
        menu3Tv.setText(fragPaperTimeBeens.get(0));
        date = fragPaperTimeBeens.get(0);
        paperFragMenuPop.setTimes(fragPaperTimeBeens);
        this.fragPaperItemBeens = fragPaperItemBeens;
        refreshFragData();
        paperFragMenuPop.setChapter(this.fragPaperItemBeens);
        menu1Tv.setText(this.fragPaperItemBeens.get(0).getPage_num() + "版");
        menu2Tv.setText("目录");
        select(currentindex, false, true, true);
    }

    @Override
    public void loadData() {
        // A fresh NewNetWorkUtill is made for each refresh; getTimeData and getPaperData use this
        // field, so they must not run before loadData has.
        newNetWorkUtill = new NewNetWorkUtill();
        getTimeData();
    }


    /**
     * The reply comes back through onReceive as GET_TIME_ACTION, and resultGetTime then calls
     * getPaperData.
     */
    public void getTimeData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("PaperApi/paperTime");
        String userid = "0";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", userid);
        newNetWorkUtill.netList(paramsUtill.getParams(), GET_TIME_ACTION, PaperFragment.this, new TypeToken<List<String>>() {
        }, true);
    }

    public void getPaperData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("PaperApi/paperList");
        String userid = "0";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
        }
        // Dates are kept dotted for display, so dashes are restored here to match the server's
        // form; width, height and scal are recomputed as in getPagerCache.
        String newDate = date.replace(".", "-");
        paramsUtill.add("date", newDate);
        paramsUtill.add("user_id", userid);
        paramsUtill.add("timestamp", "" + NewsApplication.getInstance().getCurrentTime());
        int[] widhtAndHeight = NewsApplication.getInstance().getWidhtAndHeight();
        int height = widhtAndHeight[1] - DpUtils.convertDpToPixelInt(getActivity(), 137.0f);
        int width = viewPager.getWidth();
        scal = width * 1.55f / height;
        paramsUtill.add("pages_size", width + "x" + height);

        newNetWorkUtill.netList(paramsUtill.getParams(), GET_PAPER_DATA_ACTION, PaperFragment.this, new TypeToken<List<FragPaperItemBean>>() {
        }, true);
    }


    /**
     * Child fragments are created (or taken back from the child fragment manager after a restore)
     * here rather than in the adapter, so that the listeners set in mInitView and the adapter
     * share the same instances across view recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FragmentPagerAdapter reattaches fragments it finds by tag in the child FragmentManager
        // instead of calling getItem, so new instances made here after a restore would never be
        // shown.
        if (savedInstanceState != null) {
            List<Fragment> restored = getChildFragmentManager().getFragments();
            if (restored != null) {
                for (Fragment f : restored) {
                    if (f instanceof NewsPaperFragment) {
                        newsPaperFragment = (NewsPaperFragment) f;
                    } else if (f instanceof PaperFragmentDirectoryFragment) {
                        paperFragmentDirectoryFragment = (PaperFragmentDirectoryFragment) f;
                    }
                }
            }
        }
        // Made fresh on first creation, or when that child was not among the restored fragments.
        if (newsPaperFragment == null) {
            newsPaperFragment = new NewsPaperFragment();
        }
        if (paperFragmentDirectoryFragment == null) {
            paperFragmentDirectoryFragment = new PaperFragmentDirectoryFragment();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.frag_pager, null, false);
        mInitView(v);
        return v;
    }

    private void mInitView(View v) {
        emptyView = (MyEmptyView) v.findViewById(R.id.empty_layout);
        // A view rebuilt after data has arrived hides the empty or loading state at once.
        if (isInitData) {
            emptyView.success();
        }
        // Retrying from the error state refetches only the dates; the pages follow from the date
        // reply.
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                getTimeData();
            }
        });

        viewPager = (ViewPager) v.findViewById(R.id.frag_pager_viewPager);

        // Scrolling the page images moves the contents list to that page (only while the list is
        // hidden, see its scrollTo) and relabels the page tab.
        newsPaperFragment.setmOnScrollListener(new MOnScrollListener() {
            @Override
            public void onScroll(String object) {
                paperFragmentDirectoryFragment.scrollTo(object);
                menu1Tv.setText(object + "版");
            }
        });

        // Choosing in the contents list scrolls the page images to match.
        paperFragmentDirectoryFragment.setOnScrollListener(new MOnScrollListener() {
            @Override
            public void onScroll(String object) {
                newsPaperFragment.scrollTo(object);
            }
        });
        // The adapter outlives the view, so a recreated ViewPager reuses it.
        if (pagterAdapter == null) {
            pagterAdapter = new MyPagterAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagterAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passing isScroll true keeps select from calling setCurrentItem again for a swipe
                // that has already moved the pager.
                currentindex = position;
                select(position, false, true, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        menu1Tv = (TextView) v.findViewById(R.id.frag_paper_menu_menu1);
        menu2Tv = (TextView) v.findViewById(R.id.frag_paper_menu_menu2);
        menu3Tv = (TextView) v.findViewById(R.id.frag_paper_menu_menu3);
        down1Iv = (ImageView) v.findViewById(R.id.frag_paper_menu_down1);
        down2Iv = (ImageView) v.findViewById(R.id.frag_paper_menu_down2);
        down3Iv = (ImageView) v.findViewById(R.id.frag_paper_menu_down3);

        menuTvs = new TextView[]{menu1Tv, menu2Tv, menu3Tv};
        menuIvs = new ImageView[]{down1Iv, down2Iv, down3Iv};

        v.findViewById(R.id.frag_paper_menu_menu1_layout).setOnClickListener(this);
        v.findViewById(R.id.frag_paper_menu_menu2_layout).setOnClickListener(this);
        v.findViewById(R.id.frag_paper_menu_menu3_layout).setOnClickListener(this);

        paperFragMenuPop = (PaperFragMenuPop) v.findViewById(R.id.frag_paper_menu_pop);
        // Popup choices: type 1 is a page, type 2 a contents entry, type 3 a date. Page names
        // carry the suffix "版", which is stripped before they reach the children; a new date
        // reloads pages through getPaperData.
        paperFragMenuPop.setOnItemChooseListener(new PaperFragMenuPop.OnItemChooseListener() {
            @Override
            public void onChoose(int type, Object obj) {
                PaperFragMenuPop.ItemData itemData = (PaperFragMenuPop.ItemData) obj;
                switch (type) {
                    case 1:
                        menu1Tv.setText(itemData.name);
                        newsPaperFragment.setCurrent(itemData.name.replace("版", ""));
                        break;
                    case 2:
                        paperFragmentDirectoryFragment.setCurrent(itemData.name.replace("版", ""));
                        break;
                    case 3:
                        menu3Tv.setText(itemData.name);
                        date = itemData.name;
                        getPaperData();
                        break;
                }

            }
        });

        // Every arrow points down once the popup closes; if the date tab was selected last,
        // select(lastIndex) gives the highlight and pager back to the tab used before it.
        paperFragMenuPop.setOnDismissListener(new PaperFragMenuPop.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (ImageView iv : menuIvs) {
                    iv.setImageResource(R.drawable.paper_menu_down);
                }
                if (isRecover) {
                    select(lastIndex);
                }
            }
        });

        // Refills the popup and date label from fields kept across view recreation; the lists are
        // null before the first load.
        paperFragMenuPop.setChapter(fragPaperItemBeens);
        paperFragMenuPop.setTimes(fragPaperTimeBeens);
        select(lastIndex, false, true, true);
        menu3Tv.setText(date);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        // Every reply stops the progress dialog and marks data as loaded, whatever its code.
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        isInitData = true;
        switch (action) {
            case GET_TIME_ACTION:
                resultGetTime(code, msg, data);
                break;
            case GET_PAPER_DATA_ACTION:
                // The empty state is cleared before the result code is checked.
                emptyView.success();
                reultGetList(code, msg, data);
                break;

        }
    }

    /**
     * On OK the page list is replaced and both children and the menu are updated; the list must be
     * non-empty because page 0 labels the tab. Otherwise the server message is shown.
     */
    private void reultGetList(String code, String msg, Object data) {
        if (code.equals(OK)) {
            fragPaperItemBeens = (List<FragPaperItemBean>) data;
            refreshFragData();
            paperFragMenuPop.setChapter(fragPaperItemBeens);
            menu1Tv.setText(fragPaperItemBeens.get(0).getPage_num() + "版");
            menu2Tv.setText("目录");
            select(currentindex, false, true, true);
        } else {
            showToast(msg);
        }
    }

    private void refreshFragData() {
        newsPaperFragment.setData(fragPaperItemBeens, scal);
        paperFragmentDirectoryFragment.setData(fragPaperItemBeens);
    }

    /**
     * On OK the dates are converted, entry 0 becomes current and its pages are requested before
     * the popup's dates are updated; otherwise the message is shown.
     */
    private void resultGetTime(String code, String msg, Object data) {
        if (code.equals(OK)) {
            fragPaperTimeBeens = initTieBeans((List<String>) data);
            menu3Tv.setText(fragPaperTimeBeens.get(0));
            date = fragPaperTimeBeens.get(0);
            getPaperData();
            paperFragMenuPop.setTimes(fragPaperTimeBeens);
        } else {
            showToast(msg);
        }
    }

    /**
     * Returns a new list with every "-" replaced by "."; for example "a-b-c" becomes "a.b.c". The
     * input list is not changed.
     */
    private List<String> initTieBeans(List<String> timeBeans) {
        List<String> newStrs = new ArrayList<>();
        for (String s : timeBeans) {
            s = s.replace("-", ".");
            newStrs.add(s);
        }
        Constants.print(LOG_TAG, "initTieBeans", newStrs.toString());
        return newStrs;
    }

    /**
     * Tab-click form: animates the popup and moves the pager.
     */
    public void select(int currentindex) {
        select(currentindex, true, true, false);
    }

    /**
     * lastIndex is the most recent non-date tab; isRecover is true while the date tab is selected
     * and tells the dismiss listener to return to lastIndex.
     */
    int lastIndex = 0;
    boolean isRecover = false;

    /**
     * Ratio passed to NewsPaperFragment with the pages: ViewPager width × 1.55 / page-area height.
     */
    float scal;

    /**
     * Tab 1 borrows tab 0's label as the popup title. The pager has two pages, so tab 2 maps to
     * page 1, and setCurrentItem runs only when isCallVp is true and isScroll false. Example:
     * tapping the date tab while on tab 1 leaves lastIndex at 1, opens the popup on the date
     * section and leaves the pager where it was.
     */
    public void select(int currentindex, boolean isShowanim, boolean isCallVp, boolean isScroll) {
        if (currentindex == 2) {
            isRecover = true;
        } else {
            lastIndex = currentindex;
            isRecover = false;
        }
        String targetTabTitle = menuTvs[currentindex].getText().toString();
        if (currentindex == 1) {
            targetTabTitle = menuTvs[0].getText().toString();
        }
        //若为显示动画
        if (isShowanim) {
            // Same tab as before: an open popup is closed and the method returns without
            // restyling; a closed one is opened. Switching tabs with the popup open scrolls it to
            // the new section, and the date tab always opens it.
            if (this.currentindex == currentindex) {
                if (paperFragMenuPop.isShowing()) {
                    paperFragMenuPop.dismiss();
                    return;
                } else {
                    paperFragMenuPop.show(currentindex, targetTabTitle);

                }
            } else {
                if (paperFragMenuPop.isShowing()) {
                    paperFragMenuPop.scrollCurrnet(currentindex);
                }
                if (currentindex == 2) {
                    paperFragMenuPop.show(currentindex, targetTabTitle);
                }
            }
        }

        // The selected tab turns red with a visible up arrow; the others turn black with hidden
        // arrows.
        for (int i = 0; i < 3; i++) {
            if (i == currentindex) {
                menuTvs[i].setTextColor(getResources().getColor(R.color.red_e0001a));
                menuIvs[i].setImageResource(R.drawable.paper_menu_up);
                menuIvs[i].setVisibility(View.VISIBLE);
            } else {
                menuTvs[i].setTextColor(getResources().getColor(R.color.black1));
                menuIvs[i].setImageResource(R.drawable.paper_menu_down);
                menuIvs[i].setVisibility(View.INVISIBLE);
            }
        }
        this.currentindex = currentindex;
        if (isCallVp) {
            int vpPosition = currentindex;
            if (vpPosition > 1) {
                vpPosition = 1;
            }
            if (!isScroll) {
                viewPager.setCurrentItem(vpPosition);
            }
        }
        // With the popup closed, the selected tab's arrow points down again.
        if (!paperFragMenuPop.isShowing()) {
            menuIvs[currentindex].setImageResource(R.drawable.paper_menu_down);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.frag_paper_menu_menu1_layout:
                select(0);
                break;
            case R.id.frag_paper_menu_menu2_layout:

                select(1);
                break;
            case R.id.frag_paper_menu_menu3_layout:
                // The date tab opens its popup without moving the pager.
                select(2, true, false, false);
                break;
        }
    }

    /**
     * Serves the two shared child instances; a count of 2 means getItem is only asked for
     * positions 0 and 1.
     */
    public class MyPagterAdapter extends FragmentPagerAdapter {
        public MyPagterAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? newsPaperFragment : (position == 1 ? paperFragmentDirectoryFragment : null);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Shows the failure data's text in the empty view, so data must be non-null.
     */
    @Override
    public void onFail(int state, Object data) {
        super.onFail(state, data);
        emptyView.empty(data.toString());
        stopProgressDialog();

    }

}
