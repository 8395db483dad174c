/*
 * Serializable night mode setting made up of a mode number, a label word and a show-line flag.
 */
package com.ralrobex.entity;

import java.io.Serializable;

public class NightModeBean implements Serializable {

    /**
     * showLine : true
     * nightmodeWord : 夜间模式
     * nightMode : 0
     */

    public int nightMode;
    public String nightmodeWord;
    public boolean showLine;
}
