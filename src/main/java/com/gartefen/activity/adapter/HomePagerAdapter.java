/*
 * Builds one pager fragment per TopChannel, choosing the fragment class from the channel's
 * category id and passing the channel's fields as arguments. notify(...) swaps in a new channel
 * list. Because getItemPosition returns POSITION_NONE, the pager then discards and recreates every
 * page. The fragments map follows which positions hold a fragment: getItem adds to it, destroyItem
 * removes from it, and getFragments exposes it to callers.
 */
package com.gartefen.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.gartefen.activity.fragment.AskListFragment;
import com.gartefen.activity.fragment.AudioFragment;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.fragment.HomeNewsFragment;
import com.gartefen.activity.fragment.paper.PaperFragment;
import com.gartefen.entry.TopChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<TopChannel> channels;
    private FragmentManager fm;
    /**
     * Keyed by pager position; entries are added in getItem and dropped in destroyItem.
     */
    private HashMap<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        channels = new ArrayList<TopChannel>();

    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting that no page keeps its position makes notifyDataSetChanged tear down and
        // rebuild all pages, which lets notify() show a reordered or changed channel list.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = getFragment(channels.get(position), position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);

    }

    /**
     * 刷新数据
     */
    public void notify(List<TopChannel> channels) {
        this.channels = channels;
        notifyDataSetChanged();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public BaseFragment getFragment(TopChannel item, int position) {
        BaseFragment fragment = null;
        // Category id "17" gets PaperFragment, "5" AudioFragment, "18" AskListFragment, and any
        // other id HomeNewsFragment. Each one receives the same bundle layout from addParams.
        if ("17".equals(item.getCategory_id())) {
            fragment = new PaperFragment();
            Bundle bundle = addParams(item, position, item.getCategory_id());
            fragment.setArguments(bundle);

        } else if ("5".equals(item.getCategory_id())) {
            fragment = new AudioFragment();
            Bundle bundle = addParams(item, position, item.getCategory_id());
            fragment.setArguments(bundle);
        } else if ("18".equals(item.getCategory_id())) {
            fragment = new AskListFragment();
            Bundle bundle = addParams(item, position, item.getCategory_id());
            fragment.setArguments(bundle);

        } else {
            fragment = new HomeNewsFragment();
            Bundle bundle = addParams(item, position, item.getCategory_id());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private Bundle addParams(TopChannel item, int position, String id) {
        Bundle bundle = new Bundle();
        // Keys are derived from the category id: id "5" gives pDir "pDir5" and key "tagId5v2",
        // while id "12" gives pDir "pDir12" and key "tagId12". getFragment always passes the
        // item's own category id as id.
        bundle.putString("pDir", "pDir" + item.getCategory_id());
        if ("5".equals(id)) {
            bundle.putString("key", "tagId" + item.getCategory_id() + "v2");
        } else {
            bundle.putString("key", "tagId" + item.getCategory_id());
        }
        bundle.putString("eName", item.getEnglish_name());
        bundle.putString("name", item.getName());
        bundle.putString("categoryid", item.getCategory_id());
        bundle.putString("categorytype", item.getCategory_type());
        bundle.putString("systype", item.getSys_type());
        bundle.putString("sinceid", "");
        return bundle;
    }

    public HashMap<Integer, BaseFragment> getFragments() {
        return fragments;
    }

}
