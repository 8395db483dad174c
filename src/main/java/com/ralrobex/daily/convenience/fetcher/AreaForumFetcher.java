/*
 * Loads area forum data through four independent requests. Each one passes a parameter map to a
 * Retrofit call through BaseDataFetcher.request and reports to the single GetAskForumsListener
 * given to the constructor. Every request has its own success and failure callback pair. Special
 * codes forward their message to the failure callback, while errors forward an empty string. The
 * calls share only the listener, which each callback checks for null.
 */
package com.ralrobex.daily.convenience.fetcher;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.convenience.vm.GetAskForumsListener;
import com.ralrobex.entity.convenience.AskForumsBean;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.LocateAreaForumBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaForumFetcher extends BaseDataFetcher {

    private GetAskForumsListener listener;

    public AreaForumFetcher(GetAskForumsListener listener){
        this.listener = listener;
    }

    /**
     * provinceCode is always put, even when it is null or empty, while cityCode and districtCode
     * are added only when non-empty. For example, province "A", city "" and county null send just
     * provinceCode.
     */
    public void fetchLocateAreaForums(String province, String city, String county) {
        Map<String, Object> param = new HashMap<>();
        param.put("provinceCode", province);
        if (!TextUtils.isEmpty(city)) {
            param.put("cityCode", city);
        }
        if (!TextUtils.isEmpty(county)) {
            param.put("districtCode", county);
        }
        request(getRetrofit().getLocateAreaForums(param), new BaseObserver<LocateAreaForumBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onGetLocateAreaForumsFailed(msg);
                }
            }

            @Override
            protected void onSuccess(LocateAreaForumBean locateAreaForumBean) {
                if (listener != null){
                    listener.onGetLocateAreaForumsSuccess(locateAreaForumBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onGetLocateAreaForumsFailed("");
                }
            }
        });
    }

    /**
     * Sends an empty map and passes the LeaderBean list to onGetTopAreaForumsSuccess.
     */
    public void fetchTopAreaForums(){
        Map<String, Object> param = new HashMap<>();
        request(getRetrofit().getTopAreaForums(param), new BaseObserver<List<LeaderBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onGetTopAreaForumsFailed(msg);
                }
            }

            @Override
            protected void onSuccess(List<LeaderBean> leaderBeans) {
                if (listener != null){
                    listener.onGetTopAreaForumsSuccess(leaderBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onGetTopAreaForumsFailed("");
                }

            }
        });
    }

    /**
     * Sends the parent forum id under the key pfid, and puts it even when it is null.
     */
    public void fetchAreaChildForums(String pFId){
        Map<String, Object> param = new HashMap<>();
        param.put("pfid", pFId);
        request(getRetrofit().getAreaChildForums(param), new BaseObserver<List<LeaderBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onGetAreaChildForumsFailed(msg);
                }
            }

            @Override
            protected void onSuccess(List<LeaderBean> leaderBeans) {
                if (listener != null){
                    listener.onGetAreaChildForumsSuccess(leaderBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onGetAreaChildForumsFailed("");
                }
            }
        });
    }

    /**
     * Same flow as fetchTopAreaForums, but it returns AskForumsBean items and reports through the
     * TopBw callbacks.
     */
    public void fetchTopBwForums(){
        Map<String, Object> param = new HashMap<>();
        request(getRetrofit().getTopBwForums(param), new BaseObserver<List<AskForumsBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onGetTopBwForumsFailed(msg);
                }
            }

            @Override
            protected void onSuccess(List<AskForumsBean> askForumsBeans) {
                if (listener != null){
                    listener.onGetTopBwForumsSuccess(askForumsBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onGetTopBwForumsFailed("");
                }
            }
        });
    }

}
