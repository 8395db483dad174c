/*
 * Creates an empty FrameLayout as its view. Through the static isCurrent flag, other code can tell
 * whether this tab is the one shown.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The government centre's services tab. isCurrent tells whether it is the tab shown.
 */
public class GovSerFragment extends Fragment {

    /**
     * Being static, the flag is shared by every instance, outlives the fragment and starts false.
     */
    public static boolean isCurrent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }
}
