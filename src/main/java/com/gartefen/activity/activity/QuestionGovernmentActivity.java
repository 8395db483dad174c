/*
 * Runs a three-step form for sending a question to an official: first pick a province, city and
 * leader, then write a title and body with an optional image, then choose a field and category and
 * submit. The flags isFrist, isSencode and isThried record the current step. initSecond and
 * initThrid move forward by swapping visible panels, while the back button and the back key step
 * backward. Province and city data come from a local cache or the AskApi/askGetArea request;
 * location permission is then sought, and a location fix preselects the province and city. Each
 * network call passes an action number (0 areas, 1 leaders, 2 classification, 3 submit) that
 * onReceive uses to route the reply. The final submit reads proId, areaId, leader_id, title,
 * content and the chosen field and category ids, which earlier steps fill in.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LeaderAreaAdapter;
import com.gartefen.activity.adapter.LeaderListViewAdapter;
import com.gartefen.activity.adapter.QuestionArearAdapter;
import com.gartefen.activity.adapter.QuestionCityAdapter;
import com.gartefen.activity.adapter.QuestionProvinceAdapter;
import com.gartefen.activity.adapter.QuestionTypeAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.questionGovernment.AskClassifyBean;
import com.gartefen.activity.bean.questionGovernment.AskGetAreaBean;
import com.gartefen.activity.bean.questionGovernment.AskGetLeaderBean;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.interfaces.ILocationCallback;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.LocationService;
import com.gartefen.activity.utills.crash.ProtocolUtils;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.view.GridSpaceItemDecoration;
import com.gartefen.activity.view.MyQuestionArrowAnimationImageView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 功能描述: 政务提问界面
 */

