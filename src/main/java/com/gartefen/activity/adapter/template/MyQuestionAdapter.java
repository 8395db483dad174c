/*
 * Binds a list of Question entries into RecyclerView rows for one of two screens, chosen by the
 * type string given to the constructor: "question_fragment" shows urge, share and evaluate actions
 * by review status, and "attention_fragment" shows like, comment, share and follow actions.
 * onBindViewHolder fills the shared fields, then hands the row to initQuestionStatus or
 * initAttentionStatus, which pick status icons and button labels and attach
 * MyQuestionOnClickListener instances tagged with a ClickType. The listener sends each tap either
 * to a network helper (urge, like, follow or unfollow) or to a screen or dialog. The helpers'
 * AskManager callbacks update the holder's views and change the same Question objects held in
 * questionList. Urges and evaluations are also recorded in local key-value files keyed by question
 * id, so their labels survive rebinding.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.AskDiscussActivity;
import com.gartefen.activity.ui.EvaluateActivity;
import com.gartefen.activity.widget.ShareDialog;
import com.gartefen.activity.widget.TwoTipTwoBtnDialog;
import com.gartefen.base.App;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Question;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.AskManager;
import com.gartefen.manager.MyAskManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseRecycleAdapter, and onBindViewHolder calls its bind first, before setting this
 * adapter's own views.
 */
