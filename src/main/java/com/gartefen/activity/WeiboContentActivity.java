/*
 * Shows one weibo in detail: its text, repost count, optional picture, quoted source and author
 * avatar. onCreate first takes every view and an initial weibo from WeiboContentViewHelper. It
 * then replaces the weibo and author name with the one passed under "weibo", which
 * SinaWeiboActivity.openContent supplies. Reply, repost and comments each have a method that runs
 * Sina authorization with a listener that continues that action. Images load through FinalBitmap,
 * and taps on the picture and avatar go to listeners given that image's URL.
 */
package com.gartefen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.NavigatorClickListener;
import com.gartefen.activity.ui.ActivityHelper;
import com.gartefen.activity.ui.WeiboContentViewHelper;
import com.gartefen.model.Weibo;
import com.gartefen.util.AppUtils;
import com.gartefen.share.sina.SinaShareHelper;

public class WeiboContentActivity extends BaseActivity {
	private net.tsz.afinal.FinalBitmap bitmapLoader;
	private ImageView imageView;
	private Button actionButton;
	private LinearLayout contentLayout;
	
	ImageView authorAvatar;
	TextView contentView;
	private TextView countView;
	String authorName;
	Weibo weibo;
	
	private ImageView secondImage;
	private ImageView firstImage;
	
	private LinearLayout sourceLayout;
	
	private TextView sourceView;
	
	private ContentListener listener;
	
	SharedPreferences sharedPreferences;

	private int pageSize = 20;
	
	/**
	 * This is the shared SinaShareHelper instance. onCreate assigns it, and the three
	 * authorization methods rely on that assignment having run.
	 */
	SinaShareHelper sinaShare;
	private int repostCount;

	private WeiboContentViewHelper helper;
	private MainActivityGroup mainGroup;
	private ActivityHelper activityHelper;

	/** Starts Sina authorization, continuing with a reply afterwards. */
	void requestReplyAuthorization() {
		sinaShare.authorize(this, new ReplyAuthListener(this));
	}

	/** Starts Sina authorization, continuing with a repost afterwards. */
	void requestRepostAuthorization() {
		sinaShare.authorize(this, new RepostAuthListener(this));
	}

	/** Starts Sina authorization, continuing with the comments afterwards. */
	void requestCommentAuthorization() {
		sinaShare.authorize(this, new CommentAuthListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.weibo_content);
		super.onCreate(savedInstanceState);
		
		listener = new ContentListener(this);
		sinaShare = SinaShareHelper.getInstance();
		sinaShare.setRedirectUrl("http://wap.newsportal.example");
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		accessToken = sharedPreferences.getString("access_token", "");
		
		helper = new WeiboContentViewHelper(this);
		mainGroup = new MainActivityGroup();
		activityHelper = ActivityHelper.getInstance(mainGroup);
		
		bitmapLoader = net.tsz.afinal.FinalBitmap.create(this);
		authorName = helper.getAuthorName();
		weibo = helper.getWeibo();
		contentLayout = helper.getContentLayout();
		actionButton = helper.getActionButton();
		contentView = helper.getContentView();
		imageView = helper.getImageView();
		secondImage = helper.getSecondImage();
		countView = helper.getCountView();
		firstImage = helper.getFirstImage();
		sourceLayout = helper.getSourceLayout();
		sourceView = helper.getSourceView();
		authorAvatar = helper.getAuthorAvatar();
		
		contentLayout.setOnClickListener(new NavigatorClickListener(activityHelper));
		contentView.setOnLongClickListener(new ContentLongClickListener(this));
		actionButton.setOnClickListener(new ReplyClickListener(this));
		secondImage.setOnClickListener(new RepostClickListener(this));
		
		firstImage.setOnClickListener(new ZoomClickListener(this));
		contentLayout.setOnClickListener(new ContentCardListener(this));
		
		// The "weibo" extra is required; without it weibo is null and the next line throws.
		weibo = (Weibo)getIntent().getSerializableExtra("weibo");
		authorName = weibo.getAuthorName();
		accessToken = sharedPreferences.getString("access_token", "");
		repostCount = weibo.getRepostCount();
		contentView.setText(weibo.getContent());
		// The count shown is the repost count of the passed weibo, converted to text.
		countView.setText(String.valueOf(repostCount));
		
		String iconUrl = weibo.getImageUrl();
		
		// The picture is changed only when a network is available. Offline, imageView keeps its
		// layout visibility and gets no click listener; online, a null URL hides it.
		if(AppUtils.isNetworkAvailable(getApplicationContext()))
		{
			if(iconUrl != null) {
				bitmapLoader.display(imageView, iconUrl);
				imageView.setVisibility(View.VISIBLE);
				imageView.setOnClickListener(new ContentImageClickListener(this, iconUrl));
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
		
		// The source block appears only when the weibo has source text, and the name falls back to
		// "新闻中心" (news center). Example: no name and source text "abc" gives "新闻中心: abc".
		if(!AppUtils.isEmpty(weibo.getSourceText()))
		{
			String sourceName = weibo.getSourceName();
			if(AppUtils.isEmpty(sourceName)) {
				sourceName = "新闻中心";
			}
			
			sourceName += ": "+weibo.getSourceText();
			sourceLayout.setVisibility(View.VISIBLE);
			sourceView.setText(sourceName);
		}
		
		String userIconUrl = weibo.getAvatarUrl();
		
		// Unlike the picture, the avatar loads without a network check; an empty URL hides it.
		if(!AppUtils.isEmpty(userIconUrl))
		{
			bitmapLoader.display(authorAvatar, userIconUrl);
			authorAvatar.setVisibility(View.VISIBLE);
			authorAvatar.setOnClickListener(new AvatarImageClickListener(this, userIconUrl));
		} else {
			authorAvatar.setVisibility(View.GONE);
		}
	}
}
