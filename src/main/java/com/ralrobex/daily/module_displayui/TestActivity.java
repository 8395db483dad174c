/*
 * Debug screen with one button per feature, each opening another page or dialog through
 * ProcessUtils with fixed sample ids. Every tap goes through onClick, which wraps dispatchClick in
 * instrumentation and analytics calls; dispatchClick then branches on the view id. The bottom
 * comment sheet is built in initData, and a CommentViewModel is created in initViewModel; the view
 * model's callbacks are forwarded into that sheet. Two text fields drive free-form jumps: a
 * comma-separated command parsed by jumpByParams, and a URL opened as an H5 page.
 */
package com.ralrobex.daily.module_displayui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gartefen.activity.activity.AppMainActivity;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.scan.manager.ScanManager;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/display/TestActivity")
@NBSInstrumented
public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initViewModel; its comment callbacks are registered in observeComments and it is
     * handed to the sheet each time the image-comment button is tapped.
     */
    CommentViewModel commentViewModel;
    /**
     * Stays null until setupCommentSheet runs in initData; the comment callbacks and the
     * image-comment button dereference it, so it must be built before either fires.
     */
    CommentSheetDialog commentSheetDialog = null;
    /**
     * Sample content descriptor built once in setupCommentSheet and passed to the sheet as its
     * initial data on every open.
     */
    TransparentBean transparentBean;
    /**
     * Only set once the comment button has been tapped, which is why onDestroy checks it for null.
     */
    CommentCommitDialog commitDialog;
    /**
     * Holds a comma-separated command such as "live,123" or "1,2,abc" that jumpByParams
     * interprets.
     */
    private EditText paramsInput;
    /**
     * Holds the address that the influence-list button opens as an H5 page.
     */
    private EditText h5UrlInput;
    private TextView editProfileView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected void initView() {

        editProfileView = findViewById(R.id.test_edit_profile);
        h5UrlInput = findViewById(R.id.etH5);
        // Prefills the address field so the influence-list button has a target without typing.
        h5UrlInput.setText("http://192.168.110.26:3000/h/atv/lottery/3000000284");
        editProfileView.setOnClickListener(this);
        findViewById(R.id.test_comment_Tv).setOnClickListener(this);
        findViewById(R.id.share_Tv).setOnClickListener(this);
        findViewById(R.id.test_setting).setOnClickListener(this);
        findViewById(R.id.test_trends_detail).setOnClickListener(this);
        findViewById(R.id.test_Personal_center).setOnClickListener(this);
        findViewById(R.id.test_video_detail).setOnClickListener(this);
        findViewById(R.id.test_login).setOnClickListener(this);
        findViewById(R.id.test_imgs_comment).setOnClickListener(this);
        findViewById(R.id.news_image_detail_page).setOnClickListener(this);
        findViewById(R.id.tv_scan).setOnClickListener(this);
        findViewById(R.id.tv_drafts).setOnClickListener(this);
        findViewById(R.id.tv_publish_atlas).setOnClickListener(this);
        findViewById(R.id.tv_ask_question).setOnClickListener(this);
        findViewById(R.id.tv_interest_page).setOnClickListener(this);
        findViewById(R.id.tv_influence_list).setOnClickListener(this);

        paramsInput = findViewById(R.id.etparams);
        findViewById(R.id.btndetail).setOnClickListener(this);
        findViewById(R.id.tvAddWidget).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupCommentSheet();
        // Formats a fixed timestamp and writes it to the error log, so the friendly-time output
        // can be checked at startup.
        Log.e("测试转换时间", TimeUtils.formatFriendlyTimeParsed("2023-09-18 20:45:00"));
    }

    @Override
    protected void initViewModel() {
        // Callbacks are attached right away so responses reach the comment sheet whenever it asks
        // for data.
        commentViewModel = new CommentViewModel();
        observeComments();
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls wrap the dispatch so the click's work is timed
        // between them; the analytics call runs only after dispatch returns.
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        dispatchClick(view);
        NBSActionInstrumentation.onClickEventExit();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void dispatchClick(View view){
        // Each path out of this method must reach an onClickEventExit call to balance this enter,
        // including the early return in the influence-list branch.
        NBSActionInstrumentation.onClickEventEnter(view);
        final int viewId = view.getId();
        if(viewId == R.id.btndetail){
            // String.valueOf turns a null Editable into "null", so this value is never null when
            // checked below.
            String params = String.valueOf(paramsInput.getText());
            if(!TextUtils.isEmpty(params)){
                // String.split drops trailing empty strings, so input of only commas such as ","
                // yields a zero-length array and reaches the prompt below, while "live," yields
                // just ["live"].
                String[] listParams = params.split(",");
                if(listParams.length > 0){
                    jumpByParams(listParams);
                }else{
                    ToastUtils2.show("请输入类型");
                }

            }else{
                ToastUtils2.show("请输入类型");
            }
        }else if(viewId == R.id.share_Tv){
            showShareDialog();
        }else if(viewId == R.id.tvAddWidget){
            ProcessUtils.goAddWidgetPage();

        }else if(viewId == R.id.test_edit_profile){

            ProcessUtils.jumpEditProfile();
        } else if(viewId == R.id.test_comment_Tv){
            showCommentCommitDialog();
        }else  if(viewId == R.id.test_setting){
            // Despite the button's id, this opens the video collection page for a fixed collection
            // id.
            ProcessUtils.goVideoCollectionActivity("123456");
        }else if(viewId == R.id.test_trends_detail){
            // Builds a minimal content record with an empty relation id and relation type 0, which
            // is all the trends detail page is given here.
            ContentBean contentBean = new ContentBean();
            contentBean.setObjectId("30000607689");
            contentBean.setRelId("");
            contentBean.setRelType(0);
            ProcessUtils.goTrendsDetailPage(contentBean);
        }else if(viewId == R.id.test_Personal_center){
            ProcessUtils.jumpToPersonalCenterActivity(0, "0", "358458979156357", "2", "3003295");
        } else if (viewId == R.id.test_video_detail) {
            ProcessUtils.goToPaperTestActivity();
        } else if(viewId == R.id.test_login){
            ProcessUtils.toOneKeyLoginActivity();
        }else if (viewId == R.id.test_imgs_comment) {
            // The sheet is reconfigured on every tap: height converted from 550 dp to pixels, then
            // view model and initial data, before show, so it needs both initData and
            // initViewModel to have run.
            commentSheetDialog.setDialogHeight(DimenUtil.dipToPxWithApp(550f));
            commentSheetDialog.setViewModel(commentViewModel);
            commentSheetDialog.setInitData(transparentBean);
            commentSheetDialog.show();


        } else if (viewId == R.id.onekey_login) {
            ProcessUtils.toOneKeyLoginActivity();
        } else if (viewId == R.id.news_detail_page) {
            ContentBean contentBean = new ContentBean();
            contentBean.setObjectType("8");
            contentBean.setPageId("123");
            contentBean.setObjectId("30000534429");
            ProcessUtils.goToArticleDetailPage(contentBean);
        } else if (viewId == R.id.news_image_detail_page) {
            // Image detail needs object type, page id, object id and a relation id with relation
            // type 1; the values are fixed samples.
            ContentBean contentBean = new ContentBean();
            contentBean.setObjectType("8");
            contentBean.setPageId("1111");
            contentBean.setObjectId("30000607472");
            contentBean.setRelId("1111");
            contentBean.setRelType(1);
            ProcessUtils.goToImageDetailPage(contentBean);
        } else if (viewId == R.id.tv_scan) {
            // Scanning is only started for a logged-in user; otherwise the tap opens one-key login
            // instead of the scanner.
            if (PDUtils.isLogin()) {
                // The scanner receives the activity returned by ReflectionUtils.getActivity(), not
                // this activity directly.
                ScanManager.getInstance().startScan(ReflectionUtils.getActivity());
            } else {
                ProcessUtils.toOneKeyLoginActivity();
            }
        } else if (viewId == R.id.tv_publish) {
            ProcessUtils.toPublishActivity();
        } else if (viewId == R.id.tv_drafts) {
            ProcessUtils.jumpDrafts();
        } else if (viewId == R.id.tv_publish_atlas) {
            ProcessUtils.jumpPublishAtlasPage();
        } else if (viewId == R.id.tv_publish_article) {
            ProcessUtils.jumpPublishArticlePage();
        } else if (viewId == R.id.tv_publish_video) {
            ProcessUtils.toPublishVideoActivity();
        } else if (viewId == R.id.tv_subject_page) {
            ProcessUtils.jumpH5SubjectPage("https://test-host.example/h/topic/atl/normal/20826",null);
        } else if (viewId == R.id.tv_ask_question) {
            ProcessUtils.checkAskRegister(0);
        }else if (viewId == R.id.tv_interest_page){
            // An empty stored user token selects the interest-tag page with true, and a present
            // token selects it with false.
            if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
                ProcessUtils.toInterestTagActivity(true);
            } else {
                ProcessUtils.toInterestTagActivity(false);
            }
        }else if(viewId == R.id.tv_influence_list){
            // Reads the address field at tap time, so an edited address is used rather than the
            // prefilled one.
            String url = h5UrlInput.getText().toString();
            if(TextUtils.isEmpty(url)){
                ToastUtils2.show("输入地址");
                // Closes the instrumentation block opened at the start of this method before
                // leaving early, keeping enter and exit calls paired.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Only the link URL is set; the H5 page is given no other content fields.
            ContentBean contentBean = new ContentBean();
            contentBean.setLinkUrl(url);
            ProcessUtils.goToH5Page(contentBean);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Must run before any comment callback arrives, since every callback writes into the sheet
     * created here.
     */
    private void setupCommentSheet() {
        // builder() is called on the new dialog and its result is what gets stored, so the field
        // holds the builder's return value.
        commentSheetDialog = new CommentSheetDialog(this).builder();
        transparentBean = new TransparentBean();
        transparentBean.setContentId("30000001315");
        transparentBean.setContentType("1");
        // Besides ids and type, the bean carries a pre-comment flag of 1 and relation type "1"
        // with relation id "0"; no share data is attached.
        transparentBean.setPreCommentFlag(1);
        transparentBean.setTargetRelId("0");
        transparentBean.setTargetRelType("1");
        transparentBean.setShareBean(null);
        // Of the bottom-bar icons, only the back icon is enabled; like, collect and share are
        // turned off before the bean is applied to the sheet.
        transparentBean.setBackIcon(true);
        transparentBean.setLikeIcon(false);
        transparentBean.setCollectIcon(false);
        transparentBean.setShareIcon(false);
        commentSheetDialog.setBottomCommentIcon(transparentBean);
    }


    private void observeComments() {
        // Each callback forwards straight to the matching method on commentSheetDialog, so list
        // loads, paging, posting, deleting and author-badge lookups all end in the sheet's own
        // handling.
        commentViewModel.observeCommentListener(this, new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean bean) {
                // Hands the first page of the comment list to the sheet to display.
                commentSheetDialog.setCommentData(bean);
            }

            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> levelList, int userHideFlag, int index) {
            }

            @Override
            public void onGetCommentListFail(int code, String message) {
                // Passes the error code and message on so the sheet can show its failure state.
                commentSheetDialog.onGetCommentListFail(code, message);
            }

            @Override
            public void onGetSecondCommentListSuccess(int code, CommentListBean data) {
                // Second-level replies are passed with their code so the sheet can place them
                // under the right comment.
                commentSheetDialog.onGetSecondCommentListSuccess(code, data);
            }

            @Override
            public void onGetSecondCommentListFail() {
                commentSheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem commentItem, int articleHide, String message) {
                // A posted comment is forwarded with its article-hide value and server message to
                // the sheet.
                commentSheetDialog.submitCommentSuccess(commentItem, articleHide, message);
            }

            @Override
            public void onSubmitPushCommentFail(int code, String message) {
                commentSheetDialog.onSubmitPushCommentFail(code, message);
            }

            @Override
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> authenticationDataList, List<CommentItem> levelList, int userHideFlag, int index) {
                commentSheetDialog.setMastersAuthenticationList(authenticationDataList, levelList, userHideFlag, index);
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String message, int index) {
                commentSheetDialog.onGetMastersAuthenticationListFailure(message, index);
            }

            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> allCommentList, List<PersonalInfoBean> authenticationDataList, List<CommentItem> levelList, int userHideFlag, int index) {
                // Combined result: comment statuses, author badges and levels arrive together with
                // the user-hide flag and position index.
                commentSheetDialog.setAllList(allCommentList, authenticationDataList, levelList, userHideFlag, index);

            }

            @Override
            public void onGetCommentStatusListFailure(String message, int code) {
                // Only the code is forwarded; the message is not shown by the sheet through this
                // call.
                commentSheetDialog.setErrorView(code);
            }

            @Override
            public void delCommentSuccess(int code) {
                // Deletion results are forwarded with their code, and failures with the error text
                // below.
                commentSheetDialog.delCommentSuccess(code);

            }

            @Override
            public void delCommentFail(String error) {
                commentSheetDialog.delCommentFail(error);
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean dataBean, int code) {
                commentSheetDialog.setSingleMastersAuthentication(dataBean, code);

            }
        });


    }

    /**
     * Builds a sample share payload with fixed address, image, cover, title and description, then
     * opens the share dialog.
     */
    private void showShareDialog() {
        ShareBean bean = new ShareBean();
        // Poster sharing is turned on with poster type 1, and the like entry is set to -1.
        bean.setShowPoster(1);
        bean.setShowPosterType(1);
        bean.setShowLike(-1);
        bean.setShareUrl("https://developer.umeng.com/docs/128606/detail/129597");
        bean.setImageUrl("https://img0.baidu.com/it/u=477037400,409605138&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=369");
        bean.setSharePosterCoverUrl("https://img0.baidu.com/it/u=477037400,409605138&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=369");
        bean.setTitle("测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试");
        bean.setDescription("描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述描述");
        bean.setRmhPlatform(0);
        // The second argument is passed as true; its meaning is decided inside ShareDialog.
        ShareDialog shareDialog = new ShareDialog(this, true);
        // All listener callbacks are empty, so share results, cancels, errors and button clicks
        // are ignored on this screen.
        shareDialog.showShare(bean, new ShareListener() {
            @Override
            public void onComplete(String type, String url) {

            }

            @Override
            public void onCancel(String type, String url) {

            }

            @Override
            public void onError(String type, String url) {

            }

            @Override
            public void onShareClick(String platform, String berforeOrAfter) {

            }

            @Override
            public void onCommonClick(String tag, String operate) {

            }
        });
    }

    /**
     * A new commit dialog is created on every call and replaces the one held in commitDialog.
     */
    private void showCommentCommitDialog() {
        commitDialog = new CommentCommitDialog(this);
        commitDialog.setCommitDialogListener(new CommitDialogListener() {

            @Override
            public void publish(String content, String selectStatus) {
                // Publishing closes the dialog and echoes the trimmed text in a toast instead of
                // sending it anywhere.
                commitDialog.dismiss();
                ToastUtils2.show(content.trim());
            }

            @Override
            public void getUnloadImg(ArrayList<String> listPic) {

            }
        });

        // Opens the dialog in the variant that includes the add button.
        commitDialog.showWithAddBtn();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commitDialog stays null unless the comment button was tapped, so recycler() runs only
        // for a dialog that was created.
        if (commitDialog != null) {
            commitDialog.recycler();
        }
    }

    /**
     * The first element picks the target and later elements are its arguments; a type not listed
     * here does nothing.
     */
    private void jumpByParams(String[] listParams) {
        String type = listParams[0];
        // "live" needs a content id, so "live" alone or "live," (trailing empty dropped by split)
        // gets a prompt and returns.
        if ("live".equals(type)) {

            if (listParams.length < 2) {
                ToastUtils2.show("请输入live,contentId");
                return;
            }
            ProcessUtils.jumpToLiveDetailActivity(listParams[1], "", "","");

        } else if ("0".equals(type)) {
            ProcessUtils.toHighQualityCommentsPage();
        }else if ("1".equals(type)) {
            // Needs three parts: for "1,2,abc" the keyword "abc" and search type "2" are passed,
            // keyword first.
            if (listParams.length < 3) {
                ToastUtils2.show("请输入1,searchType,keword");
                return;
            }
            ProcessUtils.toSearchResultActivity(listParams[2], listParams[1]);
        }else if ("2".equals(type)) {
            // Opens the search page with -1 and an empty string, without reading any further
            // parameters.
            ProcessUtils.toSearchActivity(-1,"");
        } else if ("3".equals(type)) {
            ProcessUtils.goTestAudio("","");
        }else if ("4".equals(type)) {
            // Types "4" and "5" start activities directly with explicit intents instead of going
            // through ProcessUtils.
            startActivity(new Intent(this, AppMainActivity.class));
        }else if ("5".equals(type)) {
            startActivity(new Intent(this, UglyViewCacheStufferSampleActivity.class));
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture recorder sees every touch first; super still dispatches the event, and its
        // result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle overrides wrap the super call in begin and end instrumentation calls so the
        // framework work between them is measured.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        // Stop is reported to instrumentation before super.onStop runs, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
