/*
 * Collects the cover page activity's views, found once by id when the object is built, together
 * with ad flags and a few strings that other code sets and reads through plain accessors. Besides
 * the lookups, the only work done here is a fade-in started on the bottom image. Nothing is
 * checked or saved, so every value lives only as long as this object.
 */
package com.gartefen.activity.act;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.ui.CoverPageActivity;
import com.gartefen.activity.widget.MyImageView;

public class CoverAct {
	
	private CoverPageActivity context;
	private MyImageView mCoverView;
	private ImageView skipAd;
	private RelativeLayout coverLayout;
	private MyImageView coverBottom;
	private ImageView first_icon;
	
	private boolean haveAdv;//是否有广告
	private boolean clickAdv;//是否点击了广告
	
	
	/**
	 * Default names that getKey and getpDir return until setKey or setpDir replace them; no other
	 * code here reads them.
	 */
	private String  key = "cover_key2";
	private String  pDir = "cover_dir2";

	/**
	 * These three start as null and stay null until their setters run, so readers must handle
	 * null.
	 */
	private String coverName;
	private String news_link;
	private String redirect_id;

	/**
	 * Every lookup reads the activity's current content view, so the activity must set its layout
	 * before this object is built; any id missing from that layout leaves its field null.
	 */
	public CoverAct (CoverPageActivity context){
		this.context = context;
		mCoverView = (MyImageView) context.findViewById(R.id.cover);
		skipAd = (ImageView) context.findViewById(R.id.skip_ad);
		coverLayout = (RelativeLayout) context.findViewById(R.id.cover_layout);
		coverBottom = (MyImageView) context.findViewById(R.id.cover_bottom);
		first_icon= (ImageView) context.findViewById(R.id.first_icon);
		// Fades the bottom image from fully transparent (0) to opaque (1) over 1500 ms; the null
		// check skips the fade for layouts that lack that view.
		Animation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(1500);
		if(coverBottom!=null){
		coverBottom.startAnimation(alpha);}
		
	}
	public ImageView getFirst_icon() {
		return first_icon;
	}
	public ImageView getSkipAd() {
		return skipAd;
	}
	public void setSkipAd(ImageView skipAd) {
		this.skipAd = skipAd;
	}
	public CoverPageActivity getContext() {
		return context;
	}
	public MyImageView getmCoverView() {
		return mCoverView;
	}
	public RelativeLayout getCoverLayout() {
		return coverLayout;
	}
	public MyImageView getCoverBottom() {
		return coverBottom;
	}
	public void setCoverBottom(MyImageView coverBottom) {
		this.coverBottom = coverBottom;
	}
	public boolean isHaveAdv() {
		return haveAdv;
	}

	public void setHaveAdv(boolean haveAdv) {
		this.haveAdv = haveAdv;
	}

	public boolean isClickAdv() {
		return clickAdv;
	}

	public void setClickAdv(boolean clickAdv) {
		this.clickAdv = clickAdv;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getpDir() {
		return pDir;
	}

	public String getCoverName() {
		return coverName;
	}
	
	public void setCoverName(String coverName){
		this.coverName = coverName;
	}
	
	public void setpDir(String pDir) {
		this.pDir = pDir;
	}
	
	public String getRedirect_id() {
		return redirect_id;
	}
	public void setRedirect_id(String redirect_id) {
		this.redirect_id = redirect_id;
	}
	public String getNews_link() {
		return news_link;
	}
	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}
	
}
