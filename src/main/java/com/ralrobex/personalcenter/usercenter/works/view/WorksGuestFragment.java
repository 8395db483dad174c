/*
 * Visitor variant of the works tabs, in which each tab gets a custom view with the name and a
 * bottom line. Selection makes the name bold in color C1, unselection returns it to plain C2, and
 * taps are tracked as a customer personal page tab click. newInstance packs the creator id, user
 * id and self flag into the arguments that the base class reads.
 */
package com.ralrobex.personalcenter.usercenter.works.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.personalcenter.R;

public class WorksGuestFragment extends WorksAbstractFragment {
    /**
     * Holds only the last holder built; each styling call builds a fresh holder from the tab's own
     * view.
     */
    private GuestTabHolder tabHolder;

    public static WorksAbstractFragment newInstance(String userId, String refClickId, boolean isSelfCenter) {
        WorksAbstractFragment fragment = new WorksGuestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("creatorId", refClickId);
        bundle.putString("user_id", userId);
        bundle.putBoolean("isSelf", isSelfCenter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_works_guest;
    }

    /**
     * Creating a holder hides the bottom line, and setTabSelected creates one on every call.
     */
    class GuestTabHolder {
        ConstraintLayout root;
        TextView tabName;
        View bottomLine;

        GuestTabHolder(View tabView) {
            root = tabView.findViewById(R.id.cl_root);
            tabName = tabView.findViewById(R.id.tv_tab_name_not_self);
            bottomLine = tabView.findViewById(R.id.line_bottom);
            bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    void styleTab(int i, TabLayout.Tab tab) {
        tab.setCustomView(R.layout.item_layout_tab_works);
        tabHolder = new GuestTabHolder(tab.getCustomView());
        // The name comes from menus at the same index the mediator used for this tab.
        tabHolder.tabName.setText(menus.get(i).getName());
    }

    @Override
    void setTabSelected(boolean isSelected, TabLayout.Tab tab) {
        tabHolder = new GuestTabHolder(tab.getCustomView());
        tabHolder.bottomLine.setSelected(isSelected);
        // C1 marks the selected tab and C2 the others, together with bold versus plain type.
        tabHolder.tabName.setTextColor(ContextCompat.getColor(getContext(), isSelected ? R.color.res_color_common_C1 : R.color.res_color_common_C2));
        tabHolder.tabName.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    void trackTabClick(TabLayout.Tab tab) {
        // The tab text was set to the menu name by the base class's mediator.
        GeneralTrack.getInstance().commonPageTabClick(tab.getText().toString(), "",
                "","customerPersonalPage",
                "customerPersonalPage",
                "customer_personal_home_page_tab_click");
    }

}
