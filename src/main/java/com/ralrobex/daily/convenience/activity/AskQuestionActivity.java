/*
 * Runs a three-step flow for asking a question (pick a leader, pick a category, write the content
 * and submit) inside one container, where switchStep shows, hides or adds each step's fragment
 * according to currentStep. The bottom button is the only forward control: goToNextStep advances
 * or submits, while goBack and the hardware back key retreat. Each fragment reports whether it is
 * ready through nextButtonStateListener or onDone, which enables or disables that button. On
 * submit, attachments are uploaded to OSS one at a time using bucket settings fetched at start-up,
 * and each upload is then registered through submitFile. Once every registration has returned, the
 * question is posted with the collected results; without attachments it is posted directly. All
 * network results come back through the three ViewModel listeners registered in initViewModel.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.GlobalAppCacheData;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.oss.OssBucketParamsListener;
import com.ralrobex.common.oss.view.OssBucketViewModel;
import com.ralrobex.common.upload.vm.UploadFileDataViewModel;
import com.ralrobex.common.upload.vm.UploadFileListener;
import com.ralrobex.daily.convenience.callbacks.BooleanCallback;
import com.ralrobex.daily.convenience.callbacks.VoidCallback;
import com.ralrobex.daily.convenience.fragment.publish.SelectLeaderFragment;
import com.ralrobex.daily.convenience.fragment.publish.SelectSortFragment;
import com.ralrobex.daily.convenience.fragment.publish.WriteContentFragment;
import com.ralrobex.daily.convenience.vm.AskSubmitViewModel;
import com.ralrobex.daily.convenience.vm.AskSubmitListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.convenience.AskMessageTypeOrDomainBean;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.SubmitAskBean;
import com.ralrobex.entity.convenience.SubmitFileBean;
import com.ralrobex.entity.convenience.SubmitFileObj;
import com.ralrobex.entity.convenience.SubmitFileResultBean;
import com.ralrobex.entity.convenience.UploadFileListBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.module_convenience.R;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ClickThrottle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 问问题发布页：三步顺序发布（选择领导/选择类型/填写内容）。
 */
@Route(path = "/convenience/AskQuestionActivity")
@NBSInstrumented
public class AskQuestionActivity extends BaseActivity implements View.OnClickListener, VoidCallback {

    /**
     * The two arrows sit between the three step titles in the navigation bar; switchStep turns
     * them from gray to black as the user reaches later steps.
     */
    private ImageView imgBack, imgNotice, firstNextArrow, secondNextArrow;
    private StrokeWidthTextView selectLeaderText, selectSortText, writeContentText;
    private TextView nextOrSubmitText;

    private SelectLeaderFragment selectLeaderFragment;
    private SelectSortFragment selectSortFragment;
    private WriteContentFragment writeContentFragment;

    private OssBucketViewModel ossBucketViewModel;
    private UploadFileDataViewModel uploadFileDataViewModel;
    private AskSubmitViewModel askSubmitViewModel;

    /**
     * 0: 选择领导; 1: 选择分类; 2: 填写内容/发布
     */
    private int currentStep = -1;

    /**
     * These route parameters, set in initData, are passed to every step fragment and to the notice
     * page; a leaderType of 1 also drops the field selection on the way into step 2.
     */
    private int leaderType = 0;
    private String userName = "";
    private String userPhone = "";
    /**
     * Read when leaving step 1: when false, the leave-message page opens instead of step 2, and
     * only an OK result from that page moves on to step 2.
     */
    private boolean isLeaderAvailable = false;

    /**
     * Filled in place by the two bucket requests made in initViewModel and passed as it stands to
     * every upload, so its contents depend on which responses have arrived by then.
     */
    private OssBucketBean ossBucketBean = new OssBucketBean();
    /**
     * Replaced by submitAsk with the files of the current submission; uploadIndex points at the
     * file whose upload is in flight, and submitCount counts files already registered through
     * submitFile.
     */
    List<UploadFileListBean> uploadFileList = new ArrayList<>();
    /**
     * Collects the results of every successful submitFile call; once it holds one result per file,
     * it replaces the upload list in the final question request.
     */
    private List<UploadFileListBean> submittedFileList = new ArrayList<>();
    private int uploadIndex = 0;
    private int submitCount = 0;

