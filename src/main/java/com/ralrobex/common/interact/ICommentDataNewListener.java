/*
 * Callback contract for comment work: it reports the results of submitting a comment, loading
 * comment lists with their status and profile data, loading label and verified-user data, deleting
 * a comment, and loading second-level replies.
 */
package com.ralrobex.common.interact;

import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface ICommentDataNewListener extends ObservableModel {
    /**
     * A submit failure passes the code before the message, but the failure methods further down
     * take the message first and the code second.
     */
    void onSubmitPushCommentFail(int code, String msg);

    /**
     * Success hands back the created item together with an int position and the text that was
     * submitted.
     */
    void onSubmitPushCommentSuccess(CommentItem commentItem,int position, String comment);

    // 只获取评论列表数据
    void onGetCommentListSuccess(CommentListBean response);
    void onGetCommentListFail(int code,String msg);

    //获取评论列表new
    void onGetAllDataSuccess(List<CommentStatusBean> itemList,
                             List<PersonalInfoBean> personalInfos,
                             List<CommentItem> items,
                             int count,
                             int tipCount);

    //获取标签信息
    void onGetLevelInfoBeanListSuccess(List<CommentItem> items, int count, int tipCount);
    //获取大V信息
    void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> personalInfoBean, List<CommentItem> items, int count, int tipCount);
    void onGetMastersAuthenticationListFailure(String msg, int code);
    //获取单个大V信息
    void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean personalInfoBean,int position);
    //点赞参与列表
    void onGetCommentStatusListFailure(String msg, int code);

    /**
     * A delete success names the item only by its position, and a delete failure carries only a
     * message.
     */
    void delCommentSuccess(int position);
    void delCommentFail(String msg);

    //获取二级列表数据
    void onGetSecondCommentListSuccess(int position, CommentListBean bean);
    /**
     * A second-level failure takes no arguments, so the receiver is not told which position
     * failed.
     */
    void onGetSecondCommentListFail();

}
