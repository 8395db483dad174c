/*
 * Plain holder pairing a View with a descriptive key, the live rooms it belongs to, and the stage
 * at which its visibility should be checked. That stage is one of the three constants.
 */
package com.ralrobex.entity.live;

import android.view.View;

public class ViewInfoBean {

    private View view;//需要坐标的view

    private String des;//描述view属于哪里的，用来区分全局唯一性

    /**
     * The array is stored and returned by reference. Later changes a caller makes to it, whether
     * passed in or obtained through getBelong, show up in this bean.
     */
    private int[] belong;//属于哪个直播间

    /**
     * Expected to be NOT_CARE, ON_CREATE or RENDERING; neither the constructor nor the setter
     * checks the value.
     */
    private int visibleTiming;//设置在什么阶段去做判断是否能见到

    public final static int NOT_CARE = 0;//用于附加看不看阶段
    public final static int ON_CREATE = 1;//view创建，未渲染的时候
    public final static int RENDERING = 2;//view正处于渲染中或cu结束时

    public ViewInfoBean(View view, String des, int[] belong, int visibleTiming) {
        this.view = view;
        this.des = des;
        this.belong = belong;
        this.visibleTiming = visibleTiming;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int[] getBelong() {
        return belong;
    }

    public void setBelong(int[] belong) {
        this.belong = belong;
    }

    public int getVisibleTiming() {
        return visibleTiming;
    }

    public void setVisibleTiming(int visibleTiming) {
        this.visibleTiming = visibleTiming;
    }

}
