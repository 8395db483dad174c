/*
 * Shows a signed-in user's profile (avatar, name, introduction, area, birthday and sex) and sends
 * edits for each field. On every resume, refreshUserInfo reads the user type from AppConfigStore
 * and asks LoginViewModel for either the plain user record or the creator detail. The matching
 * callback fills the rows through showUserEntity or showCreatorDetail and records picker indexes;
 * for creators it also fetches review status and remaining change counts, which onClick checks
 * before it allows an edit. Saves go through UserInfoViewModel, and each success posts the edit
 * type on LiveDataBus and refreshes the page 800 ms later. An avatar change runs album or camera,
 * a size check, cropping, compression, and then an upload using the STS credentials and OSS
 * settings requested when the view models are set up.
 */
package com.ralrobex.personalcenter.userinfo.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.listener.IGetOssParamsListener;
import com.ralrobex.comment.listener.IGetSTSTokenListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.util.FileCheckSizeUtil;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.dialog.AvatarEditorDialog;
import com.ralrobex.common.widget.dialog.SetGenderDialog;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.AreaTreeselectBean;
import com.ralrobex.entity.response.GetCountAndCheckStatusBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.config.MatisseConfig;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.module_login.login.vm.LoginUserDataListener;
import com.ralrobex.module_login.login.vm.LoginViewModel;
import com.ralrobex.module_login.login.vm.MyDetailListener;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.CheckStatusView;
import com.ralrobex.personalcenter.vm.CreatorUpdateInfoListener;
import com.ralrobex.personalcenter.vm.EditUserDetailView;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.room.DaoProvider;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The route path lets the ARouter navigator open this screen by its string, without another module
 * referencing the class directly.
 */
