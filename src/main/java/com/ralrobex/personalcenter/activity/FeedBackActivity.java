/*
 * Runs the feedback form screen: the user picks one or more feedback types from a grid loaded from
 * the server, writes at least 10 characters of text (capped at 500 by an input filter), optionally
 * adds up to three images and a contact, then submits. initViewModel registers callbacks that
 * deliver the type list, temporary storage credentials and upload settings, and those callbacks
 * fill fields that submitFeedback reads later. On submit, images are put to object storage one by
 * one on a background thread, and when that stream completes the text, selected type ids, contact
 * and uploaded object keys are sent through the view model. The image strip keeps a trailing add
 * slot (item type 1) after the images (type 2) while fewer than three images are present, and
 * several handlers re-append that slot after a removal.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.listener.IFeedBackResultListener;
import com.ralrobex.comment.listener.IGetOssParamsListener;
import com.ralrobex.comment.listener.IGetSTSTokenListener;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.listener.MatisseCallback;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.ui.MatisseActivity;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.matisse.util.MaxSizeFilter;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.FeedbackAdapter;
import com.ralrobex.personalcenter.adapter.FeedbackTypeListAdapter;
import com.ralrobex.personalcenter.adapter.FeekbackDeleteImageViewerFragment;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.ralrobex.personalcenter.vm.FeedBackViewModel;
import com.ralrobex.personalcenter.vm.FeedbackTypeView;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.string.CommitButtonInputFilter;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * descripiton :意见反馈
 */
