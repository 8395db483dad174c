/*
 * Tracking record with public string fields for scene, source, action, position and item ids, plus
 * a long duration. toItemType maps a numeric pubType to an item-type label without reading or
 * changing any field.
 */
package com.ralrobex.entity.analytics;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * <pre>
 *     @desc : user behavior tracking data
 *
 * </pre>
 */
public class TraceBean extends BaseBean {

    /** 场景id：所有页面中访问的模块都是由场景构成的；每个场景都有唯一的"场景id"
     *  必填；查看字典表*/
    public String sceneId;

    /**子场景：某些大模块下场景位置也不同
     * 选填，有子场景传值；查看字典表*/
    public String subSceneId;


    /**起源场景id：进入页面的场景id
     * 选填，有起源场景才传值；查看字典表*/
    public String channelSourceId;

    /**行为*/
    public String action;


    /**不同页面访问时，对应的详细类型
     * 选填，查看字典表
     * ***/
    public String componentType;

    /**广告位
     * 选填*/
    public String saPosition;

    /**分享渠道*/
    public String shareChannel;

    /**文章id*/
    public String itemId;


    /**追踪id*/
    public String traceId;

    /**在线时长*/
    public long duration;

    /**实验流*/
    public String expIds;


    public String cardItemId;

    public String toItemType(int pubType) {
        // The switch has no default branch, so this empty string is what any other pubType, such
        // as 2 or -1, returns.
        String itemType="";

        /**只拿1、6、8、9、10进行打标，其余返回空串*/
        switch (pubType) {
            case 1:
                itemType="video";
                break;
            case 8:
                itemType="article";
                break;
            case 9:
                itemType="image";
                break;
            // Case 6 has no break, so it falls into case 10's body, and both 6 and 10 yield item.
            case 6:
            case 10:
                itemType="item";
                break;
        }

        return itemType;

    }
}
