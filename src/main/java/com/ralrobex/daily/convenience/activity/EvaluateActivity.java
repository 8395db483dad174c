/*
 * Drives a feedback form: the user marks satisfied or dissatisfied, gives one to five stars for
 * effort, attitude and time, writes an evaluation, a supplementary note and, when satisfied, a
 * thanks note, and may attach up to five images or videos. initView wires the views to one shared
 * click listener, initData reads the content id and page type from the routed ActionBean and
 * fetches the grade labels, and initViewModel requests storage bucket settings and registers the
 * upload and submit callbacks. Submitting is a chain: each picked file is uploaded, then
 * registered with the server, and the evaluation itself is posted only after the last file is
 * registered. The chain shares uploadIndex, submittedCount, submittedFiles and uploadFiles across
 * callbacks, and onSubmitClick resets them before each run.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.listener.IFeedBackResultListener;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.common.oss.OssBucketParamsListener;
import com.ralrobex.common.oss.view.OssBucketViewModel;
import com.ralrobex.common.upload.vm.UploadFileDataViewModel;
import com.ralrobex.common.upload.vm.UploadFileListener;
import com.ralrobex.common.widget.GridSpaceItemDecoration;
import com.ralrobex.daily.convenience.adapter.WriteContentAdapter;
import com.ralrobex.daily.convenience.vm.AskSubmitListener;
import com.ralrobex.daily.convenience.vm.AskSubmitViewModel;
import com.ralrobex.daily.lib_library.listener.ScrollEditTouchListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.convenience.FeedbackGrade;
import com.ralrobex.entity.convenience.GradeList;
import com.ralrobex.entity.convenience.ItemMediumBean;
import com.ralrobex.entity.convenience.SubmitAskEvaluateBean;
import com.ralrobex.entity.convenience.SubmitFileBean;
import com.ralrobex.entity.convenience.SubmitFileObj;
import com.ralrobex.entity.convenience.SubmitFileResultBean;
import com.ralrobex.entity.convenience.UploadFileListBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.listener.MatisseCallback;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.ui.MatisseActivity;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.matisse.util.MaxSizeAndDurationFilter;
import com.ralrobex.matisse.util.MaxSizeFilter;
import com.ralrobex.module_convenience.R;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.toolset.string.CommitButtonInputFilter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价界面
 */
@Route(path = "/convenience/EvaluateActivity")
@NBSInstrumented
public class EvaluateActivity extends BaseActivity {
    private ScrollView scrollView;
    private ImageView satisfiedIcon;
    private TextView satisfiedText;
    private ImageView dissatisfiedIcon;
    private TextView dissatisfiedText;
    /**
     * Five star images per rating row; setStarRating fills the first N of a row to match that
     * row's rating value.
     */
    private ImageView effortStar1;
    private ImageView effortStar2;
    private ImageView effortStar3;
    private ImageView effortStar4;
    private ImageView effortStar5;
    private TextView effortLabel;
    private ImageView attitudeStar1;
    private ImageView attitudeStar2;
    private ImageView attitudeStar3;
    private ImageView attitudeStar4;
    private ImageView attitudeStar5;
    private TextView attitudeLabel;
    private ImageView timeStar1;
    private ImageView timeStar2;
    private ImageView timeStar3;
    private ImageView timeStar4;
    private ImageView timeStar5;
    private TextView timeLabel;
    private EditText evaluateInput;
    private TextView evaluateCount;
    private EditText supplementInput;
    private TextView supplementCount;
    private RecyclerView photoGrid;
    private EditText thanksInput;
    private TextView thanksCount;
    private TextView thanksLabel;
    private View thanksTopLine;
    private LinearLayout thanksCountLayout;
    private TextView submitButton;
    /**
     * 当前上传索引
     */
    private int uploadIndex = 0;
    /**
     * 已经上传的文件列表
     * */
    private List<UploadFileListBean> submittedFiles = new ArrayList<>();
    /**
     * 已经上传文件的个数
     */
    private int submittedCount = 0;
    /**
     *  存储桶信息
     */
    private OssBucketBean ossBucket = new OssBucketBean();
    /**
     * Files for the current submission. buildUploadList fills it from mediaItems, and an OSS
     * relative URL is recorded on each entry as its upload finishes. onUploadListReady then
     * replaces it with the server's registered entries before submitFeedback reads it.
     */
    List<UploadFileListBean> uploadFiles = new ArrayList<>();
    private boolean evaluateFull = false;
    private boolean supplementFull;
    private InputMethodManager service = null;
    /**
     * Read from the route parameters in initData; submitFeedback sends it as askId, and pageType
     * as feedbackType.
     */
    private long contentId;
    private int pageType;

    /** 满意状态：0 未选择，1 满意，2 不满意 */
    private int satisfaction;
    /**
     * Star ratings: 0 until the user taps a star, then 1 to 5. All three must be non-zero before
     * refreshSubmitButton enables submitting.
     */
    private int effortRating;
    private int attitudeRating;
    private int timeRating;
    /**
     * Grid contents. The entry with mediumType 3 is the add button and stays the last element
     * while there is room. New picks are inserted just before it, so the list must never be empty
     * when onActivityResult runs.
     */
    List<ItemMediumBean> mediaItems = new ArrayList<>();
    private WriteContentAdapter photoAdapter;
    private OssBucketViewModel ossBucketModel;
    private UploadFileDataViewModel uploadModel;
    private AskSubmitViewModel askSubmitModel;
    /**
     * Label tables from loadFeedbackGrades. This stays null until that call succeeds; until then
     * getGradeText returns null and the star labels stay blank.
     */
    private FeedbackGrade gradeData;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to the NBS instrumentation first; dispatch and its return value are
        // left to the base class.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_politics_evaluate;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * The same object as this, stored in initView. It serves as the Context for the picker, the
     * permission requests, the grid layout manager and URI path resolution.
     */
    public Activity host;