@Route(path = "/personal/EditProfileActivity")
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt on every showDatePicker call; it is kept as a field so the save and cancel listeners
     * inside the custom picker layout can reach the instance that was just built.
     */
    private TimePickerView datePicker;
    /**
     * Rebuilt on every showAreaPicker call and held for the same reason as datePicker: the custom
     * layout's buttons must call returnData and dismiss on it.
     */
    private OptionsPickerView areaPicker;
    private SetGenderDialog genderDialog;
    private Context activityContext;
    private UserDao userDao;
    /**
     * Passed to the nickname editor as the starting value; set to an empty string when the name is
     * missing or, for plain users, has status "0".
     */
    private String userName;
    /**
     * Passed to the introduction editor as its starting value; empty when no introduction is set.
     */
    private String introduction;
    /**
     * Holds the last shown or picked birthday in yyyy-MM-dd form, the same text sent with edit
     * type 5.
     */
    private String birthday;
    private String selectedSex;

    private LoginViewModel loginViewModel;
    private UserInfoViewModel userInfoViewModel;

    private LinearLayout headLayout;
    private RoundImageView headImage;
    private ImageView headUploadIcon;
    private LinearLayout nameLayout;

    private TextView nameUnderReview;
    private TextView nameText;
    private LinearLayout introductionLayout;
    private TextView introductionUnderReview;
    private TextView introductionText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private LinearLayout notCreatorLayout;
    private LinearLayout birthdayLayout;
    private TextView birthdayText;
    private LinearLayout sexLayout;
    private TextView sexText;

    private AvatarEditorDialog avatarEditorDialog;

    /**
     * Button ids handed to GeneralTrack when the matching row is tapped; the page name and page id
     * sent with them are both "editInformationPage".
     */
    public final String trackHeadPortrait = "editInformationPageEditHeadPortrait";
    public final String trackName = "editInformationPageEditName";
    public final String trackSex = "editInformationPageEditSex";
    public final String trackBirthday = "editInformationPageEditBirthday";
    public final String trackIntroduction = "editInformationPageEditIntroduction";
    public final String trackPosition = "editInformationPageEditPosition";
    /**
     * Album selection: cleared before the album opens, then replaced by Matisse's returned items
     * unless MatisseConfig.skipSelectedItems is set.
     */
    private List<Item> selectedItems = new ArrayList<>();
    /**
     * onClick compares userType only with userTypeNormal, so any value other than 1 takes the
     * creator path with its review and change-count checks.
     */
    private final int userTypeNormal = 1;
    private final int userTypeCreator = 0;
    /**
     * Area tree from ProvinceDataManager; the three label lists below are built from it in the
     * same order, so an index into one list also addresses the same node here.
     */
    private List<AreaTreeselectBean> areaList = new ArrayList<>();
    /**
     * Picker columns: provinceLabels[p], cityLabels[p][c] and countyLabels[p][c][k] line up with
     * areaList[p], its child c and that child's child k.
     */
    private ArrayList<String> provinceLabels = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityLabels = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> countyLabels = new ArrayList<>();
    /**
     * Last picked labels; an empty city or county becomes the text "empty" before it is sent.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    /**
     * Current picker position; -1 means not yet located, and showAreaPicker turns any -1 into 0
     * before it preselects.
     */
    int provinceIndex = -1;
    int cityIndex = -1;
    int countyIndex = -1;
    /**
     * 地区选择时候的区域code
     */
    private String countryCode = "86";
    /**
     * Area codes sent by creatorUpdateArea; filled from the creator detail or derived from the
     * picked indexes.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String countyCode = "";

    /**
     * STS credentials filled by the token callback; they stay empty until that request returns,
     * and the OSS client is built with whatever values are present at upload time.
     */
    private String stsAccessKeyId = "";
    private String stsAccessKeySecret = "";
    private String stsSecurityToken = "";
    /**
     * Refreshed from AppConfigStore on each refreshUserInfo; 1 is a plain user and any other value
     * is a creator.
     */
    private int userType = 1;
    /**
     * Stays -1 while the stored user id cannot be parsed, and a -1 here stops the creator detail
     * request.
     */
    private long userId = -1;
    /**
     * 发布者ID
     */
    private String creatorId = "-1";
    /**
     * 上传到哪个服务器
     */
    private String ossEndpoint = "";
    /**
     * 所属桶名称
     */
    private String ossBucketName = "";
    /**
     * 上传路径前缀
     */
    private String ossUploadPath = "";

    /**
     * 修改类型 1:头像，4:地区，5:生日，6:性别
     */
    private int updateType = 0;
    /**
     * Review status per field for creators; 0 blocks editing that field with a "check" toast, and
     * the default 1 allows it until applyCheckStatus fills real values.
     */
    private int headCheckStatus = 1;
    private int nameCheckStatus = 1;
    private int introCheckStatus = 1;
    /**
     * 头像修改次数，默认 -1
     */
    private int headChangeNum = -1;
    /**
     * 姓名修改次数，默认 -1
     */
    private int nameChangeNum = -1;
    /**
     * 简介修改次数，默认 -1
     */
    private int introChangeNum = -1;

    /**
     * Content layout that BaseActivity inflates; every findViewById in initView refers to it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    /**
     * Binds the rows, then creates both dialogs before setListeners, because setListeners
     * registers this activity as their click listener.
     */
    @Override
    protected void initView() {
        activityContext = this;
        headLayout = findViewById(R.id.layout_head);
        headImage = findViewById(R.id.iv_head);
        headUploadIcon = findViewById(R.id.iv_head_upload);
        nameLayout = findViewById(R.id.layout_name);
        nameUnderReview = findViewById(R.id.tv_name_under_review);
        nameText = findViewById(R.id.tv_name_or_improve);
        introductionLayout = findViewById(R.id.layout_introduction);
        introductionUnderReview = findViewById(R.id.tv_introduction_under_review);
        introductionText = findViewById(R.id.tv_introduction_or_improve);
        addressLayout = findViewById(R.id.layout_address);
        addressText = findViewById(R.id.tv_address_or_improve);
        notCreatorLayout = findViewById(R.id.layout_not_creator);
        birthdayLayout = findViewById(R.id.layout_birthday);
        birthdayText = findViewById(R.id.tv_birthday_or_improve);
        sexLayout = findViewById(R.id.layout_sex);
        sexText = findViewById(R.id.tv_sex_or_improve);

        avatarEditorDialog = new AvatarEditorDialog(this);
        genderDialog = new SetGenderDialog(this);
        setListeners();
        // The area tree is loaded and flattened once per activity; initAreaData only appends, so a
        // second call would duplicate every picker entry.
        areaList = ProvinceDataManager.getInstance().getProvinces();
        initAreaData(areaList);
    }

    /**
     * Every row and both dialogs report to onClick, which is why onClick also handles the dialog
     * button ids such as btn_cancel, btn_man and btn_select_photo.
     */
    private void setListeners() {
        headLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        introductionLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);

        avatarEditorDialog.setOnClickListener(this);
        genderDialog.setOnClickListener(this);
        // Observers are registered here so results published by the name and introduction editors
        // update this page while it is alive.
        observeEditResults();
    }

    /**
     * The editor screens publish the new nickname or introduction on these LiveDataBus keys;
     * observing with this activity as owner ties delivery to its lifecycle, and an empty value
     * leaves the current text unchanged.
     */
    private void observeEditResults() {
        LiveDataBus.getInstance()
                .getLiveData("edit_nick_name_success", String.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        // The raw Observer hands over an Object, so the value is cast to the
                        // String type the bus key was registered with.
                        updateText((String) o);
                    }

                    public void updateText(String nickName) {
                        if (!StringUtils2.isEmpty(nickName)) {
                            nameText.setText(nickName);
                        }
                    }
                });
        LiveDataBus.getInstance()
                .getLiveData("edit_introduction_success", String.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        updateText((String) o);
                    }

                    public void updateText(String text) {
                        if (!StringUtils2.isEmpty(text)) {
                            introductionText.setText(text);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // The DAO is used only by the background insert after a plain user record is fetched.
        userDao = DaoProvider.getInstance().getUserDao(this);
    }

    /**
     * Called from onResume and 800 ms after each successful save. Both branches need network and a
     * stored token; the creator branch also needs a parsed userId. When a condition fails, no
     * request is made and the rows keep their current text.
     */
    private void refreshUserInfo() {
        userType = AppConfigStore.getUserType();

        try {
            // A NumberFormatException leaves userId at its previous value, -1 on first use, which
            // then suppresses the creator request below.
            userId = Long.parseLong(AppConfigStore.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            creatorId = AppConfigStore.getCreatorId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A plain user sees notCreatorLayout and gets the login user record; a creator has it
        // hidden and gets the creator detail, whose callback also requests review status.
        if (userType == 1) {
            notCreatorLayout.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetAvailable() && !TextUtils.isEmpty(AppConfigStore.getUserToken())) {
                loginViewModel.loginUserMsg();
            }
        } else {
            notCreatorLayout.setVisibility(View.GONE);
            if (NetworkUtils.isNetAvailable()
                    && !TextUtils.isEmpty(AppConfigStore.getUserToken())
                    && userId != -1) {
                loginViewModel.getMyDetail();
            }
        }
    }


    /**
     * Each row shows the value in color C1, or the "to improve" placeholder in color C5 when the
     * value is missing. A null user leaves every row unchanged.
     */
    private void showUserEntity(UserEntity user) {
        if (user == null) {
            return;
        }
        // An avatar with status "0" is handled like a missing one: the upload icon shows and the
        // stored URL is not loaded.
        if (StringUtils2.isEmpty(user.headPhotoUrl) || StringUtils2.isEqual("0", user.headPhotoStatus)) {
            headUploadIcon.setVisibility(View.VISIBLE);
        } else {
            headUploadIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImageWithSize(headImage, user.headPhotoUrl, R.mipmap.icon_default_head);
        }

        // A name with status "0" is shown as not set, and userName is cleared so the editor opens
        // with an empty value.
        if (StringUtils2.isEmpty(user.userName) || StringUtils2.isEqual("0", user.userNameStatus)) {
            userName = "";
            nameText.setText(R.string.str_to_improve);
            nameText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            userName = user.userName;
            nameText.setText(user.userName);
            nameText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
        }

        if (StringUtils2.isEmpty(user.introduction)) {
            introduction = "";
            introductionText.setText(R.string.str_to_improve);
            introductionText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            introduction = user.introduction;
            introductionText.setText(user.introduction);
            introductionText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
        }

        if (StringUtils2.isEmpty(user.city)) {
            addressText.setText(R.string.str_to_improve);
            addressText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            addressText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
            // For a city listed in directCityNames, the city label stands in as the province: the
            // text is city plus county, and the lookup uses the city for both of the first two
            // levels. For example, city "X" with county "Y" displays "XY" and calls
            // locateAreaByLabel("X", "X", "Y").
            if (ProvinceDataManager.directCityNames.contains(user.city)) {
                addressText.setText(user.city + user.county);
                locateAreaByLabel(user.city, user.city, user.county);
            } else {
                addressText.setText(user.province + user.city + user.county);
                locateAreaByLabel(user.province, user.city, user.county);
            }
        }

        if (StringUtils2.isEmpty(user.birthday)) {
            birthdayText.setText(R.string.str_to_improve);
            birthdayText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            birthdayText.setText(user.birthday);
            birthday = user.birthday;
            birthdayText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
        }

        // Sex values "0", "3" or empty show the placeholder. "1" shows the first label, and any
        // other value, such as "2", shows the second; this matches btn_man sending "1" and
        // btn_women sending "2".
        if (StringUtils2.isEmpty(user.sex) || StringUtils2.isEqual("0", user.sex) || StringUtils2.isEqual("3", user.sex)) {
            sexText.setText(R.string.str_to_improve);
            sexText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            if (StringUtils2.isEqual("1", user.sex)) {
                sexText.setText("男");
            } else {
                sexText.setText("女");
            }
            sexText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
        }
    }


    /**
     * Creator detail fills only the avatar, name, introduction and area rows. Area comes as codes,
     * which are stored in the code fields so a later pick starts from them, and the label is
     * resolved by ProvinceDataManager.
     */
    private void showCreatorDetail(PersonalInfoBean myDetailBean) {
        if (myDetailBean == null) {
            return;
        }

        if (StringUtils2.isEmpty(myDetailBean.getRmhHeadUrl())) {
            headUploadIcon.setVisibility(View.VISIBLE);
        } else {
            headUploadIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImageWithSize(headImage, myDetailBean.getRmhHeadUrl(), R.mipmap.icon_default_head);
        }

        if (StringUtils2.isEmpty(myDetailBean.getRmhName())) {
            userName = "";
            nameText.setText(R.string.str_to_improve);
            nameText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            userName = myDetailBean.getRmhName();
            nameText.setText(myDetailBean.getRmhName());
            nameText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
        }

        if (StringUtils2.isEmpty(myDetailBean.getRmhDesc())) {
            introduction = "";
            introductionText.setText(R.string.str_to_improve);
            introductionText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            introduction = myDetailBean.getRmhDesc();
            introductionText.setText(myDetailBean.getRmhDesc());
            introductionText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
        }

        if (StringUtils2.isEmpty(myDetailBean.getProvince())) {
            addressText.setText(R.string.str_to_improve);
            addressText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
        } else {
            provinceCode = myDetailBean.getProvince();
            cityCode = myDetailBean.getCity();
            countyCode = myDetailBean.getDistrict();
            // Turns the three stored codes into the display text shown in the address row.
            String label = ProvinceDataManager.getInstance().getAreaLabel(provinceCode, cityCode, countyCode);
            addressText.setText(label);
            addressText.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
            locateAreaByCode();
        }
    }


    /***
     * 根据地区code定位省市区下标
     */
    private void locateAreaByCode() {
        // Scans province, then city, then county codes and records the index of each match.
        // Indexes are written only on a match, so a code that is not found leaves that level's
        // previous index. Prefixing with "" turns a null code into the text "null", which compares
        // unequal instead of passing null. Any exception, for example from a null children list,
        // is swallowed after the levels already matched have been set. Example: a province
        // matching areaList[3], its second city and that city's sixth county gives (3, 1, 5).
        if (CollectionUtils.isEmpty(areaList)) {
            return;
        }
        try {
            for (int i = 0; i < areaList.size(); i++) {
                if (StringUtils2.isEqual("" + provinceCode, areaList.get(i).code)) {
                    provinceIndex = i;
                    List<AreaTreeselectBean.City> cityList = areaList.get(i).children;
                    for (int j = 0; j < cityList.size(); j++) {
                        if (StringUtils2.isEqual("" + cityCode, cityList.get(j).code)) {
                            cityIndex = j;
                            List<AreaTreeselectBean.Country> countryList = cityList.get(j).children;
                            for (int k = 0; k < countryList.size(); k++) {
                                if (StringUtils2.isEqual("" + countyCode, countryList.get(k).code)) {
                                    countyIndex = k;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 根据地区名称定位省市区下标
     */
    private void locateAreaByLabel(String province, String city, String county) {
        // Same nested search as locateAreaByCode, but it matches display labels; plain user
        // records carry names rather than codes.
        if (CollectionUtils.isEmpty(areaList)) {
            return;
        }
        try {
            for (int i = 0; i < areaList.size(); i++) {
                if (StringUtils2.isEqual(province, areaList.get(i).getLabel())) {
                    provinceIndex = i;
                    List<AreaTreeselectBean.City> cityList = areaList.get(i).children;
                    for (int j = 0; j < cityList.size(); j++) {
                        if (StringUtils2.isEqual(city, cityList.get(j).getLabel())) {
                            cityIndex = j;
                            List<AreaTreeselectBean.Country> countryList = cityList.get(j).children;
                            for (int k = 0; k < countryList.size(); k++) {
                                if (StringUtils2.isEqual(county, countryList.get(k).getLabel())) {
                                    countyIndex = k;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every callback first and then requests the STS token and the OSS parameters once.
     * Those two results only fill fields, so an avatar upload attempted before both arrive is
     * refused by the empty-config check in uploadHeadPhoto.
     */
    @Override
    protected void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        loginViewModel.observeLoginUserDataListener(this, new LoginUserDataListener() {
            @Override
            public void onGetUserDataSuccess(LoginUserData loginUserData) {
                // Converts the login payload to a UserEntity and caches its fields in
                // AppConfigStore, including userType, which the next refreshUserInfo reads. It
                // then writes the row in the background and shows the entity on screen.
                stopLoading();
                try {
                    UserEntity userEntity = LoginDataChangeUtils.loginDataParse(loginUserData);
                    if (userEntity != null) {
                        // String.valueOf turns a null field into the text "null", and that text is
                        // what gets stored for these fields; only the avatar URL is mapped to an
                        // empty string when blank.
                        AppConfigStore.setCreatorId(String.valueOf(userEntity.creatorId));
                        AppConfigStore.setAvatarUrl(StringUtils2.isBlank(userEntity.headPhotoUrl) ? "" : userEntity.headPhotoUrl);
                        AppConfigStore.setUserName(String.valueOf(userEntity.userName));
                        AppConfigStore.setUserPhone(String.valueOf(userEntity.phone));
                        AppConfigStore.setBlankKeyValue(String.valueOf(userEntity.sex));
                        AppConfigStore.setBirthday(String.valueOf(userEntity.birthday));
                        AppConfigStore.setCachedRegion(String.valueOf(userEntity.createTime));
                        AppConfigStore.setUserType(userEntity.userType);

                        // The database insert runs on the thread pool so the main thread does not
                        // wait on storage; the screen is updated right away, without waiting for
                        // the write to finish.
                        ThreadPoolUtil.submitNormal(new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * save user data to local database
                                 */
                                userDao.insertAll(new UserEntity[]{userEntity});
                            }
                        });
                        showUserEntity(userEntity);
                    }
                } catch (Exception e) {
                    Logger.d("EditProfileActivity", "保存用户信息失败");
                }
            }

            @Override
            public void onGetPhoneLoginFailed(String errorMsg) {
                stopLoading();
                ToastUtils2.showToast(getString(R.string.get_user_failed));
            }
        });

        loginViewModel.observeMyDetailListener(this, new MyDetailListener() {
            @Override
            public void onGetMyDetailSuccess(PersonalInfoBean myDetailBean) {
                stopLoading();
                if (myDetailBean == null) {
                    return;
                }
                // creatorId is updated from the detail before the status query and any later
                // creator update calls use it.
                creatorId = myDetailBean.getRmhId();
                AppConfigStore.setUserName(myDetailBean.getRmhName());
                AppConfigStore.setAvatarUrl(myDetailBean.getRmhHeadUrl());
                Logger.d("EditProfileActivity", "observeUserInfoListener========>onGetUserInfoSuccess:" + myDetailBean.toString());
                showCreatorDetail(myDetailBean);

                if (userInfoViewModel != null) {
                    // The review-status result arrives in applyCheckStatus, which sets the
                    // per-field gates that onClick uses for creators.
                    userInfoViewModel.getCountAndCheckStatus(creatorId, "2");
                }
            }

            @Override
            public void onGetMyDetailFailed(String error) {
                stopLoading();
                Logger.d("EditProfileActivity", "observeUserInfoListener========>onGetUserInfoFailed:" + error);
            }
        });

        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        userInfoViewModel.observeGetCountAndCheckStatusListener(this, new CheckStatusView() {
            @Override
            public void onGetCountAndCheckStatusSuccess(List<GetCountAndCheckStatusBean> countAndCheckStatusBeanList) {
                applyCheckStatus(countAndCheckStatusBeanList);
            }

            @Override
            public void onGetCountAndCheckStatusError(String msg) {
                ToastUtils2.showToast(msg);
            }
        });
        userInfoViewModel.observeeditUserDetailListener(this, new EditUserDetailView() {
            @Override
            public void oneditUserDetailListSuccess(String outstring, MetaBean metaBean1, String str, int type) {
                stopLoading();
                Logger.d("EditProfileActivity", "observeeditUserDetailListener========>oneditUserDetailListSuccess:" + outstring);
                ToastUtils2.showToastRes(R.string.res_str_update_success);
                LiveDataBus.getInstance().getLiveData("edit_user_profile").postValue(updateType);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 更新页面
                         */
                        refreshUserInfo();
                    }
                }, 800);
            }

            @Override
            public void oneditUserDetailListError(int code, String msg) {
                stopLoading();
                Logger.d("EditProfileActivity", "observeeditUserDetailListener========>oneditUserDetailListError" + msg);
                ToastUtils2.showToast(msg);
            }
        });

        userInfoViewModel.observeCraetorUpdateInfoListener(this, new CreatorUpdateInfoListener() {
            @Override
            public void onCreatorUpdateInfoSuccess(int updateType) {
                stopLoading();
                if (updateType == 4) {
                    ToastUtils2.showToastRes(R.string.res_str_update_success);
                } else {
                    ToastUtils2.showToastRes(R.string.res_str_update_success_creator);
                }

                LiveDataBus.getInstance().getLiveData("edit_user_profile").postValue(updateType);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 更新页面
                         */
                        refreshUserInfo();
                    }
                }, 800);
            }

            @Override
            public void onCreatorUpdateInfoError(int code, String msg) {
                stopLoading();
                ToastUtils2.showToast(msg);
            }
        });

        userInfoViewModel.observeGetSTSTokenListener(this, new IGetSTSTokenListener() {
            @Override
            public void onReceiverSuccess(OssTokenBean ossTokenBean) {
                Logger.d((Object) "GetSTS=====>onReceiverSuccess");
                stsAccessKeyId = ossTokenBean.getRmrbTerm1();
                stsAccessKeySecret = ossTokenBean.getRmrbTerm2();
                stsSecurityToken = ossTokenBean.getRmrbSts();
            }

            @Override
            public void onReceiverFailed(String msg) {
                Logger.t("EditProfileActivity").d((Object) ("GetSTS=====>onReceiverFailed:" + msg));
            }
        });

        userInfoViewModel.observeGetOssParamsListener(this, new IGetOssParamsListener() {
            @Override
            public void onGetOssParamsSuccess(List<OssParamsBean> ossParamsBeanList) {
                // Picks the endpoint, bucket and path prefix that match the stored user type; see
                // applyOssParams.
                applyOssParams(ossParamsBeanList);
            }

            @Override
            public void onGetOssParamsFailed(String msg) {
                Logger.t("EditProfileActivity").d((Object) ("GetOss=====>onGetOssParamsFailed:" + msg));
            }
        });
        // Both requests are made once per activity setup and are not repeated on resume.
        userInfoViewModel.getSTSToken();
        userInfoViewModel.getOssParams();
    }

    /**
     * Fast repeated taps are dropped. Plain users open each editor directly. Creators are blocked
     * when that field's check status is 0, or when its change count is known (not -1) and below 1.
     * For example, headChangeNum 0 shows the change-limit toast, while -1 (not yet loaded) lets
     * the dialog open.
     */
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.layout_head) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackHeadPortrait, "editInformationPage", "editInformationPage");
            if (userType == userTypeNormal) {
                avatarEditorDialog.show();
            } else {
                if (headCheckStatus == 0) {
                    ToastUtils2.showToastRes(R.string.res_str_check);
                } else {
                    if (headChangeNum != -1 && headChangeNum < 1) {
                        ToastUtils2.showToastRes(R.string.res_str_change_num);
                    } else {
                        avatarEditorDialog.show();
                    }
                }
            }
        } else if (id == R.id.btn_cancel) {
            avatarEditorDialog.dismiss();
        } else if (id == R.id.btn_select_photo) {
            // The selection is cleared so the album opens with nothing preselected; request code
            // 101 routes the result to the album branch of onActivityResult.
            selectedItems.clear();
            openAlbum(1, 0, selectedItems, 101);
            avatarEditorDialog.dismiss();
        } else if (id == R.id.btn_take_a_picture) {
            // Request code 102 routes the camera result to the branch that reads getPhotoPath.
            openCamera(102);
            avatarEditorDialog.dismiss();
        } else if (id == R.id.layout_name) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackName, "editInformationPage", "editInformationPage");
            if (userType == userTypeNormal) {
                // The editor receives the current name; its result comes back through the
                // LiveDataBus observer registered in observeEditResults.
                ProcessUtils.jumpEditNickName(userName);
            } else {
                if (nameCheckStatus == 0) {
                    ToastUtils2.showToastRes(R.string.res_str_check);
                } else {
                    if (nameChangeNum != -1 && nameChangeNum < 1) {
                        ToastUtils2.showToastRes(R.string.res_str_change_num);
                    } else {
                        ProcessUtils.jumpEditNickName(userName);
                    }
                }
            }

        } else if (id == R.id.layout_introduction) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackIntroduction, "editInformationPage", "editInformationPage");
            if (userType == userTypeNormal) {
                ProcessUtils.jumpEditIntroduction(introduction);
            } else {
                if (introCheckStatus == 0) {
                    ToastUtils2.showToastRes(R.string.res_str_check);
                } else {
                    if (introChangeNum != -1 && introChangeNum < 1) {
                        ToastUtils2.showToastRes(R.string.res_str_change_num);
                    } else {
                        ProcessUtils.jumpEditIntroduction(introduction);
                    }
                }
            }
        } else if (id == R.id.layout_address) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackPosition, "editInformationPage", "editInformationPage");
            // Area and the rows below are not gated by review status or change counts for
            // creators.
            showAreaPicker();
        } else if (id == R.id.layout_birthday) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackBirthday, "editInformationPage", "editInformationPage");
            showDatePicker();
        } else if (id == R.id.layout_sex) {
            GeneralTrack.getInstance().commonBtnClickTrack(trackSex, "editInformationPage", "editInformationPage");
            genderDialog.show();
        } else if (id == R.id.btn_cancel_select_gender) {
            genderDialog.dismiss();
        } else if (id == R.id.btn_man) {
            // The dialog closes before the request starts; sex is sent as "1" or "2" with edit
            // type 6.
            selectedSex = "男";
            genderDialog.dismiss();
            editUserDetail(6, "1");
        } else if (id == R.id.btn_women) {
            selectedSex = "女";
            genderDialog.dismiss();
            editUserDetail(6, "2");
        }
    }


    /**
     * The range runs from 1900-01-01 to today. Calendar months start at 0, hence the minus one on
     * the month. The wheel starts at the current date, not at the stored birthday.
     */
    private void showDatePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(TimeUtils.yearOf(new Date()), TimeUtils.monthOf(new Date()) - 1, TimeUtils.dayOf(new Date()));
        datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as year-month-day with zero padding, for example
                // 1990-03-07, and sent as edit type 5.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                birthday = simpleDateFormat.format(date);
                editUserDetail(5, birthday);
            }
        }).setLayoutRes(R.layout.layout_customize_pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSave = v.findViewById(R.id.tv_save);
                TextView tvCancle = v.findViewById(R.id.tv_cancle);

                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The custom layout replaces the picker's own buttons, so save must call
                        // returnData to fire onTimeSelect before dismissing.
                        datePicker.returnData();
                        datePicker.dismiss();
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datePicker.dismiss();
                    }
                });

            }
        }).setContentTextSize(20)
                .setDate(selectedDate)
                .setItemVisibleCount(5)
                .setRangDate(startDate, endDate)
                .setTextColorCenter(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_common_C1))
                .setTextColorOut(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_common_C3))
                .setDividerColor(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_general_FFFFFF_00))
                .setBgColor(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_common_C8))
                .setLineSpacingMultiplier(3.0F)
                .build();
        datePicker.show();
    }

    /**
     * 加载地区名数据
     */
    private void initAreaData(List<AreaTreeselectBean> area) {
        if (CollectionUtils.isEmpty(area)) {
            return;
        }
        for (int i = 0; i < area.size(); i++) {//遍历省份
            AreaTreeselectBean areaBean = area.get(i);
            provinceLabels.add(areaBean.getLabel());//添加省份

            ArrayList<String> cityLabelsTmp = new ArrayList<>();
            ArrayList<ArrayList<String>> countyLabelsTmp = new ArrayList<>();
            if (area.get(i).getChildren() == null || area.get(i).getChildren().size() == 0) {
                // The loop runs exactly once and adds a single empty city with a single empty
                // county under it.
                for (int c = 0; c < 1; c++) {//添加一个空城市
                    cityLabelsTmp.add("");
                    //城市底下也添加一个空区
                    ArrayList<String> areaLabelsTmp = new ArrayList<>();
                    for (int n = 0; n < 1; n++) {
                        areaLabelsTmp.add("");
                    }
                    countyLabelsTmp.add(areaLabelsTmp);
                }
            } else {
                for (int c = 0; c < area.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                    AreaTreeselectBean.City cityModel = area.get(i).getChildren().get(c);
                    cityLabelsTmp.add(cityModel.getLabel());//添加城市
                    ArrayList<String> countyLabelsTmp_c = new ArrayList<>();
                    if (cityModel.getChildren() == null || cityModel.getChildren().size() == 0) {
                        for (int n = 0; n < 1; n++) {//添加一个空区
                            countyLabelsTmp_c.add("");
                        }
                    } else {
                        for (int n = 0; n < cityModel.getChildren().size(); n++) {//遍历该城市的所有地区
                            AreaTreeselectBean.Country countyModel = cityModel.getChildren().get(n);
                            countyLabelsTmp_c.add(countyModel.getLabel());//添加该城市所有地区数据
                        }
                    }
                    countyLabelsTmp.add(countyLabelsTmp_c);//添加该城市所有地区数据
                }
            }
            cityLabels.add(cityLabelsTmp);//添加该省所有城市数据
            countyLabels.add(countyLabelsTmp);//添加该省所有地区数据
        }
    }

    /**
     * Builds a new picker each time and preselects the stored indexes. The callback stores the
     * picked labels and indexes. Plain users, or creators with an empty creatorId, send labels
     * through toEditUserDetail; other creators have the indexes converted to codes and sent
     * through creatorUpdateArea.
     */
    private void showAreaPicker() {
        if (provinceLabels.size() > 0) {
            areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int provinceIndex, int cityIndex, int countyIndex, View v) {
                    String selectedProvince = "";
                    String selectedCity = "";
                    String selectedCounty = "";
                    // Each level is copied into the fields only when its index is within range; an
                    // out-of-range level keeps the previously picked label and index.
                    if (provinceLabels.size() > provinceIndex) {
                        selectedProvince = provinceLabels.get(provinceIndex).toString();
                        EditProfileActivity.this.selectedProvince = selectedProvince;
                        EditProfileActivity.this.provinceIndex = provinceIndex;
                    }
                    if (cityLabels.size() > provinceIndex) {
                        if (cityLabels.get(provinceIndex).size() > cityIndex) {
                            selectedCity = cityLabels.get(provinceIndex).get(cityIndex);
                            EditProfileActivity.this.selectedCity = selectedCity;
                            EditProfileActivity.this.cityIndex = cityIndex;
                        }
                    }
                    // No outer bounds check is made here; it relies on initAreaData giving every
                    // province and city a county list.
                    if (countyLabels.get(provinceIndex).get(cityIndex).size() > countyIndex) {
                        selectedCounty = countyLabels.get(provinceIndex).get(cityIndex).get(countyIndex);
                        EditProfileActivity.this.selectedCounty = selectedCounty;
                        EditProfileActivity.this.countyIndex = countyIndex;
                    }
                    // A placeholder "" city or county, from an area without children, is sent as
                    // the text "empty".
                    if (TextUtils.isEmpty(EditProfileActivity.this.selectedCity)) {
                        EditProfileActivity.this.selectedCity = "empty";
                    }
                    if (TextUtils.isEmpty(EditProfileActivity.this.selectedCounty)) {
                        EditProfileActivity.this.selectedCounty = "empty";
                    }
                    if (userInfoViewModel != null) {
                        // Recorded so the success broadcast reports an area edit.
                        updateType = 4;
                        if (userType == 1 || StringUtils2.isEmpty(creatorId)) {
                            startLoading();
                            HashMap<String, Object> myParams = new HashMap<>();
                            myParams.put("province", EditProfileActivity.this.selectedProvince);
                            myParams.put("city", EditProfileActivity.this.selectedCity);
                            myParams.put("county", EditProfileActivity.this.selectedCounty);
                            userInfoViewModel.toEditUserDetail(myParams);
                        } else {
                            // Indexes are mapped back through areaList because the picker returns
                            // positions, not codes; codes from an earlier load are kept when an
                            // index is still -1.
                            if (EditProfileActivity.this.provinceIndex != -1) {
                                provinceCode = areaList.get(EditProfileActivity.this.provinceIndex).getCode();
                            }
                            if (EditProfileActivity.this.cityIndex != -1) {
                                cityCode = areaList.get(EditProfileActivity.this.provinceIndex).getChildren().get(EditProfileActivity.this.cityIndex).getCode();
                            }
                            if (EditProfileActivity.this.countyIndex != -1) {
                                countyCode = areaList.get(EditProfileActivity.this.provinceIndex).getChildren().get(EditProfileActivity.this.cityIndex)
                                        .getChildren().get(EditProfileActivity.this.countyIndex).getCode();
                            }
                            // Any missing code stops the update with a toast before loading
                            // starts, so no partial area is sent.
                            if (TextUtils.isEmpty(provinceCode)
                                    || TextUtils.isEmpty(cityCode)
                                    || TextUtils.isEmpty(countyCode)) {
                                ToastUtils2.showToast("参数错误");
                                return;
                            }
                            startLoading();
                            userInfoViewModel.creatorUpdateArea(creatorId, countryCode, provinceCode, cityCode, countyCode);
                        }
                    }
                }
            }).setLayoutRes(R.layout.layout_customize_pickview_area, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tvSave = v.findViewById(R.id.tv_save);
                    TextView tvCancle = v.findViewById(R.id.tv_cancle);
                    tvSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            areaPicker.returnData();
                            areaPicker.dismiss();
                        }
                    });
                    tvCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            areaPicker.dismiss();
                        }
                    });

                }
            }).setContentTextSize(20)
                    .setItemVisibleCount(5)
                    .setTextColorCenter(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_common_C1))
                    .setTextColorOut(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_common_C3))
                    .setDividerColor(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_general_FFFFFF_00))
                    .setBgColor(ContextCompat.getColor(activityContext, com.ralrobex.component.R.color.res_color_common_C8))
                    .setLineSpacingMultiplier(3.0F)
                    .build();
            // The three lists feed the linked wheels, and changing a province reloads its city and
            // county columns from the same positions.
            areaPicker.setPicker(provinceLabels, cityLabels, countyLabels);
            // Unlocated levels start at the first entry, and the clamped values are written back
            // to the fields.
            if (EditProfileActivity.this.provinceIndex < 0) {
                EditProfileActivity.this.provinceIndex = 0;
            }
            if (EditProfileActivity.this.cityIndex < 0) {
                EditProfileActivity.this.cityIndex = 0;
            }
            if (EditProfileActivity.this.countyIndex < 0) {
                EditProfileActivity.this.countyIndex = 0;
            }
            areaPicker.setSelectOptions(EditProfileActivity.this.provinceIndex, EditProfileActivity.this.cityIndex, EditProfileActivity.this.countyIndex);
            areaPicker.show();
        } else {
            ToastUtils2.showToast("暂无地区数据");
        }
    }


    /**
     * 处理创作者资料的审核状态和修改次数
     */

    private void applyCheckStatus(List<GetCountAndCheckStatusBean> countAndCheckStatusBeanList) {
        // Entry type 1 sets the name gates, 2 the introduction gates and 3 the avatar gates. Other
        // types are ignored, and a later entry of the same type overwrites an earlier one. An
        // empty or null list leaves the previous gates in place.
        if (countAndCheckStatusBeanList == null || countAndCheckStatusBeanList.size() < 1) {
            return;
        }
        for (int i = 0; i < countAndCheckStatusBeanList.size(); i++) {
            GetCountAndCheckStatusBean countAndCheckStatusBean = countAndCheckStatusBeanList.get(i);
            int type = countAndCheckStatusBean.getType();
            if (type == 1) {
                nameCheckStatus = countAndCheckStatusBean.getCheckStatus();
                nameChangeNum = countAndCheckStatusBean.getChangeNum();

            } else if (type == 2) {
                introCheckStatus = countAndCheckStatusBean.getCheckStatus();
                introChangeNum = countAndCheckStatusBean.getChangeNum();

            } else if (type == 3) {
                headCheckStatus = countAndCheckStatusBean.getCheckStatus();
                headChangeNum = countAndCheckStatusBean.getChangeNum();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Album (101) and camera (102) results go through the size check to cropping; the crop
        // result is compressed and uploaded. Results that are not OK for 101 and 102 are ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Unless the config says to skip, the returned items replace selectedItems; only the
            // first path is used for the avatar.
            if (!MatisseConfig.skipSelectedItems) {
                if (Matisse.getSelectedItems(data) != null) {
                    selectedItems = Matisse.getSelectedItems(data);
                }
            }
            List<String> mSelected = Matisse.getSelectedPaths(data);
            if (mSelected.size() > 0) {
                // Cropping proceeds only when the 2M check returns false; otherwise the picked
                // file is dropped without a message.
                boolean fileMaxSize = FileCheckSizeUtil.getInstance().checkFileMaxSize(mSelected.get(0), "2M");
                if (!fileMaxSize) {
                    cropPhoto(mSelected.get(0));
                }
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // The camera writes to the path BaseActivity supplies through getPhotoPath, so it is
            // read back here rather than from the intent.
            String photoPath = getPhotoPath();
            boolean fileMaxSize = FileCheckSizeUtil.getInstance().checkFileMaxSize(photoPath, "2M");
            if (!fileMaxSize) {
                cropPhoto(photoPath);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                final Uri resultUri = UCrop.getOutput(data);
                // Only file-scheme URIs are handled, because the path is read directly from the
                // URI.
                if (resultUri != null && "file".equals(resultUri.getScheme())) {
                    String photoPath = resultUri.getPath();
                    Logger.w("EditProfileActivity", "photoPath=======>" + photoPath);

                    // After compression, imgType 1 marks a plain user's upload and 2 a creator's;
                    // handleUploadedUrl chooses the update call from it.
                    FileCheckSizeUtil.getInstance().compressLuban(photoPath, new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            String photoPath = file.getAbsolutePath();
                            if (userType == userTypeNormal) {
                                uploadHeadPhoto(photoPath, 1);
                            } else {
                                uploadHeadPhoto(photoPath, 2);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

                }
            } else {
                // Reached when the crop activity returns any result other than OK.
                Logger.t("EditProfileActivity").e("cropUri==null or cropUri isnot file");
            }
        }
    }

    /**
     * A missing file is skipped silently. onActivityResult handles the crop result in its
     * UCrop.REQUEST_CROP branch.
     */
    private void cropPhoto(String photoPath) {
        File photoFile = new File(photoPath);
        if (photoFile.exists()) {
            ToolsUtil.photoCrop(this, photoFile);
        }
    }

    /**
     * The TaskManager call runs before the config check, so it happens even when the upload is
     * refused. A new client is built per call with the current STS fields. The upload runs on the
     * io scheduler, and the result is handled on the main thread.
     */
    private void uploadHeadPhoto(String photoPath, int imgType) {
        TaskManager.getInstance().executePointLevelOperate("8");
        // Without endpoint, bucket and prefix the upload is refused with only a log line, and no
        // loading indicator is shown.
        if (TextUtils.isEmpty(ossEndpoint) || TextUtils.isEmpty(ossBucketName) || TextUtils.isEmpty(ossUploadPath)) {
            Logger.d((Object) "未获取到oss 配置参数");
            return;
        }
        startLoading();
        // 使用STS临时凭证
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsAccessKeyId, stsAccessKeySecret, stsSecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        //连接超时15秒
        conf.setConnectionTimeout(15 * 1000);
        //socket超时15秒
        conf.setSocketTimeout(15 * 1000);
        //最大并发请求数5个
        conf.setMaxConcurrentRequest(5);
        //失败后最大重试次数2次
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(BaseApplication.getInstance(), ossEndpoint, credentialProvider, conf);

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Logger.w("Observable", "订阅成功，开始上传..");
                Logger.w("Observable", "bucketName->" + ossBucketName);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
                String nowString = sdf.format(new Date());
                Logger.w("objectKey", "之前objectKey>>>" + ossUploadPath);
                // The key is built in a local, so the configured prefix stays for later uploads.
                String objectKey = ossUploadPath + nowString + "/" + UUID.randomUUID().toString().replaceAll("-", "") + ".png";
                Logger.w("objectKey", "之后objectKey>>>" + objectKey);

                PutObjectRequest put = new PutObjectRequest(ossBucketName, objectKey, photoPath);
                try {
                    // The key is emitted only on HTTP 200; any other status just completes with
                    // nothing emitted.
                    if (oss.putObject(put).getStatusCode() == 200) {
                        emitter.onNext(objectKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted value is the object key, and it is passed unchanged to the
                        // update calls.
                        handleUploadedUrl((String) o);
                    }

                    public void handleUploadedUrl(String uploadedUrl) {
                        // Creator uploads need a known creatorId (not the default "-1") and go
                        // through creatorUpdateIcon; plain uploads are saved as edit type 1 with
                        // the key as headPhotoUrl.
                        if (!StringUtils2.isEqual("-1", creatorId) && imgType == 2) {
                            userInfoViewModel.creatorUpdateIcon("" + creatorId, uploadedUrl);
                        } else if (imgType == 1) {
                            editUserDetail(1, uploadedUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils2.showToast("头像上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The type selects the request key: 1 headPhotoUrl, 5 birthday, 6 sex; any other type sends an
     * empty map. updateType is stored so the success broadcast can report which field changed.
     */
    private void editUserDetail(int type, String params) {
        if (userInfoViewModel != null) {
            startLoading();
            HashMap<String, Object> myParams = new HashMap<>();
            if (type == 1) {
                myParams.put("headPhotoUrl", params);
            } else if (type == 5) {
                myParams.put("birthday", params);
            } else if (type == 6) {
                myParams.put("sex", params);
            }

            updateType = type;
            userInfoViewModel.toEditUserDetail(myParams);
        }
    }


    /**
     * 根据用户类型选取oss配置
     */
    private void applyOssParams(List<OssParamsBean> ossParamsBeanList) {
        // Reads the stored user type rather than the field. The first entry of type "userPhone" is
        // used for plain users and the first "creatorPhone" entry for anyone else. With no match,
        // the fields stay empty and uploads are refused.
        int userType = AppConfigStore.getUserType();
        if (ossParamsBeanList != null && ossParamsBeanList.size() > 0) {
            for (int i = 0; i < ossParamsBeanList.size(); i++) {
                if (userType == 1 && ossParamsBeanList.get(i).type.equals("userPhone")) {
                    ossEndpoint = ossParamsBeanList.get(i).endPoint;
                    ossBucketName = ossParamsBeanList.get(i).bucketName;
                    ossUploadPath = ossParamsBeanList.get(i).uploadPath;
                    break;
                } else if (userType != 1 && ossParamsBeanList.get(i).type.equals("creatorPhone")) {
                    ossEndpoint = ossParamsBeanList.get(i).endPoint;
                    ossBucketName = ossParamsBeanList.get(i).bucketName;
                    ossUploadPath = ossParamsBeanList.get(i).uploadPath;
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made in the name and introduction
        // editors once the user returns.
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exposure is reported when the screen is destroyed, using the duration value inherited
        // from BaseActivity.
        trackPageExposure();
    }

    /**
     * 埋点：曝光
     */
    private void trackPageExposure() {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("editInformationPage");
        trackContentBean.setPage_id("editInformationPage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    protected String getTag() {
        // Tag string BaseActivity uses for this screen; it matches the tag used in the log calls
        // here.
        return "EditProfileActivity";
    }
}
