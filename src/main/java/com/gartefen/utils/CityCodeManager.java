/*
 * Loads the city list from the bundled city_code.json asset and looks cities up by name. The
 * singleton is created on first getInstance call, and its constructor parses the asset once.
 * getCityCode and getOtherCity then read the same static list.
 */
package com.gartefen.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.base.App;
import com.gartefen.activity.bean.CityEntry;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CityCodeManager {
    private static ArrayList<CityEntry> arrayList;
    private static HashMap<String, String> map;
    private static CityCodeManager manager;
    public static CityCodeManager getInstance() {
        if (manager == null) manager = new CityCodeManager();
        return manager;
    }
    private CityCodeManager() {
        getData();
    }

    /**
     * Returns the first entry whose name contains province or is contained in it, so "广州市" and
     * "广州" match in either direction. With no match or no loaded list it returns a new empty
     * CityEntry, never null; province must be non-null.
     */
    public CityEntry getCityCode(String province){
        CityEntry city = new CityEntry();
        if(CheckUtils.isNoEmptyList(arrayList)) {
            for (CityEntry temp : arrayList) {
                String name = temp.getName();
                if (name.contains(province) || province.contains(name)) {
                    city = temp;
                    break;
                }
            }
        }
        return city;
    }

    /**
     * Each call parses the asset again and replaces the shared list that every lookup reads.
     */
    public void getData() {
        String json = StringUtils.readFromAssets(App.getInstance(), "city_code.json");
        Type layoutListType = new TypeToken<ArrayList<CityEntry>>() {
        }.getType();
        Gson gson = HttpParseUtils.getGsonInstance();
        arrayList = gson.fromJson(json, layoutListType);
        MLog.s("cityentry::" + arrayList.toString());
    }

    public ArrayList<CityEntry> getHotCity() {
        return null;
    }

    public ArrayList<CityEntry> getOtherCity() {
        return arrayList;
    }


}