public class MyQuestionAdapter extends BaseRecycleAdapter<MyQuestionAdapter.MyQuestionViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private boolean isEnableFisrtDivider = true;
    /**
     * Compared only with "question_fragment" and "attention_fragment" in onBindViewHolder; any
     * other value binds just the title, number, reply count and row backgrounds.
     */
    private String type = "";
    /**
     * Held by reference: the like, urge and follow callbacks change fields of these Question
     * objects in place, so a later rebind shows the new state without reloading.
     */
    private List<Question> questionList = new ArrayList<Question>();

    public MyQuestionAdapter(Context context, String type) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    /**
     * Each value selects one branch of MyQuestionOnClickListener.onClick: urge, share, evaluate,
     * like, comment, follow toggle, official reply page, or detail page.
     */
    public enum ClickType {
        ClickUrge, ClickShare, ClickEvaluate, ClickPraise, ClickSay, ClickConcern, ClickReply,ClickView
    }

    /**
     * Returns null when CheckUtils reports the list empty; otherwise indexes directly, so position
     * must be below getItemCount().
     */
    public Object getItem(int position) {
        return CheckUtils.isNoEmptyList(questionList) ? questionList.get(position) : null;
    }

    @Override
    public MyQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.my_question_item, null);
        MyQuestionViewHolder viewHolder = new MyQuestionViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyQuestionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Question entry = null;
        // Indexes the list without the emptiness check used in getItem; RecyclerView only asks for
        // positions below getItemCount(), so an empty list never reaches here.
        entry = questionList.get(position);
        if (entry != null) {

            // The first row gets a flat colour and every later row a bordered drawable, so the
            // border appears between rows but not above the first one; both choices follow night
            // mode.
            if (position == 0) {
                if(StyleManager.getInstance().isNightMode()){
                    holder.mParent.setBackgroundColor(Color.parseColor("#465568"));
                }else{
                    holder.mParent.setBackgroundColor(Color.WHITE);
                }

            } else {
                if(StyleManager.getInstance().isNightMode()){
                    holder.mParent.setBackgroundResource(R.drawable.my_question_item_border_night);
                }else{
                    holder.mParent.setBackgroundResource(R.drawable.my_question_item_border);
                }

            }
            holder.mQuestionTitle.setText(entry.getTitle());
            holder.mReturnCode.setText(entry.getReturnCode());
            // Turns the raw count into the coloured "processed N items" line; see setReplyText.
            setReplyText(holder.mReplyCount, entry.getCount());

            // Runs on every bind because holders are recycled and night mode may have changed
            // since the holder was created.
            setButtonBackGround(holder);

            // New listeners are made on each bind so they carry this row's Question rather than
            // one left over from a recycled holder.
            MyQuestionOnClickListener replyListnr = new MyQuestionOnClickListener(holder, entry, ClickType.ClickReply);
            MyQuestionOnClickListener viewLinstener = new MyQuestionOnClickListener(holder, entry, ClickType.ClickView);
            holder.mReply.setOnClickListener(replyListnr);
            holder.itemView.setOnClickListener(viewLinstener);

            // Only one of the two status methods runs per adapter, since type is fixed at
            // construction; views hidden by one method are never reshown by the other.
            if ("question_fragment".equals(type)) {//问政状态管理
                initQuestionStatus(holder, entry);
            } else if ("attention_fragment".equals(type)) {//关注状态管理
                initAttentionStatus(holder, entry);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the question, so ids shift when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when CheckUtils reports the list empty, which keeps onBindViewHolder
        // from being called on it.
        return CheckUtils.isNoEmptyList(questionList) ? questionList.size() : 0;
    }

    public void setQuestionList(List<Question> askList) {
        // Stores the caller's list without notifying observers, so rows change only after a notify
        // call.
        this.questionList = askList;
    }

    private void initQuestionStatus(final MyQuestionViewHolder holder, final Question question) {
        MyQuestionOnClickListener urgListener = new MyQuestionOnClickListener(holder, question, ClickType.ClickUrge);
        MyQuestionOnClickListener shareListener = new MyQuestionOnClickListener(holder, question, ClickType.ClickShare);
        MyQuestionOnClickListener evaluateListener = new MyQuestionOnClickListener(holder, question, ClickType.ClickEvaluate);

        // Status codes: "0" pending, "1" accepted, "2" in progress, "3" finished, "4" rejected,
        // empty treated like pending or rejected.
        String status = question.getStatus();
        holder.mReply.setText(question.getGovernmentName()+" >");
        holder.mAction1.setText(context.getString(R.string.my_question_reminde));
        holder.mAction2.setText(context.getString(R.string.my_question_share));
        holder.mAction3.setText(context.getString(R.string.my_question_evaluate));
        // Defaults are reset first because a recycled holder may still show another status's
        // visibility and labels.
        holder.mAction1.setVisibility(View.VISIBLE);
        holder.mAction2.setVisibility(View.VISIBLE);
        // Action 3 and 4 are INVISIBLE rather than GONE, so their slots still take space and
        // actions 1 and 2 keep their positions.
        holder.mAction3.setVisibility(View.INVISIBLE);
        holder.mAction4.setVisibility(View.INVISIBLE);
        holder.mActionLayout.setVisibility(View.VISIBLE);

        // Pending, rejected and empty statuses hide the whole action row and its divider; only "0"
        // gets the waiting icon, so both "4" and empty show the rejected icon.
        if ("0".equals(status) || "4".equals(status) || CheckUtils.isEmptyStr(status)) {//待审/未通过
            holder.mActionLayout.setVisibility(View.GONE);
            holder.mDivider2.setVisibility(View.GONE);
            if ("0".equals(status)) {
                holder.mStatus.setImageResource(R.drawable.my_question_wait);
            } else {
                holder.mStatus.setImageResource(R.drawable.my_question_unpass);
            }
        } else if ("1".equals(status) || "2".equals(status)) {//请求/办理
            // The question counts as urged if the server flag says so or if urgeQuestion's success
            // wrote "1" for this id into the local urge file; the file keeps the label right when
            // a reloaded list lacks the flag.
            if ("1".equals(question.getIspress()) || "1".equals(FileUtils.getKeyValue(question.getId(), String.class, FileUtils.getAskIsPressFilePath()))) {
                holder.mAction1.setText(context.getString(R.string.my_question_reminded));
                holder.mAction1.setEnabled(false);
            } else {
                holder.mAction1.setText(context.getString(R.string.my_question_reminde));
                holder.mAction1.setEnabled(true);
            }
            holder.mAction2.setText(context.getString(R.string.my_question_share));
            holder.mAction2.setEnabled(true);

            // Within this branch "2" shows the in-progress icon and "1" the accepted icon.
            if ("2".equals(status)) {
                holder.mStatus.setImageResource(R.drawable.my_question_doing);
            } else {
                holder.mStatus.setImageResource(R.drawable.my_question_success);
            }
            // In the urge state a disabled button keeps its listener, but it cannot fire, so a
            // question is urged at most once from this row.
            holder.mAction1.setOnClickListener(urgListener);
            holder.mAction2.setOnClickListener(shareListener);
        } else if ("3".equals(status)) {//办结
            // Finished questions replace the agency name with the reply text, and action 1 changes
            // from urge to share.
            holder.mReply.setText(question.getReply()+" >");
            holder.mAction1.setText(context.getString(R.string.my_question_share));
            holder.mAction1.setEnabled(true);
            // Step "0" hides the evaluate button, and step "3" means the server already has an
            // evaluation.
            if ("0".equals(question.getStep())) {//step为0 不显示评价按钮
                holder.mAction2.setVisibility(View.INVISIBLE);
            }else if( "3".equals(question.getStep()) ){//step为3 说明已经评价过
                holder.mAction2.setText(context.getString(R.string.my_question_evaluated));
                holder.mAction2.setEnabled(false);
            }else if ("1".equals(question.getStep()) && "3".equals(FileUtils.getKeyValue(question.getId(), String.class, FileUtils.getAskEvaluateFilePath()))) {
                holder.mAction2.setText(context.getString(R.string.my_question_evaluated));
                holder.mAction2.setEnabled(false);
            } else if ("2".equals(question.getStep()) && "1".equals(FileUtils.getKeyValue(question.getId(), String.class, FileUtils.getAskEvaluateSetp2FilePath()))&& "3".equals(FileUtils.getKeyValue(question.getId(), String.class, FileUtils.getAskEvaluateFilePath()))) {
                holder.mAction2.setText(context.getString(R.string.my_question_evaluated));
                holder.mAction2.setEnabled(false);
            } else {
                holder.mAction2.setText(context.getString(R.string.my_question_evaluate));
                holder.mAction2.setEnabled(true);
                holder.mAction2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        Intent intent = new Intent(context, EvaluateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ask_question", question);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            // Set after the step checks so every finished question shows the replied icon whatever
            // its step.
            holder.mStatus.setImageResource(R.drawable.my_question_replyed);
            holder.mAction1.setOnClickListener(shareListener);
            holder.mAction2.setOnClickListener(evaluateListener);
        }

    }

    /**
     * 初始化关注状态
     */
    private void initAttentionStatus(final MyQuestionViewHolder holder, final Question question) {
        // Keeps the view of a null question unchanged, though onBindViewHolder only calls this for
        // non-null entries.
        if (question == null) return;

        MyQuestionOnClickListener praiseListenr = new MyQuestionOnClickListener(holder, question, ClickType.ClickPraise);
        MyQuestionOnClickListener sayListenr = new MyQuestionOnClickListener(holder, question, ClickType.ClickSay);
        MyQuestionOnClickListener shareListenr = new MyQuestionOnClickListener(holder, question, ClickType.ClickShare);
        MyQuestionOnClickListener concernListenr = new MyQuestionOnClickListener(holder, question, ClickType.ClickConcern);
        holder.mReply.setText(question.getGovernmentName()+" >");
        String status = question.getStatus();
        // The like control takes the first action slot, so action 1 is removed from the layout
        // rather than only hidden.
        holder.mAction1.setVisibility(View.GONE);
        holder.ll_praise.setVisibility(View.VISIBLE);
        // Sets the like count text and the liked or not-liked look from AskManager's record of
        // likes.
        setPraise(holder.ll_praise, holder.iv_praise, holder.tv_praise, question);
        holder.mAction2.setText(context.getString(R.string.my_question_say));
        holder.mAction3.setText(context.getString(R.string.my_question_share));
        // An empty follow flag counts as followed, matching the rule in the ClickConcern branch,
        // so the label always names what a tap will do; any other value leaves the previous label
        // in place.
        if ("1".equals(question.getIsConcerned()) || CheckUtils.isEmptyStr(question.getIsConcerned())) {
            holder.mAction4.setText(context.getString(R.string.my_question_cancelattention));
        } else if ("0".equals(question.getIsConcerned())) {
            holder.mAction4.setText(context.getString(R.string.my_question_attention));
        }
        holder.ll_praise.setOnClickListener(praiseListenr);
        holder.mAction2.setOnClickListener(sayListenr);
        holder.mAction3.setOnClickListener(shareListenr);
        holder.mAction4.setOnClickListener(concernListenr);
        holder.mAction4.setTag("1");
        holder.mActionLayout.setVisibility(View.VISIBLE);
        // Unlike question mode, every status here keeps the action row visible; only the icon and
        // the reply text change.
        if ("0".equals(status) || CheckUtils.isEmptyStr(status)) {//待审
            holder.mStatus.setImageResource(R.drawable.my_question_wait);
        } else if ("1".equals(status)) {
            holder.mStatus.setImageResource(R.drawable.my_question_success);
        } else if ("2".equals(status)) {//办理中
            holder.mStatus.setImageResource(R.drawable.my_question_doing);
        } else if ("3".equals(status)) {//回复完毕
            holder.mReply.setText(question.getReply()+" >");
            holder.mStatus.setImageResource(R.drawable.my_question_replyed);
        } else if ("4".equals(status)) {//未通过
            holder.mStatus.setImageResource(R.drawable.my_question_unpass);
        }

    }

    /**
     * 催办问政
     */

    private void urgeQuestion(final MyQuestionViewHolder holder, final Question question) {
        // Fails early with a toast when there is no question id, because the urge request is keyed
        // by that id.
        if (holder == null || question == null || CheckUtils.isEmptyStr(question.getId())) {
            ToastUtils.show(context, R.string.my_question_reminde_fail);
            return;
        }
        AskManager.getInstance().urgeQuestion(question.getId(), context, new NetCallBack() {
            @Override
            public void onSuccess(int tag, Object o, Result result) {
                // On success the button is disabled, the id is written to the urge file and the
                // in-memory flag is set, so the row still shows "reminded" after a rebind or a
                // list reload.
                holder.mAction1.setEnabled(false);
                holder.mAction1.setText(context.getString(R.string.my_question_reminded));
                FileUtils.appendKeyValue(question.getId(), "1", FileUtils.getAskIsPressFilePath());
                question.setIspress("1");
                // After a successful urge, a dialog offers to share the question at once.
                showTipDialog(holder, question);
            }

            @Override
            public void onFailure(int tag, Throwable t, Result result) {
                ToastUtils.show(App.getInstance(), context.getString(R.string.my_question_reminde_fail));
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                ToastUtils.show(App.getInstance(), R.string.error_web_notify_text);
            }
        });
    }

    /**
     * 点赞支持
     */
    private void supportQuestion(final Question question, final View v) {
        if (question == null || CheckUtils.isEmptyStr(question.getId())) {
            return;
        }
        // The formatted id is the key for both the already-liked check and the like counter in
        // DataCountsUtils.
        final String questionId = AskManager.getInstance().formateQuestionId(question.getId());
        boolean isSupport = AskManager.getInstance().isAskSupport(questionId);
        // Returns without a request if this question is already liked.
        if (isSupport) {
            return;
        }
        // Blocks further taps until this request has answered.
        v.setClickable(false);
        AskManager.getInstance().supportAsk(question.getId(), context, new NetCallBack() {
            @Override
            public void onSuccess(int tag, Object o, Result result) {
                // The counter is given the like count from before this tap; the Question's own
                // count is raised just after.
                DataCountsUtils.getInstance().addCount(questionId, question.getLike_num(), DataCount.TYPE_LIKE, 1);
                // Empty counts become "1"; for example "7" becomes "8".
                if (CheckUtils.isEmptyStr(question.getLike_num())) {
                    question.setLike_num("1");
                } else {
                    int likeNum = Integer.valueOf(question.getLike_num());
                    question.setLike_num(String.valueOf(likeNum + 1));
                }
                // Redraws every row so setPraise reapplies the count and the liked look; on
                // success the tapped view stays non-clickable, while failure and no-network make
                // it clickable again.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int tag, Throwable t, Result result) {
                v.setClickable(true);
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                v.setClickable(true);
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelConcern(final MyQuestionViewHolder holder, String httpUrl, final Question question) {
        // Uses the same id guard as urgeQuestion, but with the unfollow failure toast.
        if (holder == null || question == null || CheckUtils.isEmptyStr(question.getId())) {
            ToastUtils.show(App.getInstance(), R.string.my_question_cancelattention_fail);
            return;
        }
        AskManager.getInstance().unFollowAsk(question.getId(), context, new NetCallBack() {
            @Override
            public void onSuccess(int tag, Object o, Result result) {
                // After success the label and the in-memory flag both become "not followed", so
                // the next tap goes to addConcern, and synAttentionList refreshes the followed
                // list.
                holder.mAction4.setText(context.getString(R.string.my_question_attention));
                question.setIsConcerned("0");
                MyAskManager.getInstance().synAttentionList();
                ToastUtils.show(App.getInstance(), R.string.my_question_cancelattention_success);
            }

            @Override
            public void onFailure(int tag, Throwable t, Result result) {
                ToastUtils.show(App.getInstance(), R.string.my_question_cancelattention_fail);
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                ToastUtils.show(App.getInstance(), R.string.error_web_notify_text);
            }
        });

    }

    /**
     * 添加关注
     */
    private void addConcern(final MyQuestionViewHolder holder, String httpUrl, final Question question) {
        if (holder == null || question == null || CheckUtils.isEmptyStr(question.getId())) {
            ToastUtils.show(App.getInstance(), R.string.my_question_concern_fail);
            return;
        }
        AskManager.getInstance().followAsk(question.getId(), context, new NetCallBack() {
            @Override
            public void onSuccess(int tag, Object o, Result result) {
                // The mirror of cancelConcern: the flag becomes "1", so the next tap takes the
                // unfollow branch.
                holder.mAction4.setText(context.getString(R.string.my_question_cancelattention));
                question.setIsConcerned("1");
                MyAskManager.getInstance().synAttentionList();
                ToastUtils.show(App.getInstance(), R.string.my_question_concern_success);
            }

            @Override
            public void onFailure(int tag, Throwable t, Result result) {
                ToastUtils.show(App.getInstance(), context.getString(R.string.my_question_concern_fail));
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                ToastUtils.show(App.getInstance(), context.getString(R.string.error_web_notify_text));
            }
        });

    }

    /**
     * 分享
     */
    private void shareQuestion(final Question question, ShareDialog shareDialog) {
        // A null dialog from the holder is replaced by a new one for this call only; the parameter
        // is local, so the holder keeps its own value.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context, R.style.share_dialog);
        }
        if (question != null) {
            // The four empty strings fill parameters of ShareDialog.setData that a question does
            // not supply; the id, title, slogan, URL, image and logo come from the Question.
            shareDialog.setData(question.getId(), question.getTitle(), question.getShare_slogan()
                    , question.getShare_url(), question.getImg_url(), "", "", "", "",question.getShare_logo());
            // Checked so that a second tap while the dialog is open does not call show again.
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        }
    }

    /**
     * 点击事件
     */
    class MyQuestionOnClickListener implements View.OnClickListener {

        /**
         * The holder and question are captured when the row is bound; the onClick branches that
         * act on a row use these rather than looking the position up again.
         */
        private MyQuestionViewHolder holder;
        private Question question;
        private ClickType clickType;

        public MyQuestionOnClickListener(MyQuestionViewHolder holder, Question question, ClickType clickType) {
            this.question = question;
            this.clickType = clickType;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            // NBSEventTrace records the click before any branch runs, including the ones that stop
            // on missing data.
            switch (clickType) {
                case ClickUrge://催办
                    urgeQuestion(holder, question);
                    break;
                case ClickShare://分享
                    shareQuestion(question, holder.mShareDialog);
                    break;
                case ClickEvaluate://评价
                    // Only the evaluate, comment, reply and view branches check question for null.
                    if (question != null) {
                        Intent intent = new Intent(context, EvaluateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ask_question", question);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
                case ClickPraise://点赞
                    supportQuestion(question, v);
                    break;
                case ClickSay://评论
                    // All three fields must be present, although only id and title go into the
                    // intent.
                    if (question == null || CheckUtils.isEmptyStr(question.getNews_link()) || CheckUtils.isEmptyStr(question.getTitle()) || CheckUtils.isEmptyStr(question.getId()))
                        break;
                    Intent discussIntent = new Intent(context, AskDiscussActivity.class);
                    discussIntent.putExtra("ask_id", question.getId());
                    discussIntent.putExtra("title", question.getTitle());
                    context.startActivity(discussIntent);

                    break;
                case ClickConcern://关注或取消
                    // The same "1 or empty means followed" rule as in initAttentionStatus chooses
                    // unfollow or follow; any other flag value does nothing.
                    if ("1".equals(question.getIsConcerned()) || CheckUtils.isEmptyStr(question.getIsConcerned())) {
                        cancelConcern(holder, "http://user.example/userinfo/api/v3/ask/concern/delete", question);
                    } else if ("0".equals(question.getIsConcerned())) {
                        addConcern(holder, "http://user.example/userinfo/api/v3/ask/concern/add", question);
                    }
                    break;
                case ClickReply://官方回复
                    // Needs both the agency id and name; they go into the values map as "gid" and
                    // "title", along with the fixed rank type.
                    if (question == null || CheckUtils.isEmptyStr(question.getGovernmentId()) || CheckUtils.isEmptyStr(question.getGovernmentName()))
                        break;
                    HashMap<String, String> values = new HashMap<>();
                    values.put("gid", question.getGovernmentId());
                    values.put("title", question.getGovernmentName());
                    values.put("rank_type","rank_question");
                    // DetailsDispatcher gets the question's news link and title with the "rank"
                    // type, so the agency data travels only in the map.
                    DetailsDispatcher.doJump(context, "", question.getNews_link(), "rank",question.getTitle(), values);
                    break;
                case ClickView://详情
                    // Opens the question detail with the "ask" type and passes the current status
                    // as "ask_status".
                    if (question == null || CheckUtils.isEmptyStr(question.getId()))
                        break;
                    HashMap<String, String> values2 = new HashMap<>();
                    values2.put("ask_status", question.getStatus());
                    DetailsDispatcher.doJump(context, "", question.getNews_link(), "ask",question.getTitle(), values2);
                    break;
            }
        }
    }

    public void showTipDialog(final MyQuestionViewHolder viewHolder, final Question question) {
        if (viewHolder == null) return;
        // A new dialog is built on every successful urge and stored in the holder, so the button
        // listeners below close the dialog they belong to.
        viewHolder.mTipDialog = new TwoTipTwoBtnDialog(context, R.style.dm_alert_dialog, 0);
        if (viewHolder.mTipDialog != null) {
            TextView tvTitle = viewHolder.mTipDialog.getTitleView();
            TextView tvMsg = viewHolder.mTipDialog.getMagView();
            Button btnLeft = viewHolder.mTipDialog.getLeftBtn();
            Button btnRight = viewHolder.mTipDialog.getRightBtn();
            tvTitle.setText(context.getString(R.string.my_question_urg_tip_title));
            tvTitle.getPaint().setFakeBoldText(true);
            tvMsg.setText(context.getString(R.string.my_question_urg_tip_content));
            btnLeft.setText(context.getString(R.string.share_now));
            btnRight.setText(context.getString(R.string.getit));
            // The right button only closes the dialog.
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    viewHolder.mTipDialog.dismiss();
                }
            });
            // The left button closes the tip and then opens the share dialog for the same
            // question.
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    viewHolder.mTipDialog.dismiss();
                    shareQuestion(question, viewHolder.mShareDialog);
                }
            });

        }
        if (!viewHolder.mTipDialog.isShowing()) {
            viewHolder.mTipDialog.show();
        }

    }

    /**
     * Looks up each row's views once, when the holder is created; binding then only sets their
     * content.
     */
    static class MyQuestionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mParent;
        TextView mReply;
        TextView mReplyCount;
        TextView mQuestionTitle;
        ImageView mStatus;
        TextView mReturnCode;
        LinearLayout mActionLayout;
        /**
         * Action slots 1–4 are reused with different labels: urge/share/evaluate in question mode,
         * say/share/follow in attention mode.
         */
        Button mAction1, mAction2, mAction3, mAction4;
        LinearLayout ll_praise;
        ImageView iv_praise;
        TextView tv_praise;
        /**
         * Created by showTipDialog after an urge succeeds; nothing in the constructor sets it, and
         * the same holds for mShareDialog.
         */
        TwoTipTwoBtnDialog mTipDialog;
        ShareDialog mShareDialog;
        View mDivider2, line3;

        public MyQuestionViewHolder(View itemView) {
            super(itemView);
            mParent = (RelativeLayout) itemView.findViewById(R.id.my_question_parent);
            mReply = (TextView) itemView.findViewById(R.id.tv_official_replay);
            mReplyCount = (TextView) itemView.findViewById(R.id.tv_handle_count);
            mQuestionTitle = (TextView) itemView.findViewById(R.id.tv_question_title);
            mStatus = (ImageView) itemView.findViewById(R.id.iv_question_status);
            mReturnCode = (TextView) itemView.findViewById(R.id.tv_question_no);
            mActionLayout = (LinearLayout) itemView.findViewById(R.id.ll_action_layout);
            mAction1 = (Button) itemView.findViewById(R.id.btn_question_action1);
            mAction2 = (Button) itemView.findViewById(R.id.btn_question_action2);
            mAction3 = (Button) itemView.findViewById(R.id.btn_question_action3);
            mAction4 = (Button) itemView.findViewById(R.id.btn_question_action4);
            ll_praise = (LinearLayout) itemView.findViewById(R.id.ll_question_action_praise);
            iv_praise = (ImageView) itemView.findViewById(R.id.iv_question_action_praise);
            tv_praise = (TextView) itemView.findViewById(R.id.tv_question_action_praise);
            mDivider2 = itemView.findViewById(R.id.my_question_divider2);
            line3 = itemView.findViewById(R.id.iv_line3);
        }
    }

    /**
     * Stops only when the text view or question is null; the like layout and image are used
     * without a check.
     */
    private void setPraise(LinearLayout ll_praise, ImageView iv_praise, TextView tv_praise, Question question) {
        if (tv_praise == null || question == null)
            return;

        // A zero or empty count shows blank text instead of "0"; other counts go through
        // CommonUtils.getNumberFormat.
        if (CheckUtils.isEmptyStr(question.getLike_num()) || "0".equals(question.getLike_num())) {
            tv_praise.setText("");
        } else {
            String number = CommonUtils.getNumberFormat(question.getLike_num());
            tv_praise.setText(number);
        }

        // Without an id the colours and icon are not reset, so a recycled holder may keep the look
        // of its previous row.
        if (!CheckUtils.isEmptyStr(question.getId())) {
            String tempId = AskManager.getInstance().formateQuestionId(question.getId());
            boolean isSupport = AskManager.getInstance().isAskSupport(tempId);
            // Liked rows get red text, no background on the layout and the filled icon; rows not
            // liked get the button background and the outline icon, each in its night or day form.
            if (isSupport) {
                tv_praise.setTextColor(context.getResources().getColor(R.color.red_p));
                ll_praise.setBackgroundResource(0);
                if(StyleManager.getInstance().isNightMode()){
                    iv_praise.setBackgroundResource(R.drawable.ic_liked_small_night);
                }else{
                    iv_praise.setBackgroundResource(R.drawable.ic_liked_small);
                }

            } else {
                if(StyleManager.getInstance().isNightMode()){
                    ll_praise.setBackgroundResource(R.drawable.my_question_do_bg_night);
                    tv_praise.setTextColor(context.getResources().getColor(R.color.night_text_defaultcolor));
                    iv_praise.setBackgroundResource(R.drawable.ic_like_small_night);
                }else{
                    ll_praise.setBackgroundResource(R.drawable.my_question_do);
                    tv_praise.setTextColor(Color.parseColor("#666666"));
                    iv_praise.setBackgroundResource(R.drawable.ic_like_small);
                }
            }
        }
    }

    private void setReplyText(TextView tvCounts, String counts) {
        if (tvCounts != null) {
            // An empty result from StringUtils.formatNumber leaves the text view as it was, so a
            // recycled holder can keep its previous count.
            String numStr = StringUtils.formatNumber(counts);
            if (CheckUtils.isNoEmptyStr(numStr)) {
                SpannableStringBuilder spannableBuilder = null;
                // For "12" the text is "共处理:12件" (7 characters): colouring starts at index 4,
                // right after the four-character prefix, and ends at index 6, where the final 件
                // sits.
                String formatStr = String.format("共处理:%s件", numStr);
                int colorstart = 4;
                int colorend = formatStr.length() - 1;
                spannableBuilder = StringUtils.setStringColor(App.getInstance(), formatStr, colorstart, colorend, R.color.my_question_replycolor);
                if (spannableBuilder != null)
                    tvCounts.setText(spannableBuilder);
            }
        }
    }

    /**
     * Gives all four action buttons the same night or day background, whether or not the current
     * mode shows them.
     */
    private void setButtonBackGround(MyQuestionViewHolder holder){
        if(StyleManager.getInstance().isNightMode()){
            holder.mAction1.setBackgroundResource(R.drawable.my_question_do_bg_night);
            holder.mAction2.setBackgroundResource(R.drawable.my_question_do_bg_night);
            holder.mAction3.setBackgroundResource(R.drawable.my_question_do_bg_night);
            holder.mAction4.setBackgroundResource(R.drawable.my_question_do_bg_night);
        }else{
            holder.mAction1.setBackgroundResource(R.drawable.my_question_do);
            holder.mAction2.setBackgroundResource(R.drawable.my_question_do);
            holder.mAction3.setBackgroundResource(R.drawable.my_question_do);
            holder.mAction4.setBackgroundResource(R.drawable.my_question_do);
        }
    }

    /**
     * Redraws every row after storing the flag, although onBindViewHolder does not read it.
     */
    public void setEnableFisrtDivider(boolean isEnableFisrtDivider) {
        this.isEnableFisrtDivider = isEnableFisrtDivider;
        this.notifyDataSetChanged();
    }

}
