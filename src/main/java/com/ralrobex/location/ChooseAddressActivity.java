/*
 * Lets the user pick a district and returns it to the caller as a result Intent. On start it looks
 * up districts for the located city, or for a default city when location is unavailable; typing
 * runs the same lookup through GdDistrictDataModel. The DistrictCallback rebuilds addressList with
 * district rows plus synthetic city rows. A tap turns a row into key_address, key_adCode and
 * key_cityCode extras and finishes. addressList is shared by the text watcher, the callback and
 * addCityEntry, and is the list handed to the adapter.
 */
package com.ralrobex.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.callback.DistrictCallback;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.entity.response.GdDistrictBean;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.viewmodel.GdDistrictDataModel;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    private EditText searchEditText;
    private LocationManager locationManager;
    /**
     * 地市名称
     */
    private String cityName;

    private String province;

    private GdDistrictDataModel districtModel;
    private int pageSize=20;
    private int pageNumber=0;

    /**
     * Backs the adapter except after a query containing 区, when the returned list is shown
     * directly; it is cleared before each rebuild.
     */
    List<GdDistrictBean> addressList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    public void initView() {
        // The back view finishes without setting a result, unlike a row tap.
        findViewById(R.id.back).setOnClickListener(this);
        recyclerView = findViewById(R.id.listview);
        setupList();
        searchEditText = findViewById(R.id.editext);
        // Fires on every edit, so each non-empty change starts a new lookup whose rows appear when
        // the callback runs.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text clears the rows without any lookup.
                if (editable.length()==0){
                    addressList.clear();
                    if (adapter!=null){
                        adapter.setNewInstance(addressList);
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                districtModel.getDistrictData(editable.toString());
                Logger.t("ChooseAddressActivity").d("afterTextChanged=====>"+editable.toString());
            }
        });
        searchEditText.setFocusable(true);
        QMUIKeyboardHelper.showKeyboard(searchEditText,false);
    }

    public void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //rv条目固定的优化
        adapter = new AddressAdapter();
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The keyboard is hidden before finish so it does not stay up over the caller.
                QMUIKeyboardHelper.hideKeyboard(searchEditText);
                GdDistrictBean districtBean= ( GdDistrictBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // key_address matches the subtitle AddressAdapter shows. A city row gives province
                // plus parent name unless the province is null or equal to the parent; a district
                // row gives parent name plus name.
                if (districtBean.isAloneCity()){
                    if (districtBean.getProvince()!=null) {
                        if (districtBean.getProvince().equals(districtBean.getParentName())){
                            intent.putExtra("key_address",districtBean.getParentName());
                        }else {
                            intent.putExtra("key_address",districtBean.getProvince()+districtBean.getParentName());
                        }
                    }else {
                        intent.putExtra("key_address",districtBean.getParentName());
                    }
                }else {
                    intent.putExtra("key_address",districtBean.getParentName()+districtBean.getName());
                }

                // City rows carry the adcode and citycode copied from their district in
                // addCityEntry, so both row kinds return codes.
                intent.putExtra("key_adCode",districtBean.getAdcode());
                intent.putExtra("key_cityCode",districtBean.getCitycode());
                setResult(Activity.RESULT_OK,intent);
                finish();



            }
        });
    }

    @Override
    protected void initData() {
        locationManager = new LocationManager();
    }

    @Override
    protected void initViewModel() {
        districtModel = getViewModel(GdDistrictDataModel.class);
        // Every lookup, whether typed, located or default, reports back through this one callback.
        districtModel.observeDetailListener(this, new DistrictCallback() {
            @Override
            public void onSuccess(List<GdDistrictBean> list) {
                // Both outcomes end the loading started in startLocation. A null or empty list
                // leaves the shown rows unchanged.
                stopLoading();
                if (list!=null&&!list.isEmpty()){
                    // A query containing 区 shows the returned list as is, without city rows and
                    // without touching addressList.
                    if (searchEditText.getText().toString().trim().contains("区")){
                        adapter.setNewInstance(list);
                    }else {
                        // On the first lookup after start the field is still empty, and contains
                        // of an empty string is always true, so every district with a parent name
                        // gets a city row then.
                        String nameStr = searchEditText.getText().toString().trim();
                        addressList.clear();
                        // A single result follows the same rule as the loop's last element: the
                        // district row, then a city row if the query matches its parent name or
                        // city name.
                        if (list.size()==1){
                            GdDistrictBean districtBean = list.get(0);
                            districtBean.setAloneCity(false);
                            addressList.add(districtBean);
                            if (null != districtBean.getParentName() && districtBean.getParentName().contains(nameStr)){
                                addCityEntry(districtBean);
                            }else if (null != districtBean.getCityName() && districtBean.getCityName().contains(nameStr)){
                                addCityEntry(districtBean);
                            }
                            adapter.setNewInstance(addressList);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // Only neighbours are compared. A city row follows the last district of
                        // each consecutive run with one parent name, when that parent or city name
                        // contains the query. E.g. [A/P, B/P, C/Q] with query P gives A, B, city
                        // P, C, provided C's names lack P.
                        for (int i = 0; i < list.size(); i++) {
                            GdDistrictBean districtBean = list.get(i);
                            // Marked as a district row so the adapter and the click handler read
                            // its own name.
                            districtBean.setAloneCity(false);
                            addressList.add(districtBean);
                            if (i == list.size() - 1) {
                                if (null != districtBean.getParentName() && districtBean.getParentName().contains(nameStr)) {
                                    addCityEntry(districtBean);
                                } else if (null != districtBean.getCityName() && districtBean.getCityName().contains(nameStr)) {
                                    addCityEntry(districtBean);
                                }
                                // The adapter is refreshed once, after the final element has been
                                // handled.
                                adapter.setNewInstance(addressList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A missing parent name matches only another missing one.
                                if (!Objects.equals(list.get(i).getParentName(), list.get(i + 1).getParentName())) {
                                    if (null != districtBean.getParentName() && districtBean.getParentName().contains(nameStr)) {
                                        addCityEntry(districtBean);
                                    } else if (null != districtBean.getCityName() && districtBean.getCityName().contains(nameStr)) {
                                        addCityEntry(districtBean);
                                    }
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure() {
                stopLoading();
            }
        });

    }

    private void addCityEntry(GdDistrictBean parent){
        // City rows have no name of their own; the adapter and the click handler read parentName
        // and province instead. The codes are the district's, so picking a city row returns them.
        GdDistrictBean cityEntry = new GdDistrictBean();
        cityEntry.setAloneCity(true);
        cityEntry.setParentName(parent.getParentName());
        cityEntry.setAdcode(parent.getAdcode());
        cityEntry.setCitycode(parent.getCitycode());
        cityEntry.setProvince(parent.getProvince());
        addressList.add(cityEntry);
    }
    @Override
    protected void afterCreate() {
        super.afterCreate();
        // 检查定位权限
        if (PermissionHelper.arePermissionsGranted(this,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
            requestLocationPermission();
        } else {
            // 默认位置(北京)
            cityName = "北京";
            // Results come back through the same DistrictCallback as typed queries.
            districtModel.getDistrictData(cityName);
        }
    }


    @Override
    protected String getTag() {
        return "ChooseAddressActivity";
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler; the Sensors call then records the
        // click.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.back){
            QMUIKeyboardHelper.hideKeyboard(searchEditText);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // destroy drops the location client and the callback that points back into this activity,
        // before super tears the activity down.
        if(locationManager!=null) {
            locationManager.destroy();
        }
        super.onDestroy();
    }

    public void requestLocationPermission() {
        PermissionHelper.requestLocation(this, null, null, new PermissionCallback() {
            @Override
            public void granted() {
               startLocation();
            }

            @Override
            public void notGranted() {
                // 默认位置(北京)
                cityName = "北京";
                districtModel.getDistrictData(cityName);
            }
        });


    }

    public void startLocation(){
        // The loading started here is ended by the district callback, not by the location result.
        startLoading();
        locationManager.startLocation();
        // Set after startLocation; LocationManager reads callback only when a result is delivered.
        locationManager.setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                province = aMapLocation.getProvince();
                cityName = aMapLocation.getCity();
                // A successful fix looks up the located city's districts, whose callback then ends
                // the loading.
                districtModel.getDistrictData(cityName);
            }

            @Override
            public void onLocationFailed(AMapLocation aMapLocation) {
                // 定位失败
                // 默认位置(北京)
                cityName = "北京";
                // Failure still triggers a lookup, so the loading is also ended on this path.
                districtModel.getDistrictData(cityName);
            }
        });

    }

    /**
     * These overrides only surround super with NBS instrumentation hooks; keep each super call
     * between its begin and end hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * onStop has a single hook, called before super.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
