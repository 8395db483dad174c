/*
 * Requests the region list in onCreate, hands the answer to the adapter of LocalCityAct, and
 * returns the tapped city's name to the caller with RESULT_OK. Subclasses change only the title,
 * through getTitleRes, which onCreate reads before it builds anything else.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.CityEntry;
import com.gartefen.activity.constants.BaseUrls;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.act.LocalCityAct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Picks a city from the back end's regions (hot ones first, as LocalCityAct lays them out); the picked
 * city's name goes back as "city".
 */
public class SelectLocalCityActivity extends BaseActivity {
    private LocalCityAct act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_select_city);
        initTitle(getString(getTitleRes()));
        act = new LocalCityAct(this);
        // A tapped row that is not a CityEntry is ignored and the screen stays open; only a city
        // sets the result and finishes.
        act.getListView().setOnItemClickListener((parent, view, position, id) -> {
            Object item = act.getAdapter().getItem(position);
            if (item instanceof CityEntry) {
                setResult(RESULT_OK, new Intent().putExtra("city", ((CityEntry) item).getName()));
                finish();
            }
        });
        GetParamsUtill params = new GetParamsUtill(BaseUrls.getRegions);
        newNetWorkUtill.netList(params.getParams(), 1, this, new TypeToken<List<CityEntry>>() {
        });
    }

    /**
     * Hook read once in onCreate; overriding it is the only way a subclass changes this screen.
     */
    protected int getTitleRes() {
        return R.string.g3_select_city_title;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(int action, String code, String msg, Object data) {
        // On a failed code or null data the adapter is left unchanged and the message is shown.
        if (OK.equals(code) && data != null) {
            act.getAdapter().setData((List<CityEntry>) data);
        } else {
            showToast(msg);
        }
    }
}
