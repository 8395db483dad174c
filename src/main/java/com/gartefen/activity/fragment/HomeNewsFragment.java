/*
 * Supplies the recycler base fragment with news-group-result controllers for file, refresh and
 * more loading, each built with this fragment as every argument so that it acts as their callback
 * target. The data-loading and view hooks all have empty bodies, and the adapter hook returns
 * null, so this class only defines which controllers the base class works with.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.controller.base.NewsGroupResultFileController;
import com.gartefen.activity.controller.base.NewsGroupResultMoreController;
import com.gartefen.activity.controller.base.NewsGroupResultWebController;

public class HomeNewsFragment extends BaseRecyclerFragment {

    @Override
    public void getData() {

    }

    @Override
    public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public BaseRecyclerController configFileController() {
        // The file controller takes three references to this fragment, while the refresh and more
        // controllers take two.
        return new NewsGroupResultFileController(this,this,this);
    }

    @Override
    public BaseRecyclerController configRefreshController() {
        return new NewsGroupResultWebController(this,this);
    }

    @Override
    public BaseRecyclerController configMoreController() {
        return new NewsGroupResultMoreController(this,this);
    }

    @Override
    public RecyclerView.Adapter configAdapter() {
        return null;
    }

    @Override
    public void getRefreshData() {

    }

    @Override
    public void getMoreData() {

    }

    @Override
    public void getFileData() {

    }

}
