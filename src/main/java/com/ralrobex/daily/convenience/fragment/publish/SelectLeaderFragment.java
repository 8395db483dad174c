/*
 * Lets the user pick one leader, either from ministry groups (leader type 1) or from a region
 * hierarchy, and reports the choice through a boolean callback and getSelectedLeader. In region
 * mode, a location attempt leads to a request for the located area's forums. When permission is
 * missing or location fails, a fixed fallback area is requested instead. Each response reaches one
 * view-model listener, which starts the next request: the province list, then the chosen
 * province's children, then the chosen city's children. The flags hasLocateArea and
 * awaitingCityChildren steer this chain, and every path ends in selectLeader, which marks the
 * matching leader selected and clears the rest.
 */
package com.ralrobex.daily.convenience.fragment.publish;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.decoration.SpaceItemDecoration;
import com.ralrobex.common.widget.popupwindow.GridPopupWindow;
import com.ralrobex.daily.convenience.adapter.AreaLeaderSuperAdapter;
import com.ralrobex.daily.convenience.callbacks.BooleanCallback;
import com.ralrobex.daily.convenience.callbacks.StringPairCallback;
import com.ralrobex.daily.convenience.vm.GetAskForumsListener;
import com.ralrobex.daily.convenience.vm.GetAskForumsViewModel;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.convenience.AskForumsBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.LocateAreaForumBean;
import com.ralrobex.location.LocationManager;
import com.ralrobex.module_convenience.R;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部委领导或者属地领导
 */
