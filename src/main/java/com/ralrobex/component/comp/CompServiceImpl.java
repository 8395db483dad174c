/*
 * Builds the fragments a host asks for through ICompService. The three factories that do work look
 * a fragment up in RouterManager by route path, pack their arguments into a Bundle, and fall back
 * to an empty Fragment when the route yields nothing. The short video and live channel paths
 * serialize a VodDetailIntentBean to JSON under one key. The four format-based factories and
 * createCommonFragment return null, so callers must handle a null Fragment from them.
 */
package com.ralrobex.component.comp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.router.RouterManager;
import com.calnolor.wheat.ability.util.JsonUtils2;

public class CompServiceImpl implements ICompService {

    @Override
    public Fragment createMainFragment(String format) {
        return null;
    }

    @Override
    public Fragment createFollowFragment(String format) {
        return null;
    }

    @Override
    public Fragment createChannelFragment(String format) {
        return null;
    }

    @Override
    public Fragment createColumnFragment(String format) {
        return null;
    }

    @Override
    public Fragment createMiFragment(String pageId, String newsTitle, Integer statusColor,
        String pageBgUrl, String homeColor, String msgColor) {
        // Parameters bind by position, so the interface's first argument, named pageTitle there,
        // is stored here under page_id. The bundle keys follow the names used in this class.
        Fragment fragment =
            RouterManager.getInstance().getFragmentByPageId("/personal/minefragment");
        Bundle bundle = new Bundle();
        if (fragment != null) {
            bundle.putString("page_id", pageId);
            bundle.putString("news_title", newsTitle);
            bundle.putString("page_background_url", pageBgUrl);
            // A null statusColor is stored as 1, since Bundle.putInt needs a primitive.
            bundle.putInt("page_status_color", statusColor == null ? 1 : statusColor);
            bundle.putString("page_home_color", homeColor);
            bundle.putString("page_notice_color", msgColor);
            fragment.setArguments(bundle);
        } else {
            return createDefaultFragment();
        }
        return fragment;
    }

    @Override
    public Fragment createCommonFragment(String format) {
        return null;
    }

    @Override
    public Fragment createDefaultFragment() {
        return new Fragment();
    }

    @Override
    public Fragment createShortVideoFragment(String pageId, int color) {
        Fragment fragment =
            RouterManager.getInstance().getFragmentByPageId("/listPlayer/ShortVideoFragment");
        if (fragment != null) {

            VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
            vodDetailIntentBean.setType(5);
            vodDetailIntentBean.setPageId(pageId);
            vodDetailIntentBean.color = color;
            vodDetailIntentBean.isImmerse = true;
            Bundle bundle = new Bundle();
            // Only the JSON string goes into the arguments, so a change to the bean after this
            // line does not reach the fragment.
            bundle.putString("video_detail_params", JsonUtils2.toJson(vodDetailIntentBean));
            fragment.setArguments(bundle);
        } else {
            return createDefaultFragment();
        }
        return fragment;
    }

    @Override
    public Fragment createLiveChannelFragment(boolean isLive, String level1ChannelId, String pageId,
        String pageTitle) {
        Fragment fragment =
            RouterManager.getInstance().getFragmentByPageId("/listPlayer/ShortVideoListFragment");
        if (fragment != null) {

            VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
            // The isLive flag is carried in the bean's gray field.
            vodDetailIntentBean.setGray(isLive);
            vodDetailIntentBean.setType(5);
            vodDetailIntentBean.setLevel1ChannelId(level1ChannelId);
            vodDetailIntentBean.setPageId(pageId);
            vodDetailIntentBean.setChannelId(pageTitle);
            Bundle bundle = new Bundle();
            bundle.putString("video_detail_params", JsonUtils2.toJson(vodDetailIntentBean));
            fragment.setArguments(bundle);
        } else {
            // Falls back to a plain Fragment directly rather than through createDefaultFragment,
            // so overriding that method does not change this path.
            return new Fragment();
        }
        return fragment;

    }
}
