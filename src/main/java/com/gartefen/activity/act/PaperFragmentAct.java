/*
 * Builds and holds the paper fragment's views: an article list, a vertical PDF pager, three tab
 * buttons with their labels and divider lines, and a bottom dialog with a page grid and a colored
 * marker. The constructor looks everything up in the fragment's root view and applies the day or
 * night style. It uses the app-wide paper flag to choose whether the list or the PDF layout shows,
 * sets up the dialog window and creates a Handler that passes grid status updates to the grid
 * adapter. setStyle reads the fragment's current tab index, so call it again after that index or
 * night mode changes.
 */
package com.gartefen.activity.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.adapter.PaperListMergeAdapter;
import com.gartefen.activity.fragment.paper.PaperFragment;
import com.gartefen.activity.widget.VerticalViewPager;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.test.helper.CustomLayoutManager;
import com.gartefen.utils.PaperUtils;

public class PaperFragmentAct {
	
	private PaperFragment fragment;
	private FragmentActivity context;
	
	//右滑出现的内容列表
	private PaperListMergeAdapter adapter;
	
	//pdf和文章列表layout
	private View newsLayout;
	private View imgLayout;
	
	//文章列表listview
	private PDRecyclerView mPDRecyclerView;
	private RecyclerView mRecyclerView;
	private CustomLayoutManager mLayoutManager;
	
	//pdf图片pager
	private VerticalViewPager verticalPager;
	private View paper_tab;

	//切换文章列表，历史记录，pdf按钮
	private RelativeLayout btnPage;
	private RelativeLayout btnList;
	private RelativeLayout btnHistory;

	//切换文章列表，历史记录，pdf按钮上面的字
	private TextView pageView;
	private TextView selectNum;
	private TextView listView;
	private TextView historyView;
	
	//按钮的分隔线
	private View paper_line1;
	private View paper_line2;
	private View paper_h_line;
	
	//pdf btn页面的imageview
	private ImageView img_left;
	private ImageView img_middle;
	private ImageView img_right;
	private RelativeLayout paper_tab_lay;

	/**
	 * Width and height from PaperUtils, used to build the shared layout params below.
	 */
	private int[] metrics;
	private RelativeLayout.LayoutParams layout;
	
	//红点imgview
	private Dialog dlg;
	private ImageView img_red;
	private View paper_line;
	/**
	 * Horizontal offset of the dialog marker, computed once in the constructor; setImgRed uses it
	 * as a left margin and setImgGreen as a right margin.
	 */
	private float margin;
	
	//dlalog中的浏览版面
	private GridView gridView;
	private LinearLayout dlgLayout;
	private PageGridAdapter gAdapter;
	
	//第一次打开页面初始化显示的版面
	private int pageNum;

	private Handler handler;
	
	//历史记录最上面显示的时间--记录pdf打开状态当作入口选择时选择的日期
	private String lastDate = "";
	private boolean isScroll = false;

