/*
 * Shows an institution's detail page: init reads id, name and URL from a VIEW intent's query
 * parameters or from extras, fills the header from a disk-cached profile, loads the URL into a
 * fragment and requests a fresh profile asynchronously. bindData receives that reply, refreshes
 * the header and rewrites the cache, and also receives subscribe replies. A floating subscribe
 * button is built lazily, and only with overlay permission. It is shown on resume when the id is
 * not subscribed and hidden on pause and back. Without overlay permission onCreate only requests
 * it, and init runs later from onActivityResult or onNewIntent.
 */
package com.gartefen.activity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.InstitutionDetailFragment;
import com.gartefen.activity.widget.FloatingWindow;
import com.gartefen.entry.Institution2;
import com.gartefen.entry.InstitutionAbout;
import com.gartefen.entry.Subscription;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SubscribeManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import zenmero.premission.PermissionsUtils;

/**
 * 机构号 详情显示界面
 * 
 */
@SuppressLint({ "", "NewApi" })
public class InstitutionDetailActivity extends MActivity implements IBindData3,View.OnClickListener{
	private TextView tv_name;
	private TextView tv_likes;
	// Keys the subscription lookup, the cache file path and the about request, and may be null
	// when the intent lacks it.
	String id;
	String path;
	String name;
	String logo;
    // Handed to the fragment and stored in subscriptions, after init rewrites it through
    // StyleManager for night mode.
    String url;
	String likes;
	// Filled from the disk cache, then replaced by network data, and it can stay null when neither
	// yields a profile.
	private Institution2 about;
	private ImageView img_logo;
	private ImageView img_back;
	private ImageView img_about;
	private View title_lay;
	InstitutionDetailFragment web;
	private View lay_logo;
	// Built on the first permitted call to setFloatingWindowVisible and reused after that.
	private FloatingWindow audioFloatWindow;
	private ImageView floatView;
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( PermissionsUtils.checkAlertWindowPermission(this)){

		init();
		}else{
			PermissionsUtils.requestAlertWindowPermission(this);
		}
	}
	
	public void init(){
		try {
			// A VIEW action carries the values as URI query parameters, and any other launch
			// carries them as extras. A VIEW intent without data leaves the fields as they were.
			String action = getIntent().getAction();
			if(Intent.ACTION_VIEW.equals(action)) {
				Uri data = getIntent().getData();
				if(data != null) {
					id = data.getQueryParameter("institution_id");
					name =  data.getQueryParameter("institution_name");
					this.url =  data.getQueryParameter("institution_url");
					StatisticUtils.setLaunchDb("ZENMERO.GOV", StatisticsConstants.getPublicParams());
				}
			}else {
				id = getIntent().getStringExtra("institution_id");
				name = getIntent().getStringExtra("institution_name");
				this.url = getIntent().getStringExtra("institution_url");
			}
			MLog.s(id);
			MLog.s(name);
			MLog.s(this.url);
			// This must run before initView, because initView passes this.url into the fragment's
			// arguments.
			this.url = StyleManager.getInstance().setInstitutionUrlParameterNightMode(url);
			MLog.s("-----------------gov_url"+this.url);
			hideTitleView();

			// initView sets path before the task starts, so bindData can write the cache to it.
			initView();
			new NetTask3(this, NetTask3.TAG_INSTITUTION_ABOUT).execute(id);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The check runs on every resume, so the button matches SubscribeManager's state at that
		// moment.
		checkSubscribed();
	}
	
	public void checkSubscribed(){
		boolean isSubscribed = SubscribeManager.getInstance().query(id);
		if(isSubscribed){
			//已订阅
			setFloatingWindowVisible(false);
		}else {
			//未订阅
			setFloatingWindowVisible(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void initView() {
		img_back = (ImageView)findViewById(R.id.img_back);
		img_logo = (ImageView)findViewById(R.id.img_logo);
		img_about = (ImageView)findViewById(R.id.img_about);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_likes = (TextView)findViewById(R.id.tv_likes);
		title_lay = findViewById(R.id.title_lay);
		lay_logo = findViewById(R.id.lay_logo);
		img_back.setOnClickListener(this);
		img_logo.setOnClickListener(this);
		img_about.setOnClickListener(this);
		// The cached profile is shown at once, so the header is filled before any network reply.
		path = FileUtils.getInstitutionAboutFilePath(id);
		about = (Institution2)FileUtils.unserializeObject(path);
		setData();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		web = new InstitutionDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("institution_url", this.url);
		web.setArguments(bundle);
		// Using replace means a second init from onNewIntent swaps the fragment instead of
		// stacking another one.
		transaction.replace(R.id.my_l, web);
		transaction.commit();
	}
	
	private void setData() {
		if(about != null) {
			name = about.getName();
			likes = about.getLikes();
			logo = about.getLogo();
			tv_name.setText(name);
			tv_likes.setText("订阅量："+likes);
			ImageUtils.loadBitmapOnlyWifi(logo, img_logo, false,0);
		}
	}
	
	@Override
	protected void back() {

		try {
			// The overlay is hidden first. HomeTabActivity is started only when SystemManager
			// reports the app as not running, and exceptions are swallowed so super.back always
			// runs.
			setFloatingWindowVisible(false);
			if(!SystemManager.getInstance().isAppRunning())
			{
				Intent intent = new Intent(this, HomeTabActivity.class);
				startActivity(intent);

			}
		}catch (Exception e)
		{

		}
		super.back();
	}
	



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before init, so init reads the new intent's values instead of the
		// old ones.
		setIntent(intent);
		init();

	}

	@Override
	protected void onDestroy() {
		ImageUtils.releaseImage(img_logo);
		ImageUtils.releaseImage(img_back);
		ImageUtils.releaseImage(img_about);
		super.onDestroy();
	}

	@Override
	protected void next() {
		try {
			Intent intent = new Intent(getApplicationContext(), InstitutionSet.class);
			// An empty Institution2 is sent when no profile is loaded, so InstitutionSet always
			// receives a non-null extra.
			if(about == null) {
				about = new Institution2();
			}
			intent.putExtra("institution", about);
			startActivity(intent);
		}catch(Exception e) {
			e.printStackTrace();
		}
		// The transition is applied even if starting InstitutionSet threw.
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}
	
	@Override
	protected View getCenterView() {
		View centerView;
		if(isNightMode){
			centerView = inflater.inflate(R.layout.institution_layout_night, null);
		}else {
			centerView = inflater.inflate(R.layout.institution_layout, null);
		}
		return centerView;
	}



	@Override
	protected View getBottomView() {
		return null;
	}


	@Override
	public void bindData(int tag, Object object) {
		hideProgress();
		// For TAG_SUBSCRIBE the toast is shown whatever object arrives. checkSubscribed then sets
		// the button from SubscribeManager.
		if(tag == NetTask3.TAG_SUBSCRIBE) {
			toast("订阅成功");
			checkSubscribed();
		}
		// A null reply or a null data field leaves the header and the cache as they were.
		if(object !=null&& tag == NetTask3.TAG_INSTITUTION_ABOUT) {
			InstitutionAbout institutionAbout = (InstitutionAbout)object;
			about = institutionAbout.getData();
			if(about != null) {
				setData();
				FileUtils.serializeObject(path, about);
			}
		}
	}
	private void setFloatingWindowVisible(boolean isVisible)   {

		// Without overlay permission the call does nothing, neither building nor showing the
		// button.
		if (PermissionsUtils.checkAlertWindowPermission(this))  {    //判断用户授权
			if (audioFloatWindow == null) {

				audioFloatWindow = new FloatingWindow(this);
				floatView = new ImageView(this);
				floatView.setImageResource(R.drawable.indetail_sub);
				audioFloatWindow.setView(floatView).
						setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NBSEventTrace.onClickEvent(v);
								// 订阅
								Subscription temp;
								// When no profile has loaded, the subscription falls back to an
								// empty logo and empty likes.
								if(about != null) {
									temp = new Subscription(id,name, about.getLogo(), url,about.getLikes());
								}else {
									temp = new Subscription(id,name, "", url,"");
								}

								// is_del follows the current state, "1" when the id is already
								// subscribed and "0" when not.
								boolean isSubscribed = SubscribeManager.getInstance().query(id);
								if(isSubscribed) {
									temp.setIs_del("1");
								}else {
									temp.setIs_del("0");
								}
								showProgress();
								new NetTask3(InstitutionDetailActivity.this, NetTask3.TAG_SUBSCRIBE).execute(temp);

							}
						}).build();
				// The position is set only once, when the window is first built.
				audioFloatWindow.initGovViewPosition();
			}
			audioFloatWindow.setVisible(isVisible);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The button is hidden on every pause, and onResume shows it again if the id is still
		// unsubscribed.
		setFloatingWindowVisible(false);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.img_back:
			back();
			break;
			
		case R.id.img_about:
			next();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 3002 re-runs init whichever way the check goes. Without permission the
			// button stays absent, because setFloatingWindowVisible does nothing then.
			case 3002:
				if( PermissionsUtils.checkAlertWindowPermission(this)){
					init();
				}else {
					init();
				}
				break;
			default:
				break;
		}
	}



}
