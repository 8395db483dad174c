/*
 * Shows newspaper pages in a vertical pager, one image per page, where tapping a marked area opens
 * the matching article. setData swaps in the page list and scale, rebuilds the pages and returns
 * to the first page. The inner adapter builds each page from the shared list field, loading its
 * picture and passing it the area points. Page changes report the page's page_num to an optional
 * scroll listener. scrollTo and setCurrent jump to the page with a given page_num. setData,
 * scrollTo and setCurrent use the pager, so initView must run before them.
 */
package com.gartefen.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.FragPaperItemBean;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.listener.interfaces.MOnScrollListener;
import com.gartefen.activity.view.AreaImageView;
import com.gartefen.activity.view.SegmentControl;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewsPaperFragment extends BaseFragment {
    public static String FRAGMENT_TAG = NewsPaperFragment.class.getName();
    private VerticalViewPager verticalViewPager;
    private NewViewPaperAdapter newPaperAdapter;
    private SegmentControl paper_bottom;
    /**
     * Starts empty, so the pager shows no pages until setData is called.
     */
    private List<FragPaperItemBean> list = new ArrayList<>();
    DisplayImageOptions options;
    /**
     * Scale factor handed to every page's image view together with its area data.
     */
    float scal;
    MOnScrollListener mOnScrollListener;

    public void setmOnScrollListener(MOnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }

    @Override
    protected void lazyLoad() {
    }

    public void setData(List list, float scal) {
        this.scal = scal;
        this.list = list;
        if (newPaperAdapter != null) {
            newPaperAdapter.notifyDataSetChanged();
        }
        // Called without a null check on the pager, so this must follow initView.
        verticalViewPager.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images are cached in memory and on disk. Missing and failed images both show the default
        // drawable.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.code_default)
                .showImageOnFail(R.drawable.code_default)
                .build();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_new_paper, null, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        verticalViewPager = (VerticalViewPager) v.findViewById(R.id.fragment_new_view_paper);
        paper_bottom = (SegmentControl) v.findViewById(R.id.fragment_new_paper_bottom);
        // The adapter is kept if the view is created again, and is simply reattached to the new
        // pager.
        if (newPaperAdapter == null) {
            newPaperAdapter = new NewViewPaperAdapter(getActivity());
        }
        verticalViewPager.setAdapter(newPaperAdapter);
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected page's page_num, which lets an outside control follow
                // vertical swipes.
                if (mOnScrollListener != null)
                    mOnScrollListener.onScroll(list.get(position).getPage_num());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void loadData() {

    }

    public class NewViewPaperAdapter extends PagerAdapter {
        private Context context;

        public NewViewPaperAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop every existing page and
            // rebuild it from the current list.
            return PagerAdapter.POSITION_NONE;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a new view for each position and returns the view itself as the page key.
            // isViewFromObject then matches views by identity.
            AreaImageView imageView = new AreaImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            initOneItem(imageView, position);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, layoutParams);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Tracked only for scrollTo.
     */
    boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void scrollTo(String panelText) {
        // Moves the pager only while the fragment is hidden from the user. setCurrent moves it in
        // every case.
        if (!isVisibleToUser) {
            verticalViewPager.setCurrentItem(getTargetPosition(panelText));
        }
    }

    /**
     * 跳转到指定 panelnum 的品版
     */
    public void setCurrent(String panelText) {
        verticalViewPager.setCurrentItem(getTargetPosition(panelText));
    }

    /**
     * Linear search for the first page whose page_num equals the text. For example, with page_nums
     * "A01" and "A02", "A02" gives 1, while an unknown value falls back to 0.
     */
    private int getTargetPosition(String panelText) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPage_num().equals(panelText)) {
                return i;
            }
        }
        return 0;
    }

    private void initOneItem(AreaImageView imageView, final int position) {
        FragPaperItemBean itemBean = list.get(position);
        ImageLoader.getInstance().displayImage(itemBean.getPage_pic(), imageView, options);
        // The view reports the index of the tapped area, which matches the item order used in
        // getArearDataStr.
        imageView.setViewClickListener(new AreaImageView.ViewClickListener() {
            @Override
            public void onClick(int index) {
                goView(position, index);
            }
        });
        // The area strings and the scale let the view map taps to item indexes.
        imageView.setData(getArearDataStr(position), scal);
    }

    private void goView(int position, int index) {
        // Negative indexes are ignored, so such taps open nothing.
        if (index >= 0) {
            FragPaperItemBean.ItemsBean item = list.get(position).getItems().get(index);
            ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(item.getTitle(), item.getId(), "paper", getActivity());
            // The item's comment count is passed along to the opened article view.
            viewDataObject.comment_num = item.getComment_count();
            ViewTypes.goView(viewDataObject);
        }
    }

    private String[] getArearDataStr(int position) {
        List<FragPaperItemBean.ItemsBean> itemsBeen = list.get(position).getItems();
        // One points string per item, in item order, so an area's index is also its item's index.
        // A page with no items gives an empty array.
        String[] datas = new String[itemsBeen.size()];
        for (int i = 0; i < itemsBeen.size(); i++) {
            datas[i] = itemsBeen.get(i).getPoints();
        }
        return datas;
    }
}
