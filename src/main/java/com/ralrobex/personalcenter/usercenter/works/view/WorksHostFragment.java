/*
 * Owner variant of the works tabs, drawn as a joined strip. styleTab picks start, middle or end
 * background art by position and pulls neighbouring tabs together with negative margins. Selection
 * switches the name between bold C1 and plain C2, and taps are tracked as a main personal page tab
 * click under a fixed first label. newInstance packs the same arguments as the guest variant.
 */
package com.ralrobex.personalcenter.usercenter.works.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.DimenUtil;

public class WorksHostFragment extends WorksAbstractFragment {
    /**
     * Holds only the last holder built; each styling call builds a fresh holder from the tab's own
     * view.
     */
    private HostTabHolder tabHolder;

    @Override
    protected int getLayout() {
        return R.layout.fragment_works_host;
    }

    public static WorksAbstractFragment newInstance(String userId, String refClickId, boolean isSelfCenter) {
        WorksAbstractFragment fragment = new WorksHostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("creatorId", refClickId);
        bundle.putString("user_id", userId);
        bundle.putBoolean("isSelf", isSelfCenter);
        fragment.setArguments(bundle);
        return fragment;
    }
    class HostTabHolder {
        ConstraintLayout root;
        TextView tabName;

        HostTabHolder(View tabView) {
            root = tabView.findViewById(R.id.cl_root);
            tabName = tabView.findViewById(R.id.tv_tab_name);
        }
    }

    @Override
    void styleTab(int i, TabLayout.Tab tab) {
        tab.setCustomView(R.layout.item_layout_tab_personal);
        tabHolder = new HostTabHolder(tab.getCustomView());
        // The cast works because TabLayout's tab view, which holds the custom view, is a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabHolder.root.getLayoutParams();
        // Tab 0 overlaps only on its right and the last tab only on its left, while middle tabs
        // overlap on both sides. The end tabs get a trailing or leading space in the name. With a
        // single menu, i is 0, so that tab gets the start art.
        if (i == 0) {
            tabHolder.tabName.setBackgroundResource(R.mipmap.works_tab_start);
            // A negative margin scaled by DimenUtil.scaleByDesignWidth makes neighbouring
            // backgrounds overlap slightly.
            layoutParams.rightMargin = DimenUtil.scaleByDesignWidth(getActivity(), -1.1f);
            tabHolder.tabName.setText(menus.get(i).getName() + " ");
        } else if (i == (menus.size() - 1)) {
            tabHolder.tabName.setBackgroundResource(R.mipmap.works_tab_end);
            layoutParams.leftMargin = DimenUtil.scaleByDesignWidth(getActivity(), -1.1f);
            tabHolder.tabName.setText(" " + menus.get(i).getName());
        } else {
            tabHolder.tabName.setBackgroundResource(R.mipmap.works_tab_middle);
            layoutParams.rightMargin = DimenUtil.scaleByDesignWidth(getActivity(), -1.1f);
            layoutParams.leftMargin = DimenUtil.scaleByDesignWidth(getActivity(), -1.1f);
            tabHolder.tabName.setText(menus.get(i).getName());
        }
    }

    @Override
    void trackTabClick(TabLayout.Tab tab) {
        // The category label is fixed, and the tapped tab's name is passed as the second value.
        GeneralTrack.getInstance().commonPageTabClick("作品", tab.getText().toString(), "",
                "mainPersonalPage",
                "mainPersonalPage",
                "main_personal_home_page_tab_click");
    }

    @Override
    void setTabSelected(boolean isSelected, TabLayout.Tab tab) {
        // Only the text style changes on selection; the background art set in styleTab stays.
        tabHolder = new HostTabHolder(tab.getCustomView());
        tabHolder.tabName.setTextColor(ContextCompat.getColor(getContext(), isSelected ? R.color.res_color_common_C1 : R.color.res_color_common_C2));
        tabHolder.tabName.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
