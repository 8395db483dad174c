/*
 * Serializable route request that RouterManager attaches under action_key; the constructor always
 * creates a ParamBean so pageID can be set at once, and -1 animation values mean none.
 */
package com.ralrobex.router.data;

import java.io.Serializable;

/**
 * @类名 ActionBean
 * @描述：跳转ActionBean
 */
public class ActionBean implements Serializable {
    public ParamBean paramBean;       //跳转所需pageID与params参数
    public String type;
    /**
     * 转场动画
     **/
    public int enterAnim = -1;
    public int exitAnim = -1;

    //startForResult requestCode requestCode
    public int requestCode;


    public ActionBean() {
        paramBean = new ParamBean();
    }

    public static class ParamBean implements Serializable {
        public String pageID;      //路由pageId
        public String params;            //路由参数

    }

}
