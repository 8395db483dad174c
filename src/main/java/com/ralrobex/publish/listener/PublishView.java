/*
 * Results of a publish screen's lookups arrive through these callbacks on a type that is also an
 * ObservableModel. The lookups cover activities, bound collections, live labels, a search-times
 * count and a content classification tree. Every lookup except search times has a success method
 * taking a list and a failure method; only the live label failure carries no message.
 */
package com.ralrobex.publish.listener;

import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.entity.publish.TreeListContentClassifyBean;
import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface PublishView extends ObservableModel {
    void getActivityFail(String msg);

    void onGetActivitySuccess(List<SearchActivitingBean> list);

    void getBindCollectsFail(String msg);

    void onGetBindCollectsSuccess(List<BindCollectEventBean> bindCollectEventBeans);

    void onGetLiveLabelSuccess(List<ContentTagListBean> contentTagListBeans);

    void onGetLiveLabelFail();

    void onGetPublishSearchTimes(int times);

    void qryTreeListContentClassifyFail(String message);

    void onTreeListContentClassifySuccess(List<TreeListContentClassifyBean> beans);
}