    /**
     * The whole contact name must be 2–10 CJK ideographs, optionally followed by groups of a
     * middle dot (U+00B7) plus 1–10 more ideographs; String.matches needs a full match, so Latin
     * letters, digits or spaces make submitAsk stop with the real-name toast.
     */
    private String realNamePattern = "[\\u4e00-\\u9fa5]{2,10}(\\u00b7[\\u4e00-\\u9fa5]{1,10})*";

    /**
     * Registered in initListeners during initView, and used only by openLeaveMessage, which does
     * nothing while this is still null.
     */
    ActivityResultLauncher leaveMessageLauncher;

    /**
     * 步骤切换时由 Fragment 回调底部「下一步/提交」的可点击状态。
     */
    BooleanCallback nextButtonStateListener = new BooleanCallback() {
        @Override
        public void onResult(boolean result) {
            // The null check covers calls that arrive before initView has bound the button; true
            // gives the active background and makes the button clickable, false greys it out and
            // blocks taps.
            if (nextOrSubmitText != null) {
                nextOrSubmitText.setBackground(result ?
                        ResUtils.getDrawable2(R.drawable.shape_login_s) : ResUtils.getDrawable2(R.drawable.shape_login_n));
                nextOrSubmitText.setClickable(result);
            }
        }
    };

