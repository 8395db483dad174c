/*
 * Channel management screen: a drag-sortable grid of top channels sits above a container that
 * shows one of two CustomChannelFragment lists, classified or local, switched by a radio group.
 * Both fragments and the grid are given the same DragAdapter. Deleting a top channel hides it and
 * passes it to the fragment matching its category_type. The data getters and setters delegate to
 * the adapter and fragments, and the layout, adapter and listeners are created only in the
 * two-argument constructor.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.DragAdapter;
import com.gartefen.activity.fragment.CustomChannelFragment;
import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.List;

/**
 * 频道管理主界面
 */
public class TabGridView extends FrameLayout {	
	
	 private Context context;
	/**
	 *  主布局
	 */
	private ScrollView mainLayout;
	/**
	 * 顶部类别TextView
	 */
	private TextView groupTitle;	
	/**
	 * 底部类别TextView
	 */
	private TextView groupTitle2;

	/**
	 * DragGrid转换的GridView 顶部频道标签布局容器
	 */
	private DragGrid topGridView;
	
	/**
	 * 顶部适配器
	 */
	private DragAdapter topAdapter;	
	
	
	/**
	 * 分类频道
	 */
	CustomChannelFragment classFragment = new CustomChannelFragment();
	/**
	 * 地方频道
	 */
	CustomChannelFragment localFragment = new CustomChannelFragment();
	/**
	 * 主容器RadioGroup
	 */
	private RadioGroup rgMain;	
	
	
	public TabGridView(Context context) {
		super(context);
		this.context = context;
	}
	

	public TabGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}
	
	public TabGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context  = context;
		
	}

	
	public List<TopChannel> getTopDatas() {
		return topAdapter.getChannnelList();
	}

	public void  setTopDatas(List<TopChannel> topDatas) {
		topAdapter.setListData(topDatas);;
	}

	public List<TopChannel> getClassifyDatas() {
		return classFragment.getDatas();
	}

	public void setClassifyDatas(List<TopChannel> classifyDatas) {
		// Hands both the shared top adapter and the list to the fragment. getClassifyDatas reads
		// the data back from the fragment, not from a field here.
		classFragment.setView(topAdapter, classifyDatas);
	}	

	public List<TopChannel> getLocalDatas() {
		return localFragment.getDatas();
	}

	public void setLocalDatas(List<TopChannel> localDatas) {
		localFragment.setView(topAdapter, localDatas);
		
	}

	
	
	/**
	 * 初始化
	 */
	private void initLayout() {
		LayoutInflater inflater = LayoutInflater.from(context);
		if(StyleManager.getInstance().isNightMode()){
			mainLayout = (ScrollView) inflater.inflate(R.layout.channel_select_layout_night, null);
		}else{
			mainLayout = (ScrollView) inflater.inflate(R.layout.channel_select_layout, null);
		}
		
		addView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		//标题
		groupTitle = (TextView) findViewById(R.id.group_title);
		groupTitle2 = (TextView) findViewById(R.id.group_title2);
		//顶部
		topGridView = (DragGrid) findViewById(R.id.top_gridview);
		topAdapter = new DragAdapter(context);
		topGridView.setAdapter(topAdapter);		
		//顶部第一个item固定
		topGridView.setFixedPosition(0);

		//点击事件
		classFragment.setTabGridView(this);
		localFragment.setTabGridView(this);
		
		//顶部删除列表点击监听
		topAdapter.setCallBack(new DragAdapter.DeleteClickCallBack() {
			@Override
			public void callBack(int position) {
				
				List<TopChannel> channels = topAdapter.getChannnelList();
				if (CheckUtils.isNoEmptyList(channels)) {
					// position comes from the adapter's delete callback. The channel is marked
					// invisible and removed from the grid before a fragment listener is told. The
					// listener is chosen by category_type, and anything other than local goes to
					// the classified fragment. When the list check fails, the tap does nothing.
					TopChannel channel = channels.get(position);
					channel.setVisible(false);
					topAdapter.remove(position);
					if ("local".equals(channel.getCategory_type())) {
						localFragment.getListener().onClick(channel);
					}else{
						classFragment.getListener().onClick(channel);
					}
				}
			}
		});
		
		//rgMain切换分类频道和地方频道
		rgMain = (RadioGroup) findViewById(R.id.rg_main);
		rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {				
				
				//选择分类频道时添加fragment
				case R.id.rb_shi: {
					((BaseActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, classFragment, "class").commit();
					break;
				}
				//选择地方频道时添加fragment
				case R.id.rb_ting: {
					((BaseActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, localFragment, "local").commit();
					break;
				}						
					}
			}
		});
		// Checking both buttons in turn commits two replace transactions, so the classified
		// fragment is put in first and then replaced, leaving the local tab checked and shown.
		rgMain.check(R.id.rb_shi);
		rgMain.check(R.id.rb_ting);
	}	
	
	/**
	 * 获得Grouptitl标题
	 */
	public TextView getTitle2() {
		return groupTitle2;
	}

	/**
	 * 得到顶部频道的改变返回结果
	 */
	public boolean isListChanged() {
		// Delegates to the adapter's own change tracking for the top grid.
		return topAdapter.isListChanged();
	}
	
	
	public interface TopClickListener {
		
		/**
		 * 添加下边的频道到顶部
		 */
		public void onClick(TopChannel channel);
	}
	
	
	
}
