/*
 * Keeps the home activity's shared state: the date whose pages are shown, the channels of that
 * date, two list adapters, an optional page-pager adapter and a header view inflated once. The
 * home listeners call showPane to switch between the first list, the second list and the pager
 * section. They call openNews or openPage to leave for the detail screen or the page-list screen.
 * Most views are found by id on every call. The gallery is searched in the header instead, because
 * the header is inflated without a parent.
 */
package com.gartefen.activity.helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gartefen.activity.HomePageActivity;
import com.gartefen.activity.NewsDetailActivity;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.HomeFirstListAdapter;
import com.gartefen.activity.adapter.HomeSecondListAdapter;
import com.gartefen.activity.adapter.PdfViewPagerAdapter;
import com.gartefen.activity.pdf.PdfHost;
import com.gartefen.activity.view.MyViewPager;
import com.gartefen.activity.view.SlideGalleryView;
import com.gartefen.entity.Channel;
import com.gartefen.model.PageInfo;
import com.gartefen.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's views and what it shows: the day's pages (channels) of the paper, the first
 * list (news of the front page, under the picture gallery), the second list (news of the second
 * page) and the page pager.
 */
public class HomePageHelper implements PdfHost {

	private final HomePageActivity activity;
	/**
	 * Inflated with no parent, so attaching it anywhere is left to the caller. getGalleryView
	 * searches this view, not the activity.
	 */
	private final View headerView;
	private final HomeFirstListAdapter firstAdapter;
	private final HomeSecondListAdapter secondAdapter;
	/**
	 * Null until setPdfAdapter is called; unlike the list adapters, it is not made in the
	 * constructor.
	 */
	private PdfViewPagerAdapter pdfAdapter;
	private String date;
	/**
	 * Starts empty. When the date changes it is replaced, not cleared, so a list a caller still
	 * holds keeps its old contents.
	 */
	private List<Channel> channels = new ArrayList<Channel>();

	public HomePageHelper(HomePageActivity activity) {
		this.activity = activity;
		this.headerView = LayoutInflater.from(activity).inflate(R.layout.home_header, null);
		this.firstAdapter = new HomeFirstListAdapter(activity);
		this.secondAdapter = new HomeSecondListAdapter(activity);
	}

	public HomePageActivity getActivity() {
		return activity;
	}

	/**
	 * The activity itself serves as the Context.
	 */
	public Context getContext() {
		return activity;
	}

	public SlideGalleryView getGalleryView() {
		return (SlideGalleryView) headerView.findViewById(R.id.home_gallery);
	}

	public RelativeLayout getSectionLayout() {
		return (RelativeLayout) activity.findViewById(R.id.home_section_layout);
	}

	public Button getFirstButton() {
		return (Button) activity.findViewById(R.id.home_first_button);
	}

	public Button getSecondButton() {
		return (Button) activity.findViewById(R.id.home_second_button);
	}

	public Button getThirdButton() {
		return (Button) activity.findViewById(R.id.home_third_button);
	}

	public PullToRefreshListView getFirstRefreshList() {
		return (PullToRefreshListView) activity.findViewById(R.id.home_first_list);
	}

	public PullToRefreshListView getSecondRefreshList() {
		return (PullToRefreshListView) activity.findViewById(R.id.home_second_list);
	}

	/**
	 * Unwraps the pull-to-refresh wrapper to the ListView it holds; getSecondList does the same
	 * for the second list.
	 */
	public ListView getFirstList() {
		return getFirstRefreshList().getRefreshableView();
	}

	public ListView getSecondList() {
		return getSecondRefreshList().getRefreshableView();
	}

	public View getHeaderView() {
		return headerView;
	}

	public HomeFirstListAdapter getFirstAdapter() {
		return firstAdapter;
	}

	public HomeSecondListAdapter getSecondAdapter() {
		return secondAdapter;
	}

	public MyViewPager getViewPager() {
		return (MyViewPager) activity.findViewById(R.id.home_view_pager);
	}

	public PdfViewPagerAdapter getPdfAdapter() {
		return pdfAdapter;
	}

	public void setPdfAdapter(PdfViewPagerAdapter pdfAdapter) {
		this.pdfAdapter = pdfAdapter;
	}

	public String getDate() {
		return date;
	}

	/** Another day drops the pages known for the one before. */
	public void setDate(String date) {
		// Example: with date "d1" and three channels, setDate("d2") gives a fresh empty list.
		// Calling setDate("d1") again or setDate(null) keeps the list, and null still overwrites
		// the stored date.
		if (date != null && !date.equals(this.date)) {
			channels = new ArrayList<Channel>();
		}
		this.date = date;
	}

	public List<Channel> getChannels() {
		return channels;
	}

	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}

	/** Shows one of the three panes: 1 the first list, 2 the second list, 3 the page pager. */
	public void showPane(int index) {
		// Each pane is visible only for its own index, so showPane(2) hides the first list and the
		// section layout. Any index other than 1, 2 or 3 hides all three.
		getFirstRefreshList().setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		getSecondRefreshList().setVisibility(index == 2 ? View.VISIBLE : View.GONE);
		getSectionLayout().setVisibility(index == 3 ? View.VISIBLE : View.GONE);
	}

	/** Opens a news item of the home page. */
	public void openNews(String newsId) {
		Intent intent = new Intent(activity, NewsDetailActivity.class);
		// The "type" extra is always "news" here; openNews gives no way to pass another type.
		intent.putExtra("newsid", newsId);
		intent.putExtra("type", "news");
		activity.startActivity(intent);
	}

	/** A tap on a page of the pager: the news of that page. */
	public void openPage(PageInfo page) {
		Intent intent = new Intent(activity, com.gartefen.activity.NewsListGroupActivity.class);
		// page must not be null. Its date and page number go under the same keys
		// FavoriteItemClickListener uses when it opens NewsContentActivity.
		intent.putExtra("intent.channel.date.key", page.date);
		intent.putExtra("intent.channel.pagenum.key", page.pageNum);
		activity.startActivity(intent);
	}
}