@Route(path = "/personal/feedBackActivity")
public class FeedBackActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled from the picker result in onActivityResult; the two lists are read by the same index,
     * so they must have the same length and order.
     */
    List<Uri> selectedUris;
    List<String> selectedPaths;
    private CustomTitleBar titleBar;
    private ScrollView scrollView;
    private RecyclerView typeRecyclerView;
    private FeedbackTypeListAdapter typeAdapter;
    private EditText contentEdit;
    private TextView countText;
    private RecyclerView imageRecyclerView;
    private EditText emailEdit;
    private TextView submitButton;
    private FeedBackViewModel viewModel;
    private final String[] permissions = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private FeekbackDeleteImageViewerFragment deleteViewerFragment;
    private FeedbackAdapter imageAdapter;
    /**
     * Backing list of the image adapter, shared by every add and remove handler; it holds type 2
     * images followed by the type 1 add slot while that slot is present, and never more than three
     * images.
     */
    List<FeedbackImageItem> imageItems;
    private InputMethodManager inputMethodManager = null;
    /**
     * Upper bound used by getRemainingImageSlots; the literal 3 in the removal handlers and the 4
     * and 3 checks in onActivityResult apply the same limit separately, so changing it means
     * changing those too.
     */
    private final int maxImageCount = 3; // 最大图片数量
    /**
     * Comma-joined ids of the selected feedback types, rebuilt on every selection change; null or
     * empty means no type is chosen, which blocks submit.
     */
    private String classifyFlagIds;
    private String appVersion;
    /**
     * Set by the content input filter's callback; submitFeedback refuses to send while it is
     * false, separately from how the button is styled.
     */
    private boolean commitEnabled = false;
    /**
     * Object keys of the images whose upload returned status 200 during the current submit;
     * cleared at the start of each submit, filled on the io thread and read in the completion
     * action.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    /**
     * Temporary credentials, empty until the token callback arrives; a later token reply
     * overwrites them.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    /**
     * Upload settings taken from the server entry whose type is feedback; submitFeedback stops
     * without uploading while any of the three is empty.
     */
    private String endpoint = "";
    private String bucketName = "";
    private String uploadPath = "";
    private String pendingPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feekback;
    }

    /**
     * Looks up the views, wires the content field's length filter, counter and touch handling, and
     * sets up the horizontal image strip; the add slot itself is added later, in initData.
     */
    @Override
    protected void initView() {
        appVersion = ScreenUtils2.getAppVersionName();
        titleBar = findViewById(R.id.title_bar);
        scrollView = findViewById(R.id.scroll_view);
        typeRecyclerView = findViewById(R.id.rl_type);
        contentEdit = findViewById(R.id.et_feedback_content);
        countText = findViewById(R.id.tv_num);
        imageRecyclerView = findViewById(R.id.rv_feedback_image);
        emailEdit = findViewById(R.id.et_feedback_email);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(submitClickListener);
        final View rootView = getWindow().getDecorView();
        // Runs on every layout pass of the window: the root view's height minus the visible
        // frame's bottom, less a fixed 100 pixels, becomes the scroll view's bottom margin.
        // Example: root height 2400 and visible bottom 1600 give a margin of 700; with nothing
        // covering the window, 2400 - 2400 - 100 gives -100.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // 获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int navigationBarHeight = rootView.getRootView().getHeight() - r.bottom - 100;
                // The cast only holds while the scroll view's parent in the layout is a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                params.setMargins(0, 0, 0, navigationBarHeight);
                scrollView.requestLayout();
            }
        });
        // Starts greyed out; only the content watcher and the type selection listener restyle it
        // as enabled.
        setSubmitEnabled(false);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageItems = new ArrayList<>();
        imageAdapter = new FeedbackAdapter(imageItems);
        imageRecyclerView.setAdapter(imageAdapter);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A tap on a whole item opens the picker or the viewer depending on its type, while a tap
        // on a child view registered by the adapter removes the item directly.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> removeImageItem(adapter, view, position));
        // Caps the content at 500 characters; the two callbacks record whether submitting is
        // allowed and show the comments-fail toast when input runs over the limit.
        contentEdit.setFilters(new InputFilter[]{new CommitButtonInputFilter(500, this, new CommitButtonInputFilter.CommitButtonListener() {
            @Override
            public void showCommitButton(boolean isShow) {
                commitEnabled = isShow;
            }
        }, new CommitButtonInputFilter.OverLengthListener() {
            @Override
            public void overTextLength(boolean overText) {
                ToastUtils2.show(getString(R.string.res_feedback_commentsFail));
            }
        })});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length, and turns the counter to the alert colour only at
                // exactly 500, the filter's cap.
                int len = s.length();
                if (countText != null) {
                    countText.setText("" + len);
                }
                if (len == 500) {
                    countText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                } else {
                    countText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                }
                // Text of at least 10 characters enables the button only when a type is also
                // chosen; with 10 or more characters and no type the styling is left as it was,
                // and fewer than 10 characters always restyle it as disabled.
                if (!TextUtils.isEmpty(s) && s.length() >= 10) {
                    if (!TextUtils.isEmpty(classifyFlagIds) && s.length() >= 10) {
                        setSubmitEnabled(true);
                    }
                } else {
                    setSubmitEnabled(false);
                }


            }
        });

        // While a finger is down or moving on the content field, the scroll view is told not to
        // intercept, so the multi-line field can scroll its own text; on release interception is
        // allowed again. Returning false leaves the EditText to handle the event as usual.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Type 1 (the add slot) hides the keyboard and opens the picker; type 2 opens a full-screen
     * viewer whose delete callback removes that image. The adapter's remove listener is registered
     * again on every tap, replacing the earlier one.
     */
    private void onImageItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        if (adapter.getItemViewType(position) == 1) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            openImagePicker();
        }
        imageAdapter.setListener(new FeedbackAdapter.OnImageRemoveListener() {
            @Override
            public void onRemove(int position) {
                // After a removal, an add slot is appended at the adapter's item count only when
                // fewer than three items remain and the last one is not already an add slot.
                // Example: three images, one removed, leaves two images with no trailing type 1,
                // so a new add slot goes to the end.
                imageItems.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                int itemType;
                if (imageItems.size() < 3 && adapter.getItemViewType(adapter.getItemCount() - 1) != 1) {
                    itemType = 1;
                    FeedbackImageItem item = new FeedbackImageItem(itemType);
                    imageItems.add(adapter.getItemCount(), item);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        if (adapter.getItemViewType(position) == 2) {
            // A new viewer is built for each tap, given the whole shared list and the tapped
            // index, and shown before its delete listener is attached.
            deleteViewerFragment = new FeekbackDeleteImageViewerFragment();
            deleteViewerFragment.setImages(imageItems, position);
            // 显示图片查看器
            showImageViewer();
            deleteViewerFragment.setDeleteListener(new FeekbackDeleteImageViewerFragment.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // Uses the same rule as the remove listener above to restore the trailing add
                    // slot.
                    imageItems.remove(position);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    int itemType;
                    if (imageItems.size() < 3 && adapter.getItemViewType(adapter.getItemCount() - 1) != 1) {
                        itemType = 1;
                        FeedbackImageItem item = new FeedbackImageItem(itemType);
                        imageItems.add(adapter.getItemCount(), item);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes at the tapped position, then re-appends the add slot with the same rule as the two
     * listeners in onImageItemClick; all three copies must stay in step when the slot logic
     * changes.
     */
    private void removeImageItem(final BaseQuickAdapter adapter, View view, final int position) {
        imageItems.remove(position);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        int itemType;
        if (imageItems.size() < 3 && adapter.getItemViewType(adapter.getItemCount() - 1) != 1) {
            itemType = 1;
            FeedbackImageItem item = new FeedbackImageItem(itemType);
            imageItems.add(adapter.getItemCount(), item);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        // Seeds the strip with its single add slot; initView must already have created the list
        // and adapter, or nothing is added.
        int itemType = 1;
        FeedbackImageItem item = new FeedbackImageItem(itemType);
        if (imageItems != null) {
            imageItems.add(item);
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViewModel() {
        // All four result callbacks are registered before the three requests start, so no reply
        // can arrive before its listener exists. Loading is shown once here and is stopped by the
        // type-list callback on success or failure; the token and settings callbacks only fill
        // fields.
        viewModel = getViewModel(FeedBackViewModel.class);
        viewModel.observeFeedBackCommitListener(this, new IFeedBackResultListener() {
            @Override
            public void onFeedBackCommitSuccess() {
                stopLoading();
                // Loading is stopped and the screen finished before the success toast; on failure
                // the form stays open so the user can retry.
                FeedBackActivity.this.finish();
                ToastUtils2.show(getString(R.string.feedBackCommitSuccess));
            }

            @Override
            public void onFeedBackCommitFail(String message) {
                ToastUtils2.show(getString(R.string.feedBackCommitFail));
                stopLoading();
            }
        });
        viewModel.observeTypeListListener(this, new FeedbackTypeView() {
            @Override
            public void onReceiverSuccess(List<FeedbackTypeBean.DataBean> dataBeanList) {
                setupTypeList(dataBeanList);
                stopLoading();
            }

            @Override
            public void onReceiverFailed(String msg) {
                stopLoading();
            }
        });
        viewModel.observeGetSTSTokenListener(this, new IGetSTSTokenListener() {
            @Override
            public void onReceiverSuccess(OssTokenBean bean) {
                accessKeyId = bean.getRmrbTerm1();
                accessKeySecret = bean.getRmrbTerm2();
                securityToken = bean.getRmrbSts();
            }

            @Override
            public void onReceiverFailed(String msg) {
            }
        });
        viewModel.observeGetOssParamsListener(this, new IGetOssParamsListener() {
            @Override
            public void onGetOssParamsSuccess(List<OssParamsBean> result) {
                parseOssParams(result);
            }

            @Override
            public void onGetOssParamsFailed(String errMsg) {
            }
        });

        startLoading();
        viewModel.getFeedbackTypeList();
        viewModel.getSTSToken();
        viewModel.getOssParams();
    }

    /**
     * Puts the viewer into main_container and onto the back stack, so Back closes it and returns
     * to the form.
     */
    private void showImageViewer() {
        if (deleteViewerFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, deleteViewerFragment).setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out).addToBackStack(null).commit();
        }
    }

    /**
     * Builds a three-column grid over the server's type list; each time the list arrives a new
     * adapter replaces any earlier one.
     */
    private void setupTypeList(List<FeedbackTypeBean.DataBean> dataBeans) {
        typeAdapter = new FeedbackTypeListAdapter(this, dataBeans);
        typeRecyclerView.setAdapter(typeAdapter);
        typeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        typeRecyclerView.setLayoutManager(gridLayoutManager);

        typeAdapter.setListener(new FeedbackTypeListAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(List<FeedbackTypeBean.DataBean> selectedItems) {
                // Rebuilds the id string by putting each selected id and a comma in front of the
                // previous text, then drops the trailing comma. Example: selected ids 4 then 7
                // give "4," then "7,4,", which becomes "7,4". No selection leaves it empty and
                // restyles the button as disabled.
                classifyFlagIds = "";
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).isIsselect()) {
                        classifyFlagIds = selectedItems.get(i).getId() + "," + classifyFlagIds;
                    }
                }
                if (TextUtils.isEmpty(classifyFlagIds)) {
                    setSubmitEnabled(false);
                } else {
                    // Enabling also needs content of at least 10 characters, matching the text
                    // watcher; otherwise the styling is left unchanged.
                    if (!TextUtils.isEmpty(contentEdit.getText().toString()) && contentEdit.getText().toString().length() >= 10) {
                        setSubmitEnabled(true);
                    }
                    classifyFlagIds = classifyFlagIds.substring(0, classifyFlagIds.length() - 1);
                }
            }
        });
    }

    /**
     * Only restyles the button's text colour and background; clicks still reach submitFeedback
     * while it looks disabled, so that method repeats every check itself.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            submitButton.setBackground(getDrawable(R.drawable.shape_login_s));
        } else {
            submitButton.setBackground(getDrawable(R.drawable.shape_login_n));
            submitButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_25_keep));
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // 反馈内容分区列表
        if (TextUtils.isEmpty(classifyFlagIds)) {
            ToastUtils2.show(getString(R.string.feedback_TypeFail));
            return;
        }
        // Checks run in order: a type must be chosen, then the text must be non-empty, at least 10
        // characters and allowed by the input filter, then the upload settings must be present.
        // Each failure returns before loading starts.
        String content = contentEdit.getText().toString();
        if (StringUtils2.isEmpty(content) || !commitEnabled || content.length() < 10) {
            ToastUtils2.show(getString(R.string.res_feedback_commentsFail));
            return;
        }
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(uploadPath)) {
            Logger.d("未获取到oss 配置参数");
            stopLoading();
            return;
        }
        // Cleared so a repeated submit does not carry keys from an earlier attempt.
        uploadedUrls.clear();
        startLoading();
        // 使用 STS 凭证创建 OSSClient
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // Connection and socket timeouts are 15 seconds each, with up to 5 concurrent requests and
        // 2 retries per request, though the mapping below issues its puts one at a time.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // A new client is built on each submit from the credentials the token callback stored
        // last.
        OSS oss = new OSSClient(this, endpoint, credentialProvider, conf);
        // Images are uploaded one after another on the io thread; the type-1 add slot maps to an
        // empty string and is never uploaded. Upload failures are only logged, so the feedback is
        // still sent with whatever keys succeeded; any other error in the mapping stops the loading
        // and shows the failure message, and nothing is sent.
        Observable.fromIterable(imageItems).map(new Function<FeedbackImageItem, String>() {
            @Override
            public String apply(FeedbackImageItem item) throws Exception {
                if (item.getItemType() == 1) {
                    return "";
                } else {
                    // 在这里执行上传操作
                    String dayofhour = new SimpleDateFormat("yyyyMMddHH").format(new Date());
                    String uuid = UUID.randomUUID().toString();
                    // Each object key is the configured uploadPath prefix, a date-hour folder and a
                    // hex UUID name.
                    String objectKey = uploadPath + dayofhour + "/" + uuid.replaceAll("-", "") + ".png";
                    // item.getUrl() holds the local file path that onActivityResult stored, and
                    // the request reads the file to upload from it.
                    PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, item.getUrl());
                    try {
                        // Blocking call, which is allowed because the mapping runs on
                        // Schedulers.io(). Only a 200 status records the key; an image without one
                        // is left out of imageUrls.
                        PutObjectResult putResult = oss.putObject(put);
                        if (putResult.getStatusCode() == 200) {
                            uploadedUrls.add(objectKey);
                        }
                    } catch (ClientException e) {
                        e.printStackTrace();
                    } catch (ServiceException e) {
                        Logger.e(e.getRawMessage());
                    }
                    // The emitted value is ignored by the next consumer; only completion and
                    // errors matter.
                    return item.getUrl();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            // Per-item results need no handling here; each upload's effect is already recorded in
            // uploadedUrls.
            @Override
            public void accept(String url) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On this path loading stops here; after a commit it is stopped by the result
                // callbacks in initViewModel instead.
                stopLoading();
                ToastUtils2.show(getString(R.string.feedBackCommitFail));
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // 调用API
                // 传递数据
                HashMap<String, Object> params = new HashMap<>();
                // userContact and userName are added only when non-empty. appVersion gets a V
                // prefix, so "2.3.1" becomes "V2.3.1", and appDevice is "Android" plus the system
                // version, a space and the device model.
                params.put("content", content);
                params.put("classifyFlagIds", classifyFlagIds);
                if (!TextUtils.isEmpty(emailEdit.getText().toString())) {
                    params.put("userContact", emailEdit.getText().toString());
                }
                if (!TextUtils.isEmpty(AppConfigStore.getUserName())) {
                    params.put("userName", AppConfigStore.getUserName());
                }
                params.put("appVersion", 'V' + appVersion);
                params.put("appDevice", "Android" + ScreenUtils2.getSystemVersion() + ' ' + ScreenUtils2.getDeviceModel());
                // imageUrls is a String array of object keys, not full URLs, and is omitted when
                // no upload succeeded.
                if (uploadedUrls.size() > 0) {
                    String[] imagePaths = uploadedUrls.toArray(new String[uploadedUrls.size()]);
                    params.put("imageUrls", imagePaths);
                }
                // The outcome arrives through the commit callback registered in initViewModel.
                viewModel.feedBackCommit(params);
            }
        });
    }

    /**
     * 解析阿里云oss 参数
     */
    private void parseOssParams(List<OssParamsBean> result) {
        // Takes the first entry whose type is exactly feedback and stops; with no match, or a null
        // or empty list, the earlier settings (initially empty) remain and submit stops at its
        // settings check.
        if (result == null || result.size() <= 0) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            if ("feedback".equals(result.get(i).type)) {
                endpoint = result.get(i).endPoint;
                bucketName = result.get(i).bucketName;
                uploadPath = result.get(i).uploadPath;
                break;
            }
        }
    }

    /**
     * Counts only type 2 items, so the add slot does not use up a slot. Example: two images plus
     * the add slot give 3 - 2 = 1, which becomes the picker's selection limit.
     */
    public int getRemainingImageSlots() {
        int currentImageCount = 0;
        for (FeedbackImageItem item : imageItems) {
            if (item.getItemType() == 2) {
                currentImageCount += 1;
            }
        }
        return maxImageCount - currentImageCount;
    }

    private void openImagePicker() {
        // Opens the picker only after storage permission is granted; a denial does nothing. The
        // result comes back under request code 2, which onActivityResult matches, and selection is
        // limited to the remaining slots and to files of at most 15 × 1024 × 1024 bytes.
        PermissionHelper.requestStorage(this, new PermissionCallback() {
            @Override
            public void granted() {
                Matisse.from(FeedBackActivity.this)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP), true)
                        .countable(true)
                        .maxSelectable(getRemainingImageSlots())
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.rmrb_dp88))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.gartefen.activity.fileprovider"))
                        .imageEngine(new GlideImageLoader())
                        .originalEnable(true)
                        .autoHideToolbarOnSingleTap(true)
                        .showPreview(true)
                        .showSingleMediaType(true)
                        .setCaptureCallback(matisseSelectListener)
                        .addFilter(new MaxSizeFilter(15 * 1024 * 1024))
                        .forResult(2);
            }

            @Override
            public void notGranted() {

            }
        });

    }

    private MatisseCallback matisseSelectListener = (granted, host) -> closeMatisseWhenGranted(granted, host);

    /**
     * When the picker reports that the camera is not yet granted, camera permission is requested
     * from the picker activity itself, and once it is granted capture starts there; when the
     * camera is already granted nothing is done here.
     */
    private void closeMatisseWhenGranted(boolean granted, Activity host) {
        if (granted) {
            return;
        }
        if (host == null) {
            return;
        }
        // 判断是否授予了相机权限
        PermissionHelper.requestCamera(host, new PermissionCallback() {
            @Override
            public void granted() {
                if (host instanceof MatisseActivity) {
                    ((MatisseActivity) host).capture();
                }
            }

            @Override
            public void notGranted() {

            }
        });

    }

    /**
     * The analytics event is sent on every accepted tap, including taps that later fail
     * validation, and carries the type id string, which is null before any selection.
     */
    private BaseClickListener submitClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.btn_submit) {
                GeneralTrack.getInstance().feedBackBtnClickTrack("feedbackPageSubmitFeedback", "feedbackPage", "feedbackPage", classifyFlagIds);
                submitFeedback();
            }
        }
    };

    /**
     * Reached through EasyPermissions; any grant reopens the picker, whatever the request code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        openImagePicker();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Forwards the results to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inserts each picked image just before the trailing add slot while the adapter holds
        // fewer than 4 items, and removes the last item once it holds more than 3. Example: add
        // slot only, three picks: after the first there are two items, then three, then four, and
        // the last one, the add slot, is removed, leaving three images.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            int itemType;
            selectedPaths = Matisse.obtainPathResult(data);
            selectedUris = Matisse.obtainResult(data);
            for (int i = 0; i < selectedUris.size(); i++) {
                itemType = 2;
                FeedbackImageItem item = new FeedbackImageItem(itemType);
                // The URI string becomes the item's path and the file path its url, which the
                // upload reads later.
                item.setPath(selectedUris.get(i).toString());
                item.setUrl(selectedPaths.get(i));
                if (imageAdapter.getItemCount() < 4) {
                    imageItems.add(imageAdapter.getItemCount() - 1, item);
                    imageAdapter.notifyDataSetChanged();
                }
                if (imageAdapter.getItemCount() > 3) {
                    // 移除列表中最后一个元素
                    imageItems.remove(imageAdapter.getItemCount() - 1);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    protected void onDestroy() {
        // Releases the view model and then sends a page exposure event with duration, a field
        // inherited from the base activity.
        super.onDestroy();
        if (viewModel != null) {
            viewModel.release();
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("feedbackPage");
        trackContentBean.setPage_id("feedbackPage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    protected String getTag() {
        return FeedBackActivity.class.getSimpleName();
    }
}