@NBSInstrumented
public class SelectLeaderFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the mode and initView reads it back.
     */
    private final static String LEADER_TYPE = "leader_type";

    //布局
    private LinearLayout rootLayout;
    private FrameLayout ministriesLayout;
    private RecyclerView ministriesRecycler;
    private LinearLayout areaLayout;
    private TextView selectLeaderText;
    private TextView relocationButton;
    private RelativeLayout provinceLayout;
    private TextView provinceText;
    private RelativeLayout cityLayout;
    private TextView cityText;
    private FrameLayout leaderLayout;
    private RecyclerView leaderRecycler;
    /**
     * 1 selects ministry mode; any other value selects region mode, including this default 0 when
     * no arguments were set.
     */
    private int leaderType = 0;

    //属地高级领导列表
    private List<LeaderBean> topAreaForums;
    //定位区县高级领导列表
    private List<LeaderBean> areaChildForums;
    //定位类
    private LocationManager locationHelper;
    /**
     * Result of the locate request. loadLocateArea resets it to null, so a failed request leaves
     * no stale value, and every use checks it and its nested getForums() for null.
     */
    private LocateAreaForumBean locateAreaForum;
    private boolean locateSuccess = false;
    //定位区域选择的省市区
    private LeaderBean selectedProvince;
    private LeaderBean selectedCity;
    //区县领导人列表适配器
    private AreaLeaderSuperAdapter adapter;
    private List<ItemBean> itemBeans = new ArrayList<>();
    List<ItemBean> itemList = new ArrayList<>();
    private String locateProvinceCode;
    private String locateCityCode;
    private String locateDistrictCode;
    /**
     * True once the locate request succeeds, so that the located city and leader become the
     * defaults. It is cleared when the located leader is used or when the user picks a province by
     * hand.
     */
    private boolean hasLocateArea = false;
    /**
     * Children of the selected province that have their own children; these fill the city popup
     * and are rebuilt on each province response.
     */
    private List<LeaderBean> cityLeaders = new ArrayList<>();
    private boolean cityFlag = false;

    GetAskForumsViewModel askForumsViewModel;
    /**
     * True while a request for a city's children is pending. It tells onGetAreaChildForumsSuccess
     * whether the response belongs to a city or to a province.
     */
    private boolean awaitingCityChildren = false;

    /**
     * Groups shown by the region adapter: the province group of childless leaders first, then the
     * selected city's group if one is loaded.
     */
    private List<AskForumsBean> forumList = new ArrayList<>();
    /**
     * Province group kept aside so that a city response can rebuild forumList with it still in
     * first place.
     */
    private AskForumsBean topAskForum;

    private LeaderBean selectedLeader;              // 选择的领导
    BooleanCallback selectionCallback;              // 选择结果回调

    /**
     * Only the mode is passed, through arguments, so it survives the fragment being recreated;
     * initView reads it before choosing a layout.
     */
    public static SelectLeaderFragment newInstance(int leaderType) {
        SelectLeaderFragment fragment = new SelectLeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LEADER_TYPE, leaderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Every path, including the throttled early return, pairs onClickEventEnter with
        // onClickEventExit and trackViewOnClick.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_relocation) {
            // pop=true makes permission or location failures show a toast or stop loading, rather
            // than reloading the fallback area.
            startLocate(true);
        } else if (viewId == R.id.layout_province_municipality) {
            //显示省、直辖市列表弹窗
            showProvincePopup();
        } else if (viewId == R.id.layout_city_county) {
            //显示市、县列表弹窗
            showCityPopup();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_leader;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            leaderType = args.getInt(LEADER_TYPE);
        }
        rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
        ministriesLayout = (FrameLayout) view.findViewById(R.id.layout_ministries_commissions);
        areaLayout = (LinearLayout) view.findViewById(R.id.layout_area);
        // The observer is registered before initLeaderView starts locating, so responses to
        // requests started from there already have a listener.
        askForumsViewModel = getViewModel(GetAskForumsViewModel.class);
        observeForums();
        if (leaderType == 1) {
            //1为部委领导
            initMinistriesView(view);
        } else {
            //其他为属地领导
            initLeaderView(view);
        }
    }

    private void observeForums() {
        askForumsViewModel.observeIGetAskForumsListener(this, new GetAskForumsListener() {
            @Override
            public void onGetLocateAreaForumsSuccess(LocateAreaForumBean areaForum) {
                // Success and failure both go on to load the province list. Only success stores
                // the located area that the later steps use as their defaults.
                locateAreaForum = areaForum;
                hasLocateArea = true;
                askForumsViewModel.getTopAreaForums();
            }

            @Override
            public void onGetLocateAreaForumsFailed(String error) {
                askForumsViewModel.getTopAreaForums();
            }

            @Override
            public void onGetTopAreaForumsSuccess(List<LeaderBean> leaderBeans) {
                stopLoading();
                topAreaForums = leaderBeans;
                // With no located area, selectProvince("") picks the first province; otherwise it
                // picks the located province's fid.
                if (locateAreaForum == null) {
                    selectProvince("");
                } else {
                    selectProvince(locateAreaForum.getFid());
                }
            }

            @Override
            public void onGetTopAreaForumsFailed(String error) {
                stopLoading();
            }

            @Override
            public void onGetAreaChildForumsSuccess(List<LeaderBean> leaderBeans) {
                stopLoading();
                // When false, this response holds a province's children; when true, selectCity
                // asked for it and it holds a city's children.
                if (!awaitingCityChildren) {
                    areaChildForums = leaderBeans;
                    handleCityChildren(areaChildForums);
                    // A province with no children leaves no city to show; handleCityChildren has
                    // already cleared the leader selection.
                    if (CollectionUtils.isEmpty(areaChildForums)) {
                        cityText.setText("");
                        return;
                    }
                    // All children were childless, so handleCityChildren already chose a leader
                    // from the province group and no city picker is needed.
                    if (CollectionUtils.isEmpty(cityLeaders)) {
                        cityText.setText("");
                        return;
                    }
                    // The located city is preselected only while hasLocateArea is still true.
                    // Otherwise selectCity("") takes the first city, and either call starts the
                    // city request.
                    if (hasLocateArea && locateAreaForum != null && locateAreaForum.getForums() != null) {
                        selectCity(locateAreaForum.getForums().getFid());
                    } else {
                        selectCity("");
                    }
                } else {
                    handleCityChildren(leaderBeans);
                }
            }

            @Override
            public void onGetAreaChildForumsFailed(String error) {
                stopLoading();
                // Clearing the flag makes the next child response count as a province's children.
                awaitingCityChildren = false;
            }

            @Override
            public void onGetTopBwForumsSuccess(List<AskForumsBean> forums) {
                stopLoading();
                showTopBwForums(forums);
            }

            @Override
            public void onGetTopBwForumsFailed(String error) {
                stopLoading();
            }
        });
    }

    /**
     * 初始化部委领导
     *
     * @param view
     */
    private void initMinistriesView(View view) {
        ministriesLayout.setVisibility(View.VISIBLE);
        areaLayout.setVisibility(View.GONE);
        // The recycler gets its layout manager and adapter only later, in showTopBwForums, once
        // the ministry groups arrive.
        ministriesRecycler = view.findViewById(R.id.rv_ministries_commissions);
    }

    /**
     * 初始化属地领导
     *
     * @param view
     */
    private void initLeaderView(View view) {
        // Created only in region mode, which is why onDestroy checks it for null.
        locationHelper = new LocationManager();
        areaLayout.setVisibility(View.VISIBLE);
        ministriesLayout.setVisibility(View.GONE);
        selectLeaderText = (TextView) view.findViewById(R.id.tv_select_leader);
        relocationButton = (TextView) view.findViewById(R.id.btn_relocation);
        provinceLayout = (RelativeLayout) view.findViewById(R.id.layout_province_municipality);
        provinceText = (TextView) view.findViewById(R.id.tv_province_municipality);
        cityLayout = (RelativeLayout) view.findViewById(R.id.layout_city_county);
        cityText = (TextView) view.findViewById(R.id.tv_city_county);
        leaderLayout = (FrameLayout) view.findViewById(R.id.layout_leader);
        leaderRecycler = (RecyclerView) view.findViewById(R.id.rv_leader);
        leaderRecycler.addItemDecoration(new SpaceItemDecoration((int) ResUtils.getDimension2(R.dimen.rmrb_dp5)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        leaderRecycler.setLayoutManager(linearLayoutManager);
        // The adapter holds the field forumList. handleCityChildren clears and refills that same
        // list, so notifyDataSetChanged in selectLeader is enough to redraw it.
        adapter = new AreaLeaderSuperAdapter(getActivity(), forumList, new StringPairCallback() {
            @Override
            public void onResult(String pfid, String fid) {
                selectLeader(forumList, pfid, fid);
            }
        });
        leaderRecycler.setAdapter(adapter);
        bindClickListeners();
        // pop=false: the first load falls back to the default area on any failure, so the list
        // never stays empty.
        startLocate(false);
    }

    private void bindClickListeners() {
        relocationButton.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
    }

    @Override
    protected void lazyLoadData() {
        Logger.t(getLogTag()).d("lazyLoadData=======>");

        // Only ministry mode loads here; region mode already started its request chain from
        // initLeaderView.
        if (leaderType == 1) {
            // 部委领导
            startLoading();
            askForumsViewModel.getTopBwForums();
        }
    }

    /**
     * 定位
     *
     * @param pop 是否是点击重新定位
     */
    public void startLocate(boolean pop) {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        // If permission is granted, locating starts; loading stops in a location callback or in a
        // later forum response.
        if (PermissionHelper.arePermissionsGranted(activity, permissions)) {
            startLoading();
            locateCurrent(pop);
        } else {
            //权限获取失败
            if (pop) {
                ToastUtils2.showToast("获取定位权限失败");
            } else {
                // Without permission on the first load, locateSuccess=false sends loadLocateArea
                // to the fallback codes.
                locateSuccess = false;
                loadLocateArea();
            }
        }
    }

    /**
     * 定位当前位置
     */
    public void locateCurrent(boolean pop) {
        // The AMapLocation is only checked for null; the area codes themselves are read from
        // AppConfigStore in loadLocateArea.
        locationHelper.startLocation();
        locationHelper.setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                // A null result on the first load keeps locateSuccess as it is (false unless set
                // earlier) and still loads an area. On relocation it only stops loading and keeps
                // the current selection.
                if (location == null) {
                    // 点击的重新定位，把loading消除
                    if (pop) {
                        stopLoading();
                    } else {
                        loadLocateArea();
                    }
                    return;
                }
                locateSuccess = true;
                loadLocateArea();
            }

            @Override
            public void onLocationFailed(AMapLocation location) {
                if (pop) {
                    stopLoading();
                } else {
                    locateSuccess = false;
                    loadLocateArea();
                }
            }
        });
    }

    /**
     * 请求定位区域
     */
    private void loadLocateArea() {
        locateProvinceCode = AppConfigStore.getCityAreaCode();
        locateCityCode = AppConfigStore.getCountyAreaCode();
        locateDistrictCode = AppConfigStore.getDistrictCode();
        // Cleared before the request, because the failure callback does not assign it. A failed
        // request then leads to the first province.
        locateAreaForum = null;
        // Stored codes are used only when this location attempt succeeded and a province code
        // exists; an empty province code forces the fallback.
        if (locateSuccess && !StringUtils2.isEmpty(locateProvinceCode)) {
            askForumsViewModel.getLocateAreaForums(locateProvinceCode, locateCityCode, locateDistrictCode);
        } else {
            //定位失败，获取北京的领导人
            askForumsViewModel.getLocateAreaForums("110000", "110100", "110105");
        }

    }

    /**
     * 显示省、直辖市弹窗
     */
    private void showProvincePopup() {
        // The popup is ignored until the province list has loaded.
        if (CollectionUtils.isEmpty(topAreaForums)) {
            return;
        }
        showLeaderPopup(0, 5, provinceLayout, topAreaForums);
    }

    /**
     * 显示市、自治州列表弹窗
     */
    private void showCityPopup() {
        // With no child cities for the current province, the city popup does not open.
        if (CollectionUtils.isEmpty(cityLeaders)) {
            return;
        }
        showLeaderPopup(1, 3, cityLayout, cityLeaders);
    }

    /**
     * 显示领导列表弹窗
     *
     * @param type      0：省市  1：市
     * @param spanCount
     * @param view
     * @param list
     */
    private void showLeaderPopup(int type, int spanCount, View view, List<LeaderBean> list) {
        int space = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
        // Provinces use 2 and cities 6 for this GridPopupWindow argument, passed together with
        // spanCount 5 or 3.
        int columnSize = 6;
        if (type == 0) {
            columnSize = 2;
        }
        GridPopupWindow mPopupWindow = new GridPopupWindow(getActivity(), columnSize, spanCount, space, list,
                new GridPopupWindow.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object item) {
                        try {
                            LeaderBean leaderBean = (LeaderBean) item;
                            if (leaderBean == null) {
                                return;
                            }
                            // Tapping the entry that is already selected does nothing. A new
                            // province clears hasLocateArea, so its city and leader defaults come
                            // from the list and not from the located area.
                            if (type == 0) {
                                //省市选择
                                if (selectedProvince != null && StringUtils2.isEqual(selectedProvince.getFid(), leaderBean.getFid())) {
                                    return;
                                }
                                selectedProvince = leaderBean;
                                hasLocateArea = false;
                                selectProvince(leaderBean.getFid());
                            } else {
                                if (selectedCity != null && StringUtils2.isEqual(selectedCity.getFid(), leaderBean.getFid())) {
                                    return;
                                }
                                selectedCity = leaderBean;
                                selectCity(leaderBean.getFid());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // On API 24 and up, the popup is placed 6dp below the anchor in screen coordinates. For
        // example, anchor top 300px, height 120px and dp6 of 18px give y=438.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int dp6 = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp6));
            int y = location[1] + view.getHeight() + dp6;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // On API 25 and up, the popup fills the rest of the screen: with a real height of
                // 2400px and y=438 the height becomes 1962px.
                mPopupWindow.setHeight(ScreenUtil.getRealHeight() - y);
            }
            mPopupWindow.showAtLocation(areaLayout, Gravity.NO_GRAVITY, 0, y);
        } else {
            // Older versions use the plain drop-down under the anchor.
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * 选择省、直辖市
     *
     * @param fid
     */
    private void selectProvince(String fid) {
        // A non-empty fid selects the entry with equal fid; an empty fid selects index 0. Every
        // other entry is unselected, which keeps the popup's marks consistent.
        if (CollectionUtils.isEmpty(topAreaForums)) {
            return;
        }
        for (int i = 0; i < topAreaForums.size(); i++) {
            LeaderBean bean = topAreaForums.get(i);
            if (!StringUtils2.isEmpty(fid) && StringUtils2.isEqual(bean.getFid(), fid)) {
                bean.setSelected(true);
                selectedProvince = bean;
            } else if (StringUtils2.isEmpty(fid) && i == 0) {
                bean.setSelected(true);
                selectedProvince = bean;
            } else {
                bean.setSelected(false);
            }
        }
        // If fid matched nothing, selectedProvince keeps its earlier value; with no earlier value
        // the chain stops here and no children are requested.
        if (selectedProvince == null) {
            return;
        }
        provinceText.setText(selectedProvince.getName());
        startLoading();
        // awaitingCityChildren is normally false here, so the response is handled as this
        // province's children.
        askForumsViewModel.getAreaChildForums(selectedProvince.getFid());
    }

    /**
     * 选择 市
     *
     * @param fid
     */
    private void selectCity(String fid) {
        // Uses the same matching rule as selectProvince, but the match itself sets
        // awaitingCityChildren and sends the city's request.
        if (CollectionUtils.isEmpty(cityLeaders)) {
            return;
        }
        for (int i = 0; i < cityLeaders.size(); i++) {
            LeaderBean bean = cityLeaders.get(i);
            if (!StringUtils2.isEmpty(fid) && StringUtils2.isEqual(bean.getFid(), fid)) {
                bean.setSelected(true);
                selectedCity = bean;
                // The flag is set before the request, so the response goes to the city branch of
                // handleCityChildren.
                awaitingCityChildren = true;
                startLoading();
                askForumsViewModel.getAreaChildForums(selectedCity.getFid());
            } else if (StringUtils2.isEmpty(fid) && i == 0) {
                bean.setSelected(true);
                selectedCity = bean;
                awaitingCityChildren = true;
                startLoading();
                askForumsViewModel.getAreaChildForums(selectedCity.getFid());
            } else {
                bean.setSelected(false);
            }
        }
        // A fid with no match sends no request, and the text shows whatever selectedCity held
        // before.
        if (selectedCity == null) {
            return;
        }
        cityText.setText(selectedCity.getName());
    }

    /**
     * Handles both kinds of child response. A city response rebuilds forumList as the province
     * group plus the city group. A province response splits the children into cityLeaders and the
     * province's own leader group.
     */
    private void handleCityChildren(List<LeaderBean> areaChildForums) {
        // An empty city result returns early after clearing awaitingCityChildren, so the next
        // child response is handled as a province's children.
        if (awaitingCityChildren) {
            awaitingCityChildren = false;
            if (CollectionUtils.isEmpty(areaChildForums)) {
                return;
            }
            // forumList is cleared and refilled in place, because the region adapter holds this
            // same list instance.
            forumList.clear();
            if (topAskForum != null) {
                forumList.add(topAskForum);
            }
            if (selectedCity != null) {
                AskForumsBean childForums = new AskForumsBean();
                childForums.setFid(selectedCity.getFid());
                childForums.setPfid(selectedCity.getPfid());
                childForums.setName(selectedCity.getName());
                childForums.setHasChildren(selectedCity.getHasChildren());
                childForums.setSelected(false);
                childForums.setPosition(selectedCity.getPosition());
                childForums.setBwForumsList(areaChildForums);
                forumList.add(childForums);
            }
            LeaderBean leaderBean;
            // The located leader is used once, then hasLocateArea is cleared so later city changes
            // default to the list.
            if (hasLocateArea && locateAreaForum != null && locateAreaForum.getForums() != null
                    && locateAreaForum.getForums().getForums() != null) {
                hasLocateArea = false;
                leaderBean = locateAreaForum.getForums().getForums();
            } else {
                // Index 1 is the city group when the province group precedes it; otherwise the
                // city group is the only entry. In both cases the first leader is taken.
                if (forumList.size() > 1) {
                    leaderBean = forumList.get(1).getBwForumsList().get(0);
                } else {
                    leaderBean = forumList.get(0).getBwForumsList().get(0);
                }
            }
            selectLeader(forumList, leaderBean.getPfid(), leaderBean.getFid());
            return;
        }
        // This is the province branch: everything built from the previous province is dropped
        // before regrouping.
        cityLeaders.clear();
        forumList.clear();
        topAskForum = null;
        // 没有子级的归入本级领导列表，有子级的作为市、县选项
        List<LeaderBean> cityLeaderList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(areaChildForums)) {
            for (int i = 0; i < areaChildForums.size(); i++) {
                LeaderBean leaderBean = areaChildForums.get(i);
                if (leaderBean == null) {
                    continue;
                }
                // getHasChildren()==0 marks a leader with no sub-areas, which is listed directly.
                // Any other value makes the entry a city in the city popup.
                if (leaderBean.getHasChildren() == 0) {
                    cityLeaderList.add(leaderBean);
                } else {
                    cityLeaders.add(leaderBean);
                }
            }
        }
        // The province group is always built, even when empty, and kept in topAskForum for the
        // later city response.
        if (selectedProvince != null) {
            AskForumsBean topForums = new AskForumsBean();
            topForums.setFid(selectedProvince.getFid());
            topForums.setPfid(selectedProvince.getPfid());
            topForums.setName(selectedProvince.getName());
            topForums.setHasChildren(selectedProvince.getHasChildren());
            topForums.setSelected(false);
            topForums.setPosition(selectedProvince.getPosition());
            topForums.setBwForumsList(cityLeaderList);
            topAskForum = topForums;
            forumList.add(topForums);
        }
        if (CollectionUtils.isEmpty(areaChildForums)) {
            //该省、市下没有子领导
            if (hasLocateArea && locateAreaForum != null && locateAreaForum.getForums() != null
                    && locateAreaForum.getForums().getForums() != null) {
                hasLocateArea = false;
            }
            // With no children, empty pfid and fid clear the selection and report false to the
            // callback.
            selectLeader(forumList, "", "");
        } else if (CollectionUtils.isEmpty(cityLeaders)) {
            LeaderBean leaderBean;
            if (hasLocateArea && locateAreaForum != null && locateAreaForum.getForums() != null
                    && locateAreaForum.getForums().getForums() != null) {
                hasLocateArea = false;
                leaderBean = locateAreaForum.getForums().getForums();
            } else {
                leaderBean = forumList.get(0).getBwForumsList().get(0);
            }
            selectLeader(forumList, leaderBean.getPfid(), leaderBean.getFid());
        }
    }

    /**
     * 顶级虚拟板块集合
     *
     * @param forumList
     */
    private void showTopBwForums(List<AskForumsBean> forumList) {
        // Stops without building the recycler when there are no groups or the first group has no
        // leaders.
        if (CollectionUtils.isEmpty(forumList)) {
            return;
        }
        if (CollectionUtils.isEmpty(forumList.get(0).getBwForumsList())) {
            return;
        }
        // The first leader of the first group starts selected, and the callback reports true at
        // once, so the caller has a leader without any tap.
        forumList.get(0).getBwForumsList().get(0).setSelected(true);
        //获取选择的领导人
        selectedLeader = new LeaderBean();
        selectedLeader = forumList.get(0).getBwForumsList().get(0);

        if (selectionCallback != null) {
            selectionCallback.onResult(true);
        }

        // Leader type 1 is set on every group, in the same way region mode's leaderType uses 1 for
        // ministries.
        for (int i = 0; i < forumList.size(); i++) {
            forumList.get(i).setLeaderType(1);
        }

        ministriesRecycler.addItemDecoration(new SpaceItemDecoration(DimenUtil.dipToPx(getActivity(), 8)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ministriesRecycler.setLayoutManager(linearLayoutManager);
        // This callback captures the method parameter, the ministry groups, and not the field
        // forumList used in region mode.
        adapter = new AreaLeaderSuperAdapter(getActivity(), forumList, new StringPairCallback() {
            @Override
            public void onResult(String pfid, String fid) {
                selectLeader(forumList, pfid, fid);
            }
        });
        ministriesRecycler.setAdapter(adapter);

    }

    /**
     * 选择对应领导
     *
     * @param pfid
     * @param fid
     */
    private void selectLeader(List<AskForumsBean> forumList, String pfid, String fid) {
        // The match needs both ids. pfid finds the group whose fid equals it, and fid finds the
        // leader within that group. Every leader in other groups is unselected.
        if (CollectionUtils.isEmpty(forumList)) {
            return;
        }
        // An empty fid clears the selection and reports false. The label is checked for null
        // because it exists only in region mode.
        if (StringUtils2.isEmpty(fid)) {
            selectedLeader = null;
            if (selectionCallback != null) {
                selectionCallback.onResult(false);
            }
            if (selectLeaderText != null) {
                selectLeaderText.setText("");
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Example: with pfid "A" and fid "7", leader 7 in group A becomes selectedLeader and fires
        // a true callback; all other leaders end up unselected. Without any match, selectedLeader
        // keeps its previous value.
        for (int i = 0; i < forumList.size(); i++) {
            if (StringUtils2.isEqual(pfid, forumList.get(i).getFid())) {
                // 筛选有效领导人
                List<LeaderBean> bwForumsList = forumList.get(i).getBwForumsList();
                if (CollectionUtils.isEmpty(bwForumsList)) {
                    continue;
                }
                for (int k = 0; k < bwForumsList.size(); k++) {
                    if (StringUtils2.isEqual(fid, bwForumsList.get(k).getFid())) {
                        //获取选择的领导人
                        selectedLeader = bwForumsList.get(k);
                        bwForumsList.get(k).setSelected(true);
                        if (selectionCallback != null) {
                            selectionCallback.onResult(true);
                        }
                    } else {
                        bwForumsList.get(k).setSelected(false);
                    }
                }
            } else {
                List<LeaderBean> bwForumsList = forumList.get(i).getBwForumsList();
                if (CollectionUtils.isEmpty(bwForumsList)) {
                    continue;
                }
                for (int k = 0; k < bwForumsList.size(); k++) {
                    bwForumsList.get(k).setSelected(false);
                }
            }
        }

        if (selectLeaderText != null) {
            // The label shows the name of whatever selectedLeader now holds, or an empty string
            // when there is none.
            selectLeaderText.setText(selectedLeader != null ? selectedLeader.getName() : "");
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取选择的领导人
     *
     * @return
     */
    public LeaderBean getSelectedLeader() {
        // Returns null before any selection, after an empty-fid selection, or in ministry mode
        // when no groups were loaded.
        return selectedLeader;
    }

    /**
     * 设置选择回调
     *
     * @param selectionCallback
     */
    public void setSelectionCallback(BooleanCallback selectionCallback) {
        // Receives true when a leader is selected and false when the selection is cleared.
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location manager exists only in region mode.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }

    @Override
    protected String getLogTag() {
        return "SelectLeaderFragment";
    }
}
