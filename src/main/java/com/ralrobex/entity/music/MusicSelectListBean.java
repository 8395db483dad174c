/*
 * One option row on the audio player's chooser, used for both speed and sleep-timer lists. Speed
 * options use the four-argument constructor to set a speed; timer options use the three-argument
 * one, which leaves speed at 0.0f.
 */
package com.ralrobex.entity.music;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 音频播放页的选择项（倍速或定时关闭）
 */
public class MusicSelectListBean extends BaseBean {
    private String name;
    /**
     * 是否选中
     */
    private boolean mSelect;
    /**
     * 选项序号（定时关闭时为定时方式）
     */
    private int position;
    /**
     * 倍速
     */
    private float speed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Both constructors require the name, selection state and position; there is no no-argument
     * constructor.
     */
    public MusicSelectListBean(String name, boolean mSelect, int position) {
        this.name = name;
        this.mSelect = mSelect;
        this.position = position;
    }

    /**
     * Calls the three-argument constructor first and then sets the speed, for example ("1.5x",
     * false, 2, 1.5f).
     */
    public MusicSelectListBean(String name, boolean mSelect, int position, float speed) {
        this(name, mSelect, position);
        this.speed = speed;
    }

    /**
     * The accessors keep the field's m prefix in their names, which is why they read ismSelect and
     * setmSelect.
     */
    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean mSelect) {
        this.mSelect = mSelect;
    }
}
