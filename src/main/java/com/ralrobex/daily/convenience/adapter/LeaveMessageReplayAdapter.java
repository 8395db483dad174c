/*
 * Shows the replies to one message in a RecyclerView. Each row shows an organization, its reply
 * text and time, and its attachments in a nine-grid. Rows 0 and 1 can also show a feedback
 * evaluation with satisfaction, text, images and three five-star ratings. Callers push data
 * through updateData, and bind then chooses how to draw each row by its position. feedbackList
 * entry i belongs to answer row i. The feedback button carries the row's answerType as a view tag
 * and passes it to ReplyClickListener. Tapping an attachment opens either an image previewer,
 * positioned among the images only, or a video player.
 */
package com.ralrobex.daily.convenience.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.widget.ninegrid.NineGridLayoutManager;
import com.ralrobex.daily.convenience.leavemessage.view.LeaveMessageNineGridAdapter;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.daily.live.common.custom.CustomActivity;
import com.ralrobex.daily.live.common.custom.GlideImageLoader;
import com.ralrobex.daily.live.common.custom.UserFragment;
import com.ralrobex.daily.live.common.custom.previewlibrary.GPreviewBuilder;
import com.ralrobex.daily.live.common.custom.previewlibrary.PreviewManager;
import com.ralrobex.entity.convenience.AnswerList;
import com.ralrobex.entity.convenience.AttachmentList;
import com.ralrobex.entity.convenience.FeedbackList;
import com.ralrobex.module_convenience.R;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LeaveMessageReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used as the launch origin for the image previewer, while context inflates rows and builds
     * the grid layout managers.
     */
    private Activity activity;
    private ReplyClickListener listener;
    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before the first updateData call; after that
     * it is the caller's list reference.
     */
    private List<AnswerList> answerList=new ArrayList<>();
    /**
     * May be null or shorter than answerList; only indices 0 and 1 are ever read, each matching
     * the answer row of the same index.
     */
    private List<FeedbackList> feedbackList;
    /**
     * bindAnswer compares this to 1 for row 0 and to 11 for row 1 to decide whether the feedback
     * button may show.
     */
    private int sourceType;
    /**
     * Receives the answerType that bindAnswer stored on the feedback button's viewTag.
     */
    public interface ReplyClickListener{
        void onReplyClick(int answerType);
    }
    public LeaveMessageReplayAdapter(Context context, Activity activity, int sourceType, ReplyClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.context = context;
        this.sourceType = sourceType;
    }
    /**
     * Replaces both lists at once and redraws every row; the row count follows answerList only.
     */
    public void updateData(List<AnswerList> answerList,List<FeedbackList> feedbackList) {
        this.answerList = answerList;
        this.feedbackList = feedbackList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_leavemessagereply, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the holder with its position for click instrumentation before the row contents are
        // bound.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ((ChannelViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Feedback entries have no rows of their own; they only decorate answer rows 0 and 1.
        return answerList.size();
    }

    /**
     * Holds the views of one reply row. Because holders are recycled, every branch of bind sets
     * the visibility of each optional view again, so nothing carries over from an earlier row.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout centerLayout;
        private ImageView centerLabel;
        private TextView centerName;
        private TextView feedbackButton;
        private TextView centerTitle;
        private TextView answerTime;
        private View evaluateLine;
        private LinearLayout authorEvaluationLayout;
        private ImageView authorEvaluationState;
        private TextView authorEvaluationStateText;
        private TextView evaluationTime;
        private LinearLayout starLayout;
        private LinearLayout starBottomLayout;
        private ImageView resolutionEffortStar1;
        private ImageView resolutionEffortStar2;
        private ImageView resolutionEffortStar3;
        private ImageView resolutionEffortStar4;
        private ImageView resolutionEffortStar5;
        private ImageView communicationAttitudeStar1;
        private ImageView communicationAttitudeStar2;
        private ImageView communicationAttitudeStar3;
        private ImageView communicationAttitudeStar4;
        private ImageView communicationAttitudeStar5;
        private ImageView processingTimeStar1;
        private ImageView processingTimeStar2;
        private ImageView processingTimeStar3;
        private ImageView processingTimeStar4;
        private ImageView processingTimeStar5;
        private TextView authorEvaluationContent;
        private RecyclerView replyImageList;
        private RecyclerView imageList;
        /**
         * Replaced on each setupNineGrid call; setImageClickListener attaches its listener to
         * whichever adapter was built last.
         */
        private LeaveMessageNineGridAdapter imageAdapter;
        private View evaluationDivider;
        /**
         * Grid indices of non-null attachments whose originalType is not 1; they are used to map a
         * tapped grid position to an index among the images only.
         */
        private List<Integer> nonImagePositions;
        /**
         * One entry per originalType 1 attachment, in grid order, carrying its midPicUrl; this is
         * the data source for the previewer.
         */
        private List<ShowImageInfoBean> previewImages;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            centerLayout = (LinearLayout) ViewUtils.findView(itemView, R.id.llcenter);
            centerLabel = (ImageView) ViewUtils.findView(itemView, R.id.ivcenterlabel);
            centerName = (TextView) ViewUtils.findView(itemView, R.id.tvcentername);
            feedbackButton = (TextView) ViewUtils.findView(itemView, R.id.tvprice);
            centerTitle = (TextView) ViewUtils.findView(itemView, R.id.tvcentertitle);
            answerTime = (TextView) ViewUtils.findView(itemView, R.id.tvanswertime);
            evaluateLine = ViewUtils.findView(itemView, R.id.vlineevaluate);
            authorEvaluationLayout = (LinearLayout) ViewUtils.findView(itemView, R.id.llauthorevaluation);
            authorEvaluationState = (ImageView) ViewUtils.findView(itemView, R.id.ivauthorevaluationstate);
            authorEvaluationStateText = (TextView) ViewUtils.findView(itemView, R.id.tvauthorevaluationstate);
            evaluationTime = (TextView) ViewUtils.findView(itemView, R.id.tvevaluationtime);
            starLayout = (LinearLayout) ViewUtils.findView(itemView, R.id.llstar);
            starBottomLayout = (LinearLayout) ViewUtils.findView(itemView, R.id.llstartbtm);
            resolutionEffortStar1 = (ImageView) ViewUtils.findView(itemView, R.id.ivresolutionefforts1);
            resolutionEffortStar2 = (ImageView) ViewUtils.findView(itemView, R.id.ivresolutionefforts2);
            resolutionEffortStar3 = (ImageView) ViewUtils.findView(itemView, R.id.ivresolutionefforts3);
            resolutionEffortStar4 = (ImageView) ViewUtils.findView(itemView, R.id.ivresolutionefforts4);
            resolutionEffortStar5 = (ImageView) ViewUtils.findView(itemView, R.id.ivresolutionefforts5);
            communicationAttitudeStar1 = (ImageView) ViewUtils.findView(itemView, R.id.ivcommunicationattitude1);
            communicationAttitudeStar2 = (ImageView) ViewUtils.findView(itemView, R.id.ivcommunicationattitude2);
            communicationAttitudeStar3 = (ImageView) ViewUtils.findView(itemView, R.id.ivcommunicationattitude3);
            communicationAttitudeStar4 = (ImageView) ViewUtils.findView(itemView, R.id.ivcommunicationattitude4);
            communicationAttitudeStar5 = (ImageView) ViewUtils.findView(itemView, R.id.ivcommunicationattitude5);
            processingTimeStar1 = (ImageView) ViewUtils.findView(itemView, R.id.ivprocessingtimelimit1);
            processingTimeStar2 = (ImageView) ViewUtils.findView(itemView, R.id.ivprocessingtimelimit2);
            processingTimeStar3 = (ImageView) ViewUtils.findView(itemView, R.id.ivprocessingtimelimit3);
            processingTimeStar4 = (ImageView) ViewUtils.findView(itemView, R.id.ivprocessingtimelimit4);
            processingTimeStar5 = (ImageView) ViewUtils.findView(itemView, R.id.ivprocessingtimelimit5);
            authorEvaluationContent = (TextView) ViewUtils.findView(itemView, R.id.tvauthorevaluationcontent);
            replyImageList = (RecyclerView) ViewUtils.findView(itemView, R.id.nineGridRecyclerViewReply);
            imageList = (RecyclerView) ViewUtils.findView(itemView, R.id.nineGridRecyclerView);
            evaluationDivider = ViewUtils.findView(itemView, R.id.vauthorevaluationline);
            // Gives the button a rounded background in a fixed ARGB color, with the rmrb_dp3
            // dimension as the corner radius.
            ShapeUtils.applyRadiusBackground(feedbackButton, 0xFFED2800,feedbackButton.getContext().getResources().getDimension(R.dimen.rmrb_dp3));
            feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Reads back the answerType that bindAnswer stored when it made the button
                    // visible.
                    int answerType = (int) feedbackButton.getTag(R.id.viewTag);
                    if (listener != null) {
                        listener.onReplyClick(answerType);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            });
        }

        /**
         * Picks the layout by position. For example, with three answers: row 0 whose answerType is
         * -100 gets the claim-and-handling header, row 0 otherwise and row 1 go through bindAnswer
         * with their own index, and row 2 shows only organization and content.
         */
        public void bind(int position) {
            AnswerList answer = answerList.get(position);
            if (position == 0) {
                // The -100 marker is checked on row 0 only; on row 1 such an answer is drawn as an
                // ordinary reply.
                if (-100 == answer.answerType){
                    // 理赔和处置结果
                    centerLabel.setImageResource(R.mipmap.icon_politics_processing);
                    centerName.setText(centerName.getContext().getString(R.string.res_claim_and_handling));
                    centerTitle.setText(centerName.getContext().getString(R.string.res_claim_and_handling_detail));
                    // The answer time still shows for this entry even though the feedback views
                    // are hidden.
                    bindAnswerTime(answer);
                    // The evaluation views and button are hidden because this entry never carries
                    // feedback.
                    feedbackButton.setVisibility(View.GONE);
                    evaluateLine.setVisibility(View.GONE);
                    authorEvaluationLayout.setVisibility(View.GONE);
                    evaluationTime.setVisibility(View.GONE);
                    starLayout.setVisibility(View.GONE);
                    starBottomLayout.setVisibility(View.GONE);
                    authorEvaluationContent.setVisibility(View.GONE);
                } else {
                    bindAnswer(0, answer);
                }
            } else if (position == 1) {
                bindAnswer(1, answer);
            } else {
                // Rows from index 2 on never look at feedbackList or the feedback button.
                centerLabel.setImageResource(R.mipmap.icon_politics_answer);
                centerName.setText(answer.organization);
                if (TextUtils.isEmpty(answer.content)) {
                    centerTitle.setVisibility(View.GONE);
                } else {
                    centerTitle.setText(answer.content);
                    centerTitle.setVisibility(View.VISIBLE);
                }
                feedbackButton.setVisibility(View.GONE);
                evaluateLine.setVisibility(View.GONE);
                authorEvaluationLayout.setVisibility(View.GONE);
                evaluationTime.setVisibility(View.GONE);
                starLayout.setVisibility(View.GONE);
                starBottomLayout.setVisibility(View.GONE);
                authorEvaluationContent.setVisibility(View.GONE);
            }
            // Reply attachments go into replyImageList, kept apart from the feedback attachments
            // that bindAnswer puts into imageList.
            if (answer.attachmentList != null && answer.attachmentList.size() > 0) {
                replyImageList.setVisibility(View.VISIBLE);
                bindImages(replyImageList,answer.attachmentList);
            } else {
                replyImageList.setVisibility(View.GONE);
            }
            // The last row drops its divider; with three answers, only position 2 hides it.
            if (position == answerList.size() - 1) {
                evaluationDivider.setVisibility(View.GONE);
            } else {
                evaluationDivider.setVisibility(View.VISIBLE);
            }
        }
        //设置星级颜色
        private void setStarRating(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, int gradeLevel) {
            if (gradeLevel==1){
                star1.setImageResource(R.mipmap.evaluate_star_select);
                star2.setImageResource(R.mipmap.evaluate_star_unselect);
                star3.setImageResource(R.mipmap.evaluate_star_unselect);
                star4.setImageResource(R.mipmap.evaluate_star_unselect);
                star5.setImageResource(R.mipmap.evaluate_star_unselect);
            } else if (gradeLevel==2){
                star1.setImageResource(R.mipmap.evaluate_star_select);
                star2.setImageResource(R.mipmap.evaluate_star_select);
                star3.setImageResource(R.mipmap.evaluate_star_unselect);
                star4.setImageResource(R.mipmap.evaluate_star_unselect);
                star5.setImageResource(R.mipmap.evaluate_star_unselect);
            } else if (gradeLevel==3){
                star1.setImageResource(R.mipmap.evaluate_star_select);
                star2.setImageResource(R.mipmap.evaluate_star_select);
                star3.setImageResource(R.mipmap.evaluate_star_select);
                star4.setImageResource(R.mipmap.evaluate_star_unselect);
                star5.setImageResource(R.mipmap.evaluate_star_unselect);
            } else if (gradeLevel==4){
                star1.setImageResource(R.mipmap.evaluate_star_select);
                star2.setImageResource(R.mipmap.evaluate_star_select);
                star3.setImageResource(R.mipmap.evaluate_star_select);
                star4.setImageResource(R.mipmap.evaluate_star_select);
                star5.setImageResource(R.mipmap.evaluate_star_unselect);
            } else if (gradeLevel==5){
                star1.setImageResource(R.mipmap.evaluate_star_select);
                star2.setImageResource(R.mipmap.evaluate_star_select);
                star3.setImageResource(R.mipmap.evaluate_star_select);
                star4.setImageResource(R.mipmap.evaluate_star_select);
                star5.setImageResource(R.mipmap.evaluate_star_select);
            }
        }

        /**
         * Here position is always 0 or 1. It is both the index into feedbackList and the selector
         * for the sourceType rule. Feedback, when present, replaces the button with the evaluation
         * block.
         */
        private void bindAnswer(int position, AnswerList answer) {
            centerLabel.setImageResource(R.mipmap.icon_politics_answer);
            centerName.setText(answer.organization);
            if (TextUtils.isEmpty(answer.content)) {
                centerTitle.setVisibility(View.GONE);
            } else {
                centerTitle.setText(answer.content);
                centerTitle.setVisibility(View.VISIBLE);
            }
            bindAnswerTime(answer);
            // The size check keeps the index in range; with one feedback entry, row 0 shows it and
            // row 1 takes the no-feedback branch.
            if (feedbackList != null && feedbackList.size() > position) {
                FeedbackList feedback = feedbackList.get(position);
                feedbackButton.setVisibility(View.GONE);
                // This default icon is overwritten for satisfactionNew 5 or 2 and hidden for any
                // other value, so it never stays on screen.
                authorEvaluationState.setImageResource(R.mipmap.icon_politics_evaluation);
                // A satisfactionNew of 5 picks the satisfied icon and 2 the dissatisfied one, each
                // shown with stateInfo as its text.
                if (5==feedback.satisfactionNew){
                    authorEvaluationState.setImageResource(R.mipmap.evaluate_satisfied_select);
                    authorEvaluationState.setVisibility(View.VISIBLE);
                    authorEvaluationStateText.setText(feedback.stateInfo);
                    authorEvaluationStateText.setVisibility(View.VISIBLE);
                }else  if (2==feedback.satisfactionNew){
                    authorEvaluationState.setImageResource(R.mipmap.evaluate_dissatisfied_select);
                    authorEvaluationState.setVisibility(View.VISIBLE);
                    authorEvaluationStateText.setText(feedback.stateInfo);
                    authorEvaluationStateText.setVisibility(View.VISIBLE);
                } else {
                    authorEvaluationState.setVisibility(View.GONE);
                    authorEvaluationStateText.setVisibility(View.GONE);
                }
                // A dateline of 0 counts as no time: the view stays visible but shows empty text.
                if (feedback.dateline != 0){
                    evaluationTime.setText(TimeUtils.formatTime(feedback.dateline));
                }else {
                    evaluationTime.setText("");
                }
                // gradeLevel, gradeManner and gradeSpeed each drive one row of five stars:
                // resolution effort, communication attitude and processing time.
                setStarRating(resolutionEffortStar1,resolutionEffortStar2,resolutionEffortStar3,resolutionEffortStar4,resolutionEffortStar5,feedback.gradeLevel);
                setStarRating(communicationAttitudeStar1,communicationAttitudeStar2,communicationAttitudeStar3,communicationAttitudeStar4,communicationAttitudeStar5,feedback.gradeManner);
                setStarRating(processingTimeStar1,processingTimeStar2,processingTimeStar3,processingTimeStar4,processingTimeStar5,feedback.gradeSpeed);

                evaluateLine.setVisibility(View.VISIBLE);
                authorEvaluationLayout.setVisibility(View.VISIBLE);
                evaluationTime.setVisibility(View.VISIBLE);

                starLayout.setVisibility(View.VISIBLE);
                starBottomLayout.setVisibility(View.VISIBLE);

                // The evaluation text is filled only when the feedback has non-empty content.
                if (feedbackList.get(position)!=null&&!TextUtils.isEmpty(feedbackList.get(position).content)){
                    authorEvaluationContent.setText(feedbackList.get(position).content);
                    authorEvaluationContent.setVisibility(View.VISIBLE);
                }
                // Feedback attachments use the separate imageList grid and are hidden when there
                // are none.
                if (feedbackList.get(position)!=null&&feedbackList.get(position).attachmentList != null && feedbackList.get(position).attachmentList.size() > 0) {
                    imageList.setVisibility(View.VISIBLE);
                    bindImages(imageList, feedbackList.get(position).attachmentList);
                } else {
                    imageList.setVisibility(View.GONE);
                }
            } else {
                // Without feedback, the button shows on row 0 only for sourceType 1 and on row 1
                // only for sourceType 11, and in both cases canFeedback must be 1. For example,
                // sourceType 11 with canFeedback 1 shows it on row 1 but not on row 0.
                if (position == 0) {
                    if (sourceType == 1 &&
                            1 == answer.canFeedback) {
                        feedbackButton.setVisibility(View.VISIBLE);
                        // The click listener set in the constructor reads this tag to learn which
                        // answer type the reply is for.
                        feedbackButton.setTag(R.id.viewTag, answer.answerType);
                    } else {
                        feedbackButton.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    if (sourceType == 11 &&
                            1 == answer.canFeedback) {
                        feedbackButton.setVisibility(View.VISIBLE);
                        feedbackButton.setTag(R.id.viewTag, answer.answerType);
                    } else {
                        feedbackButton.setVisibility(View.GONE);
                    }
                } else {
                    feedbackButton.setVisibility(View.GONE);
                }
                // Without feedback, the whole evaluation block is hidden.
                evaluateLine.setVisibility(View.GONE);
                authorEvaluationLayout.setVisibility(View.GONE);
                evaluationTime.setVisibility(View.GONE);
                starLayout.setVisibility(View.GONE);
                starBottomLayout.setVisibility(View.GONE);
                authorEvaluationContent.setVisibility(View.GONE);
            }
        }

        /**
         * dateline is a numeric string parsed with Long.parseLong and formatted by
         * TimeUtils.formatTime; an empty string or "0" hides the time view.
         */
        private void bindAnswerTime(AnswerList answer) {
            if (!TextUtils.isEmpty(answer.dateline) && !"0".equals(answer.dateline)) {
                if (!TextUtils.isEmpty(answer.dateline)) {
                    answerTime.setVisibility(View.VISIBLE);
                    answerTime.setText(TimeUtils.formatTime(Long.parseLong(answer.dateline)));
                }
            } else {
                answerTime.setVisibility(View.GONE);
            }
        }

        /**
         * Registers a Glide loader on the PreviewManager singleton, builds the grid, then attaches
         * the click handler. The order matters because the handler captures the lists and adapter
         * that setupNineGrid has just created.
         */
        private void bindImages(RecyclerView view,List<AttachmentList> attachments) {
            PreviewManager.getInstance().setImageLoader(new GlideImageLoader());
            showImages(view,attachments);
            setImageClickListener(attachments);
        }

        //附件图片展示
        private void showImages(RecyclerView view ,List<AttachmentList> attachments) {
            // An empty or null list leaves the grid untouched and returns early.
            if (CommonUtils2.isEmpty(attachments)) {
                return;
            }
            setupNineGrid(view,attachments);
        }
        /**
         * Builds a fresh adapter and layout manager for every bind, so no grid state is shared
         * between rows. For example, attachments [image, video, image] give two previewImages and
         * nonImagePositions [1]; null entries land in neither list.
         */
        private void setupNineGrid(RecyclerView view,List<AttachmentList> attachments) {
            view.setVisibility(View.VISIBLE);
            imageAdapter = new LeaveMessageNineGridAdapter();
            NineGridLayoutManager manager = new NineGridLayoutManager(context, false);
            view.setLayoutManager(manager);
            view.setAdapter(imageAdapter);
            imageAdapter.setList(attachments);
            //单独处理类型不是图片的位置
            nonImagePositions = new ArrayList<>();
            previewImages = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                if (attachments.get(i) != null && 1 == attachments.get(i).originalType) {
                    ShowImageInfoBean showImageInfoBean = new ShowImageInfoBean();
                    showImageInfoBean.url = attachments.get(i).midPicUrl;
                    previewImages.add(showImageInfoBean);
                } else {
                    if (attachments.get(i) != null) {
                        nonImagePositions.add(i);
                    }
                }
            }
        }
        //附件的预览
        private void setImageClickListener(List<AttachmentList> attachments) {
            // Captures attachments, nonImagePositions and previewImages as set by the latest
            // setupNineGrid call, so each grid keeps its own lists.
            final List<Integer> nonImages = nonImagePositions;
            final List<ShowImageInfoBean> images = previewImages;
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // position is the index in the full attachment list, non-image items included.
                    AttachmentList item = attachments.get(position);
                    if (item.originalType == 1) {
                        // Converts the grid position into an index in the images-only list by
                        // subtracting one for each non-image before it. For example, with [video,
                        // image, video, image] and a tap on 3, nonImages is [0, 2], both are
                        // smaller, so cur becomes 1, the second preview image.
                        int cur = position;
                        for (int i = 0; i < nonImages.size(); i++) {
                            int index = nonImages.get(i);
                            if (position > index) {
                                //如果不是图片特殊类型所在位置展示图片的位置需要减1
                                cur = cur - 1;
                            }
                        }
                        // Keeps the start index from going negative before it reaches the
                        // previewer.
                        if (cur < 0) {
                            cur = 0;
                        }
                        // Starts CustomActivity showing UserFragment pages over all images, with a
                        // numeric indicator, a tap hiding the indicator, and drag-to-dismiss.
                        if (CommonUtils2.isNotEmpty(images)) {
                            GPreviewBuilder.from(activity).to(CustomActivity.class) // 设置跳转的Activity
                                    .setData(images) // 设置数据源
                                    .setUserFragment(UserFragment.class)//自定义显示视图类
                                    .setCurrentIndex(cur)
                                    .setClickHideIndicator(true)
                                    .setShowIndicator(true)
                                    .setDragDismiss(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number) // 设置指示器
                                    .start();
                        }
                    } else if (item.originalType == 2) {
                        // An originalType of 2 opens the video player on videoUrl; any other type
                        // does nothing when tapped.
                        ProcessUtils.goVideoPlayerDetailedActivity(item.videoUrl);
                    }
                }
            });
        }
    }
}
