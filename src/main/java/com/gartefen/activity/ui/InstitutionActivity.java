/*
 * Shows the news list of one institution, using the id and name from the launching intent, and
 * lets the title bar's next button toggle a subscription to it. onCreate reads the extras, reads
 * the current subscription state and attaches a HomeNewsFragment. next sends a subscribe or
 * unsubscribe request through NetTask3, and the reply arrives in bindData. Both onResume and
 * bindData reread SubscribeManager to choose the add or delete icon.
 */
package com.gartefen.activity.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.fragment.HomeNewsFragment;
import com.gartefen.entry.Result;
import com.gartefen.entry.Subscription;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.SubscribeManager;

/**
 * 机构号 新闻列表显示界面
 * 
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class InstitutionActivity extends MActivity implements IBindData3{
	String id;
	String name;
	boolean isSubscribed;
	HomeNewsFragment newsFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			id = getIntent().getStringExtra("institution_id");
			name = getIntent().getStringExtra("institution_name");
			setTitle(name);
			setNextBtnSize(48,30);
			isSubscribed = SubscribeManager.getInstance().query(id);
			initView();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		checkSubscribed();
	}
	
	public void initView() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		newsFragment = new HomeNewsFragment();
		Bundle bundle = new Bundle();
		// The fragment lists news for this institution's id as its tag, with type "2" and no pDir.
		bundle.putString("tagId", id);
		bundle.putString("pDir", null);
		bundle.putString("type", "2");
		newsFragment.setArguments(bundle);
		transaction.add(R.id.my_l, newsFragment);
		transaction.commit();
		// commit only schedules the transaction, so refreshData is posted 100 ms later to run
		// after the fragment is attached.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				newsFragment.refreshData(false);
			}
		}, 100);
	}

	@Override
	protected void next() {
		showProgress();
		Subscription temp = new Subscription(id, name, "", "","");
		
		// The state is read fresh at click time, so Is_del is "1" when already subscribed and "0"
		// otherwise, reversing the current state.
		boolean isSubscribed = SubscribeManager.getInstance().query(id);
		if(isSubscribed) {
			temp.setIs_del("1");
		}else {
			temp.setIs_del("0");
		}
		new NetTask3(this, NetTask3.TAG_SUBSCRIBE).execute(temp);
	}
	
	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.institution_layout, null);
		return centerView;
	}



	@Override
	protected View getBottomView() {
		return null;
	}


	@Override
	public void bindData(int tag, Object object) {
		hideProgress();
		// A null reply leaves the icon unchanged, but hideProgress has already run.
		if(object!=null&&tag == NetTask3.TAG_SUBSCRIBE) {
			Result result = (Result)object;
			checkSubscribed();
		}
	}
	
	public void checkSubscribed() {
		isSubscribed = SubscribeManager.getInstance().query(id);
		if(isSubscribed){
			//已订阅
			changeNextImage(R.drawable.del);
		}else {
			//未订阅
			changeNextImage(R.drawable.add);
		}
	}
}
