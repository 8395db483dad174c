/*
 * Fetches ask areas and leaders from the network and hands them to two listener interfaces. On the
 * location path, fetchLeaderByLocate asks Locate for the device position, saves what comes back
 * into preferences, then calls fetchLeaderByLBS, which reports a single leader to
 * FetchLeaderIImpl. On the area path, fetchAllProvinces asks areasearch with gid 0 and
 * fetchAllCitys asks with a province's id. fetchAllLeaders asks getleaderbygid with a city's id.
 * Replies are split by has_child through convertArea and convertLeaders. Each request builds its
 * own DDWebCache and config, and all results arrive in onFinish, while onStart and onLoading do
 * nothing.
 */
package com.gartefen.activity.ui.ask;

import com.gartefen.DDWebCache.DDRequestConfig;
import com.gartefen.DDWebCache.DDWebCache;
import com.gartefen.DDWebCache.DDWebCacheCallback;
import com.gartefen.base.App;
import com.gartefen.entry.AskAreaOrLeader;
import com.gartefen.entry.Result;
import com.gartefen.entry.result.AskAreaOrLeaderResult;
import com.gartefen.entry.result.AskLeaderResult;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.Locate;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;

public class FetchAreaOrLeaderPresenter {

    /**
     * Listener for area lists from fetchAllProvinces and fetchAllCitys; it must be non-null by the
     * time a reply arrives, because the callbacks call it without a check.
     */
    private FetchAreaImpl fetchAreaImpl;
    /**
     * Listener for leader lists and for the single leader found by location; it is called without
     * a null check, like the area listener.
     */
    private FetchLeaderIImpl fetchLeaderImpl;
    public FetchAreaOrLeaderPresenter(FetchAreaImpl fetchAreaImpl, FetchLeaderIImpl fetchLeaderImpl){
        this.fetchAreaImpl = fetchAreaImpl;
        this.fetchLeaderImpl = fetchLeaderImpl;
    }

    /**
     * 根据LBS定位，获得leader
     */
    public void fetchLeaderByLocate(){
        // With no province, the callback saves 北京 as the city, passes false to
        // SystemManager.setGetLocate and stops, so no leader request is made. With a province, a
        // missing city still falls back to 北京, but the rest is saved and the leader request
        // follows.
        Locate.LoadMsgAction loadMsgAction = new Locate.LoadMsgAction() {
            @Override
            public void loadLBSView(String provinceName, String cityName, String district, String citycode, String adcode, String latitude, String longitude) {
                MLog.i("provinceName="+provinceName+"lat="+latitude+",lon="+longitude);
                if(CheckUtils.isEmptyStr(provinceName)){
                    Locate.saveCity("北京");
                    SystemManager.getInstance().setGetLocate(false);
                }else{
                    if (CheckUtils.isEmptyStr(cityName)){
                        Locate.saveCity("北京");
                    }else{
                        Locate.saveCity(cityName);
                    }
                    // These values go to PreferenceNoClearUtils, while the time below goes to
                    // PreferenceUtils; latitude and longitude are turned into strings by
                    // concatenating them with an empty string.
                    PreferenceNoClearUtils.saveStringPreference("province", provinceName, App.getInstance());
                    PreferenceNoClearUtils.saveStringPreference("latitude", ""+latitude, App.getInstance());
                    PreferenceNoClearUtils.saveStringPreference("lontitude", ""+longitude, App.getInstance());
                    PreferenceNoClearUtils.saveStringPreference("district", district, App.getInstance());
                    PreferenceNoClearUtils.saveStringPreference("citycode", citycode, App.getInstance());
                    PreferenceNoClearUtils.saveStringPreference("adcode", adcode, App.getInstance());
                    // Saves the current time in milliseconds under the key local.
                    PreferenceUtils.saveLongPreference("local", System.currentTimeMillis(), App.getInstance());
                    SystemManager.getInstance().setGetLocate(true);

                    // The district goes in the city slot, so the listener's city argument is the
                    // district name, not cityName.
                    fetchLeaderByLBS(provinceName, district, adcode);
                }
            }
        };
        // Only this call starts the lookup; everything in loadLBSView runs when Locate calls it
        // back.
        Locate.getLocate(App.getInstance(), loadMsgAction);
    }

    /**
     * 根据LBS定位的adcode调用接口，获得leader
     * */
    private void fetchLeaderByLBS(final String province, final String city, String adcode){
        // Sends the adcode read from Locate.getAdcode(), with needCache false and an empty string
        // as getData's first argument.
        DDWebCache<AskAreaOrLeader> ddWebCache = new DDWebCache();
        DDRequestConfig config = new DDRequestConfig();
        config.setUrl("http://news-api.example/ask/getleaderbylocation");
        HashMap<String, String> params = new HashMap<>();
        params.put("adcode", Locate.getAdcode());
        config.setParams(params);
        config.setNeedCache(false);
        MLog.i("AAA fetchLeaderByLocate() url="+config.getUrl()+"?adcode="+Locate.getAdcode());

        ddWebCache.getData("", config, AskLeaderResult.class, new DDWebCacheCallback<AskAreaOrLeader>() {
            @Override
            public void onStart(AskAreaOrLeader data, Source source) {

            }

            @Override
            public void onLoading(AskAreaOrLeader data, Source source) {

            }

            @Override
            public void onFinish(String finishResult, AskAreaOrLeader data, Result originResult, Source source) {
                // A null reply produces no call; the listener hears only about a leader that was
                // found, together with the province and district passed in.
                if (data != null){
                    fetchLeaderImpl.onFetchLeadersByLocation(province, city, data);
                }
            }
        });
    }

