/*
 * Shows a row of seven daily check-in slots and, when asked, a dialog announcing the points earned
 * today. onFinishInflate builds the row from its own layout, gathers each day's views into
 * parallel arrays indexed 0–6, snapshots their starting text, background and tick visibility, and
 * attaches the row to this view. refreshCheckInState restores that snapshot for every day before
 * marking checked days, doubling icons and point labels, so it must only be called after inflation
 * has finished. Both methods assume exactly seven days.
 */
package com.ralrobex.personalcenter.incentive.integral;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.common.dialog.BaseDialog;
import com.ralrobex.entity.incentive.IntegralTaskBean;
import com.ralrobex.personalcenter.R;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class CheckInView extends FrameLayout {

    private LinearLayout checkInLayout;
    private TextView dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6, dayLabel7;
    private TextView[] dayLabels;
    private ImageView checkedIcon1, checkedIcon2, checkedIcon3, checkedIcon4, checkedIcon5, checkedIcon6, checkedIcon7;
    private ImageView[] checkedIcons;
    private TextView rewardText1, rewardText2, rewardText3, rewardText4, rewardText5, rewardText6, rewardText7;
    private TextView[] rewardTexts;
    private ImageView doubleIcon1, doubleIcon2, doubleIcon3, doubleIcon4, doubleIcon5, doubleIcon6, doubleIcon7;
    private ImageView[] doubleIcons;
    private FrameLayout checkedFrame1, checkedFrame2, checkedFrame3, checkedFrame4, checkedFrame5, checkedFrame6, checkedFrame7;
    private FrameLayout[] checkedFrames;
    /**
     * Starting state of each day, captured once after inflation and restored at the top of every
     * refresh so that ticks, backgrounds or "今天" text from an earlier call don't linger when a
     * later call has fewer checked days.
     */
    private final CharSequence[] defaultRewardTexts = new CharSequence[7];
    private final Drawable[] defaultDayBackgrounds = new Drawable[7];
    private final int[] defaultCheckedVisibilities = new int[7];

    public CheckInView(Context context) {
        this(context, null);
    }

    public CheckInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with no parent, so the row is only attached to this view by the addView call at
        // the end of the method.
        View checkInTaskLayout = LayoutInflater.from(getContext()).inflate(R.layout.module_integral_check_in_task_layout, null, false);
        checkInLayout = checkInTaskLayout.findViewById(R.id.module_integral_ll_check_in);
        //每天的积分
        dayLabel1 = checkInTaskLayout.findViewById(R.id.tv_integral_check_in_1);
        dayLabel2 = checkInTaskLayout.findViewById(R.id.tv_integral_check_in_2);
        dayLabel3 = checkInTaskLayout.findViewById(R.id.tv_integral_check_in_3);
        dayLabel4 = checkInTaskLayout.findViewById(R.id.tv_integral_check_in_4);
        dayLabel5 = checkInTaskLayout.findViewById(R.id.tv_integral_check_in_5);
        dayLabel6 = checkInTaskLayout.findViewById(R.id.tv_integral_check_in_6);
        dayLabel7 = checkInTaskLayout.findViewById(R.id.tv_integral_check_in_7);
        // Index i in this and the other day arrays is day i + 1; every loop in this class walks
        // indices 0 to 6.
        dayLabels = new TextView[]{dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6, dayLabel7};
        //签到完成的图标
        checkedIcon1 = checkInTaskLayout.findViewById(R.id.iv_integral_checked_1);
        checkedIcon2 = checkInTaskLayout.findViewById(R.id.iv_integral_checked_2);
        checkedIcon3 = checkInTaskLayout.findViewById(R.id.iv_integral_checked_3);
        checkedIcon4 = checkInTaskLayout.findViewById(R.id.iv_integral_checked_4);
        checkedIcon5 = checkInTaskLayout.findViewById(R.id.iv_integral_checked_5);
        checkedIcon6 = checkInTaskLayout.findViewById(R.id.iv_integral_checked_6);
        checkedIcon7 = checkInTaskLayout.findViewById(R.id.iv_integral_checked_7);
        checkedIcons = new ImageView[]{checkedIcon1, checkedIcon2, checkedIcon3, checkedIcon4, checkedIcon5, checkedIcon6, checkedIcon7};
        //每天的描述文字
        rewardText1 = checkInTaskLayout.findViewById(R.id.tv_check_in_dec_1);
        rewardText2 = checkInTaskLayout.findViewById(R.id.tv_check_in_dec_2);
        rewardText3 = checkInTaskLayout.findViewById(R.id.tv_check_in_dec_3);
        rewardText4 = checkInTaskLayout.findViewById(R.id.tv_check_in_dec_4);
        rewardText5 = checkInTaskLayout.findViewById(R.id.tv_check_in_dec_5);
        rewardText6 = checkInTaskLayout.findViewById(R.id.tv_check_in_dec_6);
        rewardText7 = checkInTaskLayout.findViewById(R.id.tv_check_in_dec_7);
        rewardTexts = new TextView[]{rewardText1, rewardText2, rewardText3, rewardText4, rewardText5, rewardText6, rewardText7};
        //翻倍图标
        doubleIcon1 = checkInTaskLayout.findViewById(R.id.iv_double_1);
        doubleIcon2 = checkInTaskLayout.findViewById(R.id.iv_double_2);
        doubleIcon3 = checkInTaskLayout.findViewById(R.id.iv_double_3);
        doubleIcon4 = checkInTaskLayout.findViewById(R.id.iv_double_4);
        doubleIcon5 = checkInTaskLayout.findViewById(R.id.iv_double_5);
        doubleIcon6 = checkInTaskLayout.findViewById(R.id.iv_double_6);
        doubleIcon7 = checkInTaskLayout.findViewById(R.id.iv_double_7);
        doubleIcons = new ImageView[]{doubleIcon1, doubleIcon2, doubleIcon3, doubleIcon4, doubleIcon5, doubleIcon6, doubleIcon7};
        checkedFrame1 = checkInTaskLayout.findViewById(R.id.fl_integral_checked_1);
        checkedFrame2 = checkInTaskLayout.findViewById(R.id.fl_integral_checked_2);
        checkedFrame3 = checkInTaskLayout.findViewById(R.id.fl_integral_checked_3);
        checkedFrame4 = checkInTaskLayout.findViewById(R.id.fl_integral_checked_4);
        checkedFrame5 = checkInTaskLayout.findViewById(R.id.fl_integral_checked_5);
        checkedFrame6 = checkInTaskLayout.findViewById(R.id.fl_integral_checked_6);
        checkedFrame7 = checkInTaskLayout.findViewById(R.id.fl_integral_checked_7);
        checkedFrames = new FrameLayout[]{checkedFrame1, checkedFrame2, checkedFrame3, checkedFrame4, checkedFrame5, checkedFrame6, checkedFrame7};
        // Must run after all arrays are filled and before any refresh, which reads these defaults.
        for (int i = 0; i < 7; i++) {
            defaultRewardTexts[i] = rewardTexts[i].getText();
            defaultDayBackgrounds[i] = dayLabels[i].getBackground();
            defaultCheckedVisibilities[i] = checkedIcons[i].getVisibility();
        }
        addView(checkInTaskLayout);
    }

    /**
     * Expects integralRuleLists to hold one rule per day in day order; continuousDays is how many
     * leading slots count as checked, and the last of them is treated as today.
     */
    public void refreshCheckInState(int continuousDays, List<IntegralTaskBean> integralRuleLists, boolean isCheckIn) {
        // Any list that is not exactly seven long leaves the view untouched and shows no dialog.
        if (integralRuleLists.size() != 7)
            return;
        // Fallback score for the dialog, kept when no slot is today: continuousDays of 0, or more
        // than 7, where all seven are ticked but i never equals continuousDays - 1.
        String currentScore = "10";
        for (int i = 0; i < 7; i++) {
            // Reset to the inflated state first, so this call's marks are the only ones shown.
            rewardTexts[i].setText(defaultRewardTexts[i]);
            dayLabels[i].setBackground(defaultDayBackgrounds[i]);
            checkedIcons[i].setVisibility(defaultCheckedVisibilities[i]);
            //累计签到的天数
            if (i < continuousDays) {
                // Example: continuousDays = 3 ticks slots 0, 1 and 2 and gives them the signed
                // background; slot 2 is also labelled "今天" and supplies currentScore.
                checkedIcons[i].setImageResource(R.mipmap.icon_sign_correct);
                checkedIcons[i].setVisibility(View.VISIBLE);
                //已签到的背景
                dayLabels[i].setBackground(GlobalContext.getContext().getDrawable(R.mipmap.icon_sign));
                //今日  设置文字和当天积分数
                if (i == continuousDays - 1) {
                    rewardTexts[i].setText("今天");
                    // Today's points come from that day's rule, not from a running total.
                    currentScore = String.valueOf(integralRuleLists.get(i).getRulePoint());
                }

            }
            // Only a multiple of "2" shows the doubling badge; INVISIBLE rather than GONE keeps
            // the slot's space, so the seven slots stay aligned.
            if (StringUtils2.isEqual("2", integralRuleLists.get(i).getMultiple())) {
                doubleIcons[i].setVisibility(View.VISIBLE);
            } else {
                doubleIcons[i].setVisibility(View.INVISIBLE);
            }
            // Every slot shows its rule points, whether checked or not.
            dayLabels[i].setText(String.valueOf(integralRuleLists.get(i).getRulePoint()));
        }

        // Runs after the loop because currentScore is only final once today's slot has been seen.
        if (isCheckIn)
            showSignInDialog(currentScore);

    }

    //弹窗
    private void showSignInDialog(String curScore) {
        // Dialog content is inflated fresh on each call, so each dialog gets its own views.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_in, null);
        TextView tvContent = rootView.findViewById(R.id.tvContent);
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append("恭喜获得" + curScore + "积分\n连续签到积分翻倍！");
        // The red span starts after the four characters of "恭喜获得" and covers the score plus the
        // two characters of "积分". For example, curScore "15" gives the span [4, 8), which covers
        // "15积分".
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ED2800")), 4, String.valueOf(curScore).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableStr);
        // A tap on either clBottom or clRoot closes the dialog, and it can also be cancelled.
        BaseDialog.Companion.getInstance()
                .isCancelable(true)
                .setLayoutView(rootView)
                .setWindow(0.72, 0.0)
                .setDialogHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setOnSureClickListener(rootView.findViewById(R.id.clBottom), dialog -> dismissDialog(dialog))
                .setOnClickListener(rootView.findViewById(R.id.clRoot), new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).showCenter();
    }

    /**
     * Used as the confirm-click callback; it only closes the dialog it is handed.
     */
    private static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
