/*
 * Collects a question addressed to a leader: the preset leader, category and field; a title; body
 * text; up to five photos or videos; a location with a public flag; the asker's name, phone and
 * verification code; and a remark. newInstance packs the preset choices into arguments, and
 * initView unpacks them into messageDetail. Text watchers then keep validity flags and message
 * fields current, and call the VoidCallback set through setContentChangeListener after each title,
 * content, name or code change. The host calls canSubmit, then isContentTooShort, and builds the
 * request with buildSubmitAsk. The media picker (request 101) and the address chooser (request 4)
 * are started on the host activity, so that activity must forward their results to
 * handleSelectionResult.
 */
package com.ralrobex.daily.convenience.fragment.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.util.EditTextUtils;
import com.ralrobex.common.widget.GridSpaceItemDecoration;
import com.ralrobex.daily.convenience.callbacks.VoidCallback;
import com.ralrobex.daily.convenience.adapter.WriteContentAdapter;
import com.ralrobex.daily.convenience.vm.AskSendCodeListener;
import com.ralrobex.daily.convenience.vm.AskSendCodeViewModel;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.convenience.AskMessageTypeOrDomainBean;
import com.ralrobex.entity.convenience.ItemMediumBean;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.SubmitAskBean;
import com.ralrobex.entity.convenience.SubmitMessageDetailBean;
import com.ralrobex.entity.convenience.UploadFileListBean;
import com.ralrobex.location.ChooseAddressActivity;
import com.ralrobex.location.LocationManager;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.listener.MatisseCallback;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.ui.MatisseActivity;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.matisse.util.MaxSizeAndDurationFilter;
import com.ralrobex.matisse.util.MaxSizeFilter;
import com.ralrobex.module_convenience.R;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the form state in its own fields as well as in the views, so validity flags, userName,
 * phoneNumber and checkCode must be kept in step by the watchers before canSubmit or
 * buildSubmitAsk read them.
 */
public class WriteContentFragment extends BaseLazyFragment implements View.OnClickListener {

    private EditText remarkEdit;

    private TextView remarkNumberText;

    /**
     * Grid adapter created in setupMediaGrid; handleSelectionResult calls notifyDataSetChanged on
     * it after changing mediumList.
     */
    WriteContentAdapter adapter;
    private int leaderType = 0;
    // 0 地方领导 1 部委领导
    private TextView leaderTypeText;
    // 地方领导/部委领导
    private String userName = "";
    // 姓名
    private String userPhone = "";
    // 手机号
    private String phoneNumber = "";
    // 输入的手机号
    private String checkCode = "";
    // 验证码
    private LeaderBean leader = null;
    /**
     * Category and field beans from the arguments; initView copies their ids into messageDetail,
     * the field id only when leaderType is not 1.
     */
    private AskMessageTypeOrDomainBean messageCategory = null;
    private AskMessageTypeOrDomainBean messageField = null;

    private TextView leaderNameText;

    private LinearLayout messageCategoryLayout;

    private TextView messageCategoryText;

    private LinearLayout messageFieldLayout;

    private TextView messageFieldText;

    private boolean titleValid = false;
    // 标题是否合法
    private boolean contentValid = false;
    // 内容是否合法
    private boolean contentTooShort = false;
    // 内容是否过短
    private boolean nameValid = false;
    // 姓名是否合法
    private boolean phoneUpdating = false;
    /**
     * verificationCodeWatcher sets it when the code box is non-empty, and phoneWatcher clears it
     * when the phone stops being 11 characters. canSubmit requires it while phoneUpdating is
     * false, and buildSubmitAsk copies phone and code only when it is true.
     */
    private boolean verificationCodeValid = false;
    // 验证码是否合法
    private int titleMaxLength = 20;
    // 标题最长字数
    private int contentMaxLength = 1000;
    // 内容最长字数
    private int nameMaxLength = 10;
    // 姓名最长字数
    private int remarkMaxLength = 200;
    // 填写备注最长字数
    private EditText messageTitleEdit;
    private TextView messageTitleNumber;

    private EditText messageContentEdit;
    private TextView messageContentNumber;
    private RecyclerView messageContentRecycler;
    /**
     * Items returned by the picker on the last request-101 result; each such result replaces the
     * list.
     */
    private List<Item> selectedItems = new ArrayList<>();

    /**
     * Rows shown in the media grid: type 1 is a photo, 2 a video and 3 the add tile, which
     * handleSelectionResult keeps as the last row until five media rows fill the list.
     */
    List<ItemMediumBean> mediumList = new ArrayList<>();
    private TextView locationText;
    private LocationManager locationHelper;
    private boolean locationObtained = false;

