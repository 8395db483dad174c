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
     * Only keeps the listener; the fetcher is made on the first load.
     */
    public MorningAndEveningPostViewModel(MorningAndEveningPostListener listener) {
        this.mDataListener = listener;
    }

    /**
     * Loads the daily paper topic's page and its first group for the listener.
     */
    public void dailyPaperTopic() {
        if (morningAndEveningPostFetcher == null) {
            morningAndEveningPostFetcher = new MorningAndEveningPostFetcher(mDataListener);
        }
        morningAndEveningPostFetcher.loadDailyPaper();
    }
}
