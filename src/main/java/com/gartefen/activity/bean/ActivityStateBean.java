/*
 * Serializable read-only record of a switchX flag string and two image strings, packet_image and
 * activity_image.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityStateBean implements Serializable {
    private String switchX;
    private String packet_image;
    private String activity_image;

    public String getSwitchX() {
        return switchX;
    }

    public String getPacket_image() {
        return packet_image;
    }

    public String getActivity_image() {
        return activity_image;
    }
}
