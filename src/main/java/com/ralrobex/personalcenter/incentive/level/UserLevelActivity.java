/*
 * Shows the signed-in user's level page: avatar, current level and growth value, point balance, a
 * horizontal pager of level cards, and a list of growth tasks with their progress. Data arrives
 * through two view models in two chains. Level info is fetched first, and only then is the user's
 * current level requested, so the pager is built once both are known. Level rules are fetched
 * first, and only then their execution counts, which are merged into the rule beans, sorted and
 * shown. The point balance is fetched on its own, and tapping the points area makes onResume
 * re-request level, rule progress and points when the user comes back.
 */
package com.ralrobex.personalcenter.incentive.level;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.UrlConstants;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.ObservableScrollView;
import com.ralrobex.common.widget.customtextview.DINCondensedBoldTextView;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.incentive.ExecutionOfRuleBean;
import com.ralrobex.entity.incentive.LevelExecutionOfRulesBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.incentive.LevelRuleBean;
import com.ralrobex.entity.incentive.UserLevelBean;
import com.ralrobex.entity.incentive.UserPointBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.LevelPagerAdapter;
import com.ralrobex.personalcenter.adapter.LevelTaskAdapter;
import com.ralrobex.personalcenter.vm.incentive.UserLevelViewModel;
import com.ralrobex.personalcenter.vm.incentive.UserPointViewModel;
import com.ralrobex.personalcenter.vm.incentive.LevelInfoListener;
import com.ralrobex.personalcenter.vm.incentive.LevelExecutionOfRulesListener;
import com.ralrobex.personalcenter.vm.incentive.LevelRuleListener;
import com.ralrobex.personalcenter.vm.incentive.UserLevelListener;
import com.ralrobex.personalcenter.vm.incentive.UserPointListener;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.AppConfigStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registered with the router under the path below, so it can be opened through the router by that
 * path.
 */
