/*
 * Keeps audio theme data in a process-wide singleton, so navigation to the audio theme page needs
 * no extra parameters. JumpToAudioTopic stores the beans and then routes to that page, leaving
 * them for retrieval through getSimpleAudioThemeBeans.
 */
package com.ralrobex.common;

import com.ralrobex.entity.custom.SimpleAudioThemeBeans;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 音频专题类
 */
public class AudioThemManager {
    private static AudioThemManager instance;

    private SimpleAudioThemeBeans simpleAudioThemeBeans;

    public SimpleAudioThemeBeans getSimpleAudioThemeBeans() {
        return simpleAudioThemeBeans;
    }

    public void setSimpleAudioThemeBeans(SimpleAudioThemeBeans simpleAudioThemeBeans) {
        this.simpleAudioThemeBeans = simpleAudioThemeBeans;
    }

    public static AudioThemManager getInstance(){
        if (instance == null) {
            synchronized (AudioThemManager.class) {
                instance = new AudioThemManager();
            }
        }
        return instance;
    }

    public void JumpToAudioTopic(SimpleAudioThemeBeans simpleAudioThemeBeans){
        ActionBean bean = new ActionBean();
        bean.paramBean.pageID = "/music/AudioThemeActivity";
        // The beans are stored before navigating, so they are already set when the routed page
        // starts, and each later call overwrites them.
        AudioThemManager.getInstance().setSimpleAudioThemeBeans(simpleAudioThemeBeans);
        RouterManager.getInstance().navigate(GlobalContext.getContext(), bean);
    }
}
