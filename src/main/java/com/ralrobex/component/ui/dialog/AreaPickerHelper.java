/*
 * Keeps one shared copy of a two-level area tree, loaded asynchronously, and presents it in a
 * two-wheel options picker. Construction starts the fetch. On success, buildAreaData flattens the
 * tree into province labels and per-province second-level labels, resolves the stored codes to
 * wheel indices and reports the matching names. setSelectedArea stores new codes and re-resolves
 * them, and showPicker opens the wheels at the resolved indices. A confirmed choice is turned back
 * into province, city and district codes. Results go to whatever listener callback holds when they
 * fire.
 */
package com.ralrobex.component.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralrobex.component.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.response.AreaTreeselectBean;
import com.ralrobex.model.AreaFetcher;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The instance is a process-wide singleton, so the loaded tree, the selected codes and the indices
 * outlive the screen that asked for them.
 */
public class AreaPickerHelper {
    private static AreaPickerHelper instance;
    private OptionsPickerView pickerView;

    //区域信息
    private List<AreaTreeselectBean> areaList = null;
    /**
     * Entry i of cityNames holds the second-wheel labels for provinceNames entry i. buildAreaData
     * always adds to both lists together, which the picker's linked wheels rely on.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();

    private String provinceName = "";
    private String cityName = "";
    /**
     * Wheel positions of the resolved or last confirmed selection. buildAreaData resets both to 0
     * before matching, so an unmatched code opens the picker on the first entry.
     */
    int provinceIndex = 0;
    int cityIndex = 0;

    private String countryCode = "86";
    private String provinceCode = "";
    private String cityCode = "";
    private String districtCode = "";//区县

    private AreaSelectionListener callback;

    /**
     * Only the first call's listener is kept. Later calls return the existing instance unchanged,
     * so another screen must call setCallback to receive results.
     */
    public static AreaPickerHelper getInstance(AreaSelectionListener callback) {
        if (instance == null) {
            instance = new AreaPickerHelper(callback);
        }

        return instance;
    }

    /**
     * The tree is requested once per instance. Until onSuccess arrives, provinceNames stays empty
     * and showPicker only shows a toast. onFailed does nothing and nothing retries, so a failed
     * fetch leaves the helper without data for the rest of the process.
     */
    private AreaPickerHelper(AreaSelectionListener callback) {
        this.callback = callback;
        if (areaList == null) {
            AreaFetcher areaFetcher = new AreaFetcher();
            areaFetcher.setTreeCallback(new AreaFetcher.AreaCallback() {
                @Override
                public void onSuccess(List<AreaTreeselectBean> areaBeans) {
                    // An empty response is treated like a failure: areaList stays null and no
                    // names are reported.
                    if (areaBeans!=null && areaBeans.size() > 0) {
                        areaList=areaBeans;
                        buildAreaData(areaList);
                    }
                }

                @Override
                public void onFailed(String error) {
                }
            });
            areaFetcher.fetchAreaTree();
        } else {
            buildAreaData(areaList);
        }
    }

    public void setCallback(AreaSelectionListener callback) {
        this.callback = callback;
    }

    /**
     * When the same province and a non-empty city are requested with no district, or the same
     * non-empty district is requested again, the cached names are re-reported without rebuilding.
     * Otherwise null codes become "" and buildAreaData re-resolves the indices and names from the
     * new codes.
     */
    public void setSelectedArea(String provinceCode, String cityCode, String districtCode) {
        if ((this.provinceCode.equals(provinceCode) && !TextUtils.isEmpty(this.cityCode) && this.cityCode.equals(cityCode) && TextUtils.isEmpty(districtCode)) || (!TextUtils.isEmpty(districtCode) && this.districtCode.equals(districtCode))) {
            callback.onNamesSelected(provinceName, cityName);
        } else {
            this.provinceCode = provinceCode == null ? "" : provinceCode;
            this.cityCode = cityCode == null ? "" : cityCode;
            this.districtCode = districtCode == null ? "" : districtCode;
            buildAreaData(areaList);
        }
    }

