/*
 * Shows and edits the signed-in user's profile (avatar, nickname, gender, region, email, phone,
 * password) and handles logout. onCreate fills the rows from values cached by UserCenterManager,
 * then asks UserCenterWebController for extended info. Server replies come back through
 * onRequestFinish by type (1 info, 2 avatar, 4 gender), which store the data and redraw through
 * getData. Text fields are edited in child activities started with request codes 21 to 25, whose
 * OK results refresh the matching row. The avatar goes from camera (code 1) or gallery (code 2)
 * through the system crop action (code 3) to an upload, and picChange or nameChange decide whether
 * leaving reports RESULT_OK, while logout reports 27.
 */
package com.gartefen.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.ActionSheetDialog;
import com.gartefen.activity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.gartefen.activity.widget.ActionSheetDialog.SheetItemColor;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.base.App;
import com.gartefen.base.ImageCache;
import com.gartefen.entry.MessageData;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.UserDataManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.message.MessageDataUtils;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.UserCenterResponse;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

import zenmero.premission.PermissionsResultAction;
import zenmero.premission.PermissionsUtils;

/**
 * 个人中心
 */
public class UserInfoActivity extends MActivity implements OnClickListener,
        UserCenterResultListener {
    // 昵称，性别，地区，邮箱，手机，修改密码
    private RelativeLayout btnImage, btnName, btnGender, btnLocal, btnMail,
            btnPhone, btnPassword;
    /**
     * Round avatar view, filled by getData from the stored avatar address with a default drawable.
     */
    private RoundImageView headView;
    private TextView nickName, gender, local, email, phone, password;
    private Button exit;

    /**
     * headerDialog offers camera or gallery for a new avatar; genderDialog offers three gender
     * choices. Both are built once in initViews and reused on every tap.
     */
    private ActionSheetDialog headerDialog, genderDialog;

    /**
     * Gender value sent by the latest changeGender call, kept so the type 4 success callback can
     * store it locally; the server reply is not read for it.
     */
    private int genderd;

    /**
     * File the camera writes to; it must match the EXTRA_OUTPUT path given to the capture intent.
     */
    private File picture;

    /**
     * Cache file holding the cropped JPEG that is uploaded as the new avatar.
     */
    private File picture2;

    // 头像是否已修改
    private boolean picChange;

    /**
     * Set when the nickname page returns OK; together with picChange it makes goBack report
     * RESULT_OK.
     */
    private boolean nameChange;

    /**
     * Gets this activity both as context and as listener, so every request ends in onRequestFinish
     * or onRequestFail.
     */
    private UserCenterWebController controller;

    private ImageView nameArrow;

    // 当Activity要被加载的时候调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller must exist before the info request below and before any gender item can
        // call changeGender.
        controller = new UserCenterWebController(this, this);

        // initViews must run before setListener and getData, because both use the views it looks
        // up.
        initViews();
        setListener();
        // Shows cached values at once; the request on the next line later refreshes them through
        // onRequestFinish type 1.
        getData();
        controller.getUserExpendInfo(UserCenterManager.getUserId(this));
        // 设置用户修改过资料
        if (!UserCenterManager.getEditedUserIds(this).contains(
                UserCenterManager.getUserId(this))) {
            // Adds the id only when the contains check found it absent, so repeated visits don't
            // store it twice.
            UserCenterManager.saveEditedUserIds(this,
                    UserCenterManager.getUserId(this));
        }

        // 需要时自动打开修改手机页面
        if (getIntent().getBooleanExtra("isAutomatic", false)) changePhone();
    }

    // 初始化控件
    private void initViews() {
        // The next button is hidden because next() does nothing on this screen.
        hideNextBtn();
        setTitle(R.string.user_info_edit);

        nameArrow = (ImageView) findViewById(R.id.nick_arrow);

        btnImage = (RelativeLayout) findViewById(R.id.user_head_image);
        btnName = (RelativeLayout) findViewById(R.id.user_nickname);
        btnGender = (RelativeLayout) findViewById(R.id.user_gender);
        btnLocal = (RelativeLayout) findViewById(R.id.user_local);
        btnMail = (RelativeLayout) findViewById(R.id.user_email);
        btnPhone = (RelativeLayout) findViewById(R.id.user_phone);
        btnPassword = (RelativeLayout) findViewById(R.id.user_password);
        headView = (RoundImageView) findViewById(R.id.head_image);
        nickName = (TextView) findViewById(R.id.nick_name);
        gender = (TextView) findViewById(R.id.gender_text);
        local = (TextView) findViewById(R.id.local_text);
        email = (TextView) findViewById(R.id.email_text);
        phone = (TextView) findViewById(R.id.phone_text);
        password = (TextView) findViewById(R.id.password);
        exit = (Button) findViewById(R.id.user_exit);
        // Sheet item colour follows night mode so both action sheets match the current theme.
        SheetItemColor sheetItemColor;
        if (isNightMode)
            sheetItemColor = SheetItemColor.Night;
        else
            sheetItemColor = SheetItemColor.Blue;
        // Both false flags are passed so the sheet does not close on the back key or on a touch
        // outside it.
        headerDialog = new ActionSheetDialog(this).builder()
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("立即拍照", sheetItemColor, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Both branches launch the same capture with request code 1, writing to
                        // user_temp.jpg in the external storage root; onActivityResult case 1
                        // reads that same path, so the two names must stay in step.
                        if(PermissionsUtils.checkPermission(UserInfoActivity.this,PermissionsUtils.CameraWithStoragePermissions)){
                            Intent it = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            it.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment
                                            .getExternalStorageDirectory(),
                                            "user_temp.jpg")));
                            startActivityForResult(it, 1);
                        }else {
                            // Without camera and storage permission, asks for them; on grant the
                            // same capture starts, on denial a toast explains why.
                            PermissionsUtils.requestCameraWithStoragePermissions(UserInfoActivity.this,new PermissionsResultAction() {

                                @Override
                                public void onGranted() {
                                    Intent it = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    it.putExtra(
                                            MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(Environment
                                                    .getExternalStorageDirectory(),
                                                    "user_temp.jpg")));
                                    startActivityForResult(it, 1);

                                }

                                @Override
                                public void onDenied(String permission) {
                                    ToastUtils.show(App.getContext(), "您未开启相机权限,该功能无法使用哦!");

                                }
                            });
                        }

                    }
                })
                .addSheetItem("从本地相册选取", sheetItemColor, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gallery picker needs storage permission; its result URI arrives as
                        // request code 2 and goes on to cropping.
                        if(PermissionsUtils.checkPermission(UserInfoActivity.this,PermissionsUtils.StorageNeedPermissions)){
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(intent, 2);
                        }else {
                            PermissionsUtils.requestStorageNeedPermissions(UserInfoActivity.this,new PermissionsResultAction() {

                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*");
                                    startActivityForResult(intent, 2);
                                }

                                @Override
                                public void onDenied(String permission) {
                                    ToastUtils.show(App.getContext(), "您未开启权限,无法访问相册哟!");

                                }
                            });
                        }

                    }
                });

        // The order of items maps to gender codes 0, 1 and 2; the code is sent to the server and
        // later turned into a display name by getGenderName.
        genderDialog = new ActionSheetDialog(this).builder()
                .setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("保密", sheetItemColor, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        changeGender(0);
                    }
                }).addSheetItem("男", sheetItemColor, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        changeGender(1);
                    }
                }).addSheetItem("女", sheetItemColor, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        changeGender(2);
                    }
                });
    }

    // 给每一个按钮添加点击事件监听
    private void setListener() {
        // Every row except the password row always gets this activity as its click listener.
        btnImage.setOnClickListener(this);
        btnName.setOnClickListener(this);
        btnGender.setOnClickListener(this);
        btnLocal.setOnClickListener(this);
        btnMail.setOnClickListener(this);
        btnPhone.setOnClickListener(this);
        //第三方登录时修改密码项置灰且不可点击
        if (StyleManager.getInstance().isNightMode()) {
            // With any of the four third-party login kinds the password row is only recoloured and
            // gets no listener, so tapping it does nothing; otherwise it gets its normal colour
            // and the listener.
            if (UserCenterManager.isWeiboLogin(this) || UserCenterManager.isQQLogin(this) || UserCenterManager.isPeopleLogin(this) || UserCenterManager.isWechatLogin(this)) {
                password.setTextColor(getResources().getColor(R.color.night_user_info_pass_p));
            } else {
                password.setTextColor(getResources().getColor(R.color.night_user_info_text));
                btnPassword.setOnClickListener(this);
            }
        } else {
            if (UserCenterManager.isWeiboLogin(this) || UserCenterManager.isQQLogin(this) || UserCenterManager.isPeopleLogin(this) || UserCenterManager.isWechatLogin(this)) {
                password.setTextColor(getResources().getColor(R.color.user_info_pass_p));
            } else {
                password.setTextColor(getResources().getColor(R.color.actionsheet_gray));
                btnPassword.setOnClickListener(this);
            }
        }
        // The exit button opens a confirmation dialog before logging out.
        exit.setOnClickListener(this);
    }

    // 取得个人数据
    private void getData() {
        // All values come from the locally stored user data; each empty value shows a prompt
        // string instead, e.g. no phone shows the bind prompt.
        String name = UserCenterManager.getUserName(this);
        String avatar = UserCenterManager.getUserAvatar(this);
        String emailStr = UserCenterManager.getAuthEmail(this);
        String phoneStr = UserCenterManager.getUserPhone(this);
        String localStr = UserCenterManager.getRegionName(this);
        String genderStr = UserCenterManager.getUserGenderName(this);
        if (CheckUtils.isEmptyStr(name))
            nickName.setText(R.string.immediate_editing);
        else
            nickName.setText(name);

        if (CheckUtils.isEmptyStr(genderStr))
            gender.setText(R.string.immediate_editing);
        else
            gender.setText(genderStr);

        if (CheckUtils.isEmptyStr(emailStr)){
            email.setText(R.string.immediate_bind);
        }else
            email.setText(emailStr);

        if (CheckUtils.isEmptyStr(phoneStr)){
            phone.setText(R.string.immediate_bind);
        }else
            phone.setText(phoneStr);

        // When no region is stored, falls back to the "province" preference and then to the set
        // prompt; case 21 in onActivityResult repeats this chain.
        if (CheckUtils.isEmptyStr(localStr)){
            String locatePro = PreferenceNoClearUtils.getStringPreference(
                    "province", "", this);
            if (CheckUtils.isEmptyStr(locatePro)){
                local.setText(R.string.immediate_set);
            }else {
                local.setText(locatePro);
            }
        }else {
            local.setText(localStr);
        }

        // get user avatar
        ImageUtils.loadBitmapOnlyWifi(avatar, headView, false,
                R.drawable.sliding_account_avatar);

    }

    /**
     * 后退键事件
     */
    @Override
    protected void back() {
        // Back is ignored while progress_layout is showing; otherwise goBack picks the result code
        // before closing.
        if (progress_layout.getVisibility() != View.VISIBLE)
            goBack();
    }

    /**
     * Intentionally empty, since initViews hides the next button.
     */
    @Override
    protected void next() {
        // do nothing
    }

    @Override
    protected View getBottomView() {
        // Returning null means this screen has no bottom view.
        return null;
    }

    @Override
    protected View getCenterView() {
        // Both layouts must define every id looked up in initViews, or findViewById returns null
        // and later calls fail.
        return isNightMode ? inflater.inflate(
                R.layout.user_info_layout_night, null) : inflater.inflate(
                R.layout.user_info_layout, null);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
    	// Records the click for event tracing first, then dispatches by view id.
    	NBSEventTrace.onClickEvent(view);
        int id = view.getId();
        switch (id) {
            // 跳转修改头像
            case R.id.user_head_image:
                // Logs the avatar edit click with the shared statistics parameters.
                StatisticUtils.setClickDb("AVTAR_EDIT_BTN", StatisticsConstants.getPublicParams());
                // The avatar row checks camera permission before showing the sheet; the camera
                // item itself checks camera plus storage again.
                if(PermissionsUtils.checkPermission(UserInfoActivity.this,PermissionsUtils.CameraNeedPermissions)){
                    if (headerDialog != null)
                        headerDialog.show();
                }else {
                    // On grant shows the sheet; on denial shows a toast and no sheet.
                    PermissionsUtils.requestCameraPermissions(UserInfoActivity.this,new PermissionsResultAction() {

                        @Override
                        public void onGranted() {
                            if (headerDialog != null)
                                headerDialog.show();
                        }

                        @Override
                        public void onDenied(String permission) {
                            ToastUtils.show(App.getContext(),"您为开启相机权限,该功能无法使用哦!");

                        }
                    });
                }

                break;
            // 跳转修改昵称
            case R.id.user_nickname:
                changeNickName();
                break;
            // 修改性别
            case R.id.user_gender:
                // The sheet's items call changeGender, which sends the request.
                if (genderDialog != null)
                    genderDialog.show();
                break;
            // 跳转地区选择
            case R.id.user_local:
                changeLocal();
                break;
            // 修改邮箱
            case R.id.user_email:
                changeMail();
                break;
            // 修改电话
            case R.id.user_phone:
                changePhone();
                break;
            // 修改密码
            case R.id.user_password:
                changePassword();
                break;
            // 退出登陆
            case R.id.user_exit:
                // Logout only happens after the user confirms in this dialog.
                showExitDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored, so a cancelled camera, crop or child page leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Reads the full photo from the path given to the camera and hands it to
                    // cropping.
                    picture = new File(Environment.getExternalStorageDirectory()
                            + "/user_temp.jpg");
                    startPhotoZoom(Uri.fromFile(picture));
                    break;
                case 2:
                    // A gallery pick returns the chosen image's URI in data.
                    if (data != null)
                        startPhotoZoom(data.getData());
                    break;
                case 3:
                    if (data != null) {
                        // The crop request asks for return-data, so the cropped bitmap arrives in
                        // the extras under "data".
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            String imgUrl = "";
                            Bitmap photo = extras.getParcelable("data");
                            try {
                                // Key is user id, underscore, current time in milliseconds, e.g.
                                // user 42 at 1234 ms gives "42_1234"; the same key names the cache
                                // file and is sent with the upload.
                                imgUrl = UserCenterManager.getUserId(this) + "_" + System.currentTimeMillis();
                                picture2 = ImageCache.getInstance().getFileForKey(imgUrl);
                                FileOutputStream out = new FileOutputStream(
                                        picture2);
                                // Writes the crop as JPEG at quality 75 into the cache file before
                                // uploading.
                                photo.compress(Bitmap.CompressFormat.JPEG, 75,
                                        out);
                                out.flush();
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Uploads only when a bitmap came back with non-zero row bytes and a
                            // cache file was assigned.
                            if (photo != null && photo.getRowBytes() > 0 &&
                                    picture2 != null) {
                                controller.changeHeadImage(
                                        UserCenterManager.getUserId(this),
                                        picture2, imgUrl);
                            }
                        }
                    }
                    break;
                case 21:
                    // Re-reads the region after the region page, using the same fallback chain as
                    // getData.
                    String localStr = UserCenterManager.getRegionName(this);
                    if (CheckUtils.isEmptyStr(localStr)) {
                        String locatePro = PreferenceNoClearUtils
                                .getStringPreference("province", "", this);
                        if (CheckUtils.isEmptyStr(locatePro))
                            local.setText(R.string.immediate_set);
                        else
                            local.setText(locatePro);
                    } else {
                        local.setText(localStr);
                    }
                    break;
                case 22:
                    // Email and phone are shown exactly as stored, without the empty-value prompt
                    // getData uses.
                    email.setText(UserCenterManager.getAuthEmail(this));

                    break;
                case 23:
                    phone.setText(UserCenterManager.getUserPhone(this));

                    break;
                case 24:
                    // The password page returns OK after a successful change, so this only
                    // confirms it.
                    Toast.makeText(this, R.string.new_password_setting_succeed,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 25:
                    // Marks the nickname as changed so goBack reports RESULT_OK, then shows the
                    // stored name.
                    nameChange = true;
                    nickName.setText(UserCenterManager.getUserName(this));

                    break;
            }
        }
    }

    /**
     * Crop image
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop action for a square (aspect 1:1) 150x150 image returned inline,
        // with the result coming back as request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 修改昵称
     */
    public void changeNickName() {
        // Passes the row's current text; with no stored name this is the prompt string getData
        // set.
        String name = nickName.getText().toString();
        Intent intent = new Intent(this, UserNickNameActivity.class);
        intent.putExtra("intent_name", name);
        startActivityForResult(intent, 25);
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    /**
     * 修改性别
     */
    public void changeGender(int gender) {
        // Stored before the request because the type 4 success callback reads it back.
        genderd = gender;
        controller.setGender(UserCenterManager.getUserId(this), gender);
    }

    /**
     * 修改地区
     */
    public void changeLocal() {
        // Result code 21 makes onActivityResult re-read the region.
        Intent intent = new Intent(this, UserSortActivity.class);
        startActivityForResult(intent, 21);
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    /**
     * 修改邮箱
     */
    public void changeMail() {
        // Sends the shown email text and key 1 to the email page; its OK result is handled as code
        // 22.
        String name = email.getText().toString();
        Intent intent = new Intent(this, UserEMailActivity.class);
        intent.putExtra("intent_name", name);
        intent.putExtra("key", 1);
        startActivityForResult(intent, 22);
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    /**
     * 修改手机
     */
    public void changePhone() {
        // Also called from onCreate when the "isAutomatic" extra is true; OK result is handled as
        // code 23.
        String name = phone.getText().toString();
        Intent intent = new Intent(this, UserPhoneActivity.class);
        intent.putExtra("intent_name", name);
        startActivityForResult(intent, 23);
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    /**
     * 修改密码
     */
    public void changePassword() {
        // OK result is handled as code 24, which shows a success toast.
        Intent intent = new Intent(this, UserPasswordActivity.class);
        startActivityForResult(intent, 24);
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    /**
     * 退出
     */
    private void exit() {
        // For each third-party login kind, initialises ShareSDK and removes the platform's stored
        // account if it reports valid.
        if (UserCenterManager.isWeiboLogin(this)) {
            ShareSDK.initSDK(this);
            Platform p = ShareSDK.getPlatform(this, SinaWeibo.NAME);
            if (p.isValid())
                p.removeAccount();
        } else if (UserCenterManager.isQQLogin(this)) {
            ShareSDK.initSDK(this);
            Platform p = ShareSDK.getPlatform(this, QQ.NAME);
            if (p.isValid())
                p.removeAccount();
        } else if (UserCenterManager.isWechatLogin(this)) {
            ShareSDK.initSDK(this);
            Platform p = ShareSDK.getPlatform(this, Wechat.NAME);
            if (p.isValid())
                p.removeAccount();
        }

        // Clears the login, the synced user data and the attend_login flag before leaving.
        UserCenterManager.logOff(this);
        //清除同步数据
        UserDataManager.cleanUserSynData();
        PreferenceUtils.saveBoolPreference("attend_login", false, this);
        // Result 27 tells the caller the user logged out; super.back is used so goBack does not
        // replace it with RESULT_OK.
        setResult(27);
        saveMessageData();
        super.back();
    }

    private void saveMessageData() {
        // 退出登录时用空数据覆盖之前存储的信息页签状态
        MessageData messageData = new MessageData();
        // Overwrites the stored message tab state with an empty MessageData.
        MessageDataUtils.getInstance().saveMessageData(messageData);
    }


    /**
     * Called with true after a successful avatar upload so goBack reports RESULT_OK.
     */
    public void setPicChange(boolean picChange) {
        this.picChange = picChange;
    }

    /**
     * 返回、用户资料改变返回值
     */
    private void goBack() {
        // Gender, region, email and phone edits set neither flag, so only avatar or nickname
        // changes report RESULT_OK.
        if (picChange || nameChange) {
            setResult(RESULT_OK);
        }
        super.back();
    }

    public ImageView getNameArrow() {
        return nameArrow;
    }

    /**
     * Redraws every row from the stored user data by re-running getData.
     */
    public void showUserExpendInfo() {
        getData();
    }

    private void showExitDialog() {
        // The positive button runs exit; the negative button has no listener and just closes the
        // dialog.
        new AlertDialog.Builder(this).setTitle("")
                .setMessage(getString(R.string.exit_login_dialog_message))
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Nothing is shown when a request starts.
     */
    @Override
    public void onRequestStart(String msg) {

    }

    @Override
    public void onRequestFinish(int type, UserCenterResult result) {
        // Type 1 saves and redraws only on "success" with a response; every other outcome is
        // silently dropped.
        switch (type) {
            case 1:
                // 获取用户扩展信息
                String resultCode = result.getResult();
                UserCenterResponse response = result.getResponseObj();
                if (!TextUtils.isEmpty(resultCode)) {
                    if (resultCode.equals("success")) {
                        if (response != null) {
                            UserCenterManager.saveUserInfo(this, response);
                            showUserExpendInfo();
                        }
                    }
                }
                break;
            case 2:
                // 修改头像
                String resultCode2 = result.getResult();
                UserCenterResponse response2 = result.getResponseObj();
                if (!TextUtils.isEmpty(resultCode2)) {
                    if (resultCode2.equals("success")) {
                        if (response2 != null) {
                            if (CheckUtils.isNoEmptyStr(response2.getAvatar())) {
                                // 保存本地
                                UserCenterManager.saveUserAvatar(this,
                                        response2.getAvatar());
                            }
                            showUserExpendInfo();
                            setPicChange(true);
                        }
                    } else if (resultCode2.equals("fail")
                            || resultCode2.equals("to_check")) {
                        if (response2 != null) {
                            if (CheckUtils.isNoEmptyStr(response2.getErrorMsg()))
                                Toast.makeText(this, response2.getErrorMsg(),
                                        Toast.LENGTH_SHORT).show();
                        }
                    } else
                        onRequestFail(type, 4000);
                } else
                    onRequestFail(type, 4000);
                break;
            case 4:
                // 设置性别
                String resultCode4 = result.getResult();
                UserCenterResponse response4 = result.getResponseObj();
                if (!TextUtils.isEmpty(resultCode4)) {
                    if (resultCode4.equals("success")) {
                        UserCenterManager.saveUserGender(this, genderd);
                        UserCenterManager.saveUserGenderName(this, UserCenterManager
                                .getGenderName(genderd));
                        showUserExpendInfo();
                    } else if (resultCode4.equals("fail")
                            || resultCode4.equals("to_check")) {
                        if (response4 != null) {
                            if (CheckUtils.isNoEmptyStr(response4.getErrorMsg()))
                                Toast.makeText(this, response4.getErrorMsg(),
                                        Toast.LENGTH_SHORT).show();
                        }
                    } else
                        onRequestFail(type, 4000);
                } else
                    onRequestFail(type, 4000);
                break;
        }
    }

    @Override
    public void onRequestFail(int type, int statusCode) {
        // Code 2000 shows the network error toast and 4000 the failure toast; both are skipped for
        // type 1 so the background info fetch never shows a toast, and other codes are ignored.
        switch (statusCode) {
            // 网络错误
            case 2000:
                if (type != 1)
                    Toast.makeText(this, getString(R.string.error_web_notify_text),
                            Toast.LENGTH_SHORT).show();
                break;
            // 修改失败
            case 4000:
                if (type != 1)
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    //权限请求(保存图片,图片选取)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Passes the results to PermissionsUtils so the pending PermissionsResultAction gets
        // onGranted or onDenied.
        PermissionsUtils.permissionsGrantResultsNotify(permissions, grantResults);
    }
}
