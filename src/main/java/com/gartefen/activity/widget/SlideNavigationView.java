/*
 * Horizontal strip of tab views kept in step with a ViewPager. Tab views come from a
 * SlideNaviBaseAdapter, and layoutByData turns them into equally wide children of a scrolling row.
 * Tapping a tab moves the pager, and the pager's onPageSelected calls back into changeTab to mark
 * the selected child and scroll it into view. Page events are forwarded to an optional
 * PageChangeListener. Callers fill the adapter obtained from getAdapter before layoutByData builds
 * the row, and setViewPager wires the pager.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.SlideNaviBaseAdapter;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.DeviceParameter;

public class SlideNavigationView extends FrameLayout implements ViewPager.OnPageChangeListener {

	private Context context;
	private ViewPager viewPager;
	private PageChangeListener listener;

	/**
	 * 自定义HorizontalScrollView
	 */
	private ColumnHorizontalScrollView columnScrollView;
	
	private RelativeLayout column;
	/**
	 * 标签列表
	 */
	private LinearLayout columnContentLayout;

	/**
	 * layout inflater
	 */
	private LayoutInflater inflater;

	/**
	 * 主布局
	 */
	private RelativeLayout mainLayout;

	/**
	 * 阴影
	 */
	private ImageView shadeRight;

	/**
	 * 当前选中标签的下标
	 */
	private int columnSelectIndex;

	/**
	 * mScreenWidth is read again on each layoutByData. menuWidth is 46 dp converted to pixels and
	 * is subtracted from the screen width before that width is divided among the tabs.
	 */
	private int mScreenWidth;
	private int menuWidth;

	/**
	 * 数据适配器
	 */
	private SlideNaviBaseAdapter adapter;

	public SlideNavigationView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public SlideNavigationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initLayout();
	}

	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	/**
	 * 初始化
	 */
	private void initLayout() {
		menuWidth = DeviceParameter.dip2px(context, 46);
		inflater = LayoutInflater.from(context);
		mainLayout = (RelativeLayout) inflater.inflate(R.layout.people_newslt_tab, null);
		addView(mainLayout);
		columnScrollView = (ColumnHorizontalScrollView) mainLayout.findViewById(R.id.mColumnHorizontalScrollView);
		shadeRight = (ImageView) mainLayout.findViewById(R.id.shade_right);
		if (shadeRight != null) {
			if (StyleManager.getInstance().isNightMode()) {
				shadeRight.setBackgroundResource(R.drawable.shadow_right_night);
			} else
				shadeRight.setBackgroundResource(R.drawable.shadow_right);
		}
		
		column = (RelativeLayout) mainLayout.findViewById(R.id.rl_column);
		columnContentLayout = (LinearLayout) mainLayout.findViewById(R.id.mButton_content);
		
		adapter = new SlideNaviBaseAdapter(context);
		
	}

	/**
	 * Rebuilds the row from scratch and resets the selection to the first tab, which getItemView
	 * marks as selected. With an empty adapter the row is left empty.
	 */
	public void layoutByData() {
		columnSelectIndex = 0;
		columnContentLayout.removeAllViews();
		int len = getCount();
		if (len == 0)
			return;
		
		mScreenWidth = DeviceParameter.getIntScreenWidth(App.getInstance());
		// 按屏幕宽度动态计算每个item的宽度
		int num = 5;
		// Sets how many tabs are visible at once: 6 on screens at least 1080 px wide, 4 at 480 px
		// or less, otherwise 5. For example, with a 1080 px screen and a menuWidth of 138 px, each
		// tab is (1080 - 138) / 6 = 157 px wide, with the remainder dropped by integer division.
		if(mScreenWidth >= 1080){
			num = 6;
		}else if(mScreenWidth <= 480){
			num = 4;
		}
		int mItemWidth = (mScreenWidth - menuWidth * 1) / num;
		columnScrollView.setParam(context, mScreenWidth, columnContentLayout, shadeRight, column);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mItemWidth, LayoutParams.MATCH_PARENT);
		for (int i = 0; i < len; i++) {
			final int j = i;
			final View view = getItemView(i);
			// The tag's text is used in the statistics key HOME_MENU_BTN_ plus tag; a null tag
			// becomes the string null.
			final String cid = view.getTag()+"";
			view.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					// Passing false switches pages without the smooth-scroll animation. A tap
					// before setViewPager only records the click.
					if (viewPager != null)
						viewPager.setCurrentItem(j, false);						
					StatisticUtils.setClickDb("HOME_MENU_BTN_"+cid, StatisticsConstants.getPublicParams());
				}
			});
			columnContentLayout.addView(view, i, params);
		}
		columnScrollView.smoothScrollTo(0, 0);	
	}

	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private View getItemView(int index) {
		View layout = adapter.getView(index);
		if (columnSelectIndex == index) {
			layout.setSelected(true);
		}
		return layout;
	}

	/**
	 * Expects postion to be a current child index of the row.
	 */
	public void changeTab(int postion) {
		columnSelectIndex = postion;
		int size = columnContentLayout.getChildCount();
		View checkView = columnContentLayout.getChildAt(postion);
		int checkViewWidth = checkView.getMeasuredWidth();
		int left = checkView.getLeft();
		// Reduces to left - width, so the selected tab ends up one tab width from the left edge.
		// For example, a tab at left 300 px that is 120 px wide scrolls the row to 180.
		int scrollX = left + checkViewWidth - checkViewWidth * 2;
		for (int j = 0; j < size; j++) {
			View checkView2 = columnContentLayout.getChildAt(j);
			boolean ischeck;
			if (j == postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView2.setSelected(ischeck);
			// Every child is updated, so only the tab at postion stays selected and the adapter
			// can restyle each tab by its state.
			adapter.changeTabView(ischeck, checkView2);
		}
		columnScrollView.smoothScrollTo(scrollX, 0);
	}

	public int getColumnSelectIndex() {
		return columnSelectIndex;
	}

	public void setViewPager(ViewPager pager) {
		// Detaches this view from the previous pager before attaching to the new one, and setting
		// the same pager again does nothing. Throws IllegalStateException when the pager has no
		// adapter.
		if (viewPager != pager) {
			if (viewPager != null) {
				viewPager.setOnPageChangeListener(null);
			}

			PagerAdapter adapter = pager.getAdapter();
			if (adapter == null) {
				throw new IllegalStateException(
						"ViewPager does not have adapter instance");
			}
			viewPager = pager;
			viewPager.setOffscreenPageLimit(1);
			if (pager != null) {
				pager.setOnPageChangeListener(this);
			}

		}
	}

	public SlideNaviBaseAdapter getAdapter() {
		// Links the adapter back to this view on first access only.
		if (adapter.getNavigationView() == null) {
			adapter.setNavigationView(this);
		}
		return adapter;
	}
	
	public void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	public PageChangeListener getListener() {
		return listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (listener != null) {
			listener.pageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.pageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Runs changeTab before the listener hears of the change, so getColumnSelectIndex already
		// returns the new page inside pageSelected.
		changeTab(position);
		if (listener != null) {
			listener.pageSelected(position);
		}
	}

	/**
	 * Reapplies day or night styling after a theme switch: it refreshes the shadow image and each
	 * tab's style through the adapter, marking only position as selected. Unlike changeTab, it
	 * neither scrolls nor updates columnSelectIndex.
	 */
	public void setStyle(int position) {
		if(shadeRight != null){
			if (StyleManager.getInstance().isNightMode()) {
				shadeRight.setBackgroundResource(R.drawable.shadow_right_night);
			} else
				shadeRight.setBackgroundResource(R.drawable.shadow_right);
		}
		
		
		final int size = columnContentLayout.getChildCount();

		for (int j = 0; j < size; j++) {
			View checkView2 = columnContentLayout.getChildAt(j);
			boolean isSelect;
			if (j == position) {
				isSelect = true;
			} else {
				isSelect = false;
			}

			adapter.changeTabViewStyle(checkView2);
			checkView2.setSelected(isSelect);

		}
	}	

	public interface PageChangeListener {

		public void pageScrolled(int position, float positionOffset,
				int positionOffsetPixels);

		public void pageScrollStateChanged(int state);

		public void pageSelected(int position);

	}
}
