/*
 * Renders the first entry of a NavigationBeanNews sub-list as a card with a 16:9 cover image,
 * title and object tag, plus an optional bottom bar showing live start time and an action button.
 * prepareItem looks up every view and must run before bindItem, which stores the bound entry in
 * the inherited contentBean field. The click listener, setTimeInfo, predictLiveAction and
 * updateAppointmentStatus all read that field later. Reservation flows from clickToPredictLive
 * through an optional confirm dialog into predictLiveAction, whose callback toggles the subscribe
 * flag. initReserveBtn redraws the button for both that flow and external status pushes.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.listener.PredictLiveCallback;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.Date;

public class CompBigImage02 extends ItemLayoutManager<NavigationBeanNews> {
    private RoundCornerImageView imageView;
    private TagTextView tvTitle;
    private TextView tvdescribe;
    private ImageView sporadicIv;
    private TextView tvdescriberight;
    private View viewTag;
    private TextView reserveBtn;
    private RelativeLayout rlbtm;
    private LinearLayout lltime;
    private ImageView bottomLine;
    private ImageView ivLiveBook;
    /**
     * Filled on every non-empty bind, from the section's comp bean when a section is set,
     * otherwise from the content's own app style.
     */
    private String compStyle;
    private FrameLayout flReserveBtn;
    /**
     * Lottie spinner that takes the reserve button's place while a subscribe request is in flight.
     * It is hidden again on success, on failure and whenever initReserveBtn runs.
     */
    private LottieAnimationView lanLoading;
    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type, so every card inflated from this layout
        // shares one recycling pool.
        return R.layout.comp_big_image_02;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View convertView, int position) {
        imageView = convertView.findViewById(R.id.imageView);
        tvTitle = convertView.findViewById(R.id.tvTitle);
        tvdescribe = convertView.findViewById(R.id.tvdescribe);
        sporadicIv = convertView.findViewById(R.id.graySporadic_Iv);
        tvdescriberight = convertView.findViewById(R.id.tvdescriberight);
        viewTag = convertView.findViewById(R.id.viewTag);
        reserveBtn = convertView.findViewById(R.id.reserveBtn);
        rlbtm = convertView.findViewById(R.id.rlbtm);
        lltime = convertView.findViewById(R.id.lltime);
        bottomLine = convertView.findViewById(R.id.bottomLine);
        ivLiveBook = convertView.findViewById(R.id.iv_live_book);
        flReserveBtn = convertView.findViewById(R.id.flReserveBtn);
        lanLoading = convertView.findViewById(R.id.lanLoading);
        // Runs only after all lookups, so it sees a fully resolved view tree.
        checkOpenGrayModel(convertView, position);
    }


    @Override
    public int bindItem(View convertView, final int position, final NavigationBeanNews beanNews) {

        // A null bean or an empty sub-list collapses the card to zero height instead of hiding it.
        // The method still returns position.
        if (beanNews == null
                || beanNews.getSubList() == null
                || beanNews.getSubList().size() <= 0) {
            this.setLayoutManagerItemViewHeight(convertView, 0);
        } else {
            this.setLayoutManagerItemViewHeight(convertView, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Only the first sub-list entry is shown; further entries are ignored by this card.
            contentBean = beanNews.getSubList().get(0);

            if (section != null) {
                compStyle = section.getCompBean().getCompStyle();
            } else {
                compStyle = contentBean.getAppStyle();
            }

            String imageUrl = contentBean.getCoverUrl();
            // A non-null manuscript image object replaces the cover URL, even when its own url
            // field is empty.
            if (contentBean.getManuscriptImageUrl() != null) {
                imageUrl = contentBean.getManuscriptImageUrl().url;
            }
            int placeholderResId = R.drawable.rmrb_placeholder_compe_all;
            // Card width is the screen width minus a 32dp-named dimension, and height keeps 16:9.
            // If the screen is 1080 px and the dimension resolves to 96 px, width is 984 and
            // height is 984 × 9 / 16 = 553.5, cast to 553.
            float widthScreen = ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.width = (int) widthScreen;
            imageParams.height = (int) (widthScreen * (9.0f / 16));
            imageView.setLayoutParams(imageParams);
            ImageLoader.getInstance().loadImageCrossFade(imageView, imageUrl, placeholderResId);
            setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
            // The listener reads the contentBean field when it is clicked, not a value captured
            // here. A click therefore acts on whichever entry this manager bound last. The
            // tracking call passes true to mark a click, unlike the exposure call posted below.
            convertView.setOnClickListener(
                    new BaseClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            ProcessUtils.processPage(contentBean);
                            updateReadState(tvTitle, contentBean);
                            trackItemContent(true, contentBean, position, beanNews.getLocalFiledType());
                        }
                    }
            );

                LiveInfo info = contentBean.getLiveInfo();
                if (info != null) {
                    String state = info.getLiveState();
                    // Each live state ends in exactly one showOrHideBtm call. Running and ended
                    // items get a red "go"/"record" button. Waiting items get the reserve toggle.
                    // Any other state, or no live info, hides the bar.
                    if ("running".equals(state)) {

                        showOrHideBtm(true);
                        setTimeInfo(info);
                        reserveBtn.setVisibility(View.VISIBLE);
                        lanLoading.setVisibility(View.GONE);

                        reserveBtn.setText(tvdescribe.getContext().getString(R.string.comp_live_go));
                        reserveBtn.setTextColor(reserveBtn.getContext().getResources().getColor(R.color.res_color_common_C8_keep));
                        flReserveBtn.setBackground(flReserveBtn.getContext().getDrawable(R.drawable.shape_bag_red_radious3));
                    } else if ("wait".equals(state)) {

                        showOrHideBtm(true);
                        setTimeInfo(info);
                        // The waiting state gets its text, colors and click handling from
                        // clickToPredictLive rather than setting them inline.
                        clickToPredictLive(lanLoading, flReserveBtn, reserveBtn, contentBean);
                    } else if ("end".equals(state)) {

                        showOrHideBtm(true);
                        setTimeInfo(info);
                        reserveBtn.setVisibility(View.VISIBLE);
                        lanLoading.setVisibility(View.GONE);
                        reserveBtn.setText(tvdescribe.getContext().getString(R.string.see_live_record));
                        reserveBtn.setTextColor(reserveBtn.getContext().getResources().getColor(R.color.res_color_common_C8_keep));
                        flReserveBtn.setBackground(flReserveBtn.getContext().getDrawable(R.drawable.shape_bag_red_radious3));
                    } else {
                        showOrHideBtm(false);
                    }
                } else {
                    showOrHideBtm(false);
                }
                ContentCardUtils.bindObjectTag(viewTag, contentBean);

            setTextFontSize(tvTitle);
            // Exposure tracking is posted to the view's queue, so it runs after this bind returns
            // rather than during it.
            convertView.post(() -> trackItemContent(false, contentBean, position, beanNews.getLocalFiledType()));
            bottomLine.setVisibility(View.GONE);

        }
        return position;
    }

    private void setTimeInfo(LiveInfo info) {
        // An empty start time hides the whole time block and leaves the text views untouched.
        if (TextUtils.isEmpty(info.liveStartTime)) {
            lltime.setVisibility(View.GONE);
        } else {
            lltime.setVisibility(View.VISIBLE);
            try {
                Date date = TimeUtils.dateTimeFormat.parse(contentBean.getLiveInfo().liveStartTime);
                // Caches the parsed start time as epoch milliseconds on the shared LiveInfo, so
                // later readers need not parse it again.
                contentBean.getLiveInfo().liveStartTimeLong = date.getTime();
                if("wait".equals(info.getLiveState())){
                    sporadicIv.setVisibility(View.VISIBLE);
                    tvdescribe.setVisibility(View.VISIBLE);
                    // For a waiting item starting today, tvdescribe shows "today" and the right
                    // text shows hour and minute plus a "start" suffix.
                    if (TimeUtils.isToday(date.getTime())) {
                        tvdescribe.setText("今天");
                        tvdescriberight.setText(TimeUtils.hourMinuteFormat.format(date.getTime())+"开始");
                    } else {
                        // Splits the formatted date on spaces. The first token goes to tvdescribe
                        // and the second, with the "start" suffix, to tvdescriberight. Output
                        // without a space throws an out-of-bounds exception, which the catch below
                        // turns into a hidden time block.
                        String[] time = TimeUtils.monthDayTimeFormat.format(date.getTime()).split(" ");
                        tvdescribe.setText(TimeUtils.monthDayTimeFormat.format(date.getTime()).split(" ")[0]);
                        tvdescriberight.setText(TimeUtils.monthDayTimeFormat.format(date.getTime()).split(" ")[1]+"开始");
                    }
                }else{
                    // Non-waiting states hide the date half and show only a status word: ended,
                    // with an end icon and grey text, or started.
                    if("end".equals(info.getLiveState())){
                        ivLiveBook.setImageResource(R.mipmap.icon_subscribe_list_end);
                        tvdescriberight.setText("已结束");
                        tvdescriberight.setTextColor(ContextCompat.getColor(tvdescriberight.getContext(), R.color.res_color_common_C3));
                    }else if("running".equals(info.getLiveState())){
                        tvdescriberight.setText("已开始");
                    }
                    sporadicIv.setVisibility(View.GONE);
                    tvdescribe.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                lltime.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 预约相关
     */
    public void clickToPredictLive(final LottieAnimationView loadingView, final FrameLayout reserveBtnLayout, final TextView reserveBtn, final ContentBean content) {
        // Passes the negation because initReserveBtn's flag means "show the reserve prompt". An
        // unsubscribed item gets true and the red reserve style.
        initReserveBtn(loadingView, reserveBtnLayout, reserveBtn, !content.isSubscribe());
        reserveBtnLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Logged-out users are sent to one-key login, and nothing is toggled.
                if (PDUtils.isLogin()) {
                    // When a dialog is requested, its message asks to confirm cancelling or making
                    // the appointment, depending on the current flag. Only the "yes" button
                    // proceeds, and it passes true to predictLiveAction. Without a dialog the
                    // request goes out directly with false.
                    if (content.isShowDialog()) {
                        new AlertDialog(reserveBtn.getContext()).builder()
                                .setTitle(ResUtils.getString5(R.string.tips))
                                .setMsg(ResUtils.getString5(content.isSubscribe() ? R.string.dialog_confirm_cancel_appointment : R.string.dialog_confirm_appointment))
                                .setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v);

                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }).setNegativeButton(ResUtils.getString5(R.string.yes_btn),new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v);

                                        predictLiveAction(true);

                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }).show();
                    } else {
                        predictLiveAction(false);
                    }

                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });
    }

    private void predictLiveAction(boolean notFirst) {
        // INVISIBLE rather than GONE keeps the button's space, so the frame does not shrink while
        // the spinner plays.
        reserveBtn.setVisibility(View.INVISIBLE);
        lanLoading.setVisibility(View.VISIBLE);
        lanLoading.playAnimation();
        // The comp bean is forwarded only when a section is attached, otherwise null.
        ContentCardUtils.predictLiveSubscribe(notFirst, contentBean, section != null ? section.getCompBean() : null, new PredictLiveCallback() {
            @Override
            public void requestSuccess() {
                // Reads the flag before flipping it. Passing the old value redraws the button for
                // the new state: a subscribed item (old true) becomes unsubscribed and gets the
                // reserve prompt.
                boolean old = contentBean.isSubscribe();
                initReserveBtn(lanLoading, flReserveBtn, reserveBtn, old);
                contentBean.setSubscribe(!old);
            }

            @Override
            public void onFailed(String errorMsg) {
                // On failure the subscribe flag is left unchanged. Only the button and spinner are
                // restored.
                reserveBtn.setVisibility(View.VISIBLE);
                lanLoading.setVisibility(View.GONE);
                if (lanLoading.isAnimating()) {
                    lanLoading.pauseAnimation();
                }

            }
        });
    }

    /**
     * Always restores the button and stops the spinner first, so every path out of a pending
     * request ends here or in onFailed.
     */
    private void initReserveBtn(final LottieAnimationView loadingView, final FrameLayout reserveBtnLayout, final TextView reserveBtn, boolean subscribe) {
        reserveBtn.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (loadingView.isAnimating()) {
            loadingView.pauseAnimation();
        }
        // True means not yet subscribed: red reserve text. False shows the reserved text on a grey
        // background.
        if (subscribe) {
            reserveBtn.setText(R.string.predict_txt);
            reserveBtn.setTextColor(reserveBtn.getContext().getResources().getColor(R.color.res_color_common_C8_keep));
            reserveBtnLayout.setBackground(ContextCompat.getDrawable(reserveBtnLayout.getContext(), R.drawable.shape_bag_red_radious3));
        } else {

            reserveBtn.setText(R.string.predicted_txt);
            reserveBtn.setTextColor(reserveBtn.getContext().getResources().getColor(R.color.res_color_common_C5));
            reserveBtnLayout.setBackground(ContextCompat.getDrawable(reserveBtnLayout.getContext(), R.drawable.shape_bag_f5f5f5_radious3));
        }
    }

    /**
     * Lets outside code push a subscription change. It applies only when the bound entry matches
     * both objectId and relId, and the return value tells the caller whether this card took it.
     */
    public boolean updateAppointmentStatus(String objectId, String relId, boolean addSubscribers) {
        if (contentBean != null && contentBean.getObjectId().equals(objectId) && relId.equals(contentBean.getRelId())) {
            contentBean.setSubscribe(addSubscribers);
            // Same negated-flag convention as clickToPredictLive.
            initReserveBtn(lanLoading, flReserveBtn, reserveBtn, !contentBean.isSubscribe());
            return true;
        }
        return false;
    }
    private void showOrHideBtm(boolean shou) {

        // The same bottom-rounded radii array goes to rlbtm when the bar is shown and to tvTitle
        // when it is hidden. The title's background is reset to a plain color in the shown case,
        // so rounding from an earlier hidden bind does not persist on a recycled view.
        if (shou) {
            int radius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
            ShapeUtils.applyRadiiBackground(rlbtm, ContextCompat.getColor(rlbtm.getContext(), R.color.res_color_common_C8), new float[]{0, 0, 0, 0, radius, radius, radius, radius});

            int radius2 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp2);
            ShapeUtils.applyRadiusBackground(lltime, ContextCompat.getColor(lltime.getContext(), R.color.res_color_common_C7), radius2);

            tvTitle.setBackgroundColor(ContextCompat.getColor(tvTitle.getContext(), R.color.res_color_common_C8));

            rlbtm.setVisibility(View.VISIBLE);
        } else {
            int radius = (int) ResUtils.getDimension2(R.dimen.rmrb_dp4);
            ShapeUtils.applyRadiiBackground(tvTitle, ContextCompat.getColor(tvTitle.getContext(), R.color.res_color_common_C8), new float[]{0, 0, 0, 0, radius, radius, radius, radius});

            rlbtm.setVisibility(View.GONE);
        }
    }
}