	/**
	 * The fragment must already be attached, since its activity is read first and every resource
	 * lookup goes through it; view is the fragment's inflated root.
	 */
	public PaperFragmentAct(PaperFragment fragment, View view) {

		this.fragment = fragment;
		context = fragment.getActivity();

		adapter = new PaperListMergeAdapter(context, mRecyclerView, fragment);

		newsLayout = view.findViewById(R.id.news_content_layout);
		imgLayout = view.findViewById(R.id.paper_pdf_layout);

		mPDRecyclerView = (PDRecyclerView) view.findViewById(R.id.pd_recycler_view);
		// The article list itself is the RecyclerView held inside the PDRecyclerView wrapper.
		mRecyclerView = mPDRecyclerView.getRecyclerView();
		
		verticalPager = (VerticalViewPager) view.findViewById(R.id.paper_verticalpager);

		paper_tab = view.findViewById(R.id.paper_tab);

		btnPage = (RelativeLayout) view.findViewById(R.id.paper_tab_pdf);
		btnList = (RelativeLayout) view.findViewById(R.id.paper_tab_list);
		btnHistory = (RelativeLayout) view.findViewById(R.id.paper_tab_history);

		pageView = (TextView) view.findViewById(R.id.pdf);
		selectNum = (TextView) view.findViewById(R.id.pdf_select);
		listView = (TextView) view.findViewById(R.id.list);
		historyView = (TextView) view.findViewById(R.id.history);

		paper_line1 = view.findViewById(R.id.paper_line1);
		paper_line2 = view.findViewById(R.id.paper_line2);
		paper_h_line = view.findViewById(R.id.paper_h_line);
		
		img_left = (ImageView) view.findViewById(R.id.img_left);
		img_middle = (ImageView) view.findViewById(R.id.img_middle);
		img_right = (ImageView) view.findViewById(R.id.img_right);

		paper_tab_lay = (RelativeLayout) view.findViewById(R.id.paper_tab_lay);

		// Runs only after every lookup, because it uses the tab labels and images; pageNum is
		// still its default 0 here, so the fragment gets page 0.
		setStyle();
		
		//使宽度与屏幕宽度一致
		metrics  = PaperUtils.getPaperMetrics(context, 1.45f);
		
		//新闻列表布局参数设置
		layout = new RelativeLayout.LayoutParams(metrics[0], metrics[1]);
		// -1 is RelativeLayout.TRUE, so views given these params are centered in their parent.
		layout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		
		// A flag of 0 shows the article list and any other value shows the PDF layout; the page
		// count label is enabled only in PDF mode.
		if(App.getInstance().getPaperFlag() == 0){//显示文章列表
			imgLayout.setVisibility(View.GONE);
			newsLayout.setVisibility(View.VISIBLE);
			
			btnList.setSelected(true);
			btnPage.setSelected(false);
			selectNum.setEnabled(false);
		}else{//显示PDF
			imgLayout.setVisibility(View.VISIBLE);
			newsLayout.setVisibility(View.GONE);
			
			selectNum.setEnabled(true);
			btnList.setSelected(false);
			btnPage.setSelected(true);
		}

		dlg = new Dialog(context, R.style.PaperTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so any layout size set on the root in the XML is not applied.
		View dlview = inflater.inflate(R.layout.dialog_select_pdf_layout, null);
		
		img_red = (ImageView) dlview.findViewById(R.id.img_red);
		paper_line = dlview.findViewById(R.id.paper_line);
		// One sixth of the screen width left after removing both side margins, minus 11 px, plus
		// the difference between the page and dialog left margins. For a 1080 px screen, margin 30
		// and dialog margin 20: (1080 - 60) / 6 = 170, 170 - 11 = 159, 159 + 10 = 169.
		margin = (((DeviceParameter.getScreenWidth(App.getInstance()) - context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left) * 2)/6.0f)
				- 11.0f)
				+ (context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left) - context.getResources().getDimensionPixelSize(R.dimen.paper_dialog_magin_left));
		// A minimum width far above any screen width makes the content take all the width the
		// dialog window allows.
		dlview.setMinimumWidth(10000);
		
		gridView = (GridView) dlview.findViewById(R.id.select_pdf_gridview);
		dlgLayout = (LinearLayout) dlview.findViewById(R.id.dl_bg);
		StyleManager.getInstance().setPaperGridview(gridView);
		gAdapter = new PageGridAdapter(context);
		
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// With bottom gravity, y is the gap from the window's bottom edge: the sum of the three
		// dimension heights plus 10 dp converted to pixels.
		lp.y = context.getResources().getDimensionPixelSize(R.dimen.paper_tab_height) + context.getResources().getDimensionPixelSize(R.dimen.paper_tab_bottom_height) + context.getResources().getDimensionPixelSize(R.dimen.tab_height) + DeviceParameter.dip2px(context, 10);   
		lp.gravity = Gravity.BOTTOM;   
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(dlview);
		
