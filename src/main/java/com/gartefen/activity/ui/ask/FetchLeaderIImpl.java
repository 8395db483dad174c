/*
 * Listener for leaders: lists from the area presenter, and one leader found by device location.
 */
package com.gartefen.activity.ui.ask;

import com.gartefen.entry.AskAreaOrLeader;

import java.util.ArrayList;

public interface FetchLeaderIImpl {
    //获得leaders
    public void onFetchLeaders(ArrayList<AskAreaOrLeader> leaders);
    //根据LBS定位获得leader
    public void onFetchLeadersByLocation(String province, String city, AskAreaOrLeader leader);
}