    private LinearLayout locationNotPublicLayout;

    private ImageView locationNotPublicImage;

    private String pendingAddress = "";

    private boolean locationPublic = true;
    // 位置是否公开: 1：公开，0：不公开,默认1
    private TextView personalInfoText;
    // 你的个人信息

    private EditText nameEdit;

    private LinearLayout phoneUpdateLayout;

    private TextView phoneText;

    private TextView updatePhoneText;

    private LinearLayout phoneInputLayout;

    private EditText phoneEdit;

    private EditText verificationCodeEdit;

    private TextView getVerificationCodeText;
    // "获取验证码"，有倒计时等禁用状态不同状态
    private int countdown;
    // 倒记时时间（单位：秒），默认0
    private Handler handler;
    private boolean codeCountingDown;
    // 验证码按钮: true倒计时中, false等待输入验证码
    private VoidCallback contentChangeListener;
    /**
     * Created fresh in sendVerificationCode together with handler; the send-code success callback
     * posts it, so both must exist before sendCode is called.
     */
    private Runnable countdownRunnable;

    /**
     * Obtained in observeSendCode; its success and failure callbacks end the loading state that
     * sendVerificationCode starts.
     */
    private AskSendCodeViewModel sendCodeViewModel;

    /**
     * The argument keys written here must match those read in initView; the whole LeaderBean goes
     * under the key "leader_name", and the three beans are stored as Serializable so they travel
     * with the fragment's arguments.
     */
    public static WriteContentFragment newInstance(int leaderType, String userName, String userPhone, LeaderBean leader, AskMessageTypeOrDomainBean messageCategory, AskMessageTypeOrDomainBean messageField) {
        WriteContentFragment fragment = new WriteContentFragment();
        Bundle args = new Bundle();
        args.putInt("leader_type", leaderType);
        args.putString("user_name", userName);
        args.putString("userPhone", userPhone);
        args.putSerializable("leader_name", leader);
        args.putSerializable("message_category", messageCategory);
        args.putSerializable("message_field", messageField);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Returns early when ClickThrottle.isFastClick reports a too-quick repeat, so one burst of
        // taps can't toggle the flag twice or open two screens.
        if (ClickThrottle.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.layout_location_not_public) {
            // Toggles locationPublic; the selected icon means the place is hidden, and
            // buildSubmitAsk later sends the flag as "1" or "0".
            if (locationPublic) {
                locationNotPublicImage.setBackgroundResource(R.mipmap.icon_selected);
                locationPublic = false;
            } else {
                locationNotPublicImage.setBackgroundResource(R.drawable.selector_login_checkbox);
                locationPublic = true;
            }
        } else if (id == R.id.tv_location) {
            // Started on the host activity with request code 4, so the result arrives there and
            // must be forwarded to handleSelectionResult, which reads key_address.
            Intent intent = new Intent(activity, ChooseAddressActivity.class);
            activity.startActivityForResult(intent, 4);
        } else if (id == R.id.tv_update) {
            // Swaps the read-only phone row for the input row and clears userPhone; the edit box
            // keeps its text, so phoneNumber and the code flag stay as the phone watcher last set
            // them.
            phoneUpdateLayout.setVisibility(View.GONE);
            phoneInputLayout.setVisibility(View.VISIBLE);
            phoneUpdating = false;
            userPhone = "";
        } else if (id == R.id.tv_get_verification_code) {
            sendVerificationCode();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_write_content;
    }

    @Override
    protected String getLogTag() {
        return "WriteContentFragment";
    }

    @Override
    protected void initView(View view) {
        locationHelper = new LocationManager();
        // Without arguments the field defaults stay: leaderType 0, empty name and phone, and null
        // beans.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A failed read or cast of a stored bean is rethrown unchecked, so a wrong argument
            // type stops view setup instead of leaving half-filled state.
            try {
                leaderType = arguments.getInt("leader_type");
                userName = arguments.getString("user_name");
                userPhone = arguments.getString("userPhone");
                leader = (LeaderBean) arguments.getSerializable("leader_name");
                messageCategory = (AskMessageTypeOrDomainBean) arguments.getSerializable("message_category");
                messageField = (AskMessageTypeOrDomainBean) arguments.getSerializable("message_field");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        leaderTypeText = view.findViewById(R.id.tv_leader_type);
        leaderNameText = view.findViewById(R.id.tv_leader_name);
        messageCategoryLayout = view.findViewById(R.id.layout_message_category);
        messageCategoryText = view.findViewById(R.id.tv_message_category);
        messageFieldLayout = view.findViewById(R.id.layout_message_field);
        messageFieldText = view.findViewById(R.id.tv_message_field);
        // messageDetail comes from a field initializer, so it already exists here although it is
        // declared further down; the position is the leader type as text, e.g. "0" or "1".
        messageDetail.setPosition(leaderType + "");
        // Type 1 hides the field row; any other value shows it.
        if (leaderType == 1) {
            showMinistryLeaderView(view);
        } else {
            showLocalLeaderView(view);
        }
        if (this.leader != null) {
            leaderNameText.setText(this.leader.getName());
            messageDetail.setFid(leader.getFid());
        }
        if (this.messageCategory != null) {
            messageCategoryText.setText(this.messageCategory.getName());
            messageDetail.setTypeId(messageCategory.getId());
        }
        // The field id is written only for non-ministry leaders, matching the hidden field row for
        // type 1.
        if (leaderType != 1 && this.messageField != null) {
            messageFieldText.setText(this.messageField.getName());
            messageDetail.setDomainId(messageField.getId());
        }
        messageTitleEdit = view.findViewById(R.id.et_message_title);
        messageTitleNumber = view.findViewById(R.id.tv_message_title_number);
        messageContentEdit = view.findViewById(R.id.et_message_content);
        messageContentNumber = view.findViewById(R.id.tv_message_content_number);
        messageContentRecycler = view.findViewById(R.id.rv_message_content);
        locationText = view.findViewById(R.id.tv_location);
        locationNotPublicLayout = view.findViewById(R.id.layout_location_not_public);
        locationNotPublicImage = view.findViewById(R.id.img_location_not_public);
        personalInfoText = view.findViewById(R.id.tv_personal_info);
        nameEdit = view.findViewById(R.id.et_name);
        phoneUpdateLayout = view.findViewById(R.id.layout_phone_update);
        phoneText = view.findViewById(R.id.tv_phone);
        updatePhoneText = view.findViewById(R.id.tv_update);
        phoneInputLayout = view.findViewById(R.id.layout_phone_input);
        phoneEdit = view.findViewById(R.id.et_phone);
        verificationCodeEdit = view.findViewById(R.id.et_verification_code);
        getVerificationCodeText = view.findViewById(R.id.tv_get_verification_code);
        remarkEdit = view.findViewById(R.id.et_remark);
        remarkNumberText = view.findViewById(R.id.tv_remark_number);
        // 初始化用户数据（姓名，手机号）
        if (!StringUtils2.isEmpty(userName)) {
            nameEdit.setText(userName);
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            nameValid = true;
        } else {
            nameEdit.setFocusableInTouchMode(true);
            nameEdit.setFocusable(true);
        }
        if (!StringUtils2.isEmpty(userPhone)) {
            // 手机号
            phoneEdit.setText(this.userPhone);
            phoneEdit.setSelection(this.userPhone.length());
            phoneNumber = this.userPhone;
        }
        // The input row is shown and verificationCodeValid starts false, so even a prefilled phone
        // needs a code before canSubmit passes.
        phoneUpdateLayout.setVisibility(View.GONE);
        phoneInputLayout.setVisibility(View.VISIBLE);
        // observeSendCode must run before the code button can be tapped, and bindListeners after
        // the prefill above; setupMediaGrid seeds the grid with the add tile.
        observeSendCode();
        bindListeners();
        setupMediaGrid();
        setupPersonalInfoLink();
        // If location permission is already held, locating starts at once; otherwise the
        // placeholder text is shown without prompting, and the not-public row stays hidden until a
        // place is known.
        String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (PermissionHelper.arePermissionsGranted(activity, locationPermissions)) {
            requestLocation();
        } else {
            locationText.setText(ResUtils.getString5(R.string.res_place_of_selection));
            locationText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C5));
            locationNotPublicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes to send-code results for this fragment. On success the countdown starts 100 ms
     * later, through the handler and runnable that sendVerificationCode created before sending. On
     * failure the description is shown as a toast.
     */
    private void observeSendCode() {
        sendCodeViewModel = getViewModel(AskSendCodeViewModel.class);
        sendCodeViewModel.observeIAskSendCodeListener(this, new AskSendCodeListener() {
            @Override
            public void onSendCodeFileSuccess() {
                stopLoading();
                handler.postDelayed(countdownRunnable, 100L);
            }

            @Override
            public void onSendCodeFileFailed(String desc) {
                stopLoading();
                ToastUtils2.show(desc);
            }
        });
    }

    /**
     * Attaches every text watcher and click listener; it runs after the prefill in initView so
     * those values don't trigger the watchers.
     */
    private void bindListeners() {
        // 所有事件绑定在此处
        // 绑定【标题】文本变化
        EditTextUtils.setEditTextInputLineFeed(messageTitleEdit);
        messageTitleEdit.addTextChangedListener(titleWatcher);
        // 绑定【内容】文本变化
        messageContentEdit.addTextChangedListener(contentWatcher);
        // 绑定【姓名】文本变化
        nameEdit.addTextChangedListener(nameWatcher);
        // 绑定【获取验证码】手机号文本变化
        phoneEdit.addTextChangedListener(phoneWatcher);
        // 绑定【验证码】验证码文本变化
        verificationCodeEdit.addTextChangedListener(verificationCodeWatcher);
        // 【填写备注】文本变化
        remarkEdit.addTextChangedListener(remarkWatcher);
        // 点击【发送验证码】按钮
        getVerificationCodeText.setOnClickListener(this);
        // 点击【所在位置】
        locationText.setOnClickListener(this);
        // 点击【地址公开】
        locationNotPublicLayout.setOnClickListener(this);
        // 点击【更换手机号】按钮
        updatePhoneText.setOnClickListener(this);

        // While the content has more lines than its maxLines, the parent is asked not to intercept
        // touches so the box scrolls its own text, and the request is lifted on ACTION_UP.
        // Returning false leaves the event to the EditText's normal handling.
        messageContentEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_message_content) {
                    // 内容超出最大行数时，由输入框自身处理滑动，抬起后恢复
                    if (isTextOverflowing(messageContentEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * True once the line count passes the view's maxLines setting.
     */
    private boolean isTextOverflowing(EditText textView) {
        return textView.getLineCount() > textView.getMaxLines();
    }

    /**
     * Ministry leaders have no field choice, so the field row is hidden.
     */
    private void showMinistryLeaderView(View view) {
        // 显示部委领导
        leaderTypeText.setText(ResUtils.getString5(R.string.res_ministry_leaders));
        messageFieldLayout.setVisibility(View.GONE);
    }

    /**
     * Local leaders show the field row; initView fills it when a field bean was passed.
     */
    private void showLocalLeaderView(View view) {
        // 显示地方领导
        leaderTypeText.setText(ResUtils.getString5(R.string.res_local_leaders));
        messageFieldLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the part of the tips text that matches the rules-link string tappable;
     * LinkMovementMethod is needed for a ClickableSpan to receive taps.
     */
    private void setupPersonalInfoLink() {
        personalInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        String fullText = ResUtils.getString5(R.string.res_personal_info_tips);
        SpannableString spannableString = new SpannableString(fullText);
        String linkText = ResUtils.getString5(R.string.res_Issue_questions_stipulate);
        int start = fullText.indexOf(linkText);
        applyProtocolSpan(spannableString, linkText, start);
        personalInfoText.setText(spannableString);
    }

    /**
     * Does nothing when the link text isn't found (start is -1). Otherwise a ClickableSpan that
     * opens the rules page and a colour span both cover start to start plus the link length.
     */
    private void applyProtocolSpan(SpannableString spannableString, String linkText, int start) {
        if (start == -1) return;

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickThrottle.isFastClick()) return;
                ProcessUtils.goToProtocolPage("留言板发布提问规定", "");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置链接样式：链接颜色 + 不加下划线
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(clickableSpan, start, start + linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor2(R.color.res_color_common_C11)), start, start + linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Starts with a four-column grid and dp8 spacing, then seeds mediumList with the add tile
     * through updateMediaList(null). The add callback opens the picker; closing the last item
     * resets the list to a lone add tile on a three-column grid with dp2 spacing.
     */
    private void setupMediaGrid() {
        int space = (int) ResUtils.getDimension2(R.dimen.rmrb_dp8);
        // columnCount is a final field set to 4 further down; as a constant it already holds 4
        // here.
        messageContentRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(getActivity(), columnCount));
        messageContentRecycler.addItemDecoration(new GridSpaceItemDecoration(columnCount, space, false));
        // 创建Adapter
        adapter = new WriteContentAdapter(getActivity(), new WriteContentAdapter.OnItemActionListener() {
            @Override
            public void onAddClick() {
                openMediaPicker();
            }

            @Override
            public void onCloseLastItem() {
                mediumList.clear();
                ItemMediumBean add = new ItemMediumBean();
                add.mediumType = 3;
                mediumList.add(add);
                messageContentRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(activity, 3));
                messageContentRecycler.addItemDecoration(new GridSpaceItemDecoration(3, (int) getResources().getDimension(R.dimen.rmrb_dp2), false));
                adapter.notifyDataSetChanged();
            }
        });

        messageContentRecycler.setAdapter(adapter);
        updateMediaList(null);
    }

    /**
     * A null or empty argument appends one add tile (type 3); otherwise the given rows are
     * appended. In both cases rows are added to what mediumList already holds, not swapped in.
     */
    private void updateMediaList(List<ItemMediumBean> mediumList) {
        if (CollectionUtils.isEmpty(mediumList)) {
            ItemMediumBean add = new ItemMediumBean();
            add.mediumType = 3;
            this.mediumList.add(add);
        } else {
            this.mediumList.addAll(mediumList);
        }
        // 设置数据列表
        adapter.setItems(this.mediumList);
    }

    /**
     * Asks for storage access, then opens the picker with request code 101 on the host activity;
     * denial does nothing. The selectable count comes from getRemainingQuota(5, 1), and the filter
     * arguments work out to 15,728,640, 52,428,800 and 30,000.
     */
    private void openMediaPicker() {
        PermissionHelper.requestStorage(activity, new PermissionCallback() {
            @Override
            public void granted() {
                Matisse.from(activity).choose(MimeType.ofAll()).countable(true).
                        maxSelectable(getRemainingQuota(5, 1)).
                        gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.rmrb_dp88)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).
                        thumbnailScale(0.85f).capture(false).captureStrategy(new CaptureStrategy(true, "com.gartefen.activity.fileprovider")).imageEngine(new GlideImageLoader()).showSingleMediaType(true).
                        originalEnable(true).showPreview(true).autoHideToolbarOnSingleTap(true).setMatisseCallback(matisseListener).addFilter(new MaxSizeFilter(15 * 1024 * 1024)).addFilter(new MaxSizeAndDurationFilter(50 * 1024 * 1024, 30 * 1000L)).forResult(101);
            }

            @Override
            public void notGranted() {
            }
        });
    }

    /**
     * Column count of the first media grid layout.
     */
    private final int columnCount = 4;

    /**
     * Counts photo rows (type 1) and video rows (type 2), ignoring the add tile; photos and videos
     * share the first limit, and videos alone use the second. Example with 2 photos and 1 video: 5
     * - 2 - 1 = 2 and 1 - 1 = 0, giving "2,0". An empty list returns the limits as given, "5,1".
     */
    public String getRemainingQuota(int maxPhoto, int maxVideo) {
        if (CollectionUtils.isEmpty(mediumList)) {
            return maxPhoto + "," + maxVideo;
        }
        int photoCount = 0;
        int videoCount = 0;

        for (ItemMediumBean item : mediumList) {
            if (item.mediumType == 1) {
                photoCount++;
            } else if (item.mediumType == 2) {
                videoCount++;
            }
        }
        int leftPhoto = maxPhoto - photoCount - videoCount;
        int leftVideo = maxVideo - videoCount;

        return leftPhoto + "," + leftVideo;
    }

    /**
     * Picker callback passed to setMatisseCallback; it forwards both arguments to closeMatisse.
     */
    private MatisseCallback matisseListener = (s, hostActivity) -> closeMatisse(s, hostActivity);

    /**
     * When the flag is false and a host activity is given, asks for camera permission and, once
     * granted, starts capture if that host is a MatisseActivity; in every other case nothing
     * happens.
     */
    private void closeMatisse(boolean isBottom, Activity hostActivity) {
        if (!isBottom && hostActivity != null) {
            PermissionHelper.requestCamera(hostActivity, new PermissionCallback() {
                @Override
                public void granted() {
                    if (hostActivity instanceof MatisseActivity) {
                        ((MatisseActivity) hostActivity).startCapture();
                    }
                }

                @Override
                public void notGranted() {
                }
            });
        }
    }

    /**
     * Goes through PermissionHelper even when initView already saw the permission granted; refusal
     * falls back to the placeholder text, which buildSubmitAsk treats as no place.
     */
    public void requestLocation() {
        PermissionHelper.requestLocation(activity, null, null, new PermissionCallback() {
            @Override
            public void granted() {
                startLocating();
            }

            @Override
            public void notGranted() {
                locationText.setText(ResUtils.getString5(R.string.res_place_of_selection));
                locationText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C5));
                locationNotPublicLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On success shows the address, or the street when the address is empty, in colour C1 and
     * reveals the not-public row. A null location is ignored and leaves the text as it was.
     * Failure restores the placeholder and hides that row.
     */
    public void startLocating() {
        locationHelper.startLocation();
        locationHelper.setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                if (location == null) return;
                locationObtained = true;
                Logger.t("WriteContentFragment").d("onLocationSuccess====>getAddress:" + location.getAddress() + ",getLocationDetail:" + location.getLocationDetail() + ",getDescription:" + location.getDescription() + ",getCity:" + location.getCity() + ",describeContents:" + location.describeContents());
                String address = location.getAddress();
                locationText.setText(StringUtils2.isEmpty(address) ? location.getStreet() : address);
                locationText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
                locationNotPublicLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLocationFailed(AMapLocation location) {
                // 定位失败
                locationText.setText(ResUtils.getString5(R.string.res_place_of_selection));
                locationText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C5));
                locationNotPublicLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only meaningful after canSubmit, which resets it and sets it when every earlier check passed
     * but the content did not.
     */
    public boolean isContentTooShort() {
        return contentTooShort;
    }

    /**
     * Keeps the title counter, titleValid and messageDetail's title in step, and notifies the host
     * after each change.
     */
    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (messageTitleNumber == null) return;
            messageTitleNumber.setText(s.length() + "");
            if (!TextUtils.isEmpty(s) && s.length() > 0) {
                messageTitleNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
                titleValid = true;
                messageDetail.setTitle(s.toString());
            } else {
                messageTitleNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C3));
                titleValid = false;
            }
            notifyContentChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 限制最多输入20字
            if (s.length() > titleMaxLength) {
                String limitedText = s.toString().substring(0, titleMaxLength);
                messageTitleEdit.setText(limitedText);
                messageTitleEdit.setSelection(titleMaxLength);  // 设置光标到末尾
            }
            // 判断是否达到标题最大字数
            if (s.length() >= titleMaxLength) {
                // 达到最大字数时数字换色
                messageTitleNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C11));
            } else {
                messageTitleNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
            }
        }
    };

    /**
     * Content counts as valid only from 20 characters (length greater than 19), and only valid
     * text is copied into messageDetail. Example: 15 characters show the counter in C1 but leave
     * contentValid false, so canSubmit reports the content as too short.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (messageContentNumber == null) return;
            messageContentNumber.setText(s.length() + "");
            if (!TextUtils.isEmpty(s) && s.length() >= 1) {
                if (s.length() > 19) {
                    messageContentNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
                    contentValid = true;
                    messageDetail.setContent(s.toString());
                } else {
                    contentValid = false;
                    messageContentNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
                }
            } else {
                contentValid = false;
                messageContentNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C3));
            }
            notifyContentChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same truncate-and-re-enter pattern as the title, with a cap of 1000 characters.
            if (s.length() > contentMaxLength) {
                String limitedText = s.toString().substring(0, contentMaxLength);
                messageContentEdit.setText(limitedText);
                messageContentEdit.setSelection(contentMaxLength);  // 设置光标到末尾
            }
            if (s.length() >= contentMaxLength) {
                // 达到最大字数时数字换色
                messageContentNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C11));
            } else {
                messageContentNumber.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
            }
        }
    };

    /**
     * Mirrors the name box into userName and nameValid; the 10-character cap in afterTextChanged
     * re-enters onTextChanged with the cut text.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(s)) {
                nameValid = true;
                userName = s.toString();
            } else {
                nameValid = false;
                userName = "";
            }
            notifyContentChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > nameMaxLength) {
                String limitedText = s.toString().substring(0, nameMaxLength);
                nameEdit.setText(limitedText);
                nameEdit.setSelection(nameMaxLength);  // 设置光标到末尾
            }
        }
    };

    /**
     * Enables the code button only while the phone box holds exactly 11 characters; isPhoneValid
     * also copies that text into phoneNumber. Any other length disables the button and drops
     * verificationCodeValid, so an entered code stops counting once the number changes. This
     * watcher does not notify the host.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isPhoneValid()) {
                setCodeButtonEnabled(true);
            } else {
                setCodeButtonEnabled(false);
                verificationCodeValid = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Any non-empty code counts as filled, with no length check; isVerificationCodeFilled also
     * copies it into checkCode. The host is notified only while phoneUpdating is false.
     */
    TextWatcher verificationCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0 && isVerificationCodeFilled()) {
                verificationCodeValid = true;
            } else {
                verificationCodeValid = false;
            }
            if (!phoneUpdating) notifyContentChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Only updates the counter and enforces the 200-character cap; buildSubmitAsk reads the remark
     * straight from the box, and it plays no part in canSubmit.
     */
    TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (remarkNumberText == null) return;
            remarkNumberText.setText(s.length() + "");
            if (!TextUtils.isEmpty(s) && s.length() > 0) {
                remarkNumberText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
            } else {
                remarkNumberText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C3));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > remarkMaxLength) {
                String limitedText = s.toString().substring(0, remarkMaxLength);
                remarkEdit.setText(limitedText);
                remarkEdit.setSelection(remarkMaxLength);  // 设置光标到末尾
            }
        }
    };

    /**
     * Message part of the submission, filled piecemeal by initView and the title and content
     * watchers, with the place added in buildSubmitAsk.
     */
    private SubmitMessageDetailBean messageDetail = new SubmitMessageDetailBean();

    /**
     * Every buildSubmitAsk call fills and returns this same object, so values set by an earlier
     * call stay unless overwritten.
     */
    private SubmitAskBean submitAsk = new SubmitAskBean();

    /**
     * Writes an 11-character phone to phoneNumber as a side effect, so phoneNumber keeps the last
     * valid value while the box holds anything else.
     */
    private boolean isPhoneValid() {
        String phone = Objects.requireNonNull(phoneEdit.getText()).toString();
        if (!android.text.TextUtils.isEmpty(phone) && phone.length() == 11) {
            this.phoneNumber = phone;
            return true;
        }
        return false;
    }

    /**
     * Stores the box text in checkCode as a side effect and reports whether it is non-empty.
     */
    private boolean isVerificationCodeFilled() {
        checkCode = verificationCodeEdit.getText().toString();
        boolean isEmpty = android.text.TextUtils.isEmpty(checkCode);
        return !isEmpty && true;
    }

    /**
     * Enabled uses colour C11 and disabled uses res_color_general_ED2800_50, the same pair the
     * countdown uses.
     */
    private void setCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            getVerificationCodeText.setEnabled(true);
            getVerificationCodeText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C11));
        } else {
            getVerificationCodeText.setEnabled(false);
            getVerificationCodeText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_general_ED2800_50));
        }
    }

    /**
     * Builds a fresh handler and countdown runnable before checking the phone, so they exist when
     * the send-code success callback posts the runnable. Starting at 60, each run shows the count
     * with an "s", reposts itself one second later, then decrements: 60s, 59s, … 1s. The run that
     * finds 0 restores the button text and colour. An invalid phone shows a toast and sends
     * nothing; otherwise spaces are stripped and loading stays on until the view model answers.
     */
    public void sendVerificationCode() {
        countdown = 60;
        handler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (countdown == 0) {
                    // 倒计时结束，恢复原状态
                    codeCountingDown = false;
                    getVerificationCodeText.setText(ResUtils.getString5(R.string.res_get_verification_code)); // 获取验证码
                    getVerificationCodeText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C11));
                    handler.removeCallbacks(this);
                } else if (countdown > 0) {
                    codeCountingDown = true;
                    getVerificationCodeText.setText(countdown + "s");
                    getVerificationCodeText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_general_ED2800_50));
                    handler.postDelayed(this, 1000);
                    countdown--;
                }
                getVerificationCodeText.setEnabled(!codeCountingDown);
            }
        };
        if (!isPhoneValid()) {
            ToastUtils2.show(getString(R.string.tight_phone));
            return;
        }
        String number = phoneNumber.replaceAll(" ", "");
        startLoading();
        sendCodeViewModel.sendCode(number);
    }

    /**
     * The callback runs after title, content, name and code changes so the host can re-check
     * canSubmit.
     */
    public void setContentChangeListener(VoidCallback listener) {
        this.contentChangeListener = listener;
    }

    private void notifyContentChanged() {
        if (contentChangeListener != null) {
            contentChangeListener.onDone();
        }
    }

    /**
     * Checks run in a fixed order: name, code (while phoneUpdating is false), title, content.
     * contentTooShort is reset on each call and set only when the content check is the one that
     * fails, so a missing name or title never reports short content.
     */
    public boolean canSubmit() {
        contentTooShort = false;
        if (!nameValid) {
            return false;
        }
        if (!phoneUpdating) {
            if (!verificationCodeValid) {
                return false;
            }
        }
        if (!titleValid) {
            return false;
        }
        if (!contentValid) {
            contentTooShort = true;
            return false;
        }
        return true;
    }

    /**
     * Phone and code are copied only when verificationCodeValid; a blank remark is sent as an
     * empty string, and no media as an empty list.
     */
    public SubmitAskBean buildSubmitAsk() {
        // 设置用户姓名
        submitAsk.setContantName(userName);
        // 根据验证码状态设置手机号
        if (verificationCodeValid) {
            submitAsk.setPhoneNum(phoneNumber);
            submitAsk.setCheckCode(checkCode);
        }
        if (remarkEdit != null && !StringUtils2.isEmpty(remarkEdit.getText().toString())) {
            submitAsk.setRemark(remarkEdit.getText().toString());
        } else {
            submitAsk.setRemark("");
        }
        List<UploadFileListBean> uploadFiles = buildUploadFiles();
        if (!CollectionUtils.isEmpty(uploadFiles)) {
            submitAsk.setUploadFileList(uploadFiles);
        } else {
            submitAsk.setUploadFileList(new ArrayList<>());
        }
        // 补充 messageDetail 中的位置信息
        if (messageDetail != null) {
            // The placeholder string doubles as the no-place marker: when the text is empty or
            // equals it, place and public flag are both sent empty; otherwise the flag is "1" for
            // public and "0" for hidden.
            if (!StringUtils2.isEmpty(locationText.getText().toString()) && !StringUtils2.equals(ResUtils.getString5(R.string.res_place_of_selection), locationText.getText().toString())) {
                messageDetail.setThreadPlace(locationText.getText().toString());
                messageDetail.setThreadPlacePublic(locationPublic ? "1" : "0");
            } else {
                messageDetail.setThreadPlace("");
                messageDetail.setThreadPlacePublic("");
            }
            submitAsk.setSubmitMessageDetail(messageDetail);
        }
        return submitAsk;
    }

    /**
     * Skips the add tile and maps each media row to a path from FileUtils.getPathFromUri, a public
     * flag (0 when the row is marked not public, else 1) and its type. Returns null for an empty
     * list, which buildSubmitAsk replaces with an empty list.
     */
    private List<UploadFileListBean> buildUploadFiles() {
        if (CollectionUtils.isEmpty(mediumList)) return null;

        List<UploadFileListBean> uploadFiles = new ArrayList<>();
        for (int i = 0; i < mediumList.size(); i++) {
            ItemMediumBean item = mediumList.get(i);
            // 添加文件
            if (item.mediumType != 3) {
                UploadFileListBean file = new UploadFileListBean();
                file.setUrl(FileUtils.getPathFromUri(activity, item.filePath));
                file.setIsPublic(item.isNotPublic ? 0 : 1);
                file.setOriginalType(item.mediumType);
                uploadFiles.add(file);
            }
        }

        return uploadFiles;
    }

    /**
     * Must be called by the host activity with its activity results, since both pickers are
     * started on it; results other than RESULT_OK are ignored.
     */
    public void handleSelectionResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            // Matisse.obtainItemResult is read twice. The first call only decides which branch handles the
            // result.
            if (Matisse.obtainItemResult(data) != null) {
                // Each picked item becomes a row of type 2 for a video or 1 otherwise, and is
                // inserted at size - 1, just before the add tile, which keeps the pick order.
                selectedItems = Matisse.obtainItemResult(data);
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        Item item = selectedItems.get(i);
                        ItemMediumBean mediumBean = new ItemMediumBean();
                        mediumBean.mediumType = item.isVideo() ? 2 : 1;
                        mediumBean.filePath = item.uri;
                        mediumList.add(mediumList.size() - 1, mediumBean);
                    }
                    // Once the list passes five rows, the last row, the add tile, is removed.
                    // Example: the add tile plus four photos is five rows; one more pick makes
                    // six, and dropping the tile leaves five photos with no add button.
                    if (mediumList.size() > 5) mediumList.remove(mediumList.size() - 1);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Without item results, the first URI in the plain result is added as a photo.
                List<Uri> result = Matisse.obtainResult(data);
                if (result != null) {
                    ItemMediumBean mediumBean = new ItemMediumBean();
                    mediumBean.mediumType = 1;
                    mediumBean.filePath = result.get(0);
                    mediumList.add(mediumList.size() - 1, mediumBean);
                    if (mediumList.size() > 5) mediumList.remove(mediumList.size() - 1);
                    adapter.notifyDataSetChanged();
                } else {
                    ItemMediumBean mediumBean = new ItemMediumBean();
                    // The row is built from the mediumType extra (default 1) and the filePath
                    // extra.
                    mediumBean.mediumType = data.getIntExtra("mediumType", 1);
                    mediumBean.filePath = data.getParcelableExtra("filePath");
                    // The new mediumBean goes just before the add tile, like the other branches.
                    mediumList.add(mediumList.size() - 1, mediumBean);
                    if (mediumList.size() > 5) mediumList.remove(mediumList.size() - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 4) {
            // Address chooser result: the key_address text replaces the location in colour C3 and
            // shows the not-public row, and buildSubmitAsk then sends it as the place.
            if (data == null) return;
            String address = data.getStringExtra("key_address");
            locationText.setText(address);
            locationText.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C3));
            locationNotPublicLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the LocationManager created in initView; the null check covers a fragment whose
        // view was never set up.
        if (locationHelper != null) locationHelper.destroy();
    }

    @Override
    protected void lazyLoadData() {
    }
}