    /**
     * 获取页面布局ID
     * @return 页面布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_question;
    }

    /**
     * 初始化视图控件
     */
    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        imgNotice = findViewById(R.id.img_notice);
        firstNextArrow = findViewById(R.id.img_next1);
        secondNextArrow = findViewById(R.id.img_next2);
        selectLeaderText = findViewById(R.id.tv_select_leader);
        selectSortText = findViewById(R.id.tv_select_sort);
        writeContentText = findViewById(R.id.tv_write_content);
        nextOrSubmitText = findViewById(R.id.tv_next_or_submit);
        initListeners();
    }

    /**
     * 解析路由参数，进入第一步「选择领导」。
     */
    @Override
    protected void initData() {
        // Without a serializable extra this returns before switchStep(0), so no step fragment is
        // added and currentStep stays -1.
        Object object = getExtrasSerializableObject();
        if (object == null) return;
        ActionBean bean = (ActionBean) object;
        JSONObject jsonObject = JsonUtils2.fromJson(bean.paramBean.params, JSONObject.class);
        if (jsonObject != null) {
            // getIntValue returns 0 if "leader_type" is missing. Note that the phone key uses
            // camelCase while the other keys do not.
            leaderType = jsonObject.getIntValue("leader_type");
            userName = jsonObject.getString("user_name");
            userPhone = jsonObject.getString("userPhone");
        }
        // The button starts disabled: for step 0, updateBottomButton enables it only once the
        // leader fragment holds a selection, which the fragment then reports through
        // nextButtonStateListener.
        switchStep(0);
    }

    /**
     * 初始化ViewModel并注册各类数据监听器
     */
    @Override
    protected void initViewModel() {
        ossBucketViewModel = getViewModel(OssBucketViewModel.class);
        // Two requests share this listener; each response fills either the video or the image half
        // of ossBucketBean according to its type, and endPoint is taken from whichever response
        // arrives last.
        ossBucketViewModel.observerDataListener(this, new OssBucketParamsListener() {
            @Override
            public void onGetOssBucketSuccess(OssParamsBean data) {
                if (null != data) {
                    ossBucketBean.endPoint = data.endPoint;
                    if (data.type.equals("publishVideo")) {
                        ossBucketBean.videoBucket = data.bucketName;
                        ossBucketBean.videoUrl = data.uploadPath;
                    } else if (data.type.equals("publishImage")) {
                        ossBucketBean.pictureBucket = data.bucketName;
                        ossBucketBean.pictureUrl1 = data.uploadPath;
                    }
                }
            }

            @Override
            public void onGetOssBucketFailed(String extra) {}
        });
        ossBucketViewModel.getOssBucketData("publishVideo");
        ossBucketViewModel.getOssBucketData("publishImage");

        uploadFileDataViewModel = getViewModel(UploadFileDataViewModel.class);
        uploadFileDataViewModel.observeTypeListListener(this, new UploadFileListener() {
            @Override
            public void onUploadFileSuccess(String url) {
                // Uploads follow a chain: record the OSS path on the file just finished, advance
                // uploadIndex, start the next upload if one is left, then register the finished
                // file. With three files, the first success sets index 1, starts upload 1 and
                // registers file 0, and so on until index 3 makes uploadNextFile return without a
                // request.
                if (CollectionUtils.isEmpty(uploadFileList)) {
                    stopLoading();
                    return;
                }
                uploadFileList.get(uploadIndex).setOssRelativeUrl(url);
                uploadIndex += 1;
                uploadNextFile();
                submitUploadedFile();
            }

            @Override
            public void onUploadFileFail(String extra) {
                // Any upload failure ends the loading state and abandons the chain; files already
                // registered stay counted until the next submitAsk resets the counters.
                stopLoading();
                if (!StringUtils2.isEmpty(extra)) {
                    ToastUtils2.showToast(extra);
                }
            }

            @Override
            public void onCheckImageIsOverSize() {}
        });

        askSubmitViewModel = getViewModel(AskSubmitViewModel.class);
        askSubmitViewModel.observeIAskSubmitListener(this, new AskSubmitListener() {
            @Override
            public void onSubmitFileSuccess(SubmitFileResultBean submitFileResultBean) {
                if (null != submitFileResultBean) {
                    // The final request waits until submitCount exceeds size minus one, that is,
                    // until it equals the number of files. With two files, the first result gives
                    // 1 (not greater than 1) and the second gives 2, which triggers
                    // submitWithFiles.
                    submitCount += 1;
                    submittedFileList.addAll(submitFileResultBean.getSubmitFileList());
                    if (submitCount > uploadFileList.size() - 1) {
                        submitWithFiles(submittedFileList);
                    }
                } else {
                    stopLoading();
                    ToastUtils2.showToast(ResUtils.getString5(R.string.res_upload_failed_tips));
                }
            }

            @Override
            public void onSubmitFileFailed(String extra) {
                stopLoading();
                if (!StringUtils2.isEmpty(extra)) {
                    ToastUtils2.showToast(extra);
                }
            }

            @Override
            public void onSubmitAskSuccess() {
                // Loading ends only here or on a failure path; while attachments are in flight,
                // intermediate successes leave it running.
                stopLoading();
                showSubmitSuccessDialog();
            }

            @Override
            public void onSubmitAskFailed(String extra) {
                stopLoading();
                if (!StringUtils2.isEmpty(extra)) {
                    ToastUtils2.showToast(extra);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Throttled taps still call the exit and tracking hooks, so every onClickEventEnter is
        // paired with an exit.
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.img_back) {
            goBack();
        } else if (viewId == R.id.img_notice) {
            // Opens the notice page with the route's leaderType, name and phone; the second
            // argument is passed as 0.
            ProcessUtils.jumpSolveActivity(leaderType, 0, userName, userPhone);
        } else if (viewId == R.id.tv_next_or_submit) {
            goToNextStep();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 注册返回/提示按钮和「向领导留言」的结果回调。
     */
    private void initListeners() {
        imgBack.setOnClickListener(this);
        imgNotice.setOnClickListener(this);
        nextOrSubmitText.setOnClickListener(this);
        // Only RESULT_OK from the leave-message page moves the flow to step 2; any other result
        // leaves the user on step 1.
        leaveMessageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            public void handleResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // 从留言页 OK 返回：切到填写内容页
                    switchStep(2);
                }
            }

            public void onActivityResult(ActivityResult result) {
                handleResult(result);
            }
        });
    }

    /**
     * 底部主按钮「下一步 / 提交」统一入口。
     */
    private void goToNextStep() {
        // Step 0 always goes to step 1, because the button can only be tapped once a leader is
        // selected; on step 2 the same button submits.
        if (currentStep == 0) {
            switchStep(1);
        } else if (currentStep == 1) {
            if (isLeaderAvailable) {
                switchStep(2);
            } else {
                openLeaveMessage();
            }
        } else if (currentStep == 2) {
            submitAsk();
        }
    }

    /**
     * 在「选择领导 → 选择分类 → 填写内容」三个 Fragment 间切换，并刷新导航栏与底部按钮。
     */
    private void switchStep(int targetStep) {
        // Re-entering the current step is ignored; otherwise the fragment swap, the navigation
        // styling and the button refresh at the end all run once per real change.
        if (currentStep == targetStep) return;
        currentStep = targetStep;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (targetStep == 0) {
            // The leader and sort fragments are created once and reused, so their selections
            // survive moving back and forth; isAdded decides between show and a first add into
            // layout_container.
            if (null == selectLeaderFragment) {
                selectLeaderFragment = SelectLeaderFragment.newInstance(leaderType);
                selectLeaderFragment.setSelectionCallback(nextButtonStateListener);
            }
            if (null != selectSortFragment) transaction.hide(selectSortFragment);
            if (null != writeContentFragment) transaction.hide(writeContentFragment);
            if (selectLeaderFragment.isAdded()) {
                transaction.show(selectLeaderFragment).commit();
            } else {
                transaction.add(R.id.layout_container, selectLeaderFragment).commit();
            }
            // Active step titles use color C1 and a 0.5 stroke width, inactive ones use C3 and
            // width 0; step 0 resets both later titles and greys out both arrows.
            selectSortText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C3));
            writeContentText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C3));
            selectSortText.setStokeWidth(0);
            writeContentText.setStokeWidth(0);
            firstNextArrow.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_mine_next_gray));
            secondNextArrow.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_mine_next_gray));
        } else if (targetStep == 1) {
            if (null == selectSortFragment) {
                selectSortFragment = SelectSortFragment.newInstance(leaderType);
            }
            if (null != selectLeaderFragment) transaction.hide(selectLeaderFragment);
            if (null != writeContentFragment) transaction.hide(writeContentFragment);
            if (selectSortFragment.isAdded()) {
                transaction.show(selectSortFragment).commit();
            } else {
                transaction.add(R.id.layout_container, selectSortFragment).commit();
            }
            selectSortText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
            writeContentText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C3));
            selectSortText.setStokeWidth(0.5f);
            writeContentText.setStokeWidth(0);
            firstNextArrow.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_next_black));
            secondNextArrow.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_mine_next_gray));
        } else if (targetStep == 2) {
            // Selections are read from the hidden earlier fragments just before the content
            // fragment is built, so they reflect the latest choices made on steps 0 and 1.
            LeaderBean selectedLeader = null;
            AskMessageTypeOrDomainBean selectedField = null;
            AskMessageTypeOrDomainBean selectedCategory = null;
            if (null != selectLeaderFragment) {
                transaction.hide(selectLeaderFragment);
                selectedLeader = selectLeaderFragment.getSelectedLeader();
            }
            if (null != selectSortFragment) {
                transaction.hide(selectSortFragment);
                selectedField = selectSortFragment.getSelectedField();
                selectedCategory = selectSortFragment.getSelectedCategory();
            }
            // leaderType 为 1 时不传领域
            AskMessageTypeOrDomainBean field = leaderType == 1 ? null : selectedField;
            // Step 2 calls newInstance on every entry so that it receives the current leader,
            // category and field, and the field reference is then repointed to that result.
            writeContentFragment = WriteContentFragment.newInstance(
                    leaderType, userName, userPhone,
                    selectedLeader, selectedCategory, field);
            // The activity listens for content changes so that onDone can re-evaluate the submit
            // button while the user types.
            writeContentFragment.setContentChangeListener(this);
            if (writeContentFragment.isAdded()) {
                transaction.show(writeContentFragment).commit();
            } else {
                transaction.add(R.id.layout_container, writeContentFragment).commit();
            }
            writeContentText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
            writeContentText.setStokeWidth(0.5f);
            firstNextArrow.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_next_black));
            secondNextArrow.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_next_black));
        }
        // Runs after the fragment transaction is committed, so that for step 2 onDone already
        // queries the new writeContentFragment.
        updateBottomButton();
    }

    private void updateBottomButton() {
        // Step 0 enables "Next" only with a selected leader; step 1 always enables it. Step 2
        // hands the state to onDone, which asks the write fragment.
        if (currentStep == 0) {
            nextOrSubmitText.setText(ResUtils.getString5(R.string.res_next));
            nextButtonStateListener.onResult(null != selectLeaderFragment && null != selectLeaderFragment.getSelectedLeader());
        } else if (currentStep == 1) {
            nextOrSubmitText.setText(ResUtils.getString5(R.string.res_next));
            nextOrSubmitText.setBackground(ContextCompat.getDrawable(AskQuestionActivity.this, R.drawable.shape_login_s));
            nextOrSubmitText.setClickable(true);
        } else if (currentStep == 2) {
            nextOrSubmitText.setText(ResUtils.getString5(R.string.res_submit));
            onDone();
        }
    }

    /**
     * 返回键逻辑：填写内容/选分类回到上一步，选领导则退出本 Activity。
     */
    private void goBack() {
        // Back walks the steps in reverse, 2 to 1 to 0, and only on step 0 does it close the
        // activity.
        if (currentStep == 0) {
            finish();
        } else if (currentStep == 1) {
            switchStep(0);
        } else if (currentStep == 2) {
            switchStep(1);
        }
    }

    /**
     * 打开「向领导留言」，结果回调里切到填写页。
     */
    private void openLeaveMessage() {
        // The intent targets LeaveMessageActivity directly, and its result is handled by the
        // callback registered in initListeners.
        if (null == leaveMessageLauncher) return;
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        leaveMessageLauncher.launch(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered through this older callback are forwarded only while step 2 is
        // showing, so the content fragment can process its own requests; the leave-message result
        // comes through the launcher instead.
        if (currentStep == 2 && null != writeContentFragment) {
            writeContentFragment.handleSelectionResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The back key is handled through goBack, so it steps back through the flow like the
        // on-screen back icon; super is not called, and false is returned for every key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    /**
     * 根据 Fragment 校验结果刷新底部按钮。
     */
    @Override
    public void onDone() {
        if (currentStep == 2 && null != writeContentFragment) {
            // When the content is not submittable, the button gets a different background and
            // stays tappable only if the content is too short, so a tap reaches submitAsk and
            // shows the too-short toast instead of doing nothing.
            boolean canSubmit = writeContentFragment.canSubmit();
            boolean canClick = writeContentFragment.isContentTooShort();
            if (canSubmit) {
                nextOrSubmitText.setBackground(ContextCompat.getDrawable(AskQuestionActivity.this, R.drawable.shape_login_s));
                nextOrSubmitText.setClickable(true);
            } else {
                nextOrSubmitText.setBackground(ContextCompat.getDrawable(AskQuestionActivity.this, R.drawable.shape_ed2800_50_radius4));
                nextOrSubmitText.setClickable(canClick);
            }
        }
    }

    /**
     * 校验并组装 {@link SubmitAskBean}，有文件时走 OSS 上传链路，否则直接提交文字。
     */
    private void submitAsk() {
        // Checks run in order: content length, then whether a request object could be built, then
        // the real-name pattern; the first failure shows a toast or returns before loading starts.
        if (null == writeContentFragment) return;
        if (writeContentFragment.isContentTooShort()) {
            ToastUtils2.showToast(ResUtils.getString5(R.string.res_message_description_is_less_20_words));
            return;
        }
        SubmitAskBean submitAskBean = writeContentFragment.buildSubmitAsk();
        if (null == submitAskBean) return;
        if (!submitAskBean.getContantName().matches(realNamePattern)) {
            ToastUtils2.showToast(ResUtils.getString5(R.string.res_please_enter_your_real_name));
            return;
        }
        // The upload list comes from this request; an empty list posts the question at once,
        // otherwise the index, the count and the earlier results are reset so that a retry starts
        // from the first file.
        uploadFileList = submitAskBean.getUploadFileList();
        startLoading();
        if (CollectionUtils.isEmpty(uploadFileList)) {
            askSubmitViewModel.submitAsk(submitAskBean);
        } else {
            uploadIndex = 0;
            submitCount = 0;
            submittedFileList.clear();
            uploadNextFile();
        }
    }

    /**
     * 用已上传文件的 OSS 相对路径提交 ask。
     */
    private void submitWithFiles(List<UploadFileListBean> list) {
        // Each early exit ends loading, because this is the last step of the upload chain and
        // nothing else would stop it.
        if (CollectionUtils.isEmpty(list)) {
            stopLoading();
            return;
        }
        if (null == writeContentFragment) {
            stopLoading();
            return;
        }
        // The request is rebuilt from the content fragment's current state, then its file list is
        // replaced with the registered results from submitFile.
        SubmitAskBean submitAskBean = writeContentFragment.buildSubmitAsk();
        if (null == submitAskBean) {
            stopLoading();
            return;
        }
        submitAskBean.setUploadFileList(list);
        askSubmitViewModel.submitAsk(submitAskBean);
    }

    private void uploadNextFile() {
        // uploadFileDataViewModel receives each file's original type, its local url and the
        // current bucket settings.
        if (null == ossBucketBean) {
            stopLoading();
            return;
        }
        if (CollectionUtils.isEmpty(uploadFileList)) {
            stopLoading();
            return;
        }
        // Past the last file this returns quietly without stopping loading, because the pending
        // submitFile results will finish the chain.
        if (uploadIndex > uploadFileList.size() - 1) return;
        UploadFileListBean fileListBean = uploadFileList.get(uploadIndex);
        if (null == fileListBean) {
            stopLoading();
            return;
        }
        uploadFileDataViewModel.uploadFile(fileListBean.getOriginalType(), fileListBean.getUrl(), ossBucketBean);
    }

    private void submitUploadedFile() {
        if (CollectionUtils.isEmpty(uploadFileList)) {
            stopLoading();
            return;
        }
        SubmitFileObj submitFileObj = new SubmitFileObj();
        List<SubmitFileBean> submitFileList = new ArrayList<>();
        // uploadIndex was advanced just before this call, so index minus one is the file whose
        // upload has just succeeded; each file is registered alone, with its OSS path, its type
        // and its public flag.
        UploadFileListBean fileListBean = uploadFileList.get(uploadIndex - 1);
        SubmitFileBean submitFileBean = new SubmitFileBean();
        submitFileBean.setOssRelativeUrl(fileListBean.getOssRelativeUrl());
        submitFileBean.setFileType(fileListBean.getOriginalType());
        submitFileBean.setPublicFlag(fileListBean.getIsPublic());
        submitFileList.add(submitFileBean);
        submitFileObj.setSubmitFileList(submitFileList);
        askSubmitViewModel.submitFile(submitFileObj);
    }

    /**
     * 提交成功后的弹窗：返回 或 跳转留言列表。
     */
    private void showSubmitSuccessDialog() {
        // The shared refresh flag in GlobalAppCacheData is raised before the dialog appears; the
        // dialog cannot be cancelled, so the user must choose one of its two buttons, and both
        // close this activity.
        GlobalAppCacheData.PAGE_NEED_REFRESH = true;
        new AlertDialog(this).builder()
                .setTitle(ResUtils.getString5(R.string.res_submit_success))
                .setCancelable(false)
                .setPositiveButton(ResUtils.getString5(R.string.res_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setNegativeButton(ResUtils.getString5(R.string.res_view_message), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        ProcessUtils.goLeaveWordActivity("-1001");
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // On each touch down, if the focused view is an EditText and the touch lands outside it,
        // the soft keyboard is hidden before the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when no view consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在 EditText 之外。
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // The EditText's window position and size form its bounds, compared with strict
        // inequalities, so a touch on the edge counts as outside. For an EditText at left 20, top
        // 100, 300 wide and 50 high, y 120 is inside but y 160 is outside. A view that is not an
        // EditText never counts, so the keyboard stays open.
        if ((view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected String getTag() {
        return "AskQuestionActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in begin and end instrumentation hooks;
        // onStop records a single hook before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
