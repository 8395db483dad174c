/*
 * Static pass-throughs that hand each kind of statistics event to the ControlDb singleton, one
 * method per event table. Callers build a PublicParams first, for example with
 * StatisticsConstants.getPublicParams(), and pass it in with the event values.
 * getAdvertFromGroupData is the exception: it builds an Advert row itself and returns it without
 * storing it.
 */
package com.gartefen.manager.controlstatistics;

import com.gartefen.manager.controlstatistics.constants.PublicParams;
import com.gartefen.manager.controlstatistics.dbbeen.Advert;

import java.util.Map;

/**
 * The screens' entry to the statistics: each event goes to {@link ControlDb}, which stores it in
 * its table for the next upload.
 */
public class StatisticUtils {

    /**
     * Unlike the other methods, this one unpacks PublicParams into separate user and position
     * values before calling ControlDb. A null params therefore throws NullPointerException here,
     * before ControlDb is reached.
     */
    public static void setClickDb(String eventName, PublicParams params) {
        ControlDb.getInstance().setClickDb(eventName, params.getUserName(), params.getUserType(),
                params.getUserId(), params.getLatitude(), params.getLontitude());
    }

    public static void setLaunchDb(String source, PublicParams params) {
        ControlDb.getInstance().setLaunchDb(source, params);
    }

    public static void setQuitDb(String destination, PublicParams params) {
        ControlDb.getInstance().setQuitDb(destination, params);
    }

    public static void setNewsDb(String eventName, String channelId, String channelTitle, String newsId,
                                 String newsTitle, String source, PublicParams params) {
        ControlDb.getInstance().setNewsDb(eventName, channelId, channelTitle, newsId, newsTitle, source, params);
    }

    public static void setPushDb(String newsId, String newsTitle, String startUp, PublicParams params) {
        ControlDb.getInstance().setPushDb(newsId, newsTitle, startUp, params);
    }

    public static void setShareDb(String newsId, String newsTitle, String identifier, String state, String endTime,
                                  PublicParams params) {
        ControlDb.getInstance().setShareDb(newsId, newsTitle, identifier, state, endTime, params);
    }

    public static void setDownloadDb(String state, PublicParams params) {
        ControlDb.getInstance().setDownloadDb(state, params);
    }

    public static void setAdvertDb(String eventName, String adId, String adTitle, String operateTime, String state,
                                   String position, PublicParams params) {
        ControlDb.getInstance().setAdvertDb(eventName, adId, adTitle, operateTime, state, position, params);
    }

    /** An advert of a list (map: id, short_title, view_type) as a row of the advert table. */
    public static Advert getAdvertFromGroupData(PublicParams params, Map<String, String> map) {
        Advert advert = new Advert();
        // Event name and state are fixed as "AD" and "VIEW", so rows built here always record a
        // view. A key missing from the map leaves its column null.
        advert.setEvent_name("AD");
        advert.setAd_id(map.get("id"));
        advert.setAd_title(map.get("short_title"));
        advert.setAdvert_position(map.get("view_type"));
        advert.setState("VIEW");
        // ctime is the current System.currentTimeMillis() value written as a decimal string.
        // operate_time, sp, network_state, the visit columns, MCC, MNC and isoCC are not set here
        // and stay null.
        advert.setCtime(String.valueOf(System.currentTimeMillis()));
        advert.setUser_name(params.getUserName());
        advert.setUser_type(params.getUserType());
        advert.setUser_id(params.getUserId());
        advert.setLatitude(params.getLatitude());
        advert.setLongitude(params.getLontitude());
        return advert;
    }
}
