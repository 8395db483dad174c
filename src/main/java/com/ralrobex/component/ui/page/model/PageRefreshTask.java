/*
 * Tracks the completion of one page load: PageDataModel adds one condition per group, keyed by the
 * group's toString, and removes it once that group is done. When the base ConditionTask reports
 * its conditions met, dispatchRefresh acts on the refresh type. An overall refresh runs the
 * model's split, link and prepare steps and then hands the page to the view; the other two types
 * load the next batch.
 */
package com.ralrobex.component.ui.page.model;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.calnolor.wheat.component.framework.mvvm.model.ConditionTask;

public class PageRefreshTask extends ConditionTask {

    public static class RefreshType{
        public static final int TYPE_OVERALL_REFRESH = 0x000001;//刷新整个界面

        public static final int TYPE_GROUP_EVENTS_REFRESH = 0x000002;//刷新组件层

        public static final int TYPE_SECTION_EVENTS_REFRESH = 0x000003;//刷新片段层
    }

    //刷新的类型
    private int refreshType;
    private PageDataModel pageModel;//页面数据

    public PageRefreshTask(int refreshType){
        this.refreshType = refreshType;
    }

    public void setRefreshType(int refreshType){
        this.refreshType = refreshType;
    }

    public void setPageModel(PageDataModel pageModel){
        this.pageModel = pageModel;
    }

    @Override
    protected void onConditionsMet(Object contextValue) {
        // getContextValue returns null here, so value is null unless a subclass overrides it.
        dispatchRefresh((String)contextValue);
    }

    @Override
    protected Object createContext() {
        return getContextValue();
    }

    /**
     * 按刷新类型通知页面
     */
    @SuppressWarnings("unchecked")
    protected void dispatchRefresh(String value) {
        if (pageModel.isDestroyed()){
            return;
        }
        if(pageModel.getViewModel() == null) return;

        if(this.refreshType == RefreshType.TYPE_OVERALL_REFRESH) {
            // Order matters: the special group is split off first, then components are linked,
            // then the prepared data is sent to the view.
            pageModel.splitSpecialGroup();
            pageModel.linkRequestComps();
            pageModel.dispatchRefresh();
            pageModel.getViewModel().onPageDataSuccess(pageModel.getPage(), pageModel.getPageBean());
        }else if(this.refreshType == RefreshType.TYPE_GROUP_EVENTS_REFRESH) {
            pageModel.getViewModel().onPageDataSetChanged();
            pageModel.loadNextBatch();
        }else if(this.refreshType == RefreshType.TYPE_SECTION_EVENTS_REFRESH){
            pageModel.loadNextBatch();
        }
    }

    protected String getContextValue(){
        return null;
    }

    /**
     * Keys are the group's toString, so a group must give the same string when added and when
     * removed.
     */
    void notifyGroupChanged(AbsGroup group) {
        if(group != null)removeCondition(group.toString());
    }

    /**
     * 请求结束：移除该请求的条件
     */
    void finishRequest(String key) {
        if (key != null) removeCondition(key);
    }

    void notifyGroupsAdded(AbsGroup group) {
        if(group != null)addConditions(group.toString());
    }
}
