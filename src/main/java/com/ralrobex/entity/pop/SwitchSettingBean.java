/*
 * Serializable record of one switch setting: type, name, tip and on state, all as public fields.
 */
package com.ralrobex.entity.pop;

import java.io.Serializable;

public class SwitchSettingBean implements Serializable {
    public int type;
    public String name;
    public String tip;
    public boolean isOpenSwitch;
}
