/*
 * Binds one question row of a question list: image, title, an optional reply line, follow and
 * support buttons, and a comment count. Follow and support state is read from AskManager on every
 * bind, and taps send requests through the same manager. Both buttons carry the question id as
 * their view tag. Network callbacks compare this tag with their own question's id before changing
 * the view, so a row recycled for another question is left alone. Tapping the comment count opens
 * AskDiscussActivity, and tapping the row opens the question's link through
 * DetailsDispatcher.doJump.
 */
package com.gartefen.activity.adapter.viewHolder.ask;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.AskDiscussActivity;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.AskManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

public class CreateQuestionViewHolder extends RecyclerView.ViewHolder {
    View container;
    MyImageView img;
    TextView title;
    TextView say;
    TextView follow;
    /** The layout's text colours of follow, restored when a recycled row shows an unfollowed question. */
    ColorStateList followColors;
    TextView support;
    TextView commentCount;
    View divider;

    /**
     * Views are looked up once here, and the follow button's default text colours are saved before
     * any bind can change them.
     */
    public CreateQuestionViewHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.container);
        img = (MyImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.title);
        say = (TextView) itemView.findViewById(R.id.say_sth);
        follow = (TextView) itemView.findViewById(R.id.follow);
        followColors = follow.getTextColors();
        support = (TextView) itemView.findViewById(R.id.support);
        commentCount = (TextView) itemView.findViewById(R.id.comment_count);
        divider = itemView.findViewById(R.id.divider);

    }

    /**
     * Inflates with a null parent, so the RecyclerView supplies the row's layout parameters when
     * it attaches it.
     */
    public static CreateQuestionViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ask_list_question_item, null);
        return new CreateQuestionViewHolder(view);
    }

    public void onBindViewHolder(final AskListQuestion question, final Context context) {

        // An empty image string removes the image view with GONE, so the title takes its space;
        // otherwise the list-page Wi-Fi setting decides whether the bitmap is loaded.
        if (CheckUtils.isEmptyStr(question.getImage())) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ImageUtils.loadBitmapOnlyWifi(question.getImage(),
                    img, App.isOnlyWifiForList, 0);
        }
        title.setText(question.getTitle());

        MLog.s("onBindViewHolder ----------------  status = " + question.getStatus());

        // The status string is parsed as an integer; only status 3 shows the reply line with the
        // replying user's name and the communicate icon. Any other status hides it.
        if (Integer.valueOf(question.getStatus()).intValue() == 3) {
            say.setText(question.getRep_user_name());
            int drawableLeft = R.drawable.icon_communicate;
            if (StyleManager.getInstance().isNightMode()) {
                drawableLeft = R.drawable.icon_communicate_night;

                say.setTextColor(Color.parseColor("#87a7b7"));
            } else {

                say.setTextColor(Color.parseColor("#666666"));
            }
            say.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's minimum size first.
            Drawable d = context.getResources().getDrawable(drawableLeft);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            say.setCompoundDrawables(d, null, null, null);
        } else {
            say.setVisibility(View.GONE);
        }

        // The reply line's listener only reports the click to NBSEventTrace and starts no action.
        say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
            }
        });

        // This default is replaced in each branch below, and the chosen icon is applied once after
        // both branches.
        int supportDrableLeftRes = R.drawable.ic_like_small;

        setLikeNum(support, question.getLike_num());
        // The tags hold the question id this row now shows; the async callbacks below compare
        // against them to tell whether the row has been rebound to another question.
        support.setTag(question.getQuestion_id());
        follow.setTag(question.getQuestion_id());
        follow.setOnClickListener(new ClickFollowListener(question, context));
        // A recycled row may show another question's follow, so the layout's look is set again first.
        follow.setText("+关注");
        follow.setTextColor(followColors);
        follow.setBackgroundResource(R.drawable.g2_outline);
        // The followed look is applied only after the reset above, so an unfollowed question
        // always starts from the layout's defaults.
        if (AskManager.getInstance().isAskFollow(question.getQuestion_id()))
            showFollowed(follow, context);
        // A supported question gets the liked icon and colour and no click listener, so it cannot
        // be supported twice from this row.
        if (AskManager.getInstance().isAskSupport(question.getQuestion_id())) {
            if (StyleManager.getInstance().isNightMode()) {
                supportDrableLeftRes = R.drawable.ic_liked_small_night;

                support.setTextColor(Color.parseColor("#ea6969"));
            } else {
                supportDrableLeftRes = R.drawable.ic_liked_small;
                support.setTextColor(Color.parseColor("#cc3333"));
            }
            support.setOnClickListener(null);

        } else {
            if (StyleManager.getInstance().isNightMode()) {
                supportDrableLeftRes = R.drawable.ic_like_small_night;

                support.setTextColor(Color.parseColor("#87a7b7"));
            } else {
                supportDrableLeftRes = R.drawable.ic_like_small;

                support.setTextColor(Color.parseColor("#666666"));
            }

            // The listener is set only for questions that are not yet supported.
            support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    NBSEventTrace.onClickEvent(v);
                    // Blocks further taps until this request has answered.
                    v.setClickable(false);

                    AskManager.getInstance().supportAsk(question.getQuestion_id(), context, new NetCallBack() {
                        @Override
                        public void onSuccess(int tag, Object object, Result r) {
                            // The like is recorded with the count from before the increment; an
                            // empty count then becomes "1", and otherwise "7" becomes "8".
                            DataCountsUtils.getInstance().
                                    addCount(question.getQuestion_id(), question.getLike_num(), DataCount.TYPE_LIKE, 1);

                            if (CheckUtils.isEmptyStr(question.getLike_num())) {
                                question.setLike_num("1");
                            } else {
                                question.setLike_num(String.valueOf(Integer.valueOf(question.getLike_num()) + 1));

                            }

                            int supportDrawableLeftRes = R.drawable.ic_liked_small;

                            // The count on the question object is already updated by this point.
                            // The tag check only decides whether the view still belongs to this
                            // question and may be redrawn.
                            String qId = (String) v.getTag();

                            // If the row now shows another question, the view is left as it is and
                            // its clickable state is not restored here.
                            if (!qId.equals(question.getQuestion_id()))
                                return;

                            TextView support = (TextView) v;

                            setLikeNum(support, question.getLike_num());

                            if (StyleManager.getInstance().isNightMode()) {
                                supportDrawableLeftRes = R.drawable.ic_liked_small_night;

                                support.setTextColor(Color.parseColor("#ea6969"));
                            } else {
                                supportDrawableLeftRes = R.drawable.ic_liked_small;
                                support.setTextColor(Color.parseColor("#cc3333"));
                            }
                            Drawable d = context.getResources().getDrawable(supportDrawableLeftRes);
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            support.setCompoundDrawables(d, null, null, null);
                            support.setOnClickListener(null);

                        }

                        @Override
                        public void onFailure(int tag, Throwable t, Result r) {
                            // Clickable is restored only when the view still shows this question,
                            // so a failed request cannot re-enable a row rebound to another
                            // question.
                            if (question.getQuestion_id().equals(v.getTag()))
                                v.setClickable(true);
                        }

                        @Override
                        public void onNetworkUnavailable(int tag) {
                            if (question.getQuestion_id().equals(v.getTag()))
                                v.setClickable(true);
                        }
                    });

                }
            });
        }
        // The icon picked in either branch above is applied here with bounds at its minimum size,
        // which setCompoundDrawables needs to draw it.
        Drawable d = context.getResources().getDrawable(supportDrableLeftRes);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        support.setCompoundDrawables(d, null, null, null);


        // The formatted comment count is shown with a fixed text suffix appended.
        commentCount.setText(CommonUtils.getNumberFormat(question.getComment_num()) + "评");

        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);

                // The discussion screen receives the question id as "ask_id" and the title as
                // "title".
                Intent i = new Intent(context, AskDiscussActivity.class);
                i.putExtra("ask_id", question.getQuestion_id());
                i.putExtra("title", question.getTitle());
                context.startActivity(i);
            }
        });


        // Title, divider and comment-count colours are set on every bind for either mode, so a
        // recycled row matches the current night-mode flag.
        if (StyleManager.getInstance().isNightMode()) {
            title.setTextColor(Color.parseColor("#8ed7f8"));
            divider.setBackgroundColor(Color.parseColor("#303d4c"));
            commentCount.setTextColor(Color.parseColor("#87a7b7"));
        } else {
            title.setTextColor(Color.parseColor("#333333"));
            divider.setBackgroundColor(Color.parseColor("#d9d9d9"));
            commentCount.setTextColor(Color.parseColor("#666666"));

        }


        // A tap on the row opens the question's news link with its view type and title.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                DetailsDispatcher.doJump(context, "",
                        question.getNews_link(), question.getView_type(), question.getTitle(), null);
            }
        });


    }

    /**
     * Sets the followed text and colour, and a 1 dp stroke in the same colour on the button's
     * background.
     */
    private void showFollowed(TextView follow, Context context) {
        follow.setText("已关注");
        follow.setTextColor(Color.parseColor("#4882ae"));
        // Assumes the follow background is a GradientDrawable; another drawable type would fail
        // the cast. mutate() keeps the stroke off the g2_outline state other views share.
        GradientDrawable bg = (GradientDrawable) follow.getBackground().mutate();
        bg.setStroke(DeviceParameter.dip2px(context, 1),
                Color.parseColor("#4882ae"));
    }

    /**
     * Passes the count string through CommonUtils.getNumberFormat so every place that shows the
     * support count formats it the same way.
     */
    private void setLikeNum(TextView support, String like_num) {
        support.setText(CommonUtils.getNumberFormat(like_num));
    }


    /**
     * An inner class, so each listener can reach the holder's showFollowed; each bind gives the
     * follow button a new listener tied to that bind's question.
     */
    class ClickFollowListener implements View.OnClickListener {

        private AskListQuestion question = null;
        private Context context;

        public ClickFollowListener(AskListQuestion question, Context context) {
            this.context = context;
            this.question = question;
        }

        @Override
        public void onClick(final View v) {
            NBSEventTrace.onClickEvent(v);

            // The id is read once, so the follow request uses the question this listener was
            // created for.
            final String cur_id = question.getQuestion_id();

            // A question AskManager already reports as followed sends no further request.
            if (AskManager.getInstance().isAskFollow(cur_id))
                return;

            AskManager.getInstance().followAsk(cur_id, context, new NetCallBack() {
                @Override
                public void onSuccess(int tag, Object object, Result r) {


                    // The tag is the id of the question the row shows now; if the row was rebound
                    // during the request, the followed look is not drawn on it.
                    String qId = (String) v.getTag();

                    if (!qId.equals(question.getQuestion_id()))
                        return;

                    showFollowed((TextView) v, context);
                }

                @Override
                public void onFailure(int tag, Throwable t, Result r) {

                }

                @Override
                public void onNetworkUnavailable(int tag) {

                }
            });


        }
    }
}
