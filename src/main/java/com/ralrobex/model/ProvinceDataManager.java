/*
 * Keeps one process-wide tree of provinces, their cities and their counties, and answers two kinds
 * of question against it: turning code triples into a display label, and finding areas whose label
 * contains a search key. initProvinceData starts an AreaFetcher and stores the list that its
 * success callback delivers. Until a list is stored, every lookup returns an empty string or an
 * empty list. Label lookups go down province, city and county by exact code match, and each level
 * appends its label to the one above. searchDistricts tries county matches first, then city
 * matches, then province matches, and returns the first level that yields rows as GdDistrictBean
 * entries.
 */
package com.ralrobex.model;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.response.AreaTreeselectBean;
import com.ralrobex.entity.response.GdDistrictBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProvinceDataManager {



    /**
     * Private so that the only instance is the one the holder class creates.
     */
    private ProvinceDataManager() {
    }

    /**
     * Lazy holder idiom: InstanceHolder is initialised on the first call, and JVM class
     * initialisation guarantees the instance is created once, even when several threads call at
     * the same time.
     */
    public static ProvinceDataManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ProvinceDataManager instance = new ProvinceDataManager();
    }

    /**
     * Monitor taken when the success callback stores the fetched list.
     */
    private final Object lock = new Object();


    /**
     * Null until the fetch callback succeeds; every lookup treats null and empty the same way.
     */
    private List<AreaTreeselectBean> provinces;

    /**
     * Hands out the held list itself, so callers get the same object the lookups walk.
     */
    public List<AreaTreeselectBean> getProvinces() {
        return provinces;
    }

    /**
     * 获取省份信息
     */
    public void initProvinceData(LaunchPageBean.AreasBean beans) {
        // A non-empty list ends the call, so repeated launches do not fetch again; an empty or
        // null list lets the fetch run.
        if (provinces != null && !provinces.isEmpty()) {
            Logger.t("ProvinceDataManager").e("province info already init");
            return;
        }

        // Only the callback below assigns provinces; this method neither returns nor sets the data
        // itself.
        final AreaFetcher fetcher = new AreaFetcher();
        fetcher.setAreaCallback(new AreaFetcher.AreaCallback() {
            @Override
            public void onSuccess(List<AreaTreeselectBean> newProvinces) {
                synchronized (lock) {
                    provinces = newProvinces;
                }
            }

            // Leaves provinces unchanged, so if it is still null a later initProvinceData call
            // fetches again.
            @Override
            public void onFailed(String msg) {
            }
        });
        fetcher.requestAreas(beans);
    }


    /**
     * Joins the labels found by code at each level, e.g. province "Alpha", city "Beta", county
     * "Gamma" give "AlphaBetaGamma", or "AlphaBeta" if the county code is empty or unmatched.
     * Returns "" for an empty province code or no data, and null when no province code matches.
     */
    public String getAreaLabel(String province, String city, String country) {
        if (TextUtils.isEmpty(province)) {
            return "";
        }
        if (provinces == null||provinces.isEmpty()) {
            return "";
        }
        for (AreaTreeselectBean dp : provinces) {
            if (dp != null && !TextUtils.isEmpty(dp.getCode())) {
                if (province.equals(dp.getCode())) {
                    List<AreaTreeselectBean.City> dpcs = dp.getChildren();
                    if (dpcs != null&&!dpcs.isEmpty()) {
                        String citystr = getCityLabel(city, country, dpcs);
                        // For these province codes only the city part is returned, e.g.
                        // "BetaGamma" above, which is null when the city code is empty or
                        // unmatched.
                        if (directCityCodes.contains(dp.getCode())) {
                            return citystr;
                        } else {
                            return TextUtils.isEmpty(citystr) ? dp.getLabel() : (dp.getLabel() + citystr);
                        }

                    } else {
                        // A province without cities yields its own label and ignores the city and
                        // county codes.
                        return dp.getLabel();
                    }
                }
            }

        }
        // An unmatched code gives null, unlike the "" returned for empty input, so callers see
        // both.
        return null;

    }

    /**
     * Same code match as getAreaLabel, but returns only the province label: "" for empty input or
     * no data, null when no code matches.
     */
    public String getProvinceLabel(String province) {
        if (TextUtils.isEmpty(province)) {
            return "";
        }
        if (provinces == null||provinces.isEmpty()) {
            return "";
        }
        for (AreaTreeselectBean dp : provinces) {
            if (dp != null && !TextUtils.isEmpty(dp.getCode())) {
                if (province.equals(dp.getCode())) {
                    return dp.getLabel();
                }
            }

        }
        return null;

    }

    /**
     * Null for an empty or unmatched city code; the county label is appended only when a county
     * code matches.
     */
    private String getCityLabel(String city, String country, List<AreaTreeselectBean.City> dpcs) {
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        for (AreaTreeselectBean.City dpc : dpcs) {
            if (dpc != null && !TextUtils.isEmpty(dpc.getCode())) {
                if (city.equals(dpc.getCode())) {
                    List<AreaTreeselectBean.Country> dpds = dpc.getChildren();
                    if (dpds != null&&!dpds.isEmpty()) {
                        String countrystr = getCountyLabel(country, dpds);
                        return TextUtils.isEmpty(countrystr) ? dpc.getLabel() : (dpc.getLabel() + countrystr);
                    } else {
                        return dpc.getLabel();
                    }
                }
            }
        }
        return null;
    }


    /**
     * Linear scan by code; null when the county code is empty or matches nothing.
     */
    private String getCountyLabel(String country, List<AreaTreeselectBean.Country> dpds) {
        if (TextUtils.isEmpty(country)) {
            return null;
        }
        for (AreaTreeselectBean.Country dpd : dpds) {
            if (dpd != null && !TextUtils.isEmpty(dpd.getCode())) {
                if (country.equals(dpd.getCode())) {
                    return dpd.getLabel();
                }
            }

        }
        return null;

    }

    /**
     * Province codes whose own label getAreaLabel leaves out.
     */
    public static List<String> directCityCodes = new ArrayList<>();
    public static List<String> directCityNames = new ArrayList<>();

    static {
        try {
            // Arrays.asList gives a fixed-size list, so add or remove on it throws
            // UnsupportedOperationException.
            directCityCodes= Arrays.asList("500000", "310000", "110000", "120000");
        } catch (Exception e) {
            Logger.t("ProvinceDataManager").e("directCity init fail");
        }
        try {
            directCityNames= Arrays.asList("重庆市", "上海市", "北京市", "天津市");
        } catch (Exception e) {
            Logger.t("ProvinceDataManager").e("directCity init fail");
        }
    }


    /**
     * Three-stage substring search using String.contains, so the match is case-sensitive. E.g. if
     * key "Beta" matches a city label but no county label, stage 1 finds nothing and stage 2
     * returns every county of that city.
     */
    public List<GdDistrictBean> searchDistricts(String key) {
        List<GdDistrictBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        if (provinces == null||provinces.isEmpty()) {
            return result;
        }
        //1、区/县模糊查找
        for (AreaTreeselectBean dp : provinces) {
            if (dp != null && !TextUtils.isEmpty(dp.getCode())) {
                if (dp.getChildren()!=null){
                    for (AreaTreeselectBean.City city : dp.getChildren()) {
                        List<GdDistrictBean> districtList = findDistrictsInCity(key, city, dp);
                        if (districtList != null && !districtList.isEmpty()) {
                            result.addAll(districtList);
                        }
                    }
                }
            }
        }

        // Any county hit ends the search, so city and province matches are never mixed in.
        if (!result.isEmpty()) {
            return result;
        }

        //2、市级别模糊查找
        for (AreaTreeselectBean dp : provinces) {
            if (dp == null || TextUtils.isEmpty(dp.getCode())) {
                continue;
            }
            List<GdDistrictBean> dpcsList = findDistrictsInCities(key, dp.getChildren(), dp);
            if (dpcsList != null && !dpcsList.isEmpty()) {
                return dpcsList;
            }
        }

        //3、省级别
        return findProvincesByName(key);
    }

    /**
     * Returns the cities of the first province whose label contains the key and that has cities;
     * in these rows adcode and parentName hold the province, and name and citycode hold the city.
     */
    private List<GdDistrictBean> findProvincesByName(String key) {
        List<GdDistrictBean> results = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return results;
        }
        if (provinces == null||provinces.isEmpty()) {
            return results;
        }
        for (AreaTreeselectBean dp : provinces) {
            if (dp == null || TextUtils.isEmpty(dp.getCode())) {
                continue;
            }
            if (!dp.getLabel().contains(key)) {
                continue;
            }
            if (dp.getChildren() == null || dp.getChildren().isEmpty()) {
                continue;
            }
            List<GdDistrictBean> cities = new ArrayList<>();
            for (AreaTreeselectBean.City dpc : dp.getChildren()) {
                GdDistrictBean district = new GdDistrictBean();
                district.setParentName(dp.getLabel());
                district.setAdcode(dp.getCode());
                district.setName(dpc.getLabel());
                district.setCitycode(dpc.getCode());
                cities.add(district);
            }
            return cities;
        }
        if (!results.isEmpty()) {
            return results;
        }
        return new ArrayList<>();
    }

    /**
     * Returns null rather than an empty list when no city matches, which the caller checks for. In
     * each row parentName and adcode come from the city, name and citycode from the county, and
     * province from the province label.
     */
    private List<GdDistrictBean> findDistrictsInCities(String key, List<AreaTreeselectBean.City> dpcs, AreaTreeselectBean dp) {
        ArrayList<GdDistrictBean> results = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return results;
        }
        if(dpcs==null||dpcs.isEmpty()){return results;}
        for (AreaTreeselectBean.City dpc : dpcs) {
            if (dpc == null || TextUtils.isEmpty(dpc.getLabel())) {
                continue;
            }
            if (dpc.getLabel().contains(key)) {
                // A matching city without counties is skipped, so a later city in the same
                // province can still match.
                if(dpc.getChildren()==null || dpc.getChildren().isEmpty()){
                    continue;
                }
                List<GdDistrictBean> districts = new ArrayList<>();
                for (AreaTreeselectBean.Country dpd : dpc.getChildren()) {
                    GdDistrictBean district = new GdDistrictBean();
                    district.setParentName(dpc.getLabel());
                    district.setAdcode(dpc.getCode());
                    district.setName(dpd.getLabel());
                    district.setCitycode(dpd.getCode());
                    district.setProvince(dp.getLabel());
                    districts.add(district);
                }
                return districts;
            }
        }
        return null;
    }

    /**
     * Collects every county in one city whose label contains the key; an empty list means none.
     */
    private List<GdDistrictBean> findDistrictsInCity(String key, AreaTreeselectBean.City city, AreaTreeselectBean dp) {
        List<GdDistrictBean> results = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return results;
        }
        if (city == null || city.getChildren() == null) {
            return results;
        }
        // getChildren is null-checked above, as in the city and province loops.
        for (AreaTreeselectBean.Country dpd : city.getChildren()) {
            if (dpd == null || TextUtils.isEmpty(dpd.getLabel())) {
                continue;
            }
            if (dpd.getLabel().contains(key)) {
                GdDistrictBean district = new GdDistrictBean();
                district.setParentName(city.getLabel());
                district.setAdcode(city.getCode());
                district.setName(dpd.getLabel());
                district.setCitycode(dpd.getCode());
                district.setProvince(dp.getLabel());
                results.add(district);
            }
        }
        return results;
    }


}
