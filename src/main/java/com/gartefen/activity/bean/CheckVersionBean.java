/*
 * Serializable read-only record of an update check: whether an update or patch is needed, the
 * version name and code, two download urls and a message.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class CheckVersionBean implements Serializable {
    /**
     * Every field is a String, the flags and version_code included, so callers parse them before
     * comparing.
     */
    private String is_needs_update;
    private String is_patch;
    private String version_name;
    private String down_load_url;
    private String down_patch_url;
    private String version_code;
    private String message;

    public String getIs_needs_update() {
        return is_needs_update;
    }

    public String getIs_patch() {
        return is_patch;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getDown_load_url() {
        return down_load_url;
    }

    public String getDown_patch_url() {
        return down_patch_url;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getMessage() {
        return message;
    }
}
