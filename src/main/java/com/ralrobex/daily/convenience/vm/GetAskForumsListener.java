/*
 * Callback contract for four independent forum lookups, each with its own success and failure
 * pair. They cover forums for a located area (one LocateAreaForumBean), top-level areas and the
 * children of an area (lists of LeaderBean), and the top Bw forums (a list of AskForumsBean).
 */
package com.ralrobex.daily.convenience.vm;

import com.ralrobex.entity.convenience.AskForumsBean;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.LocateAreaForumBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface GetAskForumsListener extends ObservableModel {

    void onGetLocateAreaForumsSuccess(LocateAreaForumBean bean);

    void onGetLocateAreaForumsFailed(String message);

    void onGetTopAreaForumsSuccess(List<LeaderBean> bean);

    void onGetTopAreaForumsFailed(String message);

    void onGetAreaChildForumsSuccess(List<LeaderBean> bean);

    void onGetAreaChildForumsFailed(String message);

    void onGetTopBwForumsSuccess(List<AskForumsBean> bean);

    void onGetTopBwForumsFailed(String message);


}
