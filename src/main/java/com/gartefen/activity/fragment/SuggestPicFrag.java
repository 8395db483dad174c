/*
 * Shows a grid of pictures suggested for one article and opens a tapped picture in a full image
 * viewer. onCreate reads the article id from the arguments and builds the adapter, and initView
 * attaches it and sends a single request. The reply comes back through onReceive, which routes it
 * by action code to result, and result fills the adapter.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.ImageViewActivity;
import com.gartefen.activity.adapter.FragSuggestAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.FragSuggesetItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NewNetWorkUtill;

import java.util.List;

public class SuggestPicFrag extends BaseFragment {

	private static final int GET_SUGGEST_PIC_ACTION = 1003;
	private String id;
	private FragSuggestAdapter adapter;
	private GridView gridView;
	private List<FragSuggesetItemBean> templist;
	private boolean mHasLoadedOnce = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle holding the article id;
		// getArguments returns null when none were set, and this line then throws.
		this.id = this.getArguments().getString("id");
		this.adapter = new FragSuggestAdapter(getActivity(), new MyMutiOnitemClickListener() {
			
			public void onItemClick(View v, Object object) {
				goPicPreView(object);
			}

		});
	}
	/**
	 * Opens the viewer on the tapped item's id and then finishes the hosting activity, so going
	 * back from the viewer skips the page this grid sits on.
	 */
	private void goPicPreView(Object object) {
		FragSuggesetItemBean itembaen = (FragSuggesetItemBean)object;
		Intent intent = new Intent(getActivity(),ImageViewActivity.class);
		intent.putExtra("id", itembaen.getId());
		intent.putExtra("img_tag", 2);
		intent.putExtra("index", 0);
		startActivity(intent);      
		getActivity().finish();
	}
	@Override
	protected void lazyLoad() {
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.frag_suggest, null, false);
		gridView = (GridView) view.findViewById(R.id.frag_suggest_grid);
		gridView.setAdapter(adapter);
		// Requests data only on the first view creation while nothing is loaded yet;
		// mHasLoadedOnce stops a recreated view from sending a second request.
		if((templist == null ||templist.size()==0)&&!mHasLoadedOnce){
			mHasLoadedOnce = true;
			loadData();
		}
		return view;
	}
	public void loadData() {
		GetParamsUtill param = new GetParamsUtill("HomeApi/imgExreading");
		param.add("article_id", id);
		new NewNetWorkUtill().netList(param.getParams(),GET_SUGGEST_PIC_ACTION, this, new TypeToken<List<FragSuggesetItemBean>>(){});
	}
    @Override
	public void onReceive(int action, String code, String msg, Object data) {
		super.onReceive(action, code, msg, data);
		if (action == GET_SUGGEST_PIC_ACTION) {
			result(code, msg, data);
		}
	}
	private void result(String code, String msg, Object data) {
		if (code.equals(this.OK)) {
			// A success reply with null data leaves the grid as it was, and any code other than OK
			// shows the server message instead.
			if(data!=null){
				templist = (List<FragSuggesetItemBean>)data;
				adapter.setList(templist);
			}
		} else {
			showToast(msg);
		}
	}

}
