/*
 * Shows the institutions the user subscribes to and, when there are none, a list of recommended
 * institutions and public-opinion items fetched from the network. onCreate reads the subscription
 * list held by SubscribeManager. If that list is empty, it fetches with a progress indicator and
 * the result comes back through bindData; otherwise it starts a background sync with no callback
 * and lets onResume redraw. refreshData switches between the subscription layout and the
 * recommendation scroll view, and it requests recommendations only while none are cached. The
 * login callbacks show or close the embedded login layout and sync again after login, and two
 * inner adapters draw the two lists.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.AttendLoginLayout;
import com.gartefen.activity.widget.DisableScrollListView;
import com.gartefen.base.App;
import com.gartefen.entry.GovRecommendRequestResult;
import com.gartefen.entry.HotNews;
import com.gartefen.entry.Subscription;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.OpenInsitutionManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SubscribeManager;
import com.gartefen.manager.UserDataManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own network callback through IBindData3.bindData, which receives both the
 * subscription sync result and the recommendation result, told apart by the NetTask3 tag.
 */
public class GovSubscriptionActivity extends AttendLoginActivitiy implements IBindData3,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private ScrollView sub_recommend_layout;
    private RelativeLayout sub_recommend_top_layout;
    private RelativeLayout sub_layout;
    private TextView subscription_none;
    private Button subscribe;
    //是否在onResume时刷新数据,默认false:当前页面没有被打开过,不需要刷新数据;
    public boolean isOnResumeRefreshData = false;

    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already has this value during its own setup.
        attendFlag = "_gov";
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_3);
        hideNextBtn();
        // When this list is empty, nothing is drawn yet; bindData calls refreshData once the fetch
        // returns.
        subscriptionList = SubscribeManager.getInstance().getShowSubscibeList();
        if (CheckUtils.isEmptyList(subscriptionList)) {
            getDataByWeb();
        } else {
            // Cached subscriptions exist, so the first onResume draws them right away and later
            // resumes pick up whatever the sync has stored.
            isOnResumeRefreshData = true;
            // A null listener means this sync never reaches bindData; the result is only seen when
            // refreshData reads SubscribeManager again on a later resume.
            NetTask3 task = new NetTask3(null, NetTask3.TAG_SYN_SUBSCRIPTION);
            Object[] os = { "1" };
            // An AsyncTask is started through the NBS instrumentation wrapper so the monitoring
            // agent can track it; any other task type is started directly.
            if (!(task instanceof AsyncTask)) {
                task.execute(os);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) task, os);
            }
        }
    }

    public void onResume() {
        super.onResume();
        // While the flag is false, a resume does not draw the empty layout before the first fetch
        // has answered.
        if (isOnResumeRefreshData) {
            refreshData();
        }
    }

    private TextView top_label;

    /**
     * refreshData and bindData depend on the views and both adapters set up here, so they must not
     * run before getCenterView.
     */
    private void initContentView(View v) {
        mListView = (ListView) v.findViewById(R.id.sub_lv);
        sub_layout = (RelativeLayout) v.findViewById(R.id.sub_layout);
        top_label = (TextView) v.findViewById(R.id.top_label);
        sub_recommend_layout = (ScrollView) v.findViewById(R.id.sub_recommend_layout);
        sub_recommend_top_layout = (RelativeLayout) v.findViewById(R.id.sub_recommend_top_layout);
        subscription_none = (TextView) v.findViewById(R.id.subscription_none);
        subscribe = (Button) v.findViewById(R.id.subscribe);
        layout_login = (AttendLoginLayout) v.findViewById(R.id.layout_login);
        layout_login.setOnCloseListener(new AttendLoginLayout.OnCloseListener() {

            public void onClose() {
                fullScrollHead();
            }
        });
        // Both containers start hidden until refreshData or bindData decides which one to show.
        sub_recommend_layout.setVisibility(View.GONE);
        sub_layout.setVisibility(View.GONE);
        // Footer note saying all subscriptions are shown, coloured to match the current day or
        // night mode.
        TextView tv = new TextView(mContext);
        tv.setText("已经显示全部订阅");
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        // setPadding takes pixels, so the 15 and 25 are not scaled by screen density.
        tv.setPadding(0, 15, 0, 25);
        if (isNightMode) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.news_footer_text_color_night));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.news_footer_text_color));
        }
        android.widget.AbsListView.LayoutParams vl = new android.widget.AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(vl);
        // Passing false for isSelectable keeps the footer from firing the item click listener
        // below.
        mListView.addFooterView(tv, null, false);
        recommend_subscription_listview = (DisableScrollListView) v.findViewById(R.id.recommend_subscription_list);

        subscribe.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Records the click before handing off to HomeTabActivity through
                // OpenInsitutionManager and closing this screen.
                StatisticUtils.setClickDb("GOV_SUB_BTN", StatisticsConstants.getPublicParams());
                OpenInsitutionManager.getInstance().sendBroadReceiver(GovSubscriptionActivity.this,
                        HomeTabActivity.class);
                finish();
            }
        });
        mGovRecommendSubscriptionAdapter = new GovRecommendSubscriptionAdapter(mContext);
        recommend_subscription_listview.setAdapter(mGovRecommendSubscriptionAdapter);
        recommend_subscription_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 机构热点舆情
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items without an id are ignored, and so is any view_type other than "1" or "0".
                HotNews mHotNews = (HotNews) parent.getItemAtPosition(position);
                if (mHotNews != null && CheckUtils.isNoEmptyStr(mHotNews.getId())) {
                    if ("1".equals(mHotNews.getView_type())) {// 舆情
                        String article_id = "";
                        // Packs the redirect type and URL into one link string; for example, type
                        // "web" and URL "u" give "web|u". The article id is passed empty.
                        String news_link = mHotNews.getRedirect_type() + "|" + mHotNews.getRedirect_url();
                        String articleType = "government";
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("gov_detail", "gov_detail");
                        DetailsDispatcher.doJump(mContext, article_id, news_link, articleType, mHotNews.getTitle(), map);

                    } else if ("0".equals(mHotNews.getView_type())) { // 机构
                        // Type "0" is an institution: its id, title and redirect URL are passed to
                        // InstitutionDetailActivity under the same extra keys the subscription
                        // list uses.
                        StatisticUtils.setClickDb("GOV_REC_BTN", StatisticsConstants.getPublicParams());
                        Intent intent = new Intent(GovSubscriptionActivity.this, InstitutionDetailActivity.class);
                        intent.putExtra("institution_id", mHotNews.getId());
                        intent.putExtra("institution_name", mHotNews.getTitle());
                        intent.putExtra("institution_url", mHotNews.getRedirect_url());
                        startActivity(intent);
                        overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                    }
                }

            }
        });

        mGovSubscriptionAdapter = new GovSubscriptionAdapter(this);
        mListView.setAdapter(mGovSubscriptionAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is recorded before the null check, so it is counted even when no item
                // is found.
                StatisticUtils.setClickDb("GOV_MY_BTN", StatisticsConstants.getPublicParams());
                Subscription item = (Subscription) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(GovSubscriptionActivity.this, InstitutionDetailActivity.class);
                    intent.putExtra("institution_id", item.getOrg_id());
                    intent.putExtra("institution_name", item.getOrg_name());
                    intent.putExtra("institution_url", item.getOrg_wap_url());
                    startActivity(intent);
                    overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                }
            }
        });
    }

    private void getDataByWeb() {
        // The matching hideProgress is the first step of bindData.
        showProgress();
        NetTask3 task = new NetTask3(this, NetTask3.TAG_SYN_SUBSCRIPTION);
        Object[] os = { "1" };
        if (!(task instanceof AsyncTask)) {
            task.execute(os);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, os);
        }
    }

    private void getGovRecommendSubscription() {
        // Sends no arguments; the result comes back to bindData under TAG_GOV_RECOMMEND.
        NetTask3 task = new NetTask3(this, NetTask3.TAG_GOV_RECOMMEND);
        Object[] os = {};
        if (!(task instanceof AsyncTask)) {
            task.execute(os);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, os);
        }
    }

    /**
     * The latest list read from SubscribeManager, shared with the subscription adapter by
     * reference.
     */
    ArrayList<Subscription> subscriptionList;
    // 当前订阅
    private GovSubscriptionAdapter mGovSubscriptionAdapter;
    // 智能推荐
    private GovRecommendSubscriptionAdapter mGovRecommendSubscriptionAdapter;
    /**
     * Stays null until a recommendation response has at least one group; refreshData fetches again
     * while it is null or empty.
     */
    private ArrayList<HotNews> recommendSubscriptionList;

    /**
     * Reads the list again on each call because the stored subscriptions may have changed while
     * this screen was in the background.
     */
    private void refreshData() {
        subscriptionList = SubscribeManager.getInstance().getShowSubscibeList();
        mGovSubscriptionAdapter.setList(subscriptionList);
        mGovSubscriptionAdapter.notifyDataSetChanged();
        if (CheckUtils.isEmptyList(subscriptionList)) {
            sub_layout.setVisibility(View.GONE);
            sub_recommend_layout.setVisibility(View.VISIBLE);
            recommend_subscription_listview.setVisibility(View.VISIBLE);
            // Recommendations are requested at most once per screen while a non-empty set is
            // cached. An empty response leaves the cache empty, so the next refresh asks again.
            if (CheckUtils.isEmptyList(recommendSubscriptionList)) {
                getGovRecommendSubscription();
            }
        } else {
            sub_layout.setVisibility(View.VISIBLE);
            sub_recommend_layout.setVisibility(View.GONE);
        }
    }

    protected void next() {

    }

    public void bindData(int tag, final Object object) {
        // Runs for both tags, so a recommendation response also clears any progress indicator
        // still showing.
        hideProgress();
        // A null result does nothing more, and the current layout stays as it is.
        if (object != null) {
            if (tag == NetTask3.TAG_SYN_SUBSCRIPTION) {
                // The sync result object itself is not read; refreshData reads the updated list
                // from SubscribeManager.
                isOnResumeRefreshData = true;
                refreshData();
            }
            if (tag == NetTask3.TAG_GOV_RECOMMEND) {
                GovRecommendRequestResult mGovRecommendRequestResult = (GovRecommendRequestResult) object;
                ArrayList<ArrayList<HotNews>> tempList = mGovRecommendRequestResult.getData();
                if (!CheckUtils.isEmptyList(tempList)) {
                    // A new list replaces the cached one rather than adding to it, so repeated
                    // responses do not pile up duplicates.
                    recommendSubscriptionList = new ArrayList<HotNews>();
                    // Flattens the groups in order; for example, [[a, b], [c]] becomes [a, b, c].
                    for (ArrayList<HotNews> arrayList : tempList) {
                        recommendSubscriptionList.addAll(arrayList);
                    }
                    mGovRecommendSubscriptionAdapter.setList(recommendSubscriptionList);
                    mGovRecommendSubscriptionAdapter.notifyDataSetChanged();
                    // Shows the recommendation view whenever a non-empty result arrives, whatever
                    // the current subscription layout is.
                    sub_layout.setVisibility(View.GONE);
                    sub_recommend_layout.setVisibility(View.VISIBLE);
                    recommend_subscription_listview.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    protected View getCenterView() {
        View v = null;
        if (isNightMode) {
            // The night or day layout is chosen once, when the view is inflated.
            v = inflater.inflate(R.layout.gov_subscription_night, null);
        } else {
            v = inflater.inflate(R.layout.gov_subscription, null);
        }
        initContentView(v);
        return v;
    }

    protected View getBottomView() {
        return null;
    }

    @Override
    public String configDialogClickEventName() {
        return "";
    }

    private AttendLoginLayout layout_login;

    @Override
    public void onFakeLogin(boolean isAttendLogin) {
        if (isAttendLogin) {
            if (layout_login != null) {
                // Makes the login layout visible again, then scrolls the recommendation view back
                // to the top.
                layout_login.setVisibility(View.VISIBLE);
            }
            fullScrollHead();
        }
    }

    /**
     * 登录成功时的回调
     * */
    @Override
    public void onLoginSuccess() {
        if (layout_login != null) {
            layout_login.close();
        }
        // After a successful login, subscriptions are fetched again with the progress indicator,
        // and UserDataManager starts its own sync with the flags shown.
        getDataByWeb();
        UserDataManager.SynCollectAndCommentAndSubscribe(true, false, false, false, false);

    }

    @Override
    public void onDialogClose() {
        if (layout_login != null) {
            // Closing the dialog brings the login layout back into view.
            layout_login.setVisibility(View.VISIBLE);
        }
        fullScrollHead();
    }

    /**
     * 手动拖动登陆框时回调
     * */
    @Override
    public boolean isManual() {
        return false;
    }

    @Override
    public void onLogged() {

    }

    public void fullScrollHead() {
        // The null check covers calls made before initContentView has assigned the scroll view.
        if (sub_recommend_layout != null) {
            // Posting with a 100 ms delay runs the scroll after the current callback returns, so
            // it comes after the visibility changes made just before it.
            sub_recommend_layout.postDelayed(new Runnable() {

                public void run() {
                    sub_recommend_layout.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 100);
        }
    }

    /**
     * Draws one row per subscribed institution from a list set by reference through setList.
     */
    class GovSubscriptionAdapter extends BaseAdapter {
        private List<Subscription> list;
        private Context context;

        public GovSubscriptionAdapter(Context context) {
            this.context = context;
        }

        public List<Subscription> getList() {
            return list;
        }

        public void setList(List<Subscription> list) {
            this.list = list;
        }

        public int getCount() {
            // A null list counts as zero rows, so the adapter can be attached before any data
            // arrives.
            return list == null ? 0 : list.size();
        }

        public Object getItem(int position) {
            // Returns null for a null or empty list; a non-empty list is indexed directly, so an
            // out-of-range position throws.
            return list != null && list.size() > 0 ? list.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        class Viewholder {
            private ImageView img_photo;
            private TextView tv_name;
            private TextView tv_likes;
            private View photo_frame;

        }

        /**
         * Stores the holder as the row's tag so getView can reuse it when the row is recycled.
         */
        public void initViewholder(Viewholder holder, View convertView) {
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_likes = (TextView) convertView.findViewById(R.id.tv_likes);
            holder.photo_frame = convertView.findViewById(R.id.lay_photo);
            convertView.setTag(holder);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Viewholder holder = null;
            if (convertView == null) {
                holder = new Viewholder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gov_subscription_item, null);
                initViewholder(holder, convertView);
            } else {

                // A recycled view whose tag is not a Viewholder is replaced with a freshly
                // inflated row.
                Object obj = convertView.getTag();
                if (obj instanceof Viewholder) {
                    holder = (Viewholder) obj;
                } else {
                    holder = new Viewholder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.gov_subscription_item, null);
                    initViewholder(holder, convertView);
                }
            }
            // Colours and backgrounds are reset on every bind because night mode is read from
            // StyleManager each time and recycled rows may carry the other mode's styling.
            if (StyleManager.getInstance().isNightMode()) {
                holder.photo_frame.setBackgroundResource(R.drawable.photo_frame_night);
                holder.tv_likes.setTextColor(getResources().getColor(R.color.night_gov_sub));
                holder.tv_name.setTextColor(Color.parseColor("#87a7b7"));
                convertView.setBackgroundResource(R.drawable.left_search_selector_night_my);
            } else {
                holder.photo_frame.setBackgroundResource(R.drawable.photo_frame);
                holder.tv_likes.setTextColor(getResources().getColor(R.color.ask_text_gray));
                holder.tv_name.setTextColor(getResources().getColor(R.color.shallow_gray));
                convertView.setBackgroundResource(R.drawable.left_search_selector);
            }
            Subscription item = list.get(position);
            // An empty logo gets the default icon, which also clears any image left on a recycled
            // row.
            if (CheckUtils.isEmptyStr(item.getOrg_logo())) {
                holder.img_photo.setImageResource(R.drawable.icon_gov_default);
            } else {
                ImageUtils.loadBitmapOnlyWifi(item.getOrg_logo(), holder.img_photo, false, 0);
            }
            holder.tv_name.setText(item.getOrg_name());
            // Appends the subscriber count to the fixed Chinese label; for example, a count of 12
            // shows "订阅数：12".
            holder.tv_likes.setText("订阅数：" + item.getOrg_likes());
            return convertView;
        }
    }

    /**
     * Draws the recommended items: rows of type "1" appear as plain opinion entries, and other
     * types appear as institution rows with an arrow and divider lines.
     */
    public class GovRecommendSubscriptionAdapter extends BaseAdapter {

        private Context con;
        private ArrayList<HotNews> list;
        private LayoutInflater inflater;

        public GovRecommendSubscriptionAdapter(Context context) {
            con = context;
            inflater = LayoutInflater.from(con);
        }

        public int getCount() {
            return list == null ? 0 : list.size();
        }

        public Object getItem(int position) {
            // Same rule as the subscription adapter: null for a null or empty list, otherwise a
            // direct index.
            return list != null && list.size() > 0 ? list.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                // The day or night layout is fixed when a row is first inflated; a recycled row
                // keeps its layout and only has its colours reset below.
                if (StyleManager.getInstance().isNightMode()) {
                    convertView = inflater.inflate(R.layout.recommend_subscription_item_night, null);
                } else {
                    convertView = inflater.inflate(R.layout.recommend_subscription_item, null);
                }
                vh.hot_news_title = (TextView) convertView.findViewById(R.id.title);
                vh.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
                vh.red_line = (ImageView) convertView.findViewById(R.id.red_line);
                vh.line1 = convertView.findViewById(R.id.line1);
                vh.line2 = convertView.findViewById(R.id.line2);
                vh.line3 = convertView.findViewById(R.id.line3);
                vh.line4 = convertView.findViewById(R.id.line4);
                vh.line5 = convertView.findViewById(R.id.line5);

                convertView.setTag(vh);
            } else {
                // Assumes every recycled view came from this adapter and carries a ViewHolder tag.
                vh = (ViewHolder) convertView.getTag();
            }
            HotNews mHotNews = list.get(position);
            vh.hot_news_title.setText(mHotNews.getTitle());
            // Because rows are recycled, each branch sets the visibility of the views it controls
            // on every bind.
            if ("1".equals(mHotNews.getView_type())) {
                vh.img_arrow.setVisibility(View.GONE);
                vh.red_line.setVisibility(View.GONE);
                vh.line1.setVisibility(View.GONE);
                vh.line3.setVisibility(View.GONE);
                vh.line4.setVisibility(View.GONE);
                // Only the last row shows line5; for example, with 5 items only position 4 does.
                if (position == getCount() - 1) {
                    vh.line5.setVisibility(View.VISIBLE);
                } else {
                    vh.line5.setVisibility(View.GONE);
                }
                if (StyleManager.getInstance().isNightMode()) {
                    vh.hot_news_title.setTextColor(App.getInstance().getResources()
                            .getColor(R.color.night_find_success_color));
                } else {
                    vh.hot_news_title.setTextColor(App.getInstance().getResources()
                            .getColor(R.color.day_item_title_text_color_right_gray));
                }
            } else {
                vh.img_arrow.setVisibility(View.VISIBLE);
                vh.red_line.setVisibility(View.VISIBLE);
                // The first institution row has no top separator, and each later one has line1 and
                // line2.
                if (position == 0) {
                    vh.line1.setVisibility(View.GONE);
                    vh.line2.setVisibility(View.GONE);
                } else {
                    vh.line1.setVisibility(View.VISIBLE);
                    vh.line2.setVisibility(View.VISIBLE);
                }
                vh.line3.setVisibility(View.VISIBLE);
                vh.line4.setVisibility(View.VISIBLE);
                vh.line5.setVisibility(View.GONE);
                if (StyleManager.getInstance().isNightMode()) {
                    vh.hot_news_title.setTextColor(App.getInstance().getResources()
                            .getColor(R.color.night_main_title_color));
                } else {
                    vh.hot_news_title
                            .setTextColor(App.getInstance().getResources().getColor(R.color.reg_text_input_color));
                }
            }

            return convertView;
        }

        /**
         * Caches the row's views so getView does not look them up again for recycled rows.
         */
        public class ViewHolder {
            public TextView hot_news_title;
            public ImageView img_arrow;
            public ImageView red_line;
            private View line1;
            private View line2;
            private View line3;
            private View line4;
            private View line5;
        }

        public ArrayList<HotNews> getList() {
            return list;
        }

        /**
         * Stores the caller's list by reference, so bindData must call notifyDataSetChanged after
         * replacing it.
         */
        public void setList(ArrayList<HotNews> list) {
            this.list = list;
        }
    }

    /**
     * Assigned in initContentView; refreshData shows it whenever there are no subscriptions.
     */
    private DisableScrollListView recommend_subscription_listview;

}
