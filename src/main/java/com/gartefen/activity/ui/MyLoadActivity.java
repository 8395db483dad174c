/*
 * An Android download screen with two tabs in a ViewPager: the "ting" list at page 0 and the "shi"
 * list at page 1, each a fragment. getCenterView inflates the layout and keeps the radio buttons
 * and the pager in sync both ways; onCreate then sets up the title's right button, which toggles
 * edit mode. The fragments report through showMsg and showShiMsg whether they have data, and that
 * decides whether the edit button shows. Each tab selection points the delete bar at that tab's
 * fragment, and changeMode sends the new edit flag to both fragments.
 */
package com.gartefen.activity.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.MyLoadShiFragment;
import com.gartefen.activity.fragment.MyLoadTingFragment;
import com.gartefen.activity.widget.MyViewPager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.video.PDVideoManager;

import java.util.ArrayList;
import java.util.List;

public class MyLoadActivity extends MActivity implements
		MyLoadTingFragment.MyContentListener, MyLoadShiFragment.MyShiListener {
	/**
	 * 1 while the ting tab is selected and 2 while the shi tab is, as written by initTing and
	 * initShi.
	 */
	public int state = 1;

	// 编辑模式标识
	private boolean isEdit = false;
	//编辑模式和正常模式的状态标识
	private Mode mode = Mode.MODE_NORMAL;
	/**界面控件*/
	//听、视切换按钮组
	private RadioGroup rg_main;
	//听按钮，视按钮
	private RadioButton rb_ting, rb_shi;
	//下方的条型背景
	private View linebc1, linebc2;
	private FrameLayout fl_container;
	private ViewPager viewPager;
	private ViewGroup layout_tab;
	// 导航数据
	private List<String> list = new ArrayList<String>();
	// 设置fragment
	MyLoadTingFragment tingFragmentTest = new MyLoadTingFragment();
	/**
	 * Both fragments are created eagerly, but LoadAdapter.instantiateItem replaces them with the
	 * instances the FragmentManager actually holds, so delete and onChange calls reach the
	 * attached fragments.
	 */
	MyLoadShiFragment shiFragmentTest = new MyLoadShiFragment();
	//是否显示编辑按钮
	private boolean checkDataTing = false,
			checkDataShi = false;

	/**
	 * 标准数据相关
	 */
	//听标识符
	protected static final String TING = "ting";
	//视标识符
	protected static final String SHI = "shi";

	/**控件*/
	// 全选按钮
	public CheckBox cb_selectall;
	// 删除文本
	private TextView tv_delete_number;
	// 删除布局
	public RelativeLayout rl_delete;
	// 编辑布局
	private RelativeLayout layout_edit;
	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	/**
	 * Returns 1 or 2 after a tab has been selected.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("我的下载");
		//显示编辑按钮，隐藏下一步按钮
		showTvRight();
		hideNextBtn_gone();	
		tv_right.setText("编辑");
		//夜间模式下编辑按钮颜色
		if(StyleManager.getInstance().isNightMode()){
			tv_right.setTextColor(Color.parseColor("#ea6969"));
		}else{
			tv_right.setTextColor(Color.parseColor("#dc2121"));
		}
		// The delete bar starts disabled; nothing in this class enables it again, so that is left
		// to code using getRl_delete or the public field.
		rl_delete.setEnabled(false);
		// 编辑按钮
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Passing the current mode toggles it: MODE_NORMAL enters edit and MODE_EDIT
				// leaves it.
				changeMode(mode);
				//编辑时清空中间个数提示
				getTv_delete_number().setText("");
			}
		});
		rb_ting.setChecked(true);	
		
		
	}
	
	/**
	 * Hides the edit bar as well, but showTopLayout restores only the title and tabs, so the edit
	 * bar stays hidden until a mode change or fragment callback shows it.
	 */
	public void hideTopLayout() {
		layout_title.setVisibility(View.GONE);
		layout_edit.setVisibility(View.GONE);
		layout_tab.setVisibility(View.GONE);
	}

	public void showTopLayout() {
		layout_title.setVisibility(View.VISIBLE);
		layout_tab.setVisibility(View.VISIBLE);
	}

	/**
	 * Updates isEdit first so that both fragments get the new value, including the one whose tab
	 * is not shown. A source mode outside the two values leaves isEdit unchanged and just re-sends
	 * it.
	 */
	protected void changeMode(Mode srcMode) {
		if(srcMode == Mode.MODE_NORMAL) {
			isEdit = true;
			changeModeToEdit();
			//听、视统计编辑
			StatisticUtils.setClickDb("MY_DOWNLOAD_EDIT_BTN", StatisticsConstants.getPublicParams());
		}else if(srcMode == Mode.MODE_EDIT) {
			isEdit = false;
			changeModeToNormal();
		}
		tingFragmentTest.onChange(isEdit);
		shiFragmentTest.onChange(isEdit);
	}

	/**
	 * Public so other code can leave edit mode; it also unticks select-all so a later edit session
	 * starts with nothing selected.
	 */
	public void changeModeToNormal() {
		mode = Mode.MODE_NORMAL;
		layout_edit.setVisibility(View.GONE);
		tv_right.setText("编辑");
		back_layout.setVisibility(View.VISIBLE);
		back_layout.setEnabled(true);
		back_layout.setClickable(true);
		cb_selectall.setChecked(false);
	}
	
	/**
	 * Hides and disables the back button while editing, and stops and detaches any video so
	 * playback does not run under the edit bar.
	 */
	private void changeModeToEdit(){
		mode = Mode.MODE_EDIT;
		layout_edit.setVisibility(View.VISIBLE);
		tv_right.setText("取消");
		back_layout.setVisibility(View.INVISIBLE);
		back_layout.setEnabled(false);
		back_layout.setClickable(false);
		PDVideoManager.getInstance().stop();
		PDVideoManager.getInstance().detach();
		
	}

	/**
	 * 模式切换
	 * 
	 */
	enum Mode{
		MODE_EDIT,
		MODE_NORMAL
	}
	
	/**
	 * 显示右侧按钮
	 */
	private void showTvRight(){
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setEnabled(true);
		tv_right.setClickable(true);
		
	}

	@Override
	protected void next() {
		
	}
	
	
	
	/**
	 * Both layouts must declare every id looked up below, since the same findViewById calls run
	 * whichever one isNightMode selects.
	 */
	@Override
	protected View getCenterView() {
		View centerView;
		LayoutInflater inflater = LayoutInflater.from(this);
		if (isNightMode) {
			centerView = inflater.inflate(R.layout.myload_test, null);
		} else {
			centerView = inflater.inflate(R.layout.myload, null);
		}
		rg_main = (RadioGroup) centerView.findViewById(R.id.rg_main);
		rb_ting = (RadioButton) centerView.findViewById(R.id.rb_ting);
		rb_shi = (RadioButton) centerView.findViewById(R.id.rb_shi);

		linebc1 = centerView.findViewById(R.id.linebc1);
		linebc2 = centerView.findViewById(R.id.linebc2);

		fl_container = (FrameLayout) centerView
				.findViewById(R.id.fl_container);

		layout_edit = (RelativeLayout) centerView.findViewById(R.id.layout_editm);
		rl_delete = (RelativeLayout) centerView.findViewById(R.id.rl_deletem);
		tv_delete_number = (TextView) centerView
				.findViewById(R.id.tv_delete_numberm);

		cb_selectall = (CheckBox) centerView.findViewById(R.id.cb_selectallm);
		layout_tab = (ViewGroup) centerView.findViewById(R.id.layout1);
		// Until a tab is selected, delete targets the ting fragment; initTing and initShi replace
		// this listener.
		rl_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				tingFragmentTest.delete();
			}
		});


		// The cast below throws ClassCastException unless the layout's viewpager element is a
		// MyViewPager.
		viewPager = (ViewPager) centerView.findViewById(R.id.viewpager);
		viewPager.setAdapter(new LoadAdapter(getSupportFragmentManager()));
		((MyViewPager)viewPager).setDuration(0L);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// getCount is 2, so any position other than 0 is the shi page; checking the
				// buttons here keeps them matched when the user swipes.
				if(position ==0){
					rb_ting.setChecked(true);
					rb_shi.setChecked(false);
					initTing();
				}else{
					rb_ting.setChecked(false);
					rb_shi.setChecked(true);
					initShi();
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked radio id to a page; any other id does nothing.
				switch (checkedId) {
				case R.id.rb_ting:
					viewPager.setCurrentItem(0);
					break;
				case R.id.rb_shi:
					viewPager.setCurrentItem(1);
					break;
				default:
					break;
				}
				
			}
		});
		
		return centerView;
	}
	/**
	 * Sets state both directly and through setState, to the same value 1, and moves the tab
	 * underline to the first bar.
	 */
	public void initTing(){
		state = 1;
		linebc1.setVisibility(View.VISIBLE);
		linebc2.setVisibility(View.INVISIBLE);
		setState(state);
		// instantiateItem returns the fragment the FragmentPagerAdapter already holds for this
		// position. After a restore that can be a different instance, so LoadAdapter stores it in
		// tingFragmentTest, which the delete listener below uses.
		MyLoadTingFragment temp = (MyLoadTingFragment)viewPager.getAdapter().instantiateItem(viewPager, 0);
		temp.onTabSelect();
		// Rebinding the delete bar on each selection makes delete act on the visible tab; swiping
		// to shi and back re-points it at tingFragmentTest.
		rl_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				tingFragmentTest.delete();
				
			}
		});
		//统计听
		StatisticUtils.setClickDb("MY_DOWNLOAD_AUDIO_TAB", StatisticsConstants.getPublicParams());
	}
	
	/**
	 * Mirrors initTing for page 1: state becomes 2, the second underline shows, and delete is
	 * bound to shiFragmentTest.
	 */
	private void initShi(){
		state = 2;
		linebc1.setVisibility(View.INVISIBLE);
		linebc2.setVisibility(View.VISIBLE);
		setState(state);
		MyLoadShiFragment temp = (MyLoadShiFragment)viewPager.getAdapter().instantiateItem(viewPager, 1);
		temp.onTabSelect();
		rl_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				shiFragmentTest.delete();
				
			}
		});
		//统计视
		StatisticUtils.setClickDb("MY_DOWNLOAD_VIDEO_TAB", StatisticsConstants.getPublicParams());
		
	}
	
	
	
	
	

	@Override
	protected View getBottomView() {
		return null;
	}

	public CheckBox getCb_selectall() {
		return cb_selectall;
	}

	public void setCb_selectall(CheckBox cb_selectall) {
		this.cb_selectall = cb_selectall;
	}

	public TextView getTv_delete_number() {
		return tv_delete_number;
	}

	public void setTv_delete_number(TextView tv_delete_number) {
		this.tv_delete_number = tv_delete_number;
	}

	public RelativeLayout getRl_delete() {
		return rl_delete;
	}

	public void setRl_delete(RelativeLayout rl_delete) {
		this.rl_delete = rl_delete;
	}

	public RelativeLayout getLayout_edit() {
		return layout_edit;
	}

	public void setLayout_edit(RelativeLayout layout_edit) {
		this.layout_edit = layout_edit;
	}
	// 监听听fragment
	@Override
	public void showMsg(int id) {
		if (1 == id) {
			// 隐藏编辑按钮
			checkDataTing = false;
			tv_right.setVisibility(View.INVISIBLE);
			layout_edit.setVisibility(View.INVISIBLE);
			back_layout.setVisibility(View.VISIBLE);
			back_layout.setEnabled(true);
			back_layout.setClickable(true);
		} else if (3 == id) {
			// 显示编辑按钮
			checkDataTing = true;
			tv_right.setVisibility(View.VISIBLE);
			if (isEdit) {
				tv_right.setText("取消");
				// 显示编辑布局
				layout_edit.setVisibility(View.VISIBLE);
				back_layout.setVisibility(View.INVISIBLE);
				back_layout.setEnabled(false);
				back_layout.setClickable(false);
			}else{
				tv_right.setText("编辑");
			}
			
		}else if (5 == id) {
			checkDataTing = false;
			tv_right.setVisibility(View.INVISIBLE);
			layout_edit.setVisibility(View.INVISIBLE);
			back_layout.setVisibility(View.VISIBLE);
			back_layout.setEnabled(true);
			back_layout.setClickable(true);
		}

	}


	// 监听视fragment
	@Override
	public void showShiMsg(int id) {
		if (2 == id) {
			// 隐藏编辑按钮
			checkDataShi = false;
			tv_right.setVisibility(View.INVISIBLE);
			layout_edit.setVisibility(View.INVISIBLE);
			back_layout.setVisibility(View.VISIBLE);
			back_layout.setEnabled(true);
			back_layout.setClickable(true);
		} else if (4 == id) {
			// 显示编辑按钮
			checkDataShi = true;
			tv_right.setVisibility(View.VISIBLE);
			if (isEdit) {
				tv_right.setText("取消");
				// 显示编辑布局
				layout_edit.setVisibility(View.VISIBLE);
				back_layout.setVisibility(View.INVISIBLE);
				back_layout.setEnabled(false);
				back_layout.setClickable(false);
			}else{
				tv_right.setText("编辑");
			}
		}else if (6 == id) {
			checkDataShi = false;
			tv_right.setVisibility(View.INVISIBLE);
			layout_edit.setVisibility(View.INVISIBLE);
			back_layout.setVisibility(View.VISIBLE);
			back_layout.setEnabled(true);
			back_layout.setClickable(true);
		}
	}

	// 设置缓存列表数据
	class LoadAdapter extends FragmentPagerAdapter {
		public LoadAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Returns null past position 1, which is never asked for while getCount is 2.
			return position == 0 ? tingFragmentTest
					: position == 1 ? shiFragmentTest
							: null;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter first looks for a fragment already attached for this position
			// and calls getItem only if none exists, so after a restore item can differ from the
			// field's value.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				tingFragmentTest = (MyLoadTingFragment) item;
			} else if (position == 1) {
				shiFragmentTest = (MyLoadShiFragment) item;
			}
			return item;
		}
		
	}
