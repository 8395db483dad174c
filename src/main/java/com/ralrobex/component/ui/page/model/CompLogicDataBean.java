/*
 * Carries request state for loading a page's component data: identifiers, paging settings and a
 * refresh timestamp. updateRefreshTime records the timestamp only on the first request of a first
 * load or a pull-down refresh.
 */
package com.ralrobex.component.ui.page.model;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.comp.PageBean;

public class CompLogicDataBean extends BaseBean {

     public String topicId;  // 话题id
     public int topicType;// 专题模板类型
     public AbsGroup group;
     public long refreshTime; // 下拉刷新时间戳
     public String channelId; //栏目id
     public String channelType; //栏目类型
     public String groupId;
     public PageBean pageInforBean;
     public String pageId;
     public  int newCompCount;
     public  boolean contryGrayFlag;
     public String loadStrategy;// 请求加载策略  first_load：首次加载   pull_down：下拉刷新

     public int objectType;

     public String oneChannelId;

     public  final int compGraySize=8;

     /**
      * Starts at 1; updateRefreshTime acts only while it is still 1.
      */
     public  int requestTime=1;//标识请求次数

     public int pageSize=20;

     public int markCompGrayNum=0;

     public boolean tipFlag=false;//是否展示tip

     public boolean loadMore=false;//是否有更多页面

     public boolean useV2=false;

    /**
     * Example: with requestTime 1 and loadStrategy "pull_down", passing 0 stores the current time.
     * With requestTime 2, or with loadStrategy null, refreshTime keeps its old value.
     */
    public void updateRefreshTime(long refreshTime) {
        if (refreshTime == 0) {
            refreshTime = System.currentTimeMillis();
        }
        if (requestTime == 1 && ("first_load".equals(loadStrategy) || "pull_down".equals(loadStrategy))) {
            this.refreshTime = refreshTime;
        }
    }

    public boolean isObjectTypeFive(){
        return objectType==5;
    }
}