    /**
     * 通过接口获得所有省份的area
     * */
    public void fetchAllProvinces(){
        // gid 0 asks areasearch for the top level; only this request sets needCache to true and
        // passes FileUtils.getCountryFilePath() as the first argument.
        DDWebCache<ArrayList<AskAreaOrLeader>> ddWebCache = new DDWebCache();
        DDRequestConfig config = new DDRequestConfig();
        config.setUrl("http://news-api.example/ask/areasearch");
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", "0");
        config.setParams(params);
        config.setNeedCache(true);
        MLog.i("AAA fetchAllProvinces() url="+config.getUrl());

        ddWebCache.getData(FileUtils.getCountryFilePath(), config, AskAreaOrLeaderResult.class, new DDWebCacheCallback<ArrayList<AskAreaOrLeader>>() {
            @Override
            public void onStart(ArrayList<AskAreaOrLeader> data, Source source) {

            }

            @Override
            public void onLoading(ArrayList<AskAreaOrLeader> data, Source source) {

            }

            @Override
            public void onFinish(String finishResult, ArrayList<AskAreaOrLeader> data, Result originResult, Source source) {
                MLog.i("AAA source="+source+",, data= "+data);
                // Only entries whose has_child is 1 reach the listener, and a null reply produces
                // no call.
                if (data != null){
                    fetchAreaImpl.onFetchAllProvinces(convertArea(data));
                }
            }
        });
    }

    /**
     * 通过接口获得权限省份对应的所有城市
     * */
    public void fetchAllCitys(AskAreaOrLeader provinceArea){
        // Uses the same endpoint as fetchAllProvinces, keyed by the chosen province's id, and one
        // reply feeds both listeners.
        DDWebCache<ArrayList<AskAreaOrLeader>> ddWebCache = new DDWebCache();
        DDRequestConfig config = new DDRequestConfig();
        config.setUrl("http://news-api.example/ask/areasearch");
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", provinceArea.getId());
        config.setParams(params);
        config.setNeedCache(false);
        MLog.i("AAA fetchAllCitys() url="+config.getUrl()+"gid="+provinceArea.getId());

        ddWebCache.getData("", config, AskAreaOrLeaderResult.class, new DDWebCacheCallback<ArrayList<AskAreaOrLeader>>() {
            @Override
            public void onStart(ArrayList<AskAreaOrLeader> data, Source source) {

            }

            @Override
            public void onLoading(ArrayList<AskAreaOrLeader> data, Source source) {

            }

            @Override
            public void onFinish(String finishResult, ArrayList<AskAreaOrLeader> data, Result originResult, Source source) {
                // There is no null check here: for a null reply both converters return null and
                // both listeners receive null. Entries with has_child 1 go to the area listener
                // and those with null or 0 go to the leader listener, so no entry reaches both.
                fetchAreaImpl.onFetchAllCitys(convertArea(data));
                fetchLeaderImpl.onFetchLeaders(convertLeaders(data));
            }
        });
    }

    /**
     * 通过接口获得城市对应的所有领导人
     * */
    public void fetchAllLeaders(AskAreaOrLeader cityArea){
        // The city id is sent as cityid and is also passed as getData's first argument.
        DDWebCache<ArrayList<AskAreaOrLeader>> ddWebCache = new DDWebCache();
        DDRequestConfig config = new DDRequestConfig();
        config.setUrl("http://news-api.example/ask/getleaderbygid");
        HashMap<String, String> params = new HashMap<>();
        params.put("cityid", cityArea.getId());
        config.setParams(params);
        config.setNeedCache(false);
        MLog.i("AAA fetchAllLeaders() url="+config.getUrl()+",gid="+cityArea.getId());

        ddWebCache.getData(cityArea.getId(), config, AskAreaOrLeaderResult.class, new DDWebCacheCallback<ArrayList<AskAreaOrLeader>>() {
            @Override
            public void onStart(ArrayList<AskAreaOrLeader> data, Source source) {

            }

            @Override
            public void onLoading(ArrayList<AskAreaOrLeader> data, Source source) {

            }

            @Override
            public void onFinish(String finishResult, ArrayList<AskAreaOrLeader> data, Result originResult, Source source) {
                MLog.i("AAA source="+source+",, data= "+data);
                // Entries whose has_child is null or 0 are kept; for a null reply the listener
                // receives null.
                fetchLeaderImpl.onFetchLeaders(convertLeaders(data));
            }
        });
    }

    /**
     * 把ArrayList<AskAreaOrLeader>结构中，只保存has_child 为1的
     * */
    private ArrayList<AskAreaOrLeader> convertArea(ArrayList<AskAreaOrLeader> datas){
        // Returns null for null input, otherwise a new and possibly empty list. For [A:1, B:0,
        // C:null] it returns [A]. Because equals is called on the constant, a null has_child is
        // skipped without an exception.
        ArrayList<AskAreaOrLeader> temp = null;
        if (datas == null){

        }else{
            temp = new ArrayList<>();
            for (AskAreaOrLeader data : datas){
                if ("1".equals(data.getHas_child())){
                    temp.add(data);
                }
            }
        }
        return temp;
    }

    /**
     * 把ArrayList<AskAreaOrLeader>结构中，只保存has_child 为0或为空的
     * */
    private ArrayList<AskAreaOrLeader> convertLeaders(ArrayList<AskAreaOrLeader> datas){
        // Mirrors convertArea only for 1, 0 and null: any other has_child string, such as an empty
        // one, is kept by neither method. For [A:1, B:0, C:null] it returns [B, C].
        ArrayList<AskAreaOrLeader> temp = null;
        if (datas == null){

        }else{
            temp = new ArrayList<>();
            for (AskAreaOrLeader data : datas){
                if (data.getHas_child() == null || "0".equals(data.getHas_child())){
                    temp.add(data);
                }
            }
        }
        return temp;
    }
}