// 编辑弹出layout处理
	private void setEditLayout(boolean flag) {
			if (!flag) {
				tv_right.setVisibility(View.INVISIBLE);
			} else {
				// 显示编辑按钮
				tv_right.setVisibility(View.VISIBLE);
				if (isEdit) {
					tv_right.setText("取消");
					// 显示编辑布局
					layout_edit.setVisibility(View.VISIBLE);
					back_layout.setVisibility(View.INVISIBLE);
					back_layout.setEnabled(false);
					back_layout.setClickable(false);
				}else{
					tv_right.setText("编辑");
				}
			}
	}
	@Override
	protected void onDestroy() {
		//退出时如果没有正在播放的音频，则清空播放列表
			if(!DDAudioManager.getInstance(this).isPlaying()){
				DDAudioManager.getInstance(this).cleanList();
			}

		super.onDestroy();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handles only the key-down of back, and only while a video plays with player mode 2;
		// reSize is called and true is returned, so the back press does not go on to the activity.
		// Any other key event takes the default path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& PDVideoManager.getInstance().isPlaying()
				&& PDVideoManager.getInstance().getMode() == 2) {
			PDVideoManager.getInstance().getCurrentVideoView().reSize(true, 3);
			return true;
		} else
			return super.dispatchKeyEvent(event);
	}

	
}