		// Created with no Looper argument, so it runs on the thread that builds this object;
		// senders put the grid position in arg1 and a status string in obj.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int position = msg.arg1;
				String status = (String) msg.obj;
				// Only the exact status "100" reaches the adapter; any other status, a null obj or
				// a null adapter leaves the grid untouched. obj must be a String or null, or the
				// cast above throws.
				if(gAdapter != null && "100".equals(status)){
					gAdapter.setIconChange(position,status);
				}
			}
			
		};
	}
	
	

	public View getPaper_h_line() {
		return paper_h_line;
	}



	public void setPaper_h_line(View paper_h_line) {
		this.paper_h_line = paper_h_line;
	}



	public View getPaper_line1() {
		return paper_line1;
	}



	public void setPaper_line1(View paper_line1) {
		this.paper_line1 = paper_line1;
	}



	public View getPaper_line2() {
		return paper_line2;
	}



	public void setPaper_line2(View paper_line2) {
		this.paper_line2 = paper_line2;
	}



	public View getPaper_tab() {
		return paper_tab;
	}



	public void setPaper_tab(View paper_tab) {
		this.paper_tab = paper_tab;
	}


	/**
	 * Restyles the tabs for the current mode, and each call also passes pageNum to the fragment
	 * and resets the page count label with 0. Each label first gets the mode's base color, then
	 * the label that matches the fragment's current index turns red: 0 marks the page count label,
	 * 1 the list label and 2 the history label. Any other index leaves all labels in the base
	 * color.
	 */
	public void setStyle() {
		mPDRecyclerView.setStyle(StyleManager.getInstance().isNightMode());
		StyleManager.getInstance().setHomeTopLine(paper_line1);
		StyleManager.getInstance().setHomeTopLine(paper_line2);
		StyleManager.getInstance().setHomeTopLine(paper_h_line);
		fragment.setPageNo(pageNum);
		fragment.setPdfText(selectNum, 0);
		if (StyleManager.getInstance().isNightMode()) {
			pageView.setTextColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_blue));
			listView.setTextColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_blue));
			historyView.setTextColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_blue));
			selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.paper_pdf_select_text_color));

			img_left.setImageResource(R.drawable.paper_left_night);
			img_middle.setImageResource(R.drawable.paper_m_night);
			img_right.setImageResource(R.drawable.paper_right_night);
			if(fragment.getCurrentInex() == 0){
				selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			}else if(fragment.getCurrentInex() == 1){
				listView.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			}else if(fragment.getCurrentInex() == 2){
				historyView.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			}
		} else {
			pageView.setTextColor(App.getInstance().getResources().getColor(R.color.paper_history_text_color));
			listView.setTextColor(App.getInstance().getResources().getColor(R.color.paper_history_text_color));
			historyView.setTextColor(App.getInstance().getResources().getColor(R.color.paper_history_text_color));
			selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.paper_pdf_select_text_color));

			img_left.setImageResource(R.drawable.paper_left);
			img_middle.setImageResource(R.drawable.paper_m);
			img_right.setImageResource(R.drawable.paper_right);
			if(fragment.getCurrentInex() == 0){
				selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
			}else if(fragment.getCurrentInex() == 1){
				listView.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
			}else if(fragment.getCurrentInex() == 2){
				historyView.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
			}
		}
	}

	public PaperFragment getFragment() {
		return fragment;
	}



	public FragmentActivity getContext() {
		return context;
	}

	public View getImgLayout() {
		return imgLayout;
	}
	
	public View getNewsLayout() {
		return newsLayout;
	}

	public VerticalViewPager getVerticalPager() {
		return verticalPager;
	}

	public void setAdapter(PaperListMergeAdapter adapter) {
		this.adapter = adapter;
	}

	public PaperListMergeAdapter getAdapter() {
		return adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	/**
	 * Setting it has no effect on the fragment until setStyle runs again and passes it on.
	 */
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Returns the array itself, so a caller's changes are seen here too.
	 */
	public int[] getMetrics() {
		return metrics;
	}
	/**
	 * Returns the same params object on every call, so all views given it share one instance.
	 */
	public RelativeLayout.LayoutParams getLayout() {
		return layout;
	}

	public PageGridAdapter getgAdapter() {
		return gAdapter;
	}
	
	public GridView getGridView() {
		return gridView;
	}
	
	public Dialog getDlg() {
		return dlg;
	}
	
	public LinearLayout getDlgLayout() {
		return dlgLayout;
	}

	public TextView getHistoryView() {
		return historyView;
	}

	public TextView getPageView() {
		return pageView;
	}

	public TextView getListView() {
		return listView;
	}

	public TextView getSelectNum() {
		return selectNum;
	}

	public RelativeLayout getBtnHistory() {
		return btnHistory;
	}

	public RelativeLayout getBtnList() {
		return btnList;
	}

	public RelativeLayout getBtnPage() {
		return btnPage;
	}

	public Handler getHandler() {
		return handler;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}


	public RelativeLayout getPaper_tab_lay() {
		return paper_tab_lay;
	}

	/**
	 * Answers from the fragment, not from this object's own isScroll field.
	 */
	public boolean isScroll() {
		return fragment.isScroll();
	}



	/**
	 * Turns the dialog marker red and aligns it left; new params with only a left margin replace
	 * any set before, so a right margin from setImgGreen does not linger.
	 */
	public void setImgRed() {
		paper_line.setBackgroundColor(App.getInstance().getResources().getColor(R.color.paper_red_line));
		img_red.setImageResource(R.drawable.paper_red);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins((int) margin, 0, 0, 0);
		params.gravity = Gravity.LEFT;
		img_red.setLayoutParams(params);
	}

	/**
	 * Mirror of setImgRed: a green line and marker, aligned right with the same margin on the
	 * right side.
	 */
	public void setImgGreen() {
		paper_line.setBackgroundColor(App.getInstance().getResources().getColor(R.color.paper_green_line));
		img_red.setImageResource(R.drawable.paper_green);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, (int) margin, 0);
		params.gravity = Gravity.RIGHT;
		img_red.setLayoutParams(params);
	}

	public RecyclerView getmRecyclerView() {
		return mRecyclerView;
	}

	public void setmRecyclerView(RecyclerView mRecyclerView) {
		this.mRecyclerView = mRecyclerView;
	}

	public PDRecyclerView getPDRecyclerView() {
		return mPDRecyclerView;
	}

	public void setmPDRecyclerView(PDRecyclerView mPDRecyclerView) {
		this.mPDRecyclerView = mPDRecyclerView;
	}

	public CustomLayoutManager getmLayoutManager() {
		return mLayoutManager;
	}


	public void setmLayoutManager(CustomLayoutManager mLayoutManager) {
		this.mLayoutManager = mLayoutManager;
	}
}
