/*
 * Holds one routing request that IntentUtil.startActivity reads to choose how to launch. The
 * request can be a web URL, a third-party package and class, an intent action, or a target class
 * given directly or by name, plus extras and a back flag. Apart from the getters, only the target
 * class and its name can be set here.
 */
package com.calnolor.wheat.ability.model;

import android.os.Bundle;

public class UriRequest {

    /**
     * 是否为三方app
     */
    private boolean otherApp;
    private String packageName;
    private String className;
    private String url;
    private String action;
    /**
     * Checked before targetClassName; the router stores here the class it loads by name.
     */
    private Class<?> targetClass;
    /**
     * 传递的参数
     */
    private Bundle extras;
    /**
     * 是否退回上一个界面
     */
    private boolean needBack;

    /**
     * 跳转的类名
     *
     */
    private String targetClassName;

    //region get

    public boolean isOtherApp() {
        return otherApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public void setTargetClassName(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean isNeedBack() {
        return needBack;
    }

}
