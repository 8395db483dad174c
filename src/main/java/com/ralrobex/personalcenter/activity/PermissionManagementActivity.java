/*
 * Shows a privacy settings page with a personalized-recommendation switch, status labels for
 * storage, camera, microphone and location permissions, and a way to revoke the privacy policy.
 * The switch value lives in recommendationState (1 on, 0 off), and refreshRecommendationButton
 * mirrors it into AppConfigStore. For a logged-in user whose stored value is -1, the value is
 * fetched through LoginViewModel. Toggles by a logged-in user go through UserInfoViewModel, whose
 * callbacks finish or undo the change. Permission labels are recomputed on every onResume, and
 * leaving the page sends an exposure event.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.permissions.PermissionPageManagement;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.EditUserDetailView;
import com.ralrobex.personalcenter.vm.LoginViewModel;
import com.ralrobex.personalcenter.vm.UserDetailView;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.HashMap;

@NBSInstrumented
@Route(path = "/personal/PermissionManagementActivity")
public class PermissionManagementActivity extends BaseActivity {
    private LoginViewModel loginViewModel;
    private CustomTitleBar titleBar;
    private ViewGroup recommendationLayout;
    private ImageView recommendationButton;
    private LinearLayout cameraPermissionLayout;
    private TextView takePhotoText, albumsText;
    private LinearLayout microphonePermissionLayout;
    private TextView microphoneText, positionText;

    private UserInfoViewModel userInfoViewModel;
    /**
     * 1 means on and 0 means off; the value is replaced in initViewModel before the button is
     * first drawn.
     */
    private int recommendationState = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_private_permission;
    }

    @Override
    protected String getTag() {
        return "PermissionManagementActivity";
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        recommendationLayout = findViewById(R.id.personalized_recommendation_layout);
        recommendationButton = findViewById(R.id.personalized_recommendation_btn);
        cameraPermissionLayout = findViewById(R.id.ll_camera_permission);
        takePhotoText = findViewById(R.id.tv_takephoto);
        albumsText = findViewById(R.id.tv_albums);
        microphonePermissionLayout = findViewById(R.id.ll_microphone_permissions);
        microphoneText = findViewById(R.id.tv_microphone);
        positionText = findViewById(R.id.tv_position);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        // The observer is registered before queryUserDetail can be called further down, so the
        // reply has a handler.
        loginViewModel.observeQueryUserDetailListener(this, new UserDetailView() {
            @Override
            public void onQueryUserDetailSuccess(LoginUserData loginUserData) {
                stopLoading();
                // With no user data or no extension block, the value seeded from AppConfigStore is
                // kept.
                if (loginUserData != null && loginUserData.getUserExtend() != null) {
                    LoginUserData.UserExtendBean userExtend = loginUserData.getUserExtend();
                    if (!TextUtils.isEmpty(String.valueOf(userExtend.getAirec()))) {
                        recommendationState = userExtend.getAirec();
                    }
                }
                // The button is redrawn, and the store updated, even when no server value was
                // applied.
                refreshRecommendationButton();
            }

            @Override
            public void onQueryUserDetailFailed(String s) {
                stopLoading();
                // On failure the seeded value stays. For a stored -1 that value is 1, and
                // refreshRecommendationButton then writes 1 to the store.
                refreshRecommendationButton();
            }
        });
        // Only a stored 0 gives off; every other value, including -1, gives on.
        recommendationState = AppConfigStore.getSwitchAiRec() == 0 ? 0 : 1;
        if (PDUtils.isLogin()) {
            // A server query happens only for a logged-in user with a stored -1. Example: the
            // server returns airec 0, so the state becomes 0 and the store is set to 0. Later
            // visits read 0 and skip the query.
            if (AppConfigStore.getSwitchAiRec() == -1) {
                startLoading();
                loginViewModel.queryUserDetail();
            } else {
                refreshRecommendationButton();
            }
        } else {
            refreshRecommendationButton();
        }

        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        userInfoViewModel.observeeditUserDetailListener(this, new EditUserDetailView() {
            @Override
            public void oneditUserDetailListSuccess(String response, MetaBean meta, String content, int code) {
                stopLoading();
                refreshRecommendationButton();
            }

            @Override
            public void oneditUserDetailListError(int code, String exception) {
                stopLoading();
                // Undoes the flip from toggleRecommendation. The button was not redrawn before the
                // request, so restoring the field alone keeps the button and the state in step.
                if (1 == recommendationState) {
                    recommendationState = 0;
                } else {
                    recommendationState = 1;
                }
                ToastUtils2.showShort(getString(R.string.failed));
            }
        });
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    public void onClick(View view) {
        // No listener is attached to any of these views in initView.
        if (view.getId() == R.id.personalized_recommendation_btn) {
            toggleRecommendation();
            GeneralTrack.getInstance().commonBtnClickTrack("privacySettingPagePersonalizedRecommendations", "privacySettingPage", "privacySettingPage");
        } else if (view.getId() == R.id.privacy_policy_authorization_btn) {
            // Revoking marks the first-run agreement prompt to show again and records the
            // revocation, then shuts the app down.
            new AlertDialog(this).builder()
                    .setTitle(ResUtils.getString5( R.string.res_dialog_title_tips))
                    .setMsg(ResUtils.getString5( R.string.str_privacy_policy_authorization_dialog_content))
                    .setPositiveButton(ResUtils.getString5( R.string.str_dialog_btn_revoke), v -> {
                        AppConfigStore.enableAppFirstAgreementTip();
                        AppConfigStore.setRevokePrivacyPolicy(true);
                        // After a one-second delay on the main looper, every activity is finished
                        // and this process is killed. The negative button only closes the dialog.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseApplication.getInstance().finishAllActivity();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 1000);
                    }).setNegativeButton(ResUtils.getString5(R.string.str_dialog_btn_continue), v -> {
                    }).show();

        } else if (view.getId() == R.id.ll_storage_permission) {
            GeneralTrack.getInstance().commonBtnClickTrack("privacySettingPageAlbumPermissions", "privacySettingPage", "privacySettingPage");
            // Camera, microphone, storage and location rows all open the same settings page
            // through PermissionPageManagement.goToSetting; only the tracked event name differs.
            PermissionPageManagement.goToSetting(this);
        } else if (view.getId() == R.id.ll_camera_permission) {//摄像
            GeneralTrack.getInstance().commonBtnClickTrack("privacySettingPageCameraPermissions", "privacySettingPage", "privacySettingPage");
            PermissionPageManagement.goToSetting(this);
        } else if (view.getId() == R.id.ll_microphone_permissions) {//麦克风权限
            GeneralTrack.getInstance().commonBtnClickTrack("privacySettingPageMicrophonePermissions", "privacySettingPage", "privacySettingPage");
            PermissionPageManagement.goToSetting(this);
        } else if (view.getId() == R.id.ll_position_permission) {//位置权限
            PermissionPageManagement.goToSetting(this);
            GeneralTrack.getInstance().commonBtnClickTrack("privacySettingPageLocationPermissions", "privacySettingPage", "privacySettingPage");
        }
    }

    private void toggleRecommendation() {
        // The value is flipped before the login check. A logged-in user's change is undone in the
        // edit-error callback if the request fails.
        if (1 == recommendationState) {
            recommendationState = 0;
        } else {
            recommendationState = 1;
        }
        // A logged-in user sees the button change only after the server confirms; a logged-out
        // user's change is applied and stored locally at once.
        if (PDUtils.isLogin()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("airec", recommendationState);
            // The map carries only the single airec key with the new 0 or 1 value.
            userInfoViewModel.toEditUserDetail(
                    params);
        } else {
            refreshRecommendationButton();
        }
    }

    private void refreshRecommendationButton() {
        if (1 == recommendationState) {
            recommendationButton.setBackgroundResource(R.drawable.push_setting_choosed);
        } else {
            recommendationButton.setBackgroundResource(R.drawable.push_setting_unchoosed);
        }

        // The store is written only when it differs, and the state is always 0 or 1 here, so a
        // stored -1 is replaced on the first refresh.
        if (recommendationState != AppConfigStore.getSwitchAiRec()) {
            AppConfigStore.setSwitchAiRec(recommendationState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so coming back from the system settings page shows any permission
        // the user changed there.
        refreshPermissionStatus();
    }

    private void refreshPermissionStatus() {
        if (albumsText != null) {
            // The album label shows enabled only when both write and read storage permissions are
            // granted.
            if (PermissionHelper.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionHelper.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                updatePermissionText(albumsText, true);
            } else {
                updatePermissionText(albumsText, false);
            }
        }

        if (takePhotoText != null) {
            if (PermissionHelper.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                updatePermissionText(takePhotoText, true);
            } else {
                updatePermissionText(takePhotoText, false);
            }
        }

        if (microphoneText != null) {
            if (PermissionHelper.isPermissionGranted(this, Manifest.permission.RECORD_AUDIO)) {
                updatePermissionText(microphoneText, true);
            } else {
                updatePermissionText(microphoneText, false);
            }
        }

        if (positionText != null) {
            // Location shows enabled when either fine or coarse location is granted.
            if (PermissionHelper.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionHelper.isPermissionGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                updatePermissionText(positionText, true);
            } else {
                updatePermissionText(positionText, false);
            }
        }
    }

    // 更新textView显示的状态
    public void updatePermissionText(TextView textView, boolean isAuthorized) {
        // The label text and colour both come from shared resources, with one pair for granted and
        // one for not granted.
        if (isAuthorized) {
            textView.setText(ResUtils.getString5(R.string.enabled));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.res_color_common_C1));
        } else {
            textView.setText(ResUtils.getString5(R.string.to_set));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.res_color_common_C5));
        }
    }

    // 点击内容链接
    public void polickClick(View v) {
        //隐私政策
        ProcessUtils.goToProtocolPage("示例新闻客户端用户隐私协议","");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends the same exposure event shape as other pages, using the inherited duration field
        // after super.onDestroy has returned.
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name("privacySettingPage");
        bean.setPage_id("privacySettingPage");
        bean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(bean);
    }
}
