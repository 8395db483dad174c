/*
 * Shows a newspaper's table of contents as one flat scrolling list of articles and keeps it in
 * step with the page view through MOnScrollListener. setData flattens the pages, tags each article
 * with its page number and name, and jumps to the first page. When scrolling settles, the page
 * number of the top article is reported. Calls from outside move the list only while it is hidden,
 * unless forced, and tapping an article opens it through ViewTypes.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.PaperFragmentDirectoryAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.FragPaperItemBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.interfaces.MOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PaperFragmentDirectoryFragment extends BaseFragment {
    private static final int GET_LIST_ACTION = 1001;
    private PullableRecyclerView mRecyclerView;

    private int page = 1;

    private boolean isNew = true;

    PaperFragmentDirectoryAdapter adapter;
    MOnScrollListener onScrollListener;

    public void setOnScrollListener(MOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Needs the view and listener in place, because the forced scroll to page 0's name uses the
     * RecyclerView and calls the listener; the list must be non-empty.
     */
    public void setData(List<FragPaperItemBean> tempList) {
        this.tempList = tempList;
        addToData();
        adapter.setList(tempItems);
        scrollTo(tempItems.get(0).getPage_name(), true);
    }

    private boolean mHasLoadedOnce = false; //viewpager标志

    @Override
    public void loadData() {
    }

    /**
     * Runs only on the first lazy load and posts loadData 2000 ms later on this thread's Looper.
     */
    @Override
    protected void lazyLoad() {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    loadData();
                }
            };
            handler.sendEmptyMessageDelayed(0, 2000);

        }
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.frag_pager_frag_directory, null, false);
        mInitView(v);
        return v;
    }

    private void mInitView(View v) {
        mRecyclerView = (PullableRecyclerView) v.findViewById(R.id.frag_pager_frag_directory_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only when scrolling settles, not on every frame. Positions index
                // tempItems, which backs the adapter; a negative position means no item is
                // visible.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        int firstPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                        if (firstPosition < 0) {
                            return;
                        }
                        String panalText = tempItems.get(firstPosition).panalTitle;
                        if (onScrollListener != null) {
                            onScrollListener.onScroll(panalText);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }


    /**
     * Tracks visibility in the ViewPager for scrollTo.
     */
    boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

    }

    public void scrollTo(String panelText) {
        scrollTo(panelText, false);
    }

    /**
     * Syncs from the page view don't move the list while the user sees it; isForce overrides this.
     */
    public void scrollTo(String panelText, boolean isForce) {
        if (!isVisibleToUser || isForce) {
            setCurrent(panelText);
        }
    }

    /**
     * Puts the matching article at the top of the list, then echoes the text to the listener,
     * which must already be set.
     */
    public void setCurrent(String panelText) {
        int pos = adapter.getTargetPosition(panelText);
        Constants.print(LOG_TAG, "setCurrent", "" + pos);
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(pos, 0);
        }
        onScrollListener.onScroll(panelText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before initView attaches it; clicks open the tapped article.
        adapter = new PaperFragmentDirectoryAdapter(getActivity(), new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                goView(object);
            }
        });
    }

    /**
     * Flat article list backing the adapter, so its positions match adapter positions.
     */
    List<FragPaperItemBean.ItemsBean> tempItems = new ArrayList<FragPaperItemBean.ItemsBean>();

    /**
     * Rebuilt from scratch on each setData. Each article bean is changed in place, getting its
     * page's number in panalTitle and its page's name.
     */
    private void addToData() {
        tempItems.clear();
        for (FragPaperItemBean paperFragmentDirectoryItemBean : tempList) {
            for (FragPaperItemBean.ItemsBean itemsBean : paperFragmentDirectoryItemBean.getItems()) {
                itemsBean.panalTitle = paperFragmentDirectoryItemBean.getPage_num();
                itemsBean.setPage_name(paperFragmentDirectoryItemBean.getPage_name());
                tempItems.add(itemsBean);
            }
        }
    }

    /**
     * Opens the article as type "paper" with its title, id and comment count.
     */
    private void goView(Object object) {
        FragPaperItemBean.ItemsBean fragPaperItemBeen = (FragPaperItemBean.ItemsBean) object;
        ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(fragPaperItemBeen.getTitle(), fragPaperItemBeen.getId(), "paper", getActivity());
        viewDataObject.comment_num = fragPaperItemBeen.getComment_count();
        ViewTypes.goView(viewDataObject);

    }

    private List<FragPaperItemBean> tempList = new ArrayList<>();
}