@NBSInstrumented
@Route(path = "/personal/UserLevelActivity")
public class UserLevelActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout layoutTop;
    private RelativeLayout layoutTitle;
    private ObservableScrollView scrollView;
    private ImageView imgBack;

    private TextView tvTitle;

    private RelativeLayout layoutBg;

    private ImageView imgTopBg;

    private RelativeLayout layoutValue;

    private FrameLayout layoutHead;

    private ImageView imgHead;

    private TextView tvLevel;

    private LinearLayout layoutGrowth;

    private DINCondensedBoldTextView tvGrowth;

    private LinearLayout layoutIntegral;

    private DINCondensedBoldTextView tvIntegral;

    private ViewPager viewPagerLevel;

    private RelativeLayout layoutGrowthTask;

    private TextView tvTaskTitleGrowth;

    private RecyclerView rvTaskGrowth;

    private UserLevelViewModel levelViewModel;

    private UserPointViewModel userPointViewModel;

    private LevelPagerAdapter levelPagerAdapter;

    private LevelTaskAdapter levelTaskAdapter;

    /**
     * Replaced by the size of the level list whenever that list is non-empty; 16 only holds until
     * then.
     */
    private int levelCount = 16;
    /**
     * Copied from the user-level response in showUserLevel and passed to the pager adapter.
     */
    private int levelId = 1;
    /**
     * The user's level number, counted from 1; it is -1 until the user level arrives, and
     * setupLevelPager turns it into a page index by subtracting one.
     */
    private int currentLevel = -1;
    /**
     * Growth value from the user-level response, shown in tvGrowth and handed to the pager
     * adapter.
     */
    private int growth = 0;

    /**
     * Starts empty so the emptiness checks in setupLevelPager and refreshLevelCount return early
     * before the level list arrives; each level-info response replaces it as a whole.
     */
    private List<LevelInfoBean> levelInfos = new ArrayList<>();
    /**
     * Null until the rules response arrives; execution results are merged into these same beans,
     * so their count and finish values change in place.
     */
    private List<LevelRuleBean> levelRules;
    /**
     * Set when the user leaves for the points center; onResume checks and clears it, so the
     * refresh requests run once per return.
     */
    private boolean needRefresh = false;
    private boolean autoLoad = true;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        // Starts with light status-bar content over the top background; updateTitleBar switches
        // the style as the page scrolls.
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_level;
    }

    @Override
    protected void initView() {
        layoutTop = findViewById(R.id.layout_top);
        layoutTitle = findViewById(R.id.layout_title);
        scrollView = findViewById(R.id.scroll_view);
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        layoutBg = findViewById(R.id.layout_bg);
        imgTopBg = findViewById(R.id.img_top_bg);
        layoutValue = findViewById(R.id.layout_value);
        layoutHead = findViewById(R.id.layout_head);
        imgHead = findViewById(R.id.img_head);
        tvLevel = findViewById(R.id.tv_level);
        layoutGrowth = findViewById(R.id.layout_growth);
        tvGrowth = findViewById(R.id.tv_growth);
        layoutIntegral = findViewById(R.id.layout_integral);
        tvIntegral = findViewById(R.id.tv_integral);
        viewPagerLevel = findViewById(R.id.viewpage_level);
        layoutGrowthTask = findViewById(R.id.layout_growth_task);
        tvTaskTitleGrowth = findViewById(R.id.tv_task_title_growth);
        rvTaskGrowth = findViewById(R.id.rv_task_growth);

        // The pager height keeps a 138:375 ratio to screen width: a 1080 px wide screen gives 1080
        // * 138 / 375 = 397 px after integer division.
        int width = ScreenUtil.getScreenWidth() * 138 / 375;
        viewPagerLevel.getLayoutParams().height = width;

        bindListeners();
        setupTaskList();
    }

    private void bindListeners() {
        imgBack.setOnClickListener(this);
        layoutGrowth.setOnClickListener(this);
        layoutIntegral.setOnClickListener(this);
        scrollView.setOnScrollChanged(new ObservableScrollView.OnScrollChanged() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                updateTitleBar(l, t, oldl, oldt);
            }
        });
    }

    private void updateTitleBar(int l, int t, int oldl, int oldt) {
        // The threshold is 100 px of vertical scroll. At t = 101 the bar becomes opaque with dark
        // text and a dark back icon; at t = 100 or less it stays transparent with light text. Only
        // t is read.
        if (t > 100) {
            layoutTop.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            tvTitle.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            imgBack.setImageResource(R.drawable.icon_back_black_keep);
            // The status bar style changes together with the bar colour, so its icons stay
            // readable against the bar behind them.
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        } else {
            layoutTop.setBackgroundColor(ResUtils.getColor2(R.color.res_color_general_00000000));
            tvTitle.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            imgBack.setImageResource(R.drawable.icon_back_white_keep);
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        }
    }

    private void setupTaskList() {
        levelTaskAdapter = new LevelTaskAdapter(this);
        rvTaskGrowth.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off because the list sits inside the scroll view, which does the
        // scrolling for it.
        rvTaskGrowth.setNestedScrollingEnabled(false);
        rvTaskGrowth.setAdapter(levelTaskAdapter);
    }

    @Override
    protected void initData() {
        String url = AppConfigStore.getAvatarUrl();
        // The avatar URL comes from the stored app config; the mipmap passed last is the default
        // head image.
        ImageLoader.getInstance().loadImageWithSize(imgHead, url, R.mipmap.icon_default_head);
    }

    @Override
    public void setTopMargin(int statusBarHeight) {
        // Pushes the title bar below the status bar by exactly its height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutTitle.getLayoutParams();
        params.topMargin = statusBarHeight;

        int dp44 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp44);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layoutValue.getLayoutParams();
        // The value area starts below the 44 dp title bar plus the status bar.
        params1.topMargin = dp44 + statusBarHeight;

        int dp159 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp159);
        int width = ScreenUtil.getScreenWidth();
        int height = (width * 138 / 375);
        // The background covers the value area, the pager and the status bar. On a 1080 px screen
        // its height is dp159 + 397 + statusBarHeight, so it tracks the pager height set in
        // initView.
        layoutBg.getLayoutParams().height = dp159 + height + statusBarHeight;
    }

    @Override
    protected void initViewModel() {

        // All observers on both view models are registered before any request is fired at the end
        // of this method.
        levelViewModel = new UserLevelViewModel();

        /**
         * 观察等级信息回调
         */
        levelViewModel.observeLevelInfoListener(this, new LevelInfoListener() {
            @Override
            public void onLevelInfoSuccess(List<LevelInfoBean> result) {
                levelInfos = result;
                // The user level is requested only after level info is stored, so showUserLevel
                // can build the pager from a filled list.
                levelViewModel.queryUserLevel();
            }

            @Override
            public void onLevelInfoFailed(String s) {

            }
        });

        /**
         * 观察用户当前等级回调
         */
        levelViewModel.observeQueryUserLevelListener(this, new UserLevelListener() {
            @Override
            public void onQueryUserLevelSuccess(UserLevelBean result) {
                showUserLevel(result);
            }

            @Override
            public void onQueryUserLevelFailed(String s) {

            }
        });

        userPointViewModel = new UserPointViewModel();

        /**
         * 观察用户积分回调
         */
        userPointViewModel.observeQueryUserPointListener(this, new UserPointListener() {
            @Override
            public void onQueryUserPointSuccess(UserPointBean result) {
                showUserPoint(result);
            }

            @Override
            public void onQueryUserPointFailed(String s) {

            }
        });

        /**
         * 观察等级规则回调
         */
        levelViewModel.observeQueryLevelRuleListener(this, new LevelRuleListener() {
            @Override
            public void onQueryLevelRuleSuccess(List<LevelRuleBean> list) {
                showLevelRules(list);
            }

            @Override
            public void onQueryLevelRuleFailed(String s) {

            }
        });

        /**
         * 观察等级规则执行情况回调
         */
        levelViewModel.observeQueryLevelExecutionOfRulesListener(this, new LevelExecutionOfRulesListener() {
            @Override
            public void onQueryLevelExecutionOfRulesSuccess(LevelExecutionOfRulesBean result) {
                showRuleExecution(result);
            }

            @Override
            public void onQueryLevelExecutionOfRulesFailed(String s) {

            }
        });

        // Starts the three chains. Responses may arrive in any order because each chain waits only
        // on its own earlier step.
        levelViewModel.levelInfo();
        userPointViewModel.queryUserPoint();
        levelViewModel.queryLevelRule();
    }

    private void showUserLevel(UserLevelBean data) {
        if (data == null) {
            return;
        }
        int levelId = data.getLevelId();
        this.levelId = levelId;
        // Both fields take the same value: level 3 makes the label read 等级3 and selects pager page
        // 2.
        currentLevel = levelId;
        tvLevel.setText("等级" + levelId);
        growth = data.getLevelNum();
        // Concatenating with an empty string turns the int into its decimal text.
        tvGrowth.setText("" + growth);

        setupLevelPager();
        refreshLevelCount();
    }

    private void setupLevelPager() {
        // Without level info no adapter is built, and the pager keeps whatever it showed before.
        if (CollectionUtils.isEmpty(levelInfos)) {
            return;
        }
        levelCount = levelInfos.size();
        // Old pages are cleared before a new adapter is set, since this runs again each time the
        // user level is re-queried.
        viewPagerLevel.removeAllViews();

        int pageMarginDp = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
        viewPagerLevel.setPageMargin(pageMarginDp);
        levelPagerAdapter = new LevelPagerAdapter(this, levelInfos, levelId, growth);
        viewPagerLevel.setAdapter(levelPagerAdapter);
        // Keeps every page except the current one alive offscreen: with 10 levels the limit is 9,
        // so swiping never recreates a card.
        viewPagerLevel.setOffscreenPageLimit(levelCount - 1);
        // Converts the level, counted from 1, to a page index: level 1 selects page 0.
        viewPagerLevel.setCurrentItem(currentLevel - 1);
        viewPagerLevel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshLevelCount() {
        if (CollectionUtils.isEmpty(levelInfos)) {
            return;
        }
        levelCount = levelInfos.size();
    }

    private void showUserPoint(UserPointBean data) {
        // The point value is already text and is shown as received.
        String points = data.getPointValue();
        tvIntegral.setText(points);
    }

    private void showLevelRules(List<LevelRuleBean> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // Rules are stored before their execution counts are requested, because showRuleExecution
        // merges into this list and returns early while it is empty.
        levelRules = data;
        levelViewModel.queryLevelExecutionOfRules();
    }

    private void showRuleExecution(LevelExecutionOfRulesBean data) {
        if (CollectionUtils.isEmpty(levelRules)) {
            return;
        }
        if (data == null) {
            return;
        }
        List<ExecutionOfRuleBean> executionOfRules = data.getList();
        if (CollectionUtils.isEmpty(executionOfRules)) {
            return;
        }
        // The nested loop compares every rule id with every execution entry's rule id. A rule with
        // no matching entry keeps its previous count and finish flag.
        int size = levelRules.size();
        for (int i = 0; i < size; i++) {
            LevelRuleBean bean = levelRules.get(i);
            int exeSize = executionOfRules.size();
            for (int j = 0; j < exeSize; j++) {
                ExecutionOfRuleBean executionOfRuleBean = executionOfRules.get(j);
                if (StringUtils2.isEqual(bean.getId(), executionOfRuleBean.getRuleId())) {
                    String count = executionOfRuleBean.getCount();
                    String ruleLimit = executionOfRuleBean.getRuleLimit();
                    bean.setCount(count);
                    // A rule is finished only when count and limit are equal as strings and count
                    // is not "0": "3" of "3" finishes, while "0" of "0" and "2" of "5" do not.
                    if (!StringUtils2.isEqual("0", count) && StringUtils2.isEqual(count, ruleLimit)) {
                        bean.setFinish(1);
                    }
                }
            }
        }
        // Collections.sort is stable, so unfinished rules keep their received order ahead of
        // finished ones, which also keep theirs.
        Collections.sort(levelRules, new RuleFinishComparator());
        // The task section becomes visible only once there is at least one rule and at least one
        // execution entry.
        layoutGrowthTask.setVisibility(View.VISIBLE);
        levelTaskAdapter.setItems(levelRules);
        levelTaskAdapter.setListener(new LevelTaskAdapter.LevelTaskClickListener() {
            @Override
            public void onTaskClick(int position, LevelRuleBean bean) {
                // Tapping any task sends the user to the home page and closes this screen;
                // position and bean are not read.
                ProcessUtils.jumpHomePage();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A throttled tap skips the action but still runs both exit hooks, so every enter call is
        // paired with an exit.
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.layout_growth) {
            ProcessUtils.goToH5Page(new ContentBean(UrlConstants.getGrowthExplainUrl()));
        } else if (id == R.id.layout_integral) {
            ProcessUtils.jumpIntegralCenterPage(0);
            // The flag is set after launching the points center, so onResume refreshes the data
            // when the user returns.
            needRefresh = true;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (needRefresh) {
            // Cleared before the requests so that later resumes do not repeat the refresh.
            needRefresh = false;
            levelViewModel.queryUserLevel();
            // showRuleExecution returns early if the rules have not arrived, so this request does
            // nothing visible until they do.
            levelViewModel.queryLevelExecutionOfRules();
            userPointViewModel.queryUserPoint();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is passed to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "UserLevelActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The lifecycle overrides below wrap the superclass call in begin and end instrumentation
        // hooks, except onStop, which reports once before the call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Sorts unfinished rules before finished ones.
     */
    private static class RuleFinishComparator implements Comparator<LevelRuleBean> {

        @Override
        public int compare(LevelRuleBean o1, LevelRuleBean o2) {
            // The difference of finish flags orders the list: 0 - 1 = -1 puts an unfinished rule
            // first, and equal flags give 0.
            return o1.getFinish() - o2.getFinish();
        }
    }
}