public class QuestionGovernmentActivity extends BaseActivity implements MyQuestionArrowAnimationImageView.ArrowStatusListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for the runtime location permission request. The permission proxy routes
     * results carrying this code to requestSdcardSuccess or requestSdcardFailed.
     */
    private static final int REQUECT_CODE_SDCARD = 105;
    private TextView tv_question;
    private ImageView iv_back;
    private ImageView iv_question;
    private TextView tv_commit;
    private TextView tv_select_leader;
    private TextView tv_edit_quest;
    private TextView tv_comment;
    private LinearLayout ll_select_leader;
    private Button btn_leader_ok;
    //选择领导
    private GridView gridView;
    private RelativeLayout layout_normal; //正常状态显示整体布局
    private RelativeLayout layout_expand; //点击小箭头伸缩布局

    private TextView tv1;//定位说明
    private TextView tv_say;//编辑标题字数
    private TextView tv_char_number; //编辑内容字数
    private TextView tv_resetLocation; //领导重新定位TextView
    private TextView tv_leader; //选择领导TextView
    private TextView tv_leader_pro; //选择领导省份或直辖市
    private TextView tv_leader_area; //选择领导地区
    private android.widget.TextView tv_nullpro;
    private android.widget.TextView tv_nullarea;
    private PullableRecyclerView listView; //该领导在当前省份主要领导
    private PullableRecyclerView area_listView; //该领导在当前地区主要领导
    private LeaderListViewAdapter leaderListViewAdapter; //ListView适配器
    private LeaderAreaAdapter leaderAreaAdapter; //ListView适配器

    private RecyclerView gv_province; //省份
    private RecyclerView gv_city; //地级市
    private TextView tv_province;//显示省份选择
    private TextView tv_city;//显示城市选择
    private MyQuestionArrowAnimationImageView iv_province_arrow; //省份选择箭头动画
    private MyQuestionArrowAnimationImageView iv_city_arrow; //城市选择箭头动画
    private RelativeLayout layout_province_label; //省份选择布局
    private RelativeLayout layout_city_label; //城市选择布局
    private QuestionProvinceAdapter provinceAdapter; //省份适配器
    private QuestionCityAdapter cityAdapter; //城市适配器
    private Button btn_edit_ok; //编辑问题下一步按钮
    private RelativeLayout btn_ok; //提交按钮布局
    private ProgressBar btn_ok_progressbar;//提交按钮加载进度
    private TextView btn_ok_msg;//提交按钮文字提示信息
    private ImageView ed_name_line;//姓名输入框条目
    private ImageView ed_tel_line;//电话输入框条目

    /**
     * Set true once a location fix arrives with a non-empty address.
     */
    private boolean isLocation = false;
    private RemoveCollectDialog dialog;
    private LocationService locationService;
    private AMapLocation mLocation;

    private List<AskGetAreaBean> mAreaList = new ArrayList<>();
    private List<AskGetAreaBean.Childs> mChildsList = new ArrayList<>();
    private LinearLayout rl_question; //外层board
    private LinearLayout ll_edit_question;//编辑问题
    /**
     * After initSelect, exactly one of these three flags is true, naming the step on screen. The
     * iv_back click and onKeyDown read them to decide what going back does.
     */
    private boolean isFrist = false;//第1界面
    private boolean isSencode = false;//第2界面
    private boolean isThried = false;//第3界面
    /**
     * Area name used for the city match and the leader header. It is the district when the fix's
     * city equals its province, and the city otherwise.
     */
    private String getDistrict;
    /**
     * Receives results from LocationService; initArgs installs it as the service's callback.
     */
    private ILocationCallback mLocationCallBack = new ILocationCallback() {
        @Override
        public void locationSuccess(AMapLocation location) {
            stopProgressDialog();
            QuestionGovernmentActivity.this.mLocation = location;
            // A fix without an address only resets the location labels and returns here, so no
            // province, city or leader request follows.
            if (QuestionGovernmentActivity.this.mLocation.getAddress() == null || QuestionGovernmentActivity.this.mLocation.getAddress().equals("")) {
                tv_resetLocation.setText("获取定位");
                tv1.setText(R.string.no_location);
                return;
            } else {
                isLocation = true;
                tv1.setText(R.string.did_location);
                tv_resetLocation.setText("重新定位");
            }

            // ChangeTextViewColor highlights the province whose name matches the fix and returns
            // that province's city list. getPi then reports whether a match was selected.
            List<AskGetAreaBean.Childs> selectString = provinceAdapter.ChangeTextViewColor(QuestionGovernmentActivity.this.mLocation.getProvince());
            if (provinceAdapter.getPi()) { //如果选中，就设置Text
                tv_province.setText(QuestionGovernmentActivity.this.mLocation.getProvince());
                proId = provinceAdapter.getProId();
            } else   //如果没有选中，界面反馈不显示
            {
                tv_province.setText("");
            }

            // Example: if the fix's city and province carry the same name, the district is matched
            // against the city grid; otherwise the city name is.
            if (QuestionGovernmentActivity.this.mLocation.getCity().equals(QuestionGovernmentActivity.this.mLocation.getProvince())) {
                getDistrict = QuestionGovernmentActivity.this.mLocation.getDistrict();
            } else {
                getDistrict = QuestionGovernmentActivity.this.mLocation.getCity();
            }

            // A null or empty city list leaves areaId at "-1", so the leader request then sends
            // sec_id "-1".
            if (selectString != null && selectString.size() > 0) {
                cityAdapter.notifyCity(selectString);
                gv_city.setAdapter(cityAdapter);
                // This ChangeTextViewColor returns the matched city's id, which becomes areaId
                // only if getPi confirms a selection.
                String selectStr = cityAdapter.ChangeTextViewColor(getDistrict);
                if (cityAdapter.getPi()) { //如果选中，就设置Text
                    areaId = selectStr;
                    tv_city.setText(getDistrict);
                } else   //如果没有选中，界面反馈不显示
                {
                    areaId = "-1";
                    tv_city.setText("");
                }
            } else {
                tv_city.setText("");
                areaId = "-1";
            }
            // Runs for every fix with an address, even when neither province nor city matched, and
            // sends whatever proId and areaId currently hold.
            requestLeader(proId, areaId);
        }

        @Override
        public void locationFail(int errorCode) {
            // Shows a one-button notice asking the user to enable location permission; errorCode
            // is not used.
            stopProgressDialog();
            dialog = new RemoveCollectDialog(QuestionGovernmentActivity.this);
            dialog.setUnbindText("好的");
            dialog.setUnbindBtn();
            dialog.setRemoveTv("打开“定位权限”来允许“示例");
            dialog.scoendVisable("资讯”确定你的位置");
            dialog.visable();
            dialog.setDialogText(getString(R.string.str_location_text));
            dialog.show();
        }
    };
    /**
     * "-1" means no province or city is chosen. Province taps, city taps and location fixes
     * overwrite these before each requestLeader call.
     */
    private String proId = "-1"; //省份Id
    private String areaId = "-1"; //城市Id
    /**
     * Province and city JSON, read from the cache file named by fileName or received from
     * askGetArea.
     */
    private String json = null; //省份城市地级市json数据
    private String fileName = "questionGvm"; //存储文件名
    /**
     * Local paths of the images chosen for the question; only the first is sent as "image" on
     * submit.
     */
    private ArrayList<String> path;
    private RecyclerView gv_field;
    private QuestionArearAdapter arearAdapter;
    private QuestionTypeAdapter typeAdapter;
    private RecyclerView gv_type;
    private CheckBox cb_anonym;
    private EditText et_name;
    private EditText et_tel;
    private EditText et_title;
    private EditText et_content;
    private String title;
    private String content;
    private ImageView iv_upload; //相机
    private RelativeLayout ll_question_commit; //问题提交View
    /**
     * Mirrors the anonymous checkbox and is turned into unknowuser at submit time.
     */
    private boolean isCheck = false; //匿名状态
    private String problem_field; //问题领域
    private String problem_classication; //问题分类
    private String leader_id;
    /**
     * Empty strings mean not given; requestCommitProblem sends real_name and mobile only when they
     * are non-empty.
     */
    private String real_name = "";
    private String mobile = "";
    private String leader_name = "";
    private String que_area_id; //领域ID
    private String que_cat_id; //分类ID
    /**
     * Overwritten in requestCommitProblem: "1" when anonymous, "0" otherwise.
     */
    private String unknowuser = "1"; //是否匿名
    private ProtocolUtils protocolUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_government);
        // Order matters. initArgs installs the location callback before any fix is requested, and
        // initView builds the adapters and grids that loadData fills at once when the area JSON is
        // cached.
        initArgs();
        initView();
        loadData();

    }

    @Override
    public void initArgs() {
        super.initArgs();
        locationService = new LocationService(getApplicationContext());
        locationService.setLocationCallback(mLocationCallBack);
        // Checks op 11 through PermissionCheckUtil. If it passes and the saved push setting is not
        // "1", onPush runs; if it fails, onSettingPush runs; if it passes with "1" saved, nothing
        // happens.
        boolean checkIsOpenPermission = PermissionCheckUtil.checkOp(this, 11);
        if (checkIsOpenPermission && !getSetting().getPush().equals("1")) {
            onPush();
        } else if (!checkIsOpenPermission) {
            onSettingPush();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity returns, the saved push flag is re-synced with the same op 11
        // check: "1" if it passes, "0" if not.
        boolean checkIsOpenPermission = PermissionCheckUtil.checkOp(this, 11);
        SettingBean setting = getSetting();
        if (!checkIsOpenPermission) {
            setting.setPush("0");
            saveSetting(setting);
        } else {
            setting.setPush("1");
            saveSetting(setting);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initArgs.
        locationService.destroyLocation();
    }

    @Override
    public void initView() {
        super.initView();
        tv_question = (TextView) findViewById(R.id.tv_question);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_question = (ImageView) findViewById(R.id.iv_question);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_select_leader = (TextView) findViewById(R.id.tv_select_leader);
        tv_edit_quest = (TextView) findViewById(R.id.tv_edit_quest);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        // Only step one's views are bound here. initSecond and initThrid bind the other steps'
        // views each time those steps are shown.
        initSelect();
    }

    /**
     * Sets up step one: the step flags, the province grid (5 columns), the city grid (4 columns),
     * the two leader lists and all their tap handlers.
     */
    private void initSelect() {

        isFrist = true;
        isSencode = false;
        isThried = false;

        tv1 = (TextView) findViewById(R.id.tv1);
        tv_nullarea = (TextView) findViewById(R.id.tv_nullarea);
        tv_nullpro = (TextView) findViewById(R.id.tv_nullpro);
        ll_select_leader = (LinearLayout) findViewById(R.id.ll_select_leader);
        btn_leader_ok = (Button) findViewById(R.id.btn_leader_ok);
        tv_char_number = (TextView) findViewById(R.id.tv_char_number);
        tv_resetLocation = (TextView) findViewById(R.id.tv_resetLocation);
        tv_leader = (TextView) findViewById(R.id.tv_leader);
        tv_leader_pro = (TextView) findViewById(R.id.tv_leader_pro);
        tv_leader_area = (TextView) findViewById(R.id.tv_leader_area);
        gridView = (GridView) findViewById(R.id.gridView);
        layout_normal = (RelativeLayout) findViewById(R.id.layout_normal);
        layout_expand = (RelativeLayout) findViewById(R.id.layout_expand);
        layout_province_label = (RelativeLayout) findViewById(R.id.layout_province_label);
        layout_city_label = (RelativeLayout) findViewById(R.id.layout_city_label);
        iv_province_arrow = (MyQuestionArrowAnimationImageView) findViewById(R.id.iv_province_arrow);
        iv_city_arrow = (MyQuestionArrowAnimationImageView) findViewById(R.id.iv_city_arrow);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        gv_province = (RecyclerView) findViewById(R.id.gv_province);
        rl_question = (LinearLayout) findViewById(R.id.rl_question);

        // The span count and the first argument of GridSpaceItemDecoration are both 5, so the
        // spacing is laid out per column of this grid.
        GridLayoutManager gManager = new GridLayoutManager(this, 5);

        gv_province.setLayoutManager(gManager); //添加LayoutManager
        gv_province.addItemDecoration(new GridSpaceItemDecoration(5, 10, false)); //添加间距离

        gv_city = (RecyclerView) findViewById(R.id.gv_city);
        gv_city.setLayoutManager(new GridLayoutManager(this, 4)); //添加LayoutManager
        gv_city.addItemDecoration(new GridSpaceItemDecoration(4, 10, false)); //添加间距离

        listView = (PullableRecyclerView) findViewById(R.id.pro_recycle); //该领导所在的省份地级市
        area_listView = (PullableRecyclerView) findViewById(R.id.area_recycle);//该领导在当前地区

        listView.setLayoutManager(new LinearLayoutManager(this));
        area_listView.setLayoutManager(new LinearLayoutManager(this));

        // Tapping a province-level leader selects it. The name goes to tv_leader, leader_id is
        // set, the OK button is enabled, the name is highlighted in this list and the area list is
        // refreshed with update(). The area handler below does the same in the other direction.
        leaderListViewAdapter = new LeaderListViewAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                AskGetLeaderBean.DataBean.ProOfficersBean bean = (AskGetLeaderBean.DataBean.ProOfficersBean) object;
                tv_leader.setText(bean.getName());
                btn_leader_ok.setEnabled(true);
                leader_id = bean.getId();
                leaderListViewAdapter.ChangeTextViewColor(bean.getName());
                leaderAreaAdapter.update();
            }
        });

        leaderAreaAdapter = new LeaderAreaAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                leaderListViewAdapter.update();
                AskGetLeaderBean.DataBean.AreaOfficersBean bean = (AskGetLeaderBean.DataBean.AreaOfficersBean) object;
                tv_leader.setText(bean.getName());
                btn_leader_ok.setEnabled(true);
                leader_id = bean.getId();
                leaderAreaAdapter.ChangeTextViewColor(bean.getName());
            }
        });


        // A province tap fills the city grid with that province's cities and preselects the first
        // one. Example: cities [A, B] set areaId to A's child_id and the label to A. With no
        // cities, areaId becomes "-1" and the label shows "无". The arrows are toggled and leaders
        // are requested for the new pair.
        provinceAdapter = new QuestionProvinceAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                AskGetAreaBean bean = (AskGetAreaBean) object;
                tv_province.setText(bean.name);
                provinceAdapter.ChangeTextViewColor(bean.name);
                mChildsList = bean.child;
                proId = bean.id;
                cityAdapter.notifyCity(mChildsList);
                gv_city.setAdapter(cityAdapter);

                if (mChildsList != null && mChildsList.size() > 0) {
                    cityAdapter.update();
                    tv_city.setText(mChildsList.get(0).child_name);
                    cityAdapter.ChangeTextViewColor(mChildsList.get(0).child_name);
                    areaId = mChildsList.get(0).child_id;
                    iv_city_arrow.arrowAnimation();
                } else {
                    areaId = "-1";
                    cityAdapter.update();
                    tv_city.setText("无");
                }
                iv_province_arrow.arrowAnimation();
                requestLeader(proId, areaId);
            }
        });

        // A city tap keeps proId, changes only areaId and the label, then requests leaders again.
        cityAdapter = new QuestionCityAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                AskGetAreaBean.Childs childs = (AskGetAreaBean.Childs) object;
                tv_city.setText(childs.child_name);
                cityAdapter.ChangeTextViewColor(childs.child_name);
                areaId = childs.child_id;
                requestLeader(proId, areaId);
                iv_city_arrow.arrowAnimation();
            }
        });

        // All clicks go to onClick and arrow state changes go to onArrowStatus, so this must run
        // after every view above has been found.
        selectListener();
    }

    private void loadData() {
        requestaskGetArea();
    }

    /**
     * 地区获取
     */
    private void requestaskGetArea() {
        // protocolUtils must be created here because onReceive later uses it to save the
        // askGetArea reply.
        protocolUtils = new ProtocolUtils(this);
        json = protocolUtils.loadLocal(fileName);
        // With no cached file, the areas are fetched over the network under action 0. Otherwise
        // the cached JSON is parsed directly, which also starts the location step.
        if (json == null) {
            startProgressDialog();
            GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askGetArea");
            netWorkUtill.getAskAreaList(paramsUtill.getParams(), 0, this);
        } else {
            setCityData(json);
        }
    }


    /**
     * 领导数据获取
     */
    private void requestLeader(String pro_id, String area_id) {
        // The progress dialog stays up until onReceive or onFail stops it.
        startProgressDialog();
        String trim_city = tv_city.getText().toString();
        String trim_pro = tv_province.getText().toString();
        // Blank labels fall back to location data: the city header uses getDistrict and the
        // province header uses mLocation's province. So a fix must already have arrived whenever
        // the province label is empty.
        if (trim_city == null || trim_city.equals("")) {
            trim_city = getDistrict;
        } else {
            trim_city = tv_city.getText().toString();
        }
        if (trim_pro == null || trim_pro.equals("")) {
            trim_pro = mLocation.getProvince();
        } else {
            trim_pro = tv_province.getText().toString();
        }
        tv_leader_area.setText(trim_city);
        tv_leader_pro.setText(trim_pro);

        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askGetLeader");
        // fir_id and sec_id carry proId and areaId; "-1" is sent unchanged when nothing is chosen.
        paramsUtill.add("fir_id", pro_id);
        paramsUtill.add("sec_id", area_id);
        // Action 1 routes the reply to onLeader.
        netWorkUtill.askGetLeader(paramsUtill.getParams(), 1, this);
    }


    private void selectListener() {
        tv_resetLocation.setOnClickListener(this);
        btn_leader_ok.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_question.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        layout_province_label.setOnClickListener(this);
        layout_city_label.setOnClickListener(this);
        iv_province_arrow.setArrowStatusListener(this);
        iv_city_arrow.setArrowStatusListener(this);

    }

    /**
     * Moves to step two. It hides the leader panel, makes the edit label the larger one (17
     * against 15), shows the edit panel, and binds its views and listeners.
     */
    private void initSecond() {
        isFrist = false;
        isSencode = true;
        isThried = false;
        ll_select_leader.setVisibility(View.GONE);     //隐藏leader选择界面
        tv_select_leader.setTextSize(15f);
        tv_select_leader.setTextColor(getResources().getColor(R.color.question_select_text));
        tv_edit_quest.setTextSize(17f);
        tv_edit_quest.setTextColor(getResources().getColor(R.color.dialog_cancel));
        ll_edit_question = (LinearLayout) findViewById(R.id.ll_edit_question);
        ll_edit_question.setVisibility(View.VISIBLE);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        iv_upload = (ImageView) findViewById(R.id.iv_upload);
        tv_say = (TextView) findViewById(R.id.tv_say);
        tv_char_number = (TextView) findViewById(R.id.tv_char_number);
        btn_edit_ok = (Button) findViewById(R.id.btn_edit_ok);

        secondListener();
    }

    private void secondListener() {
        iv_upload.setOnClickListener(this);
        btn_edit_ok.setOnClickListener(this);
        // Focus on the title swaps its border drawable and recolors the length counter.
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tv_say.setTextColor(getResources().getColor(R.color.dialog_cancel));
                    et_title.setBackgroundResource(R.drawable.rect_comment_pressed);
                } else {
                    tv_say.setTextColor(getResources().getColor(R.color.question_text_color));
                    et_title.setBackgroundResource(R.drawable.rect_comment);
                }
            }
        });
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the length over 20; for example, 7 characters shows "7/20".
                // This watcher enables the button for any non-empty title with any non-empty body.
                int length = charSequence.toString().length();
                tv_say.setText(length + "/20");
                String s = et_content.getText().toString();
                if (length > 0 && s.length() > 0) {
                    btn_edit_ok.setEnabled(true);
                } else {
                    btn_edit_ok.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_content.setBackgroundResource(R.drawable.rect_comment_pressed);
                } else {
                    et_content.setBackgroundResource(R.drawable.rect_comment);
                }
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The body counter shows the length over 1000. This watcher needs at least 20 body
                // characters and a non-empty title, so the field edited last decides the button
                // state. Example: with a 12-character body, typing a title enables the button, but
                // the next body edit disables it until the body reaches 20 characters.
                tv_char_number.setText(charSequence.length() + "/1000");
                String trim_title = et_title.getText().toString();
                if (charSequence.length() >= 20 && !trim_title.equals("")) {
                    btn_edit_ok.setEnabled(true);
                } else {
                    btn_edit_ok.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Moves to step three. It hides the first two panels, makes the comment label the larger one,
     * binds the field and type grids plus the anonymity and contact inputs, then requests the
     * classification lists.
     */
    private void initThrid() {

        isFrist = false;
        isSencode = false;
        isThried = true;
        ll_select_leader.setVisibility(View.GONE);
        ll_edit_question.setVisibility(View.GONE);
        tv_select_leader.setTextSize(15f);
        tv_select_leader.setTextColor(getResources().getColor(R.color.question_select_text));
        tv_edit_quest.setTextSize(15f);
        tv_edit_quest.setTextColor(getResources().getColor(R.color.question_select_text));
        tv_comment.setTextSize(17f);
        tv_comment.setTextColor(getResources().getColor(R.color.dialog_cancel));
        ll_question_commit = (RelativeLayout) findViewById(R.id.ll_question_commit);
        ll_question_commit.setVisibility(View.VISIBLE);
        gv_field = (RecyclerView) findViewById(R.id.gv_field);
        gv_type = (RecyclerView) findViewById(R.id.gv_type);
        gv_field.setLayoutManager(new GridLayoutManager(this, 5));
        gv_field.addItemDecoration(new GridSpaceItemDecoration(5, 10, false)); //添加间距离

        gv_type.setLayoutManager(new GridLayoutManager(this, 5));
        gv_type.addItemDecoration(new GridSpaceItemDecoration(5, 10, false)); //添加间距离

        cb_anonym = (CheckBox) findViewById(R.id.cb_anonym);
        et_name = (EditText) findViewById(R.id.ed_name);
        et_tel = (EditText) findViewById(R.id.ed_tel);
        btn_ok = (RelativeLayout) findViewById(R.id.btn_ok);
        btn_ok_progressbar = (ProgressBar) findViewById(R.id.btn_ok_progressbar);
        btn_ok_msg = (TextView) findViewById(R.id.btn_ok_msg);
        ed_name_line = (ImageView) findViewById(R.id.ed_name_line);
        ed_tel_line = (ImageView) findViewById(R.id.ed_tel_line);

        // A field tap highlights it and records its name, which commitProblem checks, and its id,
        // which is sent as que_area_id.
        arearAdapter = new QuestionArearAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                AskClassifyBean.DataBean.QuestionArearBean bean = (AskClassifyBean.DataBean.QuestionArearBean) object;
                arearAdapter.ChangeTextViewColor(bean.getName());
                problem_field = bean.getName();
                que_area_id = bean.getId();
            }
        });

        // A category tap highlights it and records its name, which commitProblem checks, and its
        // id, which is sent as que_cat_id.
        typeAdapter = new QuestionTypeAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                AskClassifyBean.DataBean.QuestionCatBean bean = (AskClassifyBean.DataBean.QuestionCatBean) object;
                typeAdapter.ChangeTextViewColor(bean.getName());
                problem_classication = bean.getName();
                que_cat_id = bean.getId();
            }
        });
        thridListener();

        thridLoadData();
    }

    /**
     * 问题分类，领域获取
     */
    private void thridLoadData() {
        // Action 2 routes the reply to onClassify, which fills both grids.
        startProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askClassify");
        netWorkUtill.askGetClassify(paramsUtill.getParams(), 2, this);
    }


    private void thridListener() {
        btn_ok.setOnClickListener(this);
        // Only stores the checked state; the anonymity value is built from it at submit.
        cb_anonym.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheck = b;
            }
        });
        // Focus on the name or phone input switches its underline image to the pressed drawable
        // and back.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ed_name_line.setImageResource(R.drawable.new_input_per);
                } else {
                    ed_name_line.setImageResource(R.drawable.new_input);
                }
            }
        });
        et_tel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ed_tel_line.setImageResource(R.drawable.new_input_per);
                } else {
                    ed_tel_line.setImageResource(R.drawable.new_input);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Below API 23, location access is checked with op 0 and either starts locating or
            // shows the settings dialog. From API 23 on, both location permissions are requested
            // at runtime under code 105, and the result comes back through the permission proxy.
            case R.id.tv_resetLocation:
                if (Build.VERSION.SDK_INT < 23) {
                    boolean checkLocation = PermissionCheckUtil.checkOp(QuestionGovernmentActivity.this, 0);
                    if (checkLocation) {
                        locationService.start();
                        startProgressDialog();
                    } else {
                        checkPermission();
                    }
                } else {
                    MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                break;
            case R.id.layout_province_label: //选择省份
                iv_province_arrow.arrowAnimation();
                break;
            case R.id.layout_city_label: //选择城市
                iv_city_arrow.arrowAnimation();
                break;
            case R.id.btn_leader_ok: //领导选择完毕
                // The OK button is enabled only once a leader is selected, either by onLeader's
                // default or by a leader tap.
                initSecond();
                break;
            case R.id.iv_back:
                // Back from step one closes the screen, and back from step two shows the leader
                // panel again. Back from step three returns to step two and clears the field and
                // category picks, so they must be chosen again. onKeyDown repeats this logic.
                if (isFrist) {
                    finish();
                } else if (isSencode) {
                    isSencode = false;
                    isFrist = true;
                    ll_select_leader.setVisibility(View.VISIBLE);     //显示leader选择界面
                    ll_edit_question.setVisibility(View.GONE);
                    tv_select_leader.setTextSize(17f);
                    tv_select_leader.setTextColor(getResources().getColor(R.color.dialog_cancel));
                    tv_edit_quest.setTextSize(15f);
                    tv_edit_quest.setTextColor(getResources().getColor(R.color.question_select_text));
                    tv_comment.setTextSize(15f);
                    tv_comment.setTextColor(getResources().getColor(R.color.question_select_text));
                } else if (isThried) {
                    isThried = false;
                    isSencode = true;
                    problem_field = "";
                    problem_classication = "";
                    que_cat_id = "";
                    que_area_id = "";
                    ll_select_leader.setVisibility(View.GONE);     //隐藏leader选择界面
                    ll_edit_question.setVisibility(View.VISIBLE);
                    ll_question_commit.setVisibility(View.GONE);
                    tv_select_leader.setTextSize(15f);
                    tv_select_leader.setTextColor(getResources().getColor(R.color.question_select_text));
                    tv_edit_quest.setTextSize(17f);
                    tv_edit_quest.setTextColor(getResources().getColor(R.color.dialog_cancel));
                    tv_comment.setTextSize(15f);
                    tv_comment.setTextColor(getResources().getColor(R.color.question_select_text));
                }
                break;
            case R.id.iv_question: //提示
                startActivity(new Intent(this, QuestionTipsActivity.class));
                break;

            case R.id.iv_upload: //问题提交上传图片
                // If an image is already chosen, tapping opens a preview of the chosen paths;
                // otherwise the image chooser opens.
                if (path != null && path.size() > 0) {
                    PhotoPreview.builder()
                            .setPhotos(path)
                            .setCurrentItem(1)
                            .start(this);
                } else {
                    uploadImg();
                }
                break;
            case R.id.btn_edit_ok: //编辑问题完成
                title = et_title.getText().toString();
                content = et_content.getText().toString();
                // The trimmed checks reject a whitespace-only title or body that the text watchers
                // may have let through.
                if (title.trim().isEmpty()) {
                    showToast("标题不能为空");
                } else if (content.trim().isEmpty()) {
                    showToast("内容不能为空");
                } else {
                    initThrid();
                }
                break;
            case R.id.btn_ok: //最后一个界面点击提交
                commitProblem();
                break;

        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Dialog offering cancel or a jump to the permission settings through DeviceUtils; the
        // cancel handler is empty.
        final RemoveCollectDialog dialog = new RemoveCollectDialog(QuestionGovernmentActivity.this);
        dialog.setRemoveTv("打开“定位权限”来允许“示例");
        dialog.scoendVisable("资讯”确定你的位置");
        dialog.visable();
        dialog.setDialogText(getString(R.string.str_location_text));
        dialog.setBtnCancle("取消");
        dialog.setBtnEnter("设置");
        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
            @Override
            public void onCommentClick() {
                DeviceUtils.goPermissionSettings(QuestionGovernmentActivity.this);
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show();
    }

    private void goMainView() {
        // Opens MainActivity with the extra "tag" set to "2".
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tag", "2");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same step-back logic as the iv_back click and returns false for every key,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFrist) {
                finish();
            } else if (isSencode) {
                isSencode = false;
                isFrist = true;
                ll_select_leader.setVisibility(View.VISIBLE);     //显示leader选择界面
                ll_edit_question.setVisibility(View.GONE);
                tv_select_leader.setTextSize(17f);
                tv_select_leader.setTextColor(getResources().getColor(R.color.dialog_cancel));
                tv_edit_quest.setTextSize(15f);
                tv_edit_quest.setTextColor(getResources().getColor(R.color.question_select_text));
                tv_comment.setTextSize(15f);
                tv_comment.setTextColor(getResources().getColor(R.color.question_select_text));
            } else if (isThried) {
                isThried = false;
                isSencode = true;
                problem_field = "";
                problem_classication = "";
                que_cat_id = "";
                que_area_id = "";
                ll_select_leader.setVisibility(View.GONE);     //隐藏leader选择界面
                ll_edit_question.setVisibility(View.VISIBLE);
                ll_question_commit.setVisibility(View.GONE);
                tv_select_leader.setTextSize(15f);
                tv_select_leader.setTextColor(getResources().getColor(R.color.question_select_text));
                tv_edit_quest.setTextSize(17f);
                tv_edit_quest.setTextColor(getResources().getColor(R.color.dialog_cancel));
                tv_comment.setTextSize(15f);
                tv_comment.setTextColor(getResources().getColor(R.color.question_select_text));
            }
        }
        return false;
    }

    /**
     * 提交问题
     */
    public void commitProblem() {
        // Field and category are required. Name and phone are optional and are copied only when
        // non-empty.
        if (TextUtils.isEmpty(problem_field)) {
            showToast("请选择领域");
            return;
        }
        if (TextUtils.isEmpty(problem_classication)) {
            showToast("请选择分类");
            return;
        }
        if (et_name.getText().toString() != null && !et_name.getText().toString().equals("")) {
            real_name = et_name.getText().toString();
        }
        if (et_tel.getText().toString() != null && !et_tel.getText().toString().equals("")) {
            mobile = et_tel.getText().toString();
        }
        requestCommitProblem();
    }

    private void requestCommitProblem() {
        startProgressDialog();
        // The leader name is read from tv_leader at submit time; onLeader or a leader tap set it.
        leader_name = tv_leader.getText().toString();
        GetParamsUtill getParamsUtill = new GetParamsUtill("AskApi/askSubmit");
        // user_id is sent only when the saved user's id is non-null.
        if (getSetting().getUserInfoBean().getUserId() != null) {
            getParamsUtill.add("user_id", getUserBean().getUserId());
        }

        if (real_name != null && !real_name.equals("")) {
            getParamsUtill.add("real_name", real_name);
        }
        if (mobile != null && !mobile.equals("")) {
            getParamsUtill.add("mobile", mobile);
        }
        // Only the first chosen image path is sent.
        if (path != null && path.size() > 0) {
            getParamsUtill.add("image", path.get(0));
        }

        if (isCheck == true) {
            unknowuser = "1"; //1为匿名
        } else {
            unknowuser = "0";
        }
        getParamsUtill.add("leader_id", leader_id);
        getParamsUtill.add("title", title);
        getParamsUtill.add("content", content);
        getParamsUtill.add("que_area_id", que_area_id);
        getParamsUtill.add("que_cat_id", que_cat_id);
        getParamsUtill.add("leader_name", leader_name);
        getParamsUtill.add("unknowuser", unknowuser);
        // Sent under action 3. onReceive treats any action other than 0 to 2 as the submit reply,
        // toasting and finishing on code "0".
        netWorkUtill.askGetClassify(getParamsUtill.getParams(), 3, this);
    }

    /**
     * 图片上传
     */
    private void uploadImg() {
        // Uses request code 23. onActivityResult matches this reply by
        // ChooseImageActivity.RESULT_IMAGES rather than by request code.
        Intent intent = new Intent(this, ChooseImageActivity.class);
        intent.putExtra("type", "2");
        startActivityForResult(intent, 23);
    }

    @Override
    public void onArrowStatus(View view, boolean normal) {
        // An arrow in its normal state shows its grid; otherwise the grid is hidden. Views other
        // than the two arrows are ignored.
        if (view == iv_province_arrow) {
            if (normal) {
                gv_province.setVisibility(View.VISIBLE);
            } else {
                gv_province.setVisibility(View.GONE);
            }
        } else if (view == iv_city_arrow) {
            if (normal) {
                gv_city.setVisibility(View.VISIBLE);
            } else {
                gv_city.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceive(int action, String code, String msg, Object obj) {
        super.onReceive(action, code, msg, obj);
        // Every reply stops the progress dialog first, whatever its action.
        stopProgressDialog();
        if (action == 0) {
            // On code "0" with a body, the raw JSON is cached under fileName before parsing, so
            // later launches read the file instead of calling the network.
            if (code.equals("0")) {
                if (obj != null) {
                    String json = (String) obj;
                    protocolUtils.save2Local(fileName, json);
                    setCityData(obj);
                }

            } else {
                showToast(msg);
            }
        } else if (action == 1) {
            onLeader(action, code, msg, obj);
        } else if (action == 2) {
            onClassify(action, code, msg, obj);
        } else {
            if (code.equals("0")) {
                showToast("提交成功请关注政务提问查看回复");
                finish();
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * Parses the JSON into a province list, shows it, then starts the location step. This runs for
     * both cached and freshly fetched data, with the same API-level branch as the relocate click.
     */
    private void setCityData(Object obj) {
        List<AskGetAreaBean> listObjectFromJSON = GsonUtill.getListObjectFromJSON((String) obj, new TypeToken<List<AskGetAreaBean>>() {
        });
        mAreaList = listObjectFromJSON;
        provinceAdapter.notifyCity(mAreaList);
        gv_province.setAdapter(provinceAdapter);
        if (Build.VERSION.SDK_INT < 23) {
            boolean checkLocation = PermissionCheckUtil.checkOp(QuestionGovernmentActivity.this, 0);
            if (checkLocation) {
                startProgressDialog();
                locationService.start();
            } else {
                checkPermission();
            }
        } else {
            MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Called through the permission proxy when code 105 is granted.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        startProgressDialog();
        locationService.start();
    }

    /**
     * Called through the permission proxy when code 105 is denied; it shows the settings dialog.
     */
    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        checkPermission();
    }

    private void onClassify(int action, String code, String msg, Object obj) {
        // Fills the field and category grids from the reply; any code other than "0" only toasts
        // msg.
        if (code.equals("0")) {
            AskClassifyBean.DataBean bean = (AskClassifyBean.DataBean) obj;
            List<AskClassifyBean.DataBean.QuestionArearBean> questionArear = bean.getQuestionArear();
            List<AskClassifyBean.DataBean.QuestionCatBean> questionCat = bean.getQuestionCat();
            arearAdapter.notifyCity(questionArear);
            gv_field.setAdapter(arearAdapter);
            typeAdapter.notifyCity(questionCat);
            gv_type.setAdapter(typeAdapter);

        } else {
            showToast(msg);
        }
    }

    private void onLeader(int action, String code, String msg, Object obj) {
        if (code.equals("0")) {
            if (obj != null) {
                AskGetLeaderBean.DataBean bean = (AskGetLeaderBean.DataBean) obj;
                List<AskGetLeaderBean.DataBean.AreaOfficersBean> area_list = bean.getAreaOfficers();
                List<AskGetLeaderBean.DataBean.ProOfficersBean> pro_list = bean.getProOfficers();

                leaderListViewAdapter.notifyData(pro_list);
                listView.setAdapter(leaderListViewAdapter);
                leaderAreaAdapter.notifyData(area_list);
                area_listView.setAdapter(leaderAreaAdapter);
                // The "none" hint is shown only for the list that has no entries.
                if (pro_list != null && pro_list.size() > 0) {
                    tv_nullpro.setVisibility(View.GONE);
                } else {
                    tv_nullpro.setVisibility(View.VISIBLE);
                }
                // Default leader: the first area officer if there is one, else the first province
                // officer, else none with OK disabled. Example: with no area officers and two
                // province officers, the first province officer is picked and the empty-area hint
                // is shown.
                if (area_list != null && area_list.size() > 0) {
                    leaderListViewAdapter.update();
                    tv_leader.setText(area_list.get(0).getName());
                    btn_leader_ok.setEnabled(true);
                    leaderAreaAdapter.ChangeTextViewColor(area_list.get(0).getName());
                    leader_id = area_list.get(0).getId();
                    tv_nullarea.setVisibility(View.GONE);
                } else {
                    leaderListViewAdapter.update();
                    tv_nullarea.setVisibility(View.VISIBLE);
                    if (pro_list != null && pro_list.size() > 0) {
                        leaderAreaAdapter.update();
                        tv_leader.setText(pro_list.get(0).getName());
                        btn_leader_ok.setEnabled(true);
                        leaderListViewAdapter.ChangeTextViewColor(pro_list.get(0).getName());
                        leader_id = pro_list.get(0).getId();
                    } else {
                        btn_leader_ok.setEnabled(false);
                        tv_leader.setText("");
                    }
                }
            } else {
                // A success with no body, or a failure code, clears the leader and disables OK.
                tv_leader.setText("");
                btn_leader_ok.setEnabled(false);
            }

        } else {
            tv_leader.setText("");
            btn_leader_ok.setEnabled(false);
            showToast(msg);
        }
    }

    @Override
    public void onFail(int action, Object obj) {
        super.onFail(action, obj);
        stopProgressDialog();
        // Shows the failure object's text when there is one.
        if (obj != null) {
            showToast(obj.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode: " + requestCode + " resultCode:" + resultCode);
        // Chooser result: path is replaced by the returned list, and the first image is shown in
        // iv_upload.
        if (resultCode == ChooseImageActivity.RESULT_IMAGES) {
            path = data.getStringArrayListExtra("image_array");  //图片集合
            Log.e("onActivityResult", "path: " + path.get(0));
            ImageLoader.getInstance().displayImage(path.get(0).toString(), iv_upload);
        } else if (resultCode == RESULT_OK && requestCode == 666 && data != null) {
            if (path == null) {
                path = new ArrayList<>();
            }
            ArrayList<String> selectImagelsit = data.getStringArrayListExtra("SELECTED_PHOTOS");
            path = selectImagelsit;
            if (path.size() == 0) {
                iv_upload.setImageResource(R.drawable.new_upload_img);
            }
        }

    }


}
