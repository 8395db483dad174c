/*
 * Loads search recommendations and turns them into a search start page. onCreate wires the views,
 * registers this activity for voice input and starts a NetTask3 request; the reply reaches
 * bindData, which fills the hot-keyword, hot-news and institution sections and hides any section
 * whose data is empty. Typing, tapping a keyword and confirming voice input all go through
 * goSearch, which opens SearchActivity. institutionId and mInstitution2 are shared by bindData,
 * the click handlers and checkSubscribed, and the subscribe icon is redrawn from SubscribeManager
 * in onResume, after the data is bound and after a subscribe request returns.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.HotKeyAdapter;
import com.gartefen.activity.adapter.HotNewsAdapter;
import com.gartefen.activity.widget.AutomaticWrapViewGroup;
import com.gartefen.activity.widget.DisableScrollListView;
import com.gartefen.entry.HotNews;
import com.gartefen.entry.Institution;
import com.gartefen.entry.Institution2;
import com.gartefen.entry.SearchRecommend;
import com.gartefen.entry.SearchRecommendData;
import com.gartefen.entry.Subscription;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SubscribeManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.VoiceUtils;

import java.util.ArrayList;

/**
 * 搜索推荐页面
 */
public class SearchRecommendActivity extends MActivity implements IBindData3,
		VoiceUtils.VoiceCallBack {

	public static final String FLAG = "flag";// 判断从哪个页面过来的
	public static final String KEYWORD = "keyword";// 从系统应用搜索过来的携带的关键字
	private TextView searchEt;//搜索框
	private TextView bt;
	String key;
	private ImageView img_photo;//机构头像
	private ImageView img_read;//订阅图标
	private TextView tv_name;//机构名称
	private RelativeLayout photo_frame;
	private AutomaticWrapViewGroup recommend_key_list;//关键字推荐区
	private ArrayList<String> keywordList;//关键字推荐数据
	private DisableScrollListView recommend_news_list;//热点新闻区
	private RelativeLayout recommend_institution;//机构推荐区
	private TextView recommend_key_label;//关键字推荐Label
	private TextView recommend_news_label;//热点新闻label
	private TextView recommend_institution_label;//机构推荐label
	private TextView tv_likes;//订阅数字
	private ScrollView search_recommend_layout;
	private String institutionId;// 机构ID
	private Institution2 mInstitution2;// 机构对应实体
	/**
	 * Set on each subscribe tap to the opposite of the state SubscribeManager reported; a request
	 * is sent only when this becomes true.
	 */
	private boolean mIsSubscribed;

	private HotKeyAdapter mHotKeyAdapter;
	private HotNewsAdapter mHotNewsAdapter;
	private View empty_view;
	private ArrayList<Institution> subscribeList = new ArrayList<Institution>();
	private int mPosition;
	String keyWord = "";
	private ImageView search_back, speech;
	private View search_lay;
	private String flag = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		hideTitleView();
		initView();
		createVoice(this, "voiceSearch");
		// This activity is passed as the IBindData3 receiver, so the reply is handled in bindData
		// under TAG_SEARCH_RECOMMEND.
		NetTask3 task = new NetTask3(this, NetTask3.TAG_SEARCH_RECOMMEND);
		Object[] params = new Object[0];
		// A task that is not an AsyncTask is run directly; an AsyncTask is started through the NBS
		// instrumentation wrapper with the same empty parameters.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 检测当前机构是否被订阅了，如果订阅了，显示图片为已订阅，没订阅显示图片为未订阅
		checkSubscribed();
	}

	public void initView() {
		search_back = (ImageView) findViewById(R.id.search_back);
		searchEt = (TextView) findViewById(R.id.searchEt);
		speech = (ImageView) findViewById(R.id.speech);
		search_lay = findViewById(R.id.search_lay);
		// With no key listener the field takes no keyboard input; its text comes only from the
		// intent keyword below.
		searchEt.setKeyListener(null);
		bt = (TextView) findViewById(R.id.searchBtn);

		empty_view = LayoutInflater.from(this).inflate(R.layout.search_empty,
				null);
		StyleManager.getInstance().setItemBackground(empty_view);
		speech.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				startVoiceListen(SearchRecommendActivity.this, "voiceSearch");
				StatisticUtils.setClickDb("SEARCH_IFLY_SEARCH_BTN",
						StatisticsConstants.getPublicParams());
			}
		});
		search_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The search area passes isShowHistory true, while the search button below passes
				// false for the same text.
				key = searchEt.getText().toString();
				goSearch(key, "0", true);
				StatisticUtils.setClickDb("SEARCH_RESPONSDER_BEGIN",
						StatisticsConstants.getPublicParams());
			}
		});
		search_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				back();
			}
		});

		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				key = searchEt.getText().toString();
				goSearch(key, "0", false);
				StatisticUtils.setClickDb("SEARCH_SEARCH_BTN",
						StatisticsConstants.getPublicParams());
			}
		});

		// 获取Intent中的flag
		// 1、用于区分是从哪个页面跳转到搜索中来
		// 2、如果是从系统搜索中传过来的携带keyword
		flag = getIntent().getStringExtra(FLAG);
		keyWord = getIntent().getStringExtra(KEYWORD);
		// A keyword passed in by the caller pre-fills the search field, so a tap on the area or
		// the button searches for it at once.
		if (CheckUtils.isNoEmptyStr(keyWord)) {
			searchEt.setText(keyWord);
		}

		mHotKeyAdapter = new HotKeyAdapter(this);
		mHotNewsAdapter = new HotNewsAdapter(this);
		recommend_key_list = (AutomaticWrapViewGroup) this
				.findViewById(R.id.recommend_key_list);
		recommend_news_list = (DisableScrollListView) this
				.findViewById(R.id.recommend_news_list);
		recommend_news_list.setAdapter(mHotNewsAdapter);
		recommend_key_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StatisticUtils.setClickDb("SEARCH_KEYWORD_BTN",
						StatisticsConstants.getPublicParams());

				// 热点关键字点击后逻辑
				if (!CheckUtils.isEmptyList(keywordList)) {
					// The position indexes keywordList, the same list given to mHotKeyAdapter in
					// bindData, so the tapped chip and the searched word match.
					String key = (keywordList).get(position);
					goSearch(key, "0", false);
				}
			}
		});
		recommend_institution = (RelativeLayout) this
				.findViewById(R.id.recommend_institution);
		photo_frame = (RelativeLayout) findViewById(R.id.lay_photo);
		img_photo = (ImageView) findViewById(R.id.img_photo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		recommend_key_label = (TextView) this
				.findViewById(R.id.recommend_key_label);
		recommend_news_label = (TextView) this
				.findViewById(R.id.recommend_news_label);
		recommend_institution_label = (TextView) this
				.findViewById(R.id.recommend_institution_label);
		tv_likes = (TextView) this.findViewById(R.id.tv_likes);
		img_read = (ImageView) findViewById(R.id.img_read);
		search_recommend_layout = (ScrollView) this
				.findViewById(R.id.search_recommend_layout);

	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		if (isNightMode) {
			return inflater.inflate(R.layout.search_recommend_layout_night,
					null);
		} else {
			return inflater.inflate(R.layout.search_recommend_layout, null);
		}

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void bindData(int tag, final Object object) {
		// The progress indicator is hidden on every reply, whichever tag it carries, so the one
		// shown by a subscribe tap is cleared here.
		hideProgress();
		// After a subscribe reply the icon is redrawn from SubscribeManager's stored state for
		// institutionId, not from the reply object, and this runs even when the object is null.
		if (tag == NetTask3.TAG_SUBSCRIBE) {// 添加订阅消息数量
			boolean isSubscribed = SubscribeManager.getInstance().query(
					institutionId);
			setSubscriptionStatus(isSubscribed);
		}
		if (object != null) {
			if (tag == NetTask3.TAG_SEARCH_RECOMMEND) {
				SearchRecommend mSearchRecommend = ((SearchRecommend) object);
				SearchRecommendData mSearchRecommendData = mSearchRecommend
						.getData();
				if (mSearchRecommendData != null) {
					ArrayList<String> temp_keywordList = mSearchRecommendData
							.getKeyword();
					if (!CheckUtils.isEmptyList(temp_keywordList)) {// 热点关键字有数据
						// keywordList is replaced only when the new list is non-empty, so an empty
						// reply hides the section but leaves the earlier list in place for the
						// click handler.
						keywordList = temp_keywordList;
						mHotKeyAdapter.setList(keywordList);
						recommend_key_list.setAdapter(mHotKeyAdapter);
						recommend_key_list.setVisibility(View.VISIBLE);
						recommend_key_label.setVisibility(View.VISIBLE);
					} else {
						recommend_key_list.setVisibility(View.GONE);
						recommend_key_label.setVisibility(View.GONE);
					}
					ArrayList<HotNews> temp_hotnewsList = mSearchRecommendData
							.getHotnews();
					if (!CheckUtils.isEmptyList(temp_hotnewsList)) {// 热点新闻有数据
						mHotNewsAdapter.setList(temp_hotnewsList);
						mHotNewsAdapter.notifyDataSetChanged();
						recommend_news_list.setVisibility(View.VISIBLE);
						recommend_news_label.setVisibility(View.VISIBLE);
					} else {
						recommend_news_list.setVisibility(View.GONE);
						recommend_news_label.setVisibility(View.GONE);
					}
					mInstitution2 = mSearchRecommendData.getSubscribe();
					// The institution card is shown only when the entity exists and both its id
					// and name are non-empty; otherwise the card and its label are hidden.
					if (mInstitution2 != null
							&& CheckUtils.isNoEmptyStr(mInstitution2.getId())
							&& CheckUtils
									.isNoEmptyStr(mInstitution2.getName())) {// 推荐机构不为空，展示推荐机构数据

						recommend_institution.setVisibility(View.VISIBLE);
						recommend_institution_label.setVisibility(View.VISIBLE);
						// The listener reads mInstitution2 when it is clicked, so it opens the
						// institution from the most recent bind.
						recommend_institution
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										NBSEventTrace.onClickEvent(v);
										Intent intent = new Intent(
												SearchRecommendActivity.this,
												InstitutionDetailActivity.class);
										intent.putExtra("institution_id",
												mInstitution2.getId());
										intent.putExtra("institution_name",
												mInstitution2.getName());
										intent.putExtra("institution_url",
												mInstitution2.getWap_url());
										String institution_url = mInstitution2
												.getWap_url();
										startActivity(intent);
										overridePendingTransition(
												R.anim.common_in_from_right,
												R.anim.common_out_to_left);
										StatisticUtils.setClickDb(
												"SEARCH_GOV_BTN",
												StatisticsConstants
														.getPublicParams());
									}

								});
						// Only an exact empty logo string gets the default icon; any other value,
						// null included, goes to ImageUtils with img_photo as the target.
						if ("".equals(mInstitution2.getLogo())) {
							img_photo
									.setImageResource(R.drawable.icon_gov_default);
						} else {
							ImageUtils.loadBitmapOnlyWifi(mInstitution2.getLogo(),
									img_photo, false,0);
						}
						// institutionId must be set before the checkSubscribed call below, because
						// that method does nothing while the id is empty.
						tv_name.setText(mInstitution2.getName());
						tv_likes.setText("订阅数：" + mInstitution2.getLikes());
						// 机构id
						institutionId = mInstitution2.getId();
						// 检测当前机构是否被订阅了，如果订阅了，显示图片为已订阅，没订阅显示图片为未订阅
						checkSubscribed();
						img_read.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								NBSEventTrace.onClickEvent(v);
								// Example: if the query returns false, mIsSubscribed becomes true
								// and a Subscription with is_del "0" is sent; if it returns true,
								// the tap does nothing.
								boolean isSubscribed = SubscribeManager
										.getInstance().query(institutionId);
								mIsSubscribed = !isSubscribed;
								if (mIsSubscribed) {
									Subscription temp = new Subscription(
											mInstitution2);
									temp.setIs_del("0");
									showProgress();
									new NetTask3(
											SearchRecommendActivity.this,
											NetTask3.TAG_SUBSCRIBE)
											.execute(temp);
									StatisticUtils
											.setClickDb("SEARCH_GOVSUB_BTN",
													StatisticsConstants
															.getPublicParams());
								}
							}

						});

					} else {
						// 推荐机构信息为空，不展示机构数据
						recommend_institution.setVisibility(View.GONE);
						recommend_institution_label.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 检测当前机构是否被订阅了，如果订阅了，显示图片为已订阅，没订阅显示图片为未订阅
	 */
	public void checkSubscribed() {
		// Both values are set only by bindData, so the onResume call before any data arrives draws
		// nothing.
		if (!CheckUtils.isEmptyStr(institutionId) && mInstitution2 != null) {
			boolean isSubscribed = SubscribeManager.getInstance().query(
					institutionId);
			setSubscriptionStatus(isSubscribed);
		}
	}

	/**
	 * 
	 * @param isSubscribed
	 *            设置订阅状态信息
	 */
	public void setSubscriptionStatus(boolean isSubscribed) {
		// The icon depends on two flags, subscribed and night mode, giving one of four drawables.
		if (isSubscribed) {// 订阅
			if (isNightMode) {
				img_read.setImageResource(R.drawable.hadsubscribe_night);
			} else {
				img_read.setImageResource(R.drawable.hadsubscribe);
			}

		} else {
			if (isNightMode) {
				img_read.setImageResource(R.drawable.subscribe_night);
			} else {
				img_read.setImageResource(R.drawable.subscribe);
			}

		}
	}

	/**
	 * The flag extra is always "system"; listen is "0" for typed or tapped keywords and "1" for
	 * voice; isShowHistory travels as the "type" extra.
	 */
	public void goSearch(String keyword, String listen, boolean isShowHistory) {
		Intent i = new Intent(SearchRecommendActivity.this, SearchActivity.class);
		i.putExtra("flag", "system");
		i.putExtra("key_word", keyword);
		i.putExtra("listen", listen);
		i.putExtra("type", isShowHistory);
		startActivity(i);
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	@Override
	public void onClickConfirm(String key) {
		// The recognised voice text is searched with listen "1", so SearchActivity can tell it
		// came from voice input.
		this.goSearch(key, "1", false);
	}

	@Override
	public void onCancelClick() {
	}

}
