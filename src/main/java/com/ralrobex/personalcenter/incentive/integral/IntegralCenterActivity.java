/*
 * Shows the user's points centre: an animated points total, a seven-day sign-in strip, and lists
 * of one-off and daily tasks with their progress. Page setup requests the points total and the
 * page rules; once the rules arrive, it requests each task's progress and then signs the user in.
 * The rule lists are kept in fields so the progress and sign-in callbacks can merge into them.
 * Tapping a task opens another screen and raises a flag, so points and progress are fetched again
 * when the user comes back. Scrolling fades in the title bar and switches its colours.
 */
package com.ralrobex.personalcenter.incentive.integral;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.UrlConstants;
import com.ralrobex.common.dialog.BaseDialog;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.NumberAnimTextView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.incentive.ExecutionOfRuleBean;
import com.ralrobex.entity.incentive.IntegralExecutionOfRulesBean;
import com.ralrobex.entity.incentive.IntegralTaskBean;
import com.ralrobex.entity.incentive.PagePointRuleBean;
import com.ralrobex.entity.incentive.SignInBean;
import com.ralrobex.entity.incentive.UserPointBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.IntegralTaskAdapter;
import com.ralrobex.personalcenter.vm.incentive.IntegralExecutionOfRulesListener;
import com.ralrobex.personalcenter.vm.incentive.PagePointRuleListener;
import com.ralrobex.personalcenter.vm.incentive.PointSignInListener;
import com.ralrobex.personalcenter.vm.incentive.UserPointListener;
import com.ralrobex.personalcenter.vm.incentive.UserPointViewModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/personal/IntegralCenterActivity")
public class IntegralCenterActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Last alpha (0 to 255) applied to the title bar background, so setHeaderAlpha can skip
     * repeated values.
     */
    private float headerAlpha;
    private FrameLayout topLayout;
    private RelativeLayout titleLayout;
    private NestedScrollView scrollView;
    private ImageView backImage;
    private TextView titleText;
    private ImageView topBgImage;
    private LinearLayout goldLayout;
    private LinearLayout numberLayout;
    private NumberAnimTextView numberAnimText;
    /**
     * Running total of vertical scroll deltas, used in place of reading the scroll position again.
     */
    private int scrollOffset = 0;
    private LinearLayout signInDaysLayout;
    private TextView signInDaysText;
    private TextView signButton;
    private LinearLayout mallLayout;
    private RelativeLayout tyroTaskLayout;
    private TextView tyroTitleText;
    private RecyclerView tyroRecyclerView;
    private RelativeLayout dailyLayout;
    private TextView dailyTitleText;
    private RecyclerView dailyRecyclerView;
    private UserPointViewModel viewModel;
    /**
     * "-1" means no total has been shown yet, so the first result is set directly instead of
     * animated.
     */
    private String pointValue = "-1";
    /**
     * Daily and one-off task rules from the page-rule response; they stay null if that request
     * fails or returns null, and the progress callback edits these same objects in place.
     */
    private List<IntegralTaskBean> dailyTasks;
    private List<IntegralTaskBean> onceTasks;
    private IntegralTaskAdapter tyroAdapter;
    private IntegralTaskAdapter dailyAdapter;
    /**
     * Sign-in reward rules, passed to the check-in strip whenever the sign-in state is shown.
     */
    private List<IntegralTaskBean> signInRules;
    private CheckInView checkInView;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_center;
    }

    @Override
    protected void initView() {
        context = this;
        topLayout = (FrameLayout) findViewById(R.id.layout_top);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        backImage = (ImageView) findViewById(R.id.img_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        topBgImage = (ImageView) findViewById(R.id.img_top_bg);
        goldLayout = (LinearLayout) findViewById(R.id.layout_gold);
        numberLayout = (LinearLayout) findViewById(R.id.layout_number);
        numberAnimText = (NumberAnimTextView) findViewById(R.id.number_anim_tv);
        // Count animations from the old total to a new one last 500 ms.
        numberAnimText.setDuration(500);
        signInDaysLayout = (LinearLayout) findViewById(R.id.layout_sign_in_days);
        signInDaysText = (TextView) findViewById(R.id.tv_sign_in_days);
        signButton = (TextView) findViewById(R.id.btn_sign);
        mallLayout = (LinearLayout) findViewById(R.id.layout_mall);
        tyroTaskLayout = (RelativeLayout) findViewById(R.id.layout_tyro_task);
        tyroTitleText = (TextView) findViewById(R.id.tv_task_title_tyro);
        tyroRecyclerView = (RecyclerView) findViewById(R.id.rv_task_tyro);
        dailyLayout = (RelativeLayout) findViewById(R.id.layout_daily);
        dailyTitleText = (TextView) findViewById(R.id.tv_task_title_daily);
        dailyRecyclerView = (RecyclerView) findViewById(R.id.rv_task_daily);
        checkInView = (CheckInView) findViewById(R.id.check_view);

        String str = "您已签到0天";
        int start = 4;
        int end = start + String.valueOf(0).length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED2800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        bindListeners();
        initRecyclerViews();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        numberAnimText.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
        signInDaysLayout.setOnClickListener(this);
        signButton.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Offset 100 gives ratio 0.5 and alpha 127; 200 or more makes the bar fully
                // opaque. The absolute value treats an overscroll above the top like a scroll
                // down.
                scrollOffset += (scrollY - oldScrollY);
                float scrollRatio = Math.abs(scrollOffset * 1.0f / 200);
                int alpha = 0;
                if (scrollRatio >= 1) {
                    alpha = 255;
                    // When following the system night mode, the opaque bar keeps its light title
                    // and white back icon, since its background is then dark grey.
                    if (!AppConfigStore.isFollowSystemNightMode()) {
                        titleText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                        backImage.setImageResource(R.drawable.icon_back_black);
                        setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
                    }
                } else {
                    // Below full opacity the bar shows white text and icon on the light status bar
                    // style, so they stay readable over the header image.
                    alpha = (int) (scrollRatio * 255);
                    titleText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8));
                    backImage.setImageResource(R.drawable.icon_back_white_keep);
                    setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
                }
                setHeaderAlpha((float) alpha);
            }
        });
    }

    /**
     * Colours the top bar white, or dark grey under system night mode, at the given alpha; equal
     * values return at once so every scroll event doesn't reset the background.
     */
    public void setHeaderAlpha(float alpha) {
        if (alpha == headerAlpha) {
            return;
        }
        headerAlpha = alpha;
        if (AppConfigStore.isFollowSystemNightMode()) {
            topLayout.setBackgroundColor(Color.argb((int) alpha, 29, 29, 29));
        } else {
            topLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        }
    }

    private void initRecyclerViews() {
        tyroAdapter = new IntegralTaskAdapter(this);
        tyroRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off because both lists sit inside the NestedScrollView and
        // scroll with the page, not on their own.
        tyroRecyclerView.setNestedScrollingEnabled(false);
        tyroRecyclerView.setAdapter(tyroAdapter);

        dailyAdapter = new IntegralTaskAdapter(this);
        dailyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dailyRecyclerView.setNestedScrollingEnabled(false);
        dailyRecyclerView.setAdapter(dailyAdapter);
    }

    /**
     * Pushes the title bar down by the given height and the points block by that height plus the
     * 44dp dimension, so the block stays below the title bar.
     */
    @Override
    public void setTopMargin(int height) {
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        mLayoutParams.topMargin = height;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goldLayout.getLayoutParams();
        layoutParams.topMargin = (int) (height + ResUtils.getDimension2(R.dimen.rmrb_dp44));
    }

    @Override
    protected String getTag() {
        return "IntegralCenterActivity";
    }

    /**
     * Registers callbacks before making requests, so every result has a handler. Chain: points and
     * page rules now; page rules then lead to task progress and sign-in; sign-in leads to a new
     * points request on a first sign-in.
     */
    @Override
    protected void initViewModel() {
        viewModel = new UserPointViewModel();
        viewModel.observeQueryUserPointListener(this, new UserPointListener() {
            @Override
            public void onQueryUserPointSuccess(UserPointBean result) {
                updatePointValue(result);
            }

            // A failed points request leaves the shown total unchanged.
            @Override
            public void onQueryUserPointFailed(String error) {

            }
        });
        viewModel.observePointSignInListener(this, new PointSignInListener() {
            @Override
            public void onPointSignInSuccess(SignInBean bean) {
                try {
                    // The sign count arrives as a string; text that is not a number falls back to
                    // showing one day with no first-time reward.
                    int signInCount = Integer.parseInt(bean.getSignCount());
                    boolean firstTime = bean.isFirstTime();
                    showSignedIn(signInCount, firstTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showSignedIn(1, false);
                }
            }

            @Override
            public void onPointSignInFailed(String error) {
                // A failed sign-in still moves the page to the signed-in state, showing one day.
                showSignedIn(1, false);
            }
        });
        viewModel.observeQueryPagePointRuleListener(this, new PagePointRuleListener() {
            @Override
            public void onQueryPagePointRuleSuccess(PagePointRuleBean result) {
                applyPageRules(result);
            }

            @Override
            public void onQueryPagePointRuleFailed(String error) {
                // Without page rules the tasks are never loaded, but the sign-in still runs so the
                // sign-in area updates.
                viewModel.pointSignIn();
            }
        });
        viewModel.observeQueryIntegralExecutionOfRulesListener(this, new IntegralExecutionOfRulesListener() {
            @Override
            public void onQueryIntegralExecutionOfRulesSuccess(IntegralExecutionOfRulesBean bean) {
                applyExecutionRules(bean);
            }

            @Override
            public void onQueryIntegralExecutionOfRulesFailed(String error) {
            }
        });

        // The two first requests are independent; only the page-rule result drives the rest of the
        // chain.
        viewModel.queryUserPoint();
        viewModel.queryPagePointRule();
    }

    /**
     * The first result replaces the text at once; later results animate from the text on screen to
     * the new value, for example from 120 to 130 after a first sign-in.
     */
    private void updatePointValue(UserPointBean result) {
        if (StringUtils2.isEqual("-1", pointValue)) {
            pointValue = result.getPointValue();
            numberAnimText.setText(pointValue);
        } else {
            pointValue = result.getPointValue();
            numberAnimText.setNumberString(numberAnimText.getText().toString(), pointValue);
        }
    }

    private void applyPageRules(PagePointRuleBean bean) {
        if (bean == null) {
            viewModel.pointSignIn();
            return;
        }
        dailyTasks = bean.getDaily();
        onceTasks = bean.getOnce();
        // Progress is requested after both task lists are stored, because applyExecutionRules
        // merges into them and does nothing for a list that is still empty.
        viewModel.queryIntegralExecutionOfRules();
        signInRules = bean.getSignIn();
        // Sign-in is requested after signInRules is set, since showSignedIn passes those rules to
        // the check-in strip.
        viewModel.pointSignIn();
    }

    /**
     * Merges server progress into the stored task rules, sorts each list and shows its section; a
     * section whose rule list is empty stays as the layout left it, and a null response changes
     * nothing.
     */
    private void applyExecutionRules(IntegralExecutionOfRulesBean bean) {
        if (bean == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(onceTasks)) {
            List<ExecutionOfRuleBean> once = bean.getOnce();
            if (!CollectionUtils.isEmpty(once)) {
                // Each task is checked against every progress entry by rule id, so with n tasks
                // and m entries this is n×m comparisons; tasks with no match keep their earlier
                // values.
                for (int j = 0; j < onceTasks.size(); j++) {
                    IntegralTaskBean task = onceTasks.get(j);
                    for (int i = 0; i < once.size(); i++) {
                        ExecutionOfRuleBean executionBean = once.get(i);
                        String ruleId = task.getId();
                        if (StringUtils2.isEqual(ruleId, executionBean.getRuleId())) {

                            String count = executionBean.getCount();
                            String ruleLimit = executionBean.getRuleLimit();
                            task.setCount(count);
                            task.setRuleLimit(ruleLimit);

                            // A task counts as finished only when its count is non-zero and
                            // textually equal to its limit: count "3" with limit "3" is finished,
                            // "0" with "0" is not, and "3" with "03" is not. This code only ever
                            // sets the flag, never clears it.
                            if (!StringUtils2.isEqual("0", count) && StringUtils2.isEqual(count, ruleLimit)) {
                                task.setFinish(1);
                            }
                        }
                    }
                }
            }

            class OnceTaskComparator implements Comparator<IntegralTaskBean> {

                @Override
                public int compare(IntegralTaskBean o1, IntegralTaskBean o2) {
                    // Ascending by the finish value, so tasks with lower values (unfinished) come
                    // first; Collections.sort is stable, so tasks with equal values keep the order
                    // the page rules gave them.
                    return o1.getFinish() - o2.getFinish();
                }
            }
            Collections.sort(onceTasks, new OnceTaskComparator());

            tyroTaskLayout.setVisibility(View.VISIBLE);
            // The adapter gets the same list object that later progress responses edit and sort
            // again.
            tyroAdapter.setItems(onceTasks);
            tyroAdapter.setListener(new IntegralTaskAdapter.IntegralTaskClickListener() {
                @Override
                public void onTaskClick(int position, IntegralTaskBean bean) {
                    String ruleName = bean.getRuleName();
                    // Tasks are told apart by their display names, so a rename in the rules data
                    // sends a tap nowhere. Tasks matching neither name do nothing when tapped.
                    if (StringUtils2.isEqual("打开推送开关", ruleName)) {
                        ProcessUtils.goSettingPage();
                        // Asks onResume to fetch points and progress again once the user returns
                        // from the opened screen.
                        pendingRefresh = true;
                    } else if (StringUtils2.isEqual("上传头像", ruleName)) {
                        ProcessUtils.jumpEditProfile();
                        pendingRefresh = true;
                    }
                }
            });
        }

        if (!CollectionUtils.isEmpty(dailyTasks)) {
            List<ExecutionOfRuleBean> daily = bean.getDaily();
            if (!CollectionUtils.isEmpty(daily)) {
                for (int j = 0; j < dailyTasks.size(); j++) {
                    IntegralTaskBean task = dailyTasks.get(j);
                    for (int i = 0; i < daily.size(); i++) {
                        ExecutionOfRuleBean executionBean = daily.get(i);
                        String ruleId = task.getId();
                        if (StringUtils2.isEqual(ruleId, executionBean.getRuleId())) {

                            String count = executionBean.getCount();
                            String ruleLimit = executionBean.getRuleLimit();
                            task.setCount(count);
                            task.setRuleLimit(ruleLimit);

                            if (!StringUtils2.isEqual("0", count) && StringUtils2.isEqual(count, ruleLimit)) {
                                task.setFinish(1);
                            }
                        }
                    }
                }
            }

            class DailyTaskComparator implements Comparator<IntegralTaskBean> {

                @Override
                public int compare(IntegralTaskBean o1, IntegralTaskBean o2) {
                    return o1.getFinish() - o2.getFinish();
                }
            }
            Collections.sort(dailyTasks, new DailyTaskComparator());

            dailyLayout.setVisibility(View.VISIBLE);
            dailyAdapter.setItems(dailyTasks);
            dailyAdapter.setListener(new IntegralTaskAdapter.IntegralTaskClickListener() {
                @Override
                public void onTaskClick(int position, IntegralTaskBean bean) {
                    String ruleName = bean.getRuleName();
                    // The daily task names here open the followed-accounts list and the
                    // invite-friends web page; any other daily task goes to the home page and
                    // closes this screen, so no refresh is needed for it.
                    if (StringUtils2.isEqual("关注号主", ruleName)) {
                        ProcessUtils.goFocusListPage(1);
                        pendingRefresh = true;
                    } else if (StringUtils2.isEqual("邀请好友", ruleName)) {
                        // The invite page is opened as a web page built from the invite URL
                        // constant.
                        ProcessUtils.goToH5Page(new ContentBean(UrlConstants.getInviteFriendsUrl()));
                        pendingRefresh = true;
                    } else {
                        ProcessUtils.jumpHomePage();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Sets the signed-in look for every outcome of a sign-in request: the button is greyed out and
     * no longer takes taps, and the day count is highlighted.
     */
    private void showSignedIn(int signInCount, boolean firstTime) {
        signButton.setText(ResUtils.getString5(R.string.res_str_signed_in));
        signButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C3));
        signButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ededed_radius_2));
        signButton.setClickable(false);

        // Counts outside 1 to 7 are shown as 1, so 0 or 9 both become "1 day", matching a
        // seven-day strip.
        if (signInCount < 1 || signInCount > 7) {
            signInCount = 1;
        }
        String str = "你已签到" + signInCount + "天";
        // The four-character prefix before the number fixes the highlight start at 4; for 7 the
        // span covers index 4 to 5, just the digit.
        int start = 4;
        int end = start + String.valueOf(signInCount).length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED2800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        signInDaysText.setText(builder);
        signInDaysText.setClickable(false);

        // The strip is drawn from the clamped count; signInRules may still be null here when the
        // page-rule request failed.
        checkInView.refreshCheckInState(signInCount, signInRules, firstTime);

        // Only a first sign-in adds points, so only then is the total fetched again and animated
        // up.
        if (firstTime) {
            viewModel.queryUserPoint();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Taps that come too close together are dropped, so a double tap can't send two sign-in
        // requests or open a page twice.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.number_anim_tv || view.getId() == R.id.layout_number) {
            ProcessUtils.jumpIntegralDetailPage();
        } else if (view.getId() == R.id.layout_sign_in_days) {
            showSignExplainDialog();
        } else if (view.getId() == R.id.btn_sign) {    // 签到
            viewModel.pointSignIn();
        } else if (view.getId() == R.id.layout_mall) {
            ToastUtils2.show("敬请期待");
            // The mall only shows a toast, but it still raises the refresh flag, so the next
            // resume fetches points and progress again.
            pendingRefresh = true;
        }
    }

    /**
     * Builds the sign-in rules dialog from its own layout with a rounded background; the dialog
     * cannot be cancelled, so only the confirm button closes it.
     */
    private void showSignExplainDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.dialog_sign_explain, null);
        ShapeUtils.applyRadiusBackground(dialogLayout, ContextCompat.getColor(context, R.color.res_color_common_C8), getResources().getDimension(R.dimen.rmrb_dp10));
        TextView contentText = (TextView) dialogLayout.findViewById(R.id.tv_content);
        contentText.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod makes any links in the rules text tappable, and the transparent
        // highlight keeps a tapped link from being tinted.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(ResUtils.getString5(R.string.res_str_integral_sign_explain));

        BaseDialog.Companion.getInstance()
                .isCancelable(false)
                .setLayoutView(dialogLayout)
                .setWindow(0.72, 0.0)
                .setOnSureClickListener(dialogLayout.findViewById(R.id.tv_known), dialog -> dismissDialog(dialog))
                .showCenter();
    }

    private static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Set by task taps and the mall button; onResume clears it before it sends the refresh
     * requests, so each return refreshes once.
     */
    private boolean pendingRefresh = false;
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after the page-rule request failed; the progress response then finds both
        // lists empty and shows nothing.
        if (pendingRefresh) {
            pendingRefresh = false;
            viewModel.queryUserPoint();
            viewModel.queryIntegralExecutionOfRules();
        }
    }
}
