package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Channel placement record; only cornerMark, channelId and channelName have getters, so the other
 * fields are read only through serialization, if at all.
 */
public class ChannelRelBean extends BaseBean {
    private String id;
    private String channelId;//频道id
    private String mainTitle;/*主标题 */
    private String listTitle;//列表展示标题
    private String cornerMark;//角标
    private String objectType;//内容类型
    private String objectSource;//内容来源
    private String objectId;//内容ID
    private String position;//投放位置
    private String positionType;//位置类型
    private String source;//来源
    private String sourceType;//来源类型
    private String tag;//标签
    private String bak2;//预留字段
    private String bak3;//预留字段
    private String bak4;//预留字段
    private String sortValue;//排序值
    /**
     * Field name is kept as it stands because JSON mapping matches by name; renaming it would
     * silently stop it being filled.
     */
    private String 非必须;
    private String channelName;//所属频道(返回)
    private String onlineStatus;//上线状态
    private String existPoster;//是否存在海报
    private String createTime;//创建时间
    private String updateTime;//更新时间
    private String updateUser;//更新用户
    private String createUser;//创建用户
    private String firstPublishTime;//首次上线时间
    private String expireTime;//过期时间
    private String deleted;//是否删除
    private String appStyle;//app样式
    private String channelLevel;//频道级别
    private String bak1;//预留字段

    public String getCornerMark() {
        return cornerMark;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
