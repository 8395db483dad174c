/*
 * Records the activity a work is published under and the theme chosen within that activity, each
 * as an id paired with a display name.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 发布时参与的活动及其主题
 */
public class PublishActivityBean extends BaseBean {
    private String activityId;
    private String activityName;
    /**
     * A theme id only has meaning together with activityId, and this class never checks that the
     * two belong together or that either one is set.
     */
    private String themeId;
    private String themeName;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