    @Override
    protected void initView() {
        host = this;
        service = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setTitleContent(getString(R.string.res_evaluate));
        initTitleBar();
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleBar.hideRight();
        scrollView = findViewById(R.id.sv);

        // 识别问题解决满意程度心情的包含组件
        satisfiedIcon = findViewById(R.id.ivsatisfied);
        satisfiedText = findViewById(R.id.tvsatisfied);
        dissatisfiedIcon = findViewById(R.id.ivunsatisfied);
        dissatisfiedText = findViewById(R.id.tvunsatisfied);
        // The icon and the label of each choice share clickListener, so tapping either one toggles
        // the same satisfaction state.
        satisfiedIcon.setOnClickListener(clickListener);
        satisfiedText.setOnClickListener(clickListener);
        dissatisfiedIcon.setOnClickListener(clickListener);
        dissatisfiedText.setOnClickListener(clickListener);
        // 解决效率
        effortStar1 = findViewById(R.id.ivresolutionefforts1);
        effortStar2 = findViewById(R.id.ivresolutionefforts2);
        effortStar3 = findViewById(R.id.ivresolutionefforts3);
        effortStar4 = findViewById(R.id.ivresolutionefforts4);
        effortStar5 = findViewById(R.id.ivresolutionefforts5);
        effortLabel = findViewById(R.id.tvresolutionefforts);
        // Each star has its own view id, which clickListener maps to the rating value 1 to 5 for
        // its row.
        effortStar1.setOnClickListener(clickListener);
        effortStar2.setOnClickListener(clickListener);
        effortStar3.setOnClickListener(clickListener);
        effortStar4.setOnClickListener(clickListener);
        effortStar5.setOnClickListener(clickListener);
        // 解决态度
        attitudeStar1 = findViewById(R.id.ivcommunicationattitude1);
        attitudeStar2 = findViewById(R.id.ivcommunicationattitude2);
        attitudeStar3 = findViewById(R.id.ivcommunicationattitude3);
        attitudeStar4 = findViewById(R.id.ivcommunicationattitude4);
        attitudeStar5 = findViewById(R.id.ivcommunicationattitude5);
        attitudeLabel = findViewById(R.id.tvcommunicationattitude);
        attitudeStar1.setOnClickListener(clickListener);
        attitudeStar2.setOnClickListener(clickListener);
        attitudeStar3.setOnClickListener(clickListener);
        attitudeStar4.setOnClickListener(clickListener);
        attitudeStar5.setOnClickListener(clickListener);
        // 解决时效
        timeStar1 = findViewById(R.id.ivprocessingtimelimit1);
        timeStar2 = findViewById(R.id.ivprocessingtimelimit2);
        timeStar3 = findViewById(R.id.ivprocessingtimelimit3);
        timeStar4 = findViewById(R.id.ivprocessingtimelimit4);
        timeStar5 = findViewById(R.id.ivprocessingtimelimit5);
        timeLabel = findViewById(R.id.tvprocessingtimelimit);
        timeStar1.setOnClickListener(clickListener);
        timeStar2.setOnClickListener(clickListener);
        timeStar3.setOnClickListener(clickListener);
        timeStar4.setOnClickListener(clickListener);
        timeStar5.setOnClickListener(clickListener);
        // 评论输入框
        evaluateInput = findViewById(R.id.etevaluate);
        evaluateCount = findViewById(R.id.tvevaluate);
        // Caps the evaluation at 500 characters. The filter is given two callbacks: the first
        // stores a full flag, and the second shows the too-long toast, which ignores the flag it
        // receives.
        InputFilter[] filtersInput = {new CommitButtonInputFilter(500, this, flag -> setEvaluateFull(flag), flag -> showEvaluateTooLong(flag))};
        evaluateInput.setFilters(filtersInput);
        evaluateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter turns C11 only at the 500 cap, shows C1 for any shorter text and C3
                // when empty. For example, 499 characters is still C1 and 500 is C11.
                if (s.length() > 499) {
                    evaluateCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                } else if (s.length() > 0) {
                    evaluateCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                } else {
                    evaluateCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the evaluation box refreshes the submit button on each change, although
                // refreshSubmitButton does not look at any text.
                if (evaluateCount != null) {
                    evaluateCount.setText(s.length() + "");
                    refreshSubmitButton();
                }
                if (!TextUtils.isEmpty(s) && s.length() >= 10) {
                    s.length();
                }
            }
        });
        evaluateInput.setOnTouchListener(new ScrollEditTouchListener(evaluateInput));
        // 补充说明
        supplementInput = findViewById(R.id.etsupplementaryexplanation);
        // Adds 8dp, converted to pixels, as extra line spacing with a multiplier of 1.0.
        supplementInput.setLineSpacing(DimenUtil.dipToPxWithApp(8), 1.0f);
        supplementCount = findViewById(R.id.tvsupplementaryexplanation);
        photoGrid = findViewById(R.id.rvsupplementaryexplanation);
        // Same pattern as the evaluation box, but with a 200 character cap and the same toast
        // string as the thanks box.
        InputFilter[] filtersSupplement = {new CommitButtonInputFilter(200, this, flag -> setSupplementFull(flag), flag -> showSupplementTooLong(flag))};
        supplementInput.setFilters(filtersSupplement);
        supplementInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 199 is the last length shown in C1; reaching the 200 cap switches the counter to
                // C11.
                if (s.length() > 199) {
                    supplementCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                } else if (s.length() > 0) {
                    supplementCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                } else {
                    supplementCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the evaluation box, edits here do not call refreshSubmitButton.
                if (supplementCount != null) {
                    supplementCount.setText(s.length() + "");
                }
                if (!TextUtils.isEmpty(s) && s.length() >= 10) {
                    s.length();
                }
            }
        });
        supplementInput.setOnTouchListener(new ScrollEditTouchListener(supplementInput));
        // Must run after photoGrid is found and before any pick: it seeds mediaItems with the add
        // placeholder, which onActivityResult inserts in front of.
        initPhotoGrid();
        // 特别感谢
        thanksInput = findViewById(R.id.etspecialthanks);
        thanksCount = findViewById(R.id.tvspecialthanksnum);
        thanksLabel = findViewById(R.id.tvspecialthanks);
        thanksTopLine = findViewById(R.id.vlinethankstop);
        // Thanks text is capped at 200 characters. Its full flag and toast work the same way as in
        // the supplement box.
        InputFilter[] filtersThanks = {new CommitButtonInputFilter(200, this, flag -> setThanksFull(flag), flag -> showThanksTooLong(flag))};
        thanksInput.setFilters(filtersThanks);
        thanksInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 199) {
                    thanksCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                } else if (s.length() > 0) {
                    thanksCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                } else {
                    thanksCount.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (thanksCount != null) {
                    thanksCount.setText(s.length() + "");
                }
                if (!TextUtils.isEmpty(s) && s.length() >= 10) {
                    s.length();
                }
            }
        });
        thanksInput.setOnTouchListener(new ScrollEditTouchListener(thanksInput));
        // This layout is hidden and shown together with the thanks input by setThanksVisible.
        thanksCountLayout = findViewById(R.id.llspecialthanksnum);
        // 提交按钮
        submitButton = findViewById(R.id.tvsubmit);
        submitButton.setOnClickListener(clickListener);
        // Applies the disabled look at start, because satisfaction and all three ratings begin at
        // 0.
        refreshSubmitButton();
    }

    /**
     * Callback from the evaluation filter; stores whether the 500 cap has been reached.
     */
    private void setEvaluateFull(boolean evaluateFull) {
        this.evaluateFull = evaluateFull;
    }

    private void showEvaluateTooLong(boolean flag) {
        // Shows the comments-failed string whatever flag is passed.
        ToastUtils2.show(this.getString(R.string.res_feedback_commentsFail));
    }

    /**
     * Callback from the supplement filter; stores whether its 200 cap has been reached.
     */
    private void setSupplementFull(boolean supplementFull) {
        this.supplementFull = supplementFull;
    }

    private void showSupplementTooLong(boolean flag) {
        ToastUtils2.show(this.getString(R.string.res_in10and200));
    }

    boolean thanksFull;

    /**
     * Callback from the thanks filter; stores whether its 200 cap has been reached.
     */
    private void setThanksFull(boolean thanksFull) {
        this.thanksFull = thanksFull;
    }

    private void showThanksTooLong(boolean flag) {
        ToastUtils2.show(this.getString(R.string.res_in10and200));
    }

    @Override
    protected void initData() {
        // Returns early when the screen opens without an ActionBean extra. contentId and pageType
        // then stay 0, and the grade labels are never fetched.
        Object serializableExtra = getExtrasSerializableObject();
        if (serializableExtra == null) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializableExtra;
        // The route parameters arrive as a JSON string in paramBean.params and are parsed into a
        // fastjson object.
        JSONObject jsonObject = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);
        if (jsonObject != null) {
            contentId = jsonObject.getLong("content_id");
            pageType = jsonObject.getInteger("page_type");
            refreshSubmitButton();
            // Grade labels are requested only after the parameters parse; a failed parse leaves
            // the star labels blank.
            loadFeedbackGrades();
        } else {
            // Logs a warning under the class name tag. The screen stays open, but without ids or
            // grade labels.
            com.orhanobut.logger.Logger.t(getClass().getSimpleName()).w("jsonObject =null");
        }
    }

    // 初始ViewModel
    @Override
    protected void initViewModel() {
        // ossBucketViewModel
        ossBucketModel = getViewModel(OssBucketViewModel.class);
        // The listener is bound to this activity as the observer owner.
        ossBucketModel.observerDataListener(this, new OssBucketParamsListener() {
            @Override
            public void onGetOssBucketSuccess(OssParamsBean result) {
                if (result != null) {
                    // endPoint is overwritten by every response, so it holds the value from
                    // whichever arrives last. Bucket name and upload path are filed by the
                    // response type, video or image.
                    ossBucket.endPoint = result.endPoint;
                    if (result.type.equals("publishVideo")) {
                        ossBucket.videoBucket = result.bucketName;
                        ossBucket.videoUrl = result.uploadPath;
                    } else if (result.type.equals("publishImage")) {
                        ossBucket.pictureBucket = result.bucketName;
                        ossBucket.pictureUrl1 = result.uploadPath;
                    }
                }
            }

            @Override
            public void onGetOssBucketFailed(String errorMsg) {
            }
        });
        // One request per media kind is made at start, so both buckets can be filled before the
        // user submits. A failure is ignored and leaves that kind's fields empty.
        ossBucketModel.getOssBucketData("publishVideo");
        ossBucketModel.getOssBucketData("publishImage");
        // uploadFileModel
        uploadModel = getViewModel(UploadFileDataViewModel.class);
        uploadModel.observeTypeListListener(this, new UploadFileListener() {
            @Override
            public void onUploadFileSuccess(String url) {
                // 继续上传或者提交最终内容
                com.orhanobut.logger.Logger.e("ossRelativeUrl:" + url);
                // Guards against a callback arriving while uploadFiles is null or empty.
                if (CollectionUtils.isEmpty(uploadFiles)) {//列表为空，结束加载
                    stopLoading();
                    return;
                }
                //记录当前文件上传后的相对路径
                uploadFiles.get(uploadIndex).setOssRelativeUrl(url);
                uploadIndex++;
                // Registering the just-uploaded file runs before the next upload. It reads
                // entry submittedCount, which lags uploadIndex by one here, so it always points at
                // the file whose URL was just recorded.
                submitFile();
            }

            @Override
            public void onUploadFileFail(String errorMsg) {
                // An upload failure ends the whole chain with no retry. The counters keep their
                // values until the next onSubmitClick resets them.
                stopLoading();
                if (!StringUtils2.isEmpty(errorMsg)) {
                    ToastUtils2.show(errorMsg);
                }
            }

            @Override
            public void onCheckImageIsOverSize() {
            }
        });
        // 初始化askModel
        askSubmitModel = getViewModel(AskSubmitViewModel.class);
        // Receives both per-file registration results and, through its submit methods, the outcome
        // of each file step in the chain.
        askSubmitModel.observeIAskSubmitListener(this, new AskSubmitListener() {

            @Override
            public void onSubmitAskSuccess() {

            }

            @Override
            public void onSubmitAskFailed(String errorText) {
            }

            @Override
            public void onSubmitFileSuccess(SubmitFileResultBean result) {
                // A null result counts as a failure: loading stops and the upload-failed tip is
                // shown.
                if (result != null) {
                    // Each registration response adds its files to submittedFiles, and
                    // submittedCount becomes the number of files registered so far.
                    submittedCount++;
                    submittedFiles.addAll(result.getSubmitFileList());
                    // Ready once every queued file is registered. With two files, the first
                    // response makes submittedCount 1, which is not above 1, so the second upload
                    // starts. The second response makes it 2, and the collected list goes on to be
                    // submitted.
                    if (submittedCount > (uploadFiles.size() - 1)) {
                        onUploadListReady(submittedFiles);
                    } else {
                        uploadNextFile();
                    }
                } else {
                    stopLoading();
                    ToastUtils2.show(ResUtils.getString5(R.string.res_upload_failed_tips));
                }
            }

            @Override
            public void onSubmitFileFailed(String errorMsg) {
                // A registration error stops the chain; a non-empty server message is shown as a
                // toast.
                stopLoading();
                if (!StringUtils2.isEmpty(errorMsg)) {
                    ToastUtils2.show(errorMsg);
                }
            }
        });
    }

    /**
     * Continues after the last file is registered. An empty registered list stops loading without
     * posting the evaluation.
     */
    private void onUploadListReady(List<UploadFileListBean> uploadList) {
        if (CollectionUtils.isEmpty(uploadList)) {
            stopLoading();
            return;
        }
        // Swaps the local queue for the server-returned entries, so the evaluation carries what
        // the server registered.
        uploadFiles = uploadList;
        submitFeedback();
    }

    private void submitFeedback() {
        SubmitAskEvaluateBean request = new SubmitAskEvaluateBean();
        // tagType is 5 for satisfied and 2 otherwise. The thanks text is sent only when satisfied,
        // because that box is shown only then.
        request.tagType = satisfaction == 1 ? 5 : 2;
        if (satisfaction == 1) {
            request.thanks = thanksInput.getText().toString();
        }
        // The supplementary note is sent as hiddenInfo, and the main evaluation text as content.
        request.hiddenInfo = supplementInput.getText().toString();
        request.askId = contentId;
        request.feedbackType = pageType;
        request.content = evaluateInput.getText().toString();
        // Effort maps to gradeLevel, attitude to gradeManner and time to gradeSpeed, matching
        // getGradeText types 1, 2 and 3.
        request.gradeLevel = effortRating;
        request.gradeManner = attitudeRating;
        request.gradeSpeed = timeRating;
        // With no picked media this holds whatever buildUploadList returned: null when mediaItems
        // is empty, or an empty list when only the add placeholder remains.
        request.uploadFileList = uploadFiles;
        askSubmitModel.feedBackCommit(request, new IFeedBackResultListener() {
            @Override
            public void onFeedBackCommitSuccess() {
                // On success, loading stops, a completion toast shows and the screen closes.
                stopLoading();
                ToastUtils2.show("评价完成！");
                finish();
            }

            @Override
            public void onFeedBackCommitFail(String msg) {
                // On failure the screen stays open, so the user can press submit again.
                stopLoading();
                if (!StringUtils2.isEmpty(msg)) {
                    ToastUtils2.show(msg);
                }
            }
        });
    }

    private void uploadNextFile() {
        // Stops the chain when there are no bucket settings to upload with.
        if (ossBucket == null) {//ossBucket为空
            stopLoading();
            return;
        }
        if (CollectionUtils.isEmpty(uploadFiles)) {//列表为空，结束加载
            stopLoading();
            return;
        }
        // Returns without starting an upload once the index is past the end of the queue.
        if (uploadIndex > (uploadFiles.size() - 1)) {//已超出队列
            return;
        }
        UploadFileListBean uploadItem = uploadFiles.get(uploadIndex);
        if (uploadItem == null) {
            stopLoading();
            return;
        }
        // originalType is the grid's media kind, 1 for image and 2 for video. It is passed with
        // the local path and the bucket settings to uploadFile.
        int originalType = uploadItem.getOriginalType();
        String url = uploadItem.getUrl();
        // Only the file at uploadIndex is started. The next one begins from onSubmitFileSuccess,
        // so uploads run strictly one after another.
        uploadModel.uploadFile(originalType, url, ossBucket);
    }

    /**
     * Turns every grid entry except the add placeholder into an upload entry, keeping grid order.
     * Returns null only when mediaItems is empty, and an empty list when it holds just the
     * placeholder.
     */
    private List<UploadFileListBean> buildUploadList() {
        if (CollectionUtils.isEmpty(mediaItems)) {
            return null;
        }
        List<UploadFileListBean> uploadFileLists = new ArrayList<>();
        for (int i = 0; i < mediaItems.size(); i++) {
            ItemMediumBean item = mediaItems.get(i);
            if (item.mediumType == 3)// 添加按钮
                continue;
            UploadFileListBean curItem = new UploadFileListBean();
            // Resolves the content Uri to a file path through FileUtils, using host as the
            // context.
            curItem.setUrl(FileUtils.getPathFromUri(host, item.filePath));
            // 是否公开
            curItem.setIsPublic(item.isNotPublic ? 0 : 1);
            curItem.setOriginalType(item.mediumType);
            uploadFileLists.add(curItem);
        }
        return uploadFileLists;
    }

    /**
     * Registers one file per call: it takes the entry at submittedCount and sends its OSS relative
     * URL, type and public flag as a one-element list.
     */
    private void submitFile() {
        if (CollectionUtils.isEmpty(uploadFiles)) {//列表为空，结束加载
            stopLoading();
            return;
        }
        SubmitFileObj request = new SubmitFileObj();
        List<SubmitFileBean> submitFileList = new ArrayList<>();
        UploadFileListBean currentFile = uploadFiles.get(submittedCount);// 当前提交的文件
        SubmitFileBean submitFileBean = new SubmitFileBean();
        submitFileBean.setOssRelativeUrl(currentFile.getOssRelativeUrl());
        submitFileBean.setFileType(currentFile.getOriginalType());
        submitFileBean.setPublicFlag(currentFile.getIsPublic());
        submitFileList.add(submitFileBean);
        request.setSubmitFileList(submitFileList);
        // The response comes back through onSubmitFileSuccess or onSubmitFileFailed, registered in
        // initViewModel.
        askSubmitModel.submitFile(request);
    }

    /** 选图界面的相机权限回调 */
    private MatisseCallback selectionListener=(granted,target)->{
        // Called by the picker with whether camera access is already granted and the picker
        // activity to ask from.
        requestMediaPermission(granted, target);
    };

    private void requestMediaPermission(boolean granted,Activity target) {
        // Nothing to do when access is already granted or there is no activity to ask from.
        if (granted || target == null) {//已授权
            return;
        }
        // Once the user grants the camera, capture resumes only if the target is the picker
        // activity; a refusal does nothing.
        PermissionHelper.requestCamera(target, new PermissionCallback() {
            @Override
            public void granted() {
                //获得相机权限后继续拍摄
                if(target instanceof MatisseActivity){
                    ((MatisseActivity) target).startCapture();
                }
            }

            @Override
            public void notGranted() {

            }
        });
    }
    /**
     * 点击选择图片，打开相册
     */
    private void pickMedia() {
        // Storage permission is requested first. The picker opens only when it is granted, and a
        // refusal leaves the screen as it was.
        PermissionHelper.requestStorage(host, new PermissionCallback() {
            @Override
            public void granted() {
                // Request code 101 is the one onActivityResult matches. maxSelectable takes the
                // remaining counts as an "images,videos" string from formatRemaining. Capture is
                // off, files over 15*1024*1024 bytes are filtered out, and
                // MaxSizeAndDurationFilter gets 50*1024*1024 bytes with a limit of 30000.
                Matisse.from(host)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        // 还可选择的图片和视频个数，格式为“图片,视频”
                        .maxSelectable(formatRemaining(5,1))
                        .gridExpectedSize(getResources()
                                .getDimensionPixelSize(R.dimen.rmrb_dp88))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true,
                                "com.gartefen.activity.fileprovider"))
                        .imageEngine(new GlideImageLoader())
                        .showSingleMediaType(true)
                        .originalEnable(true)
                        .showPreview(true)
                        .autoHideToolbarOnSingleTap(true)
                        .setMatisseCallback(selectionListener)
                        // 自定义格式过滤（超大图、超大视频过滤）
                        .addFilter(new MaxSizeAndDurationFilter(50 * 1024 * 1024, 30000L))
                        .addFilter(new MaxSizeFilter(15 * 1024 * 1024))
                        .forResult(101);
            }

            @Override
            public void notGranted() {

            }
        });
    }
    /**
     * Counts images (type 1) and videos (type 2) in the grid, skipping the placeholder; a video
     * uses up both totals. With 5 and 1, two images and one video give 5-2-1 = 2 and 1-1 = 0, so
     * the result is "2,0". An empty grid returns the defaults, "5,1".
     */
    public String formatRemaining(int defaultRemaining,int videoRemaining) {
        if(CollectionUtils.isEmpty(mediaItems)){
            return defaultRemaining + "," + videoRemaining;
        }
        int chooseImage=0,chooseVideo=0;
        for (ItemMediumBean item:mediaItems){
            if(item.mediumType==1){
                chooseImage++;
            } else if (item.mediumType==2) {
                chooseVideo++;
            }
        }
        int lastImage = defaultRemaining - chooseImage - chooseVideo;
        int lastvideo = videoRemaining - chooseVideo;
        return lastImage + "," + lastvideo;
    }

    /**
     * 异步返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode !=RESULT_OK){
            return;
        }
        // 101：选图请求码
        if (requestCode == 101) {
            //刷新图片
            List<Item> itemLists = Matisse.obtainItemResult(data);
            // Three result shapes are handled: Matisse items, a list of plain Uris, or a single
            // file passed in the intent extras under mediumType and filePath.
            if (itemLists != null) {
                // Reads the same result again and keeps it in selectedItems.
                selectedItems = Matisse.obtainItemResult(data);
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (int index = 0, indexLen = selectedItems.size(); index < indexLen; index++) {
                        Item item = selectedItems.get(index);
                        ItemMediumBean bean = new ItemMediumBean();
                        // isVideo maps to type 2 and everything else to 1, the same values
                        // formatRemaining counts.
                        bean.mediumType = item.isVideo() ? 2 : 1;
                        bean.filePath = item.uri;
                        // Inserts before the last element, which is the add placeholder, so the
                        // placeholder stays at the end.
                        mediaItems.add(mediaItems.size() - 1, bean);
                    }
                    // The grid holds at most five cells. With the placeholder plus four media, one
                    // more pick makes six, and removing the last entry drops the placeholder so no
                    // add cell remains.
                    if (mediaItems.size() > 5) {
                        mediaItems.remove(mediaItems.size() - 1);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null) {
                    ItemMediumBean bean = new ItemMediumBean();
                    bean.mediumType = 1;
                    // Only the first Uri is used, and it is always recorded as an image.
                    bean.filePath = uris.get(0);
                    mediaItems.add(mediaItems.size() - 1, bean);
                    if (mediaItems.size() > 5) {
                        mediaItems.remove(mediaItems.size() - 1);
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ItemMediumBean bean = new ItemMediumBean();
                    // Falls back to image when the mediumType extra is absent.
                    bean.mediumType = data.getIntExtra("mediumType", 1);
                    bean.filePath = data.getParcelableExtra("filePath");
                    mediaItems.add(mediaItems.size() - 1, bean);
                    if (mediaItems.size() > 5) {
                        mediaItems.remove(mediaItems.size() - 1);
                    }
                    photoAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * The items from the most recent picker result.
     */
    private List<Item> selectedItems = new ArrayList<>();

    /**
     * Redraws the effort stars and sets the label from grade table type 1, clearing it when no
     * label matches. It then re-checks the submit button.
     */
    private void updateEffortRating() {
        setStarRating(effortStar1, effortStar2, effortStar3, effortStar4, effortStar5, effortRating);

        String text = getGradeText(effortRating, 1);
        if (TextUtils.isEmpty(text)) {
            effortLabel.setText("");
        } else
            effortLabel.setText(text);

        refreshSubmitButton();
    }

    /**
     * Same steps as updateEffortRating for the attitude row, using grade table type 2.
     */
    private void updateAttitudeRating() {
        setStarRating(attitudeStar1, attitudeStar2, attitudeStar3, attitudeStar4, attitudeStar5, attitudeRating);
        String text = getGradeText(attitudeRating, 2);
        if (TextUtils.isEmpty(text)) {
            attitudeLabel.setText("");
        } else
            attitudeLabel.setText(text);
        refreshSubmitButton();
    }

    /**
     * Same steps as updateEffortRating for the time row, using grade table type 3.
     */
    private void updateTimeRating() {
        setStarRating(timeStar1, timeStar2, timeStar3, timeStar4, timeStar5, timeRating);
        String text = getGradeText(timeRating, 3);
        if (TextUtils.isEmpty(text)) {
            timeLabel.setText("");
        } else
            timeLabel.setText(text);
        refreshSubmitButton();
    }

    /**
     * Fills the first rating stars and empties the rest. For example, 3 selects stars 1 to 3 and
     * clears 4 and 5. A rating of 0 or outside 1 to 5 leaves the images as they were.
     */
    private void setStarRating(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, int rating) {
        if (rating == 1) {
            star1.setImageResource(R.mipmap.evaluate_star_select);
            star2.setImageResource(R.mipmap.evaluate_star_unselect);
            star3.setImageResource(R.mipmap.evaluate_star_unselect);
            star4.setImageResource(R.mipmap.evaluate_star_unselect);
            star5.setImageResource(R.mipmap.evaluate_star_unselect);
        } else if (rating == 2) {
            star1.setImageResource(R.mipmap.evaluate_star_select);
            star2.setImageResource(R.mipmap.evaluate_star_select);
            star3.setImageResource(R.mipmap.evaluate_star_unselect);
            star4.setImageResource(R.mipmap.evaluate_star_unselect);
            star5.setImageResource(R.mipmap.evaluate_star_unselect);
        } else if (rating == 3) {
            star1.setImageResource(R.mipmap.evaluate_star_select);
            star2.setImageResource(R.mipmap.evaluate_star_select);
            star3.setImageResource(R.mipmap.evaluate_star_select);
            star4.setImageResource(R.mipmap.evaluate_star_unselect);
            star5.setImageResource(R.mipmap.evaluate_star_unselect);
        } else if (rating == 4) {
            star1.setImageResource(R.mipmap.evaluate_star_select);
            star2.setImageResource(R.mipmap.evaluate_star_select);
            star3.setImageResource(R.mipmap.evaluate_star_select);
            star4.setImageResource(R.mipmap.evaluate_star_select);
            star5.setImageResource(R.mipmap.evaluate_star_unselect);
        } else if (rating == 5) {
            star1.setImageResource(R.mipmap.evaluate_star_select);
            star2.setImageResource(R.mipmap.evaluate_star_select);
            star3.setImageResource(R.mipmap.evaluate_star_select);
            star4.setImageResource(R.mipmap.evaluate_star_select);
            star5.setImageResource(R.mipmap.evaluate_star_select);
        }
    }

    /**
     * Shows or hides the four views of the thanks section together.
     */
    private void setThanksVisible(boolean visible) {
        if (visible) {
            thanksTopLine.setVisibility(View.VISIBLE);
            thanksLabel.setVisibility(View.VISIBLE);
            thanksInput.setVisibility(View.VISIBLE);
            thanksCountLayout.setVisibility(View.VISIBLE);
        } else {
            thanksTopLine.setVisibility(View.GONE);
            thanksLabel.setVisibility(View.GONE);
            thanksInput.setVisibility(View.GONE);
            thanksCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the already selected choice clears it back to 0, tapping the other choice switches
     * to it, and tapping from 0 selects it. Only satisfaction 1 shows the thanks section; every
     * dissatisfied tap hides it, including the one that clears to 0.
     */
    private void onSatisfactionChanged(boolean satisfied) {
        if (satisfied) {
            if (satisfaction == 1) {
                satisfaction = 0;
                satisfiedIcon.setImageResource(R.mipmap.evaluate_satisfied_unselect);
                setThanksVisible(false);
            } else if (satisfaction == 2) {
                satisfaction = 1;
                satisfiedIcon.setImageResource(R.mipmap.evaluate_satisfied_select);
                dissatisfiedIcon.setImageResource(R.mipmap.evaluate_dissatisfied_unselect);
                setThanksVisible(true);
            } else {
                satisfaction = 1;
                satisfiedIcon.setImageResource(R.mipmap.evaluate_satisfied_select);
                setThanksVisible(true);
            }
        } else {
            if (satisfaction == 1) {
                satisfaction = 2;
                satisfiedIcon.setImageResource(R.mipmap.evaluate_satisfied_unselect);
                dissatisfiedIcon.setImageResource(R.mipmap.evaluate_dissatisfied_select);
            } else if (satisfaction == 2) {
                satisfaction = 0;
                dissatisfiedIcon.setImageResource(R.mipmap.evaluate_dissatisfied_unselect);
            } else {
                satisfaction = 2;
                dissatisfiedIcon.setImageResource(R.mipmap.evaluate_dissatisfied_select);
            }
            setThanksVisible(false);
        }

        refreshSubmitButton();
    }

    private void refreshSubmitButton() {
        // Enabled only when satisfaction is set and all three ratings are non-zero; the text boxes
        // and media play no part. For example, satisfied with effort 4, attitude 5 and time 0
        // stays disabled.
        boolean clickable = satisfaction != 0;
        clickable = effortRating != 0 && clickable;
        clickable = attitudeRating != 0 && clickable;
        clickable = timeRating != 0 && clickable;

        if (clickable) {
            submitButton.setBackground(ResUtils.getDrawable2(R.drawable.shape_login_s));
            submitButton.setClickable(true);
        } else {
            submitButton.setBackground(ResUtils.getDrawable2(R.drawable.shape_ed2800_50_radius4));
            submitButton.setClickable(false);
        }
    }

    private void onSubmitClick() {
        // Loading stays on until the evaluation posts or some step in the chain fails.
        startLoading();
        // 提交评论
        uploadFiles = buildUploadList();
        if (CollectionUtils.isEmpty(uploadFiles)) {
            submitFeedback();
        } else {
            // Resets the chain counters and collected registrations, so a retry after a failure
            // starts again from the first file.
            uploadIndex = 0;
            submittedCount = 0;
            submittedFiles.clear();
            // Starts only the first upload; the rest follow from the callbacks registered in
            // initViewModel.
            uploadNextFile();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // One listener serves both satisfaction choices, all fifteen stars and the submit
            // button, and dispatches on the view id.
            int id = v.getId();
            if (id == R.id.ivsatisfied || id == R.id.tvsatisfied) {
                onSatisfactionChanged(true);
            } else if (id == R.id.ivunsatisfied || id == R.id.tvunsatisfied) {
                onSatisfactionChanged(false);
            }
            // 手动选择解决效率
            else if (id == R.id.ivresolutionefforts1) {
                // Each star sets its row's rating to its own position and then redraws that row.
                effortRating = 1;
                updateEffortRating();
            } else if (id == R.id.ivresolutionefforts2) {
                effortRating = 2;
                updateEffortRating();
            } else if (id == R.id.ivresolutionefforts3) {
                effortRating = 3;
                updateEffortRating();
            } else if (id == R.id.ivresolutionefforts4) {
                effortRating = 4;
                updateEffortRating();
            } else if (id == R.id.ivresolutionefforts5) {
                effortRating = 5;
                updateEffortRating();
            }
            // 手动选择沟通态度
            else if (id == R.id.ivcommunicationattitude1) {
                attitudeRating = 1;
                updateAttitudeRating();
            } else if (id == R.id.ivcommunicationattitude2) {
                attitudeRating = 2;
                updateAttitudeRating();
            } else if (id == R.id.ivcommunicationattitude3) {
                attitudeRating = 3;
                updateAttitudeRating();
            } else if (id == R.id.ivcommunicationattitude4) {
                attitudeRating = 4;
                updateAttitudeRating();
            } else if (id == R.id.ivcommunicationattitude5) {
                attitudeRating = 5;
                updateAttitudeRating();
            }
            // 手动选择处理时效
            else if (id == R.id.ivprocessingtimelimit1) {
                timeRating = 1;
                updateTimeRating();
            } else if (id == R.id.ivprocessingtimelimit2) {
                timeRating = 2;
                updateTimeRating();
            } else if (id == R.id.ivprocessingtimelimit3) {
                timeRating = 3;
                updateTimeRating();
            } else if (id == R.id.ivprocessingtimelimit4) {
                timeRating = 4;
                updateTimeRating();
            } else if (id == R.id.ivprocessingtimelimit5) {
                timeRating = 5;
                updateTimeRating();
            } else if (id == R.id.tvsubmit) {
                onSubmitClick();
            }
            // The exit hook and the analytics tracking run after every branch, including ids that
            // match nothing.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void initPhotoGrid() {
        // The grid starts with four columns and 8dp spacing.
        int spanCount = 4;// 每行显示的个数
        int dp8 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp8);
        photoGrid.setLayoutManager(new GridLayoutManager(host, spanCount));
        photoGrid.addItemDecoration(new GridSpaceItemDecoration(spanCount, dp8, false));
        photoAdapter = new WriteContentAdapter(host, new WriteContentAdapter.OnItemActionListener() {
            @Override
            public void onAddClick() {
                // The add cell opens the picker, after the storage permission check.
                pickMedia();
            }

            @Override
            public void onCloseLastItem() {
                // 重置为只含添加按钮的三列网格
                mediaItems.clear();
                // Clears every media entry, leaving only a new add placeholder, then switches the
                // grid to three columns with 2dp spacing.
                ItemMediumBean mediaData = new ItemMediumBean();
                mediaData.mediumType = 3;
                mediaItems.add(mediaData);
                photoGrid.setLayoutManager(new GridLayoutManager(host, 3));
                photoGrid.addItemDecoration(new GridSpaceItemDecoration(3, (int) getResources().getDimension(R.dimen.rmrb_dp2), false));
                photoAdapter.notifyDataSetChanged();
            }
        });
        photoGrid.setAdapter(photoAdapter);
        // Passing null seeds the list with the add placeholder.
        setMediaItems(null);
    }

    /**
     * Appends the given items to mediaItems, or a single add placeholder when none are given, then
     * hands mediaItems to the adapter.
     */
    private void setMediaItems(List<ItemMediumBean> mediumItems) {
        if (!CollectionUtils.isEmpty(mediumItems)) {
            mediaItems.addAll(mediumItems);
        } else {
            ItemMediumBean mediaData = new ItemMediumBean();
            mediaData.mediumType = 3;
            mediaItems.add(mediaData);
        }
        photoAdapter.setItems(mediaItems);
    }

    private void loadFeedbackGrades() {
        // Posts an empty parameter map. Success stores the result as the label tables; errors and
        // special codes are ignored, so the labels stay blank.
        RetrofitClient.execute(RetrofitClient.getInstance().create(RequestApi.class).feedbackGrades(new HashMap<>()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                setGrade((FeedbackGrade) result);
            }

            @Override
            protected void dealSpecialCode(int httpStatus, String json) {
            }

            @Override
            public void onError(Throwable e) {
            }

            protected void setGrade(FeedbackGrade grades) {
                gradeData = grades;
            }
        });
    }

    /**
     * Types 1, 2 and 3 pick the level, manner and speed tables. The rating is compared, as a
     * decimal string, with each entry's code, so rating 4 matches code "4". Returns null when
     * there are no tables, the rating is 0, the type is unknown, the table is missing or nothing
     * matches.
     */
    private String getGradeText(int rating, int type) {
        if (gradeData != null && rating != 0) {
            List<GradeList> list;
            if (1 == type)
                list = gradeData.gradeLevelList;
            else if (2 == type)
                list = gradeData.gradeMannerList;
            else if (3 == type)
                list = gradeData.gradeSpeedList;
            else
                return null;
            if (list == null)
                return null;
            for (GradeList grade : list) {
                // Null entries in the table are skipped rather than ending the search.
                if (grade == null) {
                    continue;
                }
                String code = rating + "";
                if (code.equals(grade.code)) {
                    return grade.value;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below only wrap or precede the base call with NBS
        // timing hooks and add no screen logic.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for the instrumentation, then leaves handling to the base class.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
}
