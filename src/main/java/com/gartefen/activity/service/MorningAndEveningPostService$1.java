/*
 * Timer task that the morning/evening service schedules every half hour. Each run builds a fresh
 * view model around the service's compListener and calls dailyPaperTopic on it, so nothing is kept
 * from an earlier run.
 */
package com.gartefen.activity.service;

import com.gartefen.activity.vm.widget.MorningAndEveningPostViewModel;
import com.j2c.enhance.SoLoad678908157;

import java.util.TimerTask;

class MorningAndEveningPostService$1 extends TimerTask {
    final MorningAndEveningPostService service;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService$1.class);
    }

    MorningAndEveningPostService$1(MorningAndEveningPostService service) {
        this.service = service;
    }

    /**
     * Loads the daily paper topic for the service's listener.
     */
    @Override
    public void run() {
        new MorningAndEveningPostViewModel(service.compListener).dailyPaperTopic();
    }
}
