/*
 * Callback contract for MessageBoardFetcher: leader lists and filter groups on success, and error
 * with a message and a code (-1 when no server code exists).
 */
package com.ralrobex.component.ui.messageborad;

import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.MoreClassItemBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface MessageBoardListener extends ObservableModel {

    void getLeaderListData(List<LeaderBean> leaderBeanList);

    void getMoreScreenData(List<MoreClassItemBean> groupList);

    void error(String msg,int code);
}
