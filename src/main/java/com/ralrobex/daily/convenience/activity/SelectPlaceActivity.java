/*
 * Shows a screen with a close button, a confirm button, a search field and a vertical list of
 * place labels. initView looks up the four views and then attaches their listeners. initData fills
 * the list with ten generated labels through PlaceRVAdapter. Close and confirm both end the
 * activity, and pressing search shows the typed text in a toast. The touch, key and lifecycle
 * overrides add NBS agent calls around the inherited behaviour and change nothing else.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.daily.convenience.adapter.PlaceRVAdapter;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.module_convenience.R;
import com.ralrobex.toolset.ClickThrottle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/convenience/SelectPlaceActivity")
@NBSInstrumented
public class SelectPlaceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are set only in initView, which calls bindListeners last so that the listeners never
     * attach to null views.
     */
    private ImageView closeView;
    private TextView confirmView;
    private EditText searchInput;
    private RecyclerView placeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_place;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.img_close);
        confirmView = findViewById(R.id.btn_confirm);
        searchInput = findViewById(R.id.et_search);
        placeList = findViewById(R.id.rv_place);

        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // The lambda returns true, so it consumes every editor action. Only the search action does
        // anything: it toasts the current text, and an empty field gives an empty toast.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ToastUtils2.show(searchInput.getText().toString());
            }
            return true;
        });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // When ClickThrottle reports a fast click, the tap is dropped. The exit and tracking calls
        // still run here, as they do on the normal path at the end of the method.
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int vid = view.getId();
        // Close and confirm both just finish the activity. Any other view id goes straight to the
        // exit and tracking calls.
        if (vid == R.id.img_close) {
            finish();
        } else if (vid == R.id.btn_confirm) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        loadPlaces();
    }

    private void loadPlaces() {
        List<String> items = new ArrayList<>();
        // Builds ten labels for indices 0 through 9, each the fixed text with its index appended.
        // For example, the fourth label ends in 3.
        for (int i = 0; i < 10; i++) {
            items.add("测试数据" + i);
        }
        // Without a layout manager RecyclerView lays out no rows. Vertical and not reversed gives
        // a top-down list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        placeList.setLayoutManager(linearLayoutManager);
        PlaceRVAdapter adapter = new PlaceRVAdapter(this, items);
        placeList.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hands each touch event to the NBS gesture hook first and returns whatever normal
        // dispatch returns.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "SelectPlaceActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the lifecycle overrides below wrap the super call in NBS begin and end calls.
        // onStop makes a single NBS call before super.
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

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
