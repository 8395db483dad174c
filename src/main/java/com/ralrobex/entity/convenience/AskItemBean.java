/*
 * Summary of one letter as shown in a list: ids, type and domain, state codes, times and reply
 * text, plus a local flag and a position.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class AskItemBean extends BaseBean {
    public String id;                                     //内容id
    public String title;
    public String content;
    public String realAskId;                               //id
    public String fid;                                    //领导信箱id
    public String typeId;                                 //信件类型id
    public String typeName;                               //信件类型
    public String forumName;
    public String domainId;                               //领域id
    public String domainName;                             //领域名称
    public int traceState;                             //信件追踪状态
    public int onlineState;                               //在线直谈时间状态,0 活动未开始，1 活动进行中，2 活动结束
    public int stateInfo;                                //信件回复状态 0待转办  1 转办未回复  2已回复  3  终止交办
    /**
     * publicState, markState and canFeedback are strings here but ints in AskItemDetail, so values
     * copied between the two classes need conversion.
     */
    public String publicState;                             //信件是否公开  -1隐藏 1阳光信件
    public String publishTime;                             //发表时间
    public String firstPublishTime;                        //阳光信件公开时间
    public String markState;                               //是否点赞
    public String canFeedback;                             //是否有评价
    public String answerContent;                           //回复内容
    public String askAnswerContent;
    /**
     * localMyWord defaults to false and position to 0.
     */
    public boolean localMyWord;                                //本地变量
    public int position;

}
