package com.gartefen.activity.vm.widget;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.UIViewModel;

public class MorningAndEveningPostViewModel extends UIViewModel {
    private static final String TAG = "MorningAndEveningPostViewModel";
    private final MorningAndEveningPostListener mDataListener;
    private MorningAndEveningPostFetcher morningAndEveningPostFetcher;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostViewModel.class);
    }

    /**
     * Only keeps the listener; the fetcher field is never assigned here, so anything using it must
     * set it first.
     */
    public MorningAndEveningPostViewModel(MorningAndEveningPostListener listener) {
        this.mDataListener = listener;
    }

    /**
     * Implemented natively; the bridge class must be loaded by the static block above before this
     * is called.
     */
    public native void dailyPaperTopic();
}