    public void showPicker(Context context) {
        if (provinceNames.size() > 0) {
            pickerView = (new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                // Fires when the save button calls returnData. options1 is the province wheel and
                // options2 the second wheel; options3 is unused because only two lists are given
                // to setPicker.
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (provinceNames.size() > options1) {
                        provinceName = provinceNames.get(options1).toString();
                        provinceIndex = options1;
                    }

                    if (cityNames.size() > options1) {
                        if (cityNames.get(options1).size() > options2) {
                            cityName = cityNames.get(options1).get(options2);
                            cityIndex = options2;
                        }
                    }

                    if (provinceIndex != -1) {
                        provinceCode = areaList.get(provinceIndex).getCode();
                    }
                    // A province without children clears both lower codes, matching the single
                    // blank entry buildAreaData gave it.
                    if(areaList.get(provinceIndex).getChildren()==null||areaList.get(provinceIndex).getChildren().size()==0){
                        cityCode="";
                        districtCode="";
                    }else if(cityIndex!=-1){
                        // A second-level entry is read in one of three ways. With no own code, its
                        // parent code becomes the city. With a code but no parent code, it is the
                        // city itself. With both, it is a district under its parent city: for
                        // example, code "A2" with parentCode "A" gives cityCode "A" and
                        // districtCode "A2".
                        AreaTreeselectBean.City cityTag=areaList.get(provinceIndex).getChildren().get(cityIndex);
                        String parentCode=cityTag.parentCode;
                        if(TextUtils.isEmpty(cityTag.code)){
                            cityCode=parentCode;
                            districtCode="";
                        }else{
                            if(TextUtils.isEmpty(parentCode)){
                                cityCode=cityTag.getCode();
                                districtCode="";
                            }else{
                                cityCode=parentCode;
                                districtCode=cityTag.getCode();
                            }
                        }
                    }
                    // Names are delivered before codes, so a listener handling both sees the
                    // labels first.
                    if (callback != null) {
                        callback.onNamesSelected(provinceName, cityName);
                        callback.onCodesSelected(provinceCode, cityCode, districtCode,provinceName);
                    }
                }
            })).setLayoutRes(com.ralrobex.daily.common.R.layout.layout_customize_pickview_area_news, new CustomListener() {
                public void customLayout(View v) {
                    TextView mTvName = (TextView) v.findViewById(R.id.tvName);
                    mTvName.setText(R.string.message_board_postion);
                    TextView tvSubmit = (TextView) v.findViewById(R.id.tv_save);
                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancle);
                    tvSubmit.setOnClickListener( new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // returnData() commits the wheels' current choice to the select
                            // listener, and dismiss() then closes the picker.
                            pickerView.returnData();
                            pickerView.dismiss();
                        }
                    });

                    tvCancel.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickerView.dismiss();
                        }
                    });
                }
            }).setContentTextSize(16).setItemVisibleCount(5).setTextColorCenter(ContextCompat.getColor(context, R.color.res_color_common_C1)).setTextColorOut(ContextCompat.getColor(context, R.color.res_color_common_C3)).setDividerColor(ContextCompat.getColor(context, R.color.res_color_general_FFFFFF_00)).setBgColor(ContextCompat.getColor(context, R.color.res_color_common_C8)).setLineSpacingMultiplier(3.0F).build();
            // Opens the wheels on the selection last resolved by buildAreaData or confirmed here.
            if (provinceIndex != -1) {
                pickerView.setSelectOptions(provinceIndex, cityIndex);
            }

            pickerView.setPicker(provinceNames, cityNames);
            pickerView.show();
        } else {
            // Reached whenever the tree has not loaded, including after a failed fetch.
            ToastUtils2.showToast("暂无地区数据");
        }

    }

    /**
     * Rebuilds both label lists from scratch and re-resolves indices and names from the stored
     * codes. An empty tree returns early, leaving the previous lists, names and indices untouched
     * and reporting nothing.
     */
    private void buildAreaData(List<AreaTreeselectBean> areaBeans) {
        if ((CollectionUtils.isEmpty((Collection) areaBeans))) {
            return;
        }
        provinceNames.clear();
        cityNames.clear();
        provinceName = "";
        provinceIndex = 0;
        cityName = "";
        cityIndex = 0;
        for (int i = 0; i < areaBeans.size(); ++i) {
            AreaTreeselectBean provinceBean = areaBeans.get(i);
            provinceNames.add(provinceBean.getLabel());
            if (!TextUtils.isEmpty(this.provinceCode) && provinceBean.getCode().equals(this.provinceCode)) {
                provinceName = provinceBean.getLabel();
                provinceIndex = i;
            }
            ArrayList<String> cityNameSubs = new ArrayList<>();
            // A childless province gets one blank label, so every province has at least one
            // second-wheel entry and index 0 always exists.
            if (areaBeans.get(i).getChildren() == null || areaBeans.get(i).getChildren().size() == 0) {
                for (int j = 0; j < 1; j++) {
                    cityNameSubs.add("");
                }
            } else {
                for (int j = 0; j < areaBeans.get(i).getChildren().size(); ++j) {
                    AreaTreeselectBean.City cityBean = areaBeans.get(i).getChildren().get(j);
                    cityNameSubs.add(cityBean.getLabel());
                    String selfCode=cityBean.code;
                    String parentCode=cityBean.parentCode;
                    // When a district code is stored, matching is by district and the stored city
                    // code is ignored; otherwise matching is by city code. Children of every
                    // province are scanned, not only the matched one, so the last matching entry
                    // anywhere sets cityIndex.
                    if(TextUtils.isEmpty(this.districtCode)){
                        if(!TextUtils.isEmpty(this.cityCode)&&!TextUtils.isEmpty(selfCode)&&selfCode.equals(this.cityCode)){
                            cityIndex = j;
                            cityName = cityBean.getLabel();
                        }
                    }else{
                        if(!TextUtils.isEmpty(selfCode)&&selfCode.equals(this.districtCode)){
                            cityIndex = j;
                            cityName = cityBean.getLabel();
                        }
                    }

                }
            }
            cityNames.add(cityNameSubs);
        }

        // With no codes stored at all, the names default to the first province and its first
        // second-level label, which is "" for a childless province.
        if (TextUtils.isEmpty(this.provinceCode) && TextUtils.isEmpty(this.cityCode) && TextUtils.isEmpty(this.districtCode)){
            if(TextUtils.isEmpty(this.provinceName)||TextUtils.isEmpty(this.cityName)){
                provinceName = provinceNames.get(provinceIndex);
                cityName = cityNames.get(provinceIndex).get(cityIndex);
            }
        }
        // Only names are reported here; codes are sent only after a confirmed pick in showPicker.
        if (this.callback != null) {
            callback.onNamesSelected(provinceName, cityName);
        }
    }


    public interface AreaSelectionListener{
        void onNamesSelected(String provinceName, String cityName);
        void onCodesSelected(String provinceCode, String cityCode, String districtCode,String provinceName);
    }

}
