/*
 * Full detail of one letter, including replies, attachments, evaluations and share info, plus
 * comment and like switches held as strings. Two getters derive values: getAskId falls back to
 * newsId, and getVisitorComment turns the stored string into an int flag.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class AskItemDetail extends BaseBean {
    public String title;
    public String content;
    public long askId;
    public String realAskId;
    public long newsId;
    public String newsType;
    public String relAskId;
    public String fid;
    public String channelId;
    public String typeId;                         //信件类型
    public String typeName;                         //信件类型名称
    public String forumName;
    public String domainId;                         //领域id
    public String domainName;                         //领域名称
    public int traceState;                         //信件追踪状态
    public int stateInfo;                             //信件回复状态   0待转办  1 转办未回复  2已回复  3  终止交办
    public int markState;                             //点赞状态
    public int rmhPlatform;
    public int publicState;                             //是否公开
    public String createDateline;                          //信件发表时间
    public String updateTime;
    /**
     * preCommentFlag through openComment are strings here, while TransparentBean holds the
     * same-named values as ints.
     */
    public String preCommentFlag;
    public String commentDisplay;
    public String likesStyle;
    public String openLikes;
    public String keyArticle;
    public String openComment;
    public List<AnswerList> answerList;                   //回复列表
    public List<AttachmentList> attachmentList;           //原始信息
    public List<FeedbackList> feedbackList;               //评价
    public String localFieldCollectStatus;
    public String localFieldLikeStatus;                  //点赞收藏用的本地字段
    public int position;
    public String threadPlace;                            //所在位置
    public int threadPlacePublic;                            //位置是否公开
    public ShareInfoBean shareInfo;
    public int canFeedback;
    /**
     * relId and relType are private with accessors; relType defaults to 0 and leaderArticle to
     * "0".
     */
    private String relId;                                    //目标对象ID
    private int relType = 0;                                //目标对象类型
    public String leaderArticle = "0";

    public long getAskId() {
        // Zero means no ask id was set. newsId is then copied in and kept, so later reads return
        // it even if newsId changes. Example: askId 0 and newsId 42 return 42, and askId becomes
        // 42.
        if (askId == 0) {
            askId = newsId;
        }
        return askId;
    }
    public int getVisitorComment(){
        // Only the exact string "1" gives 1; "0" or any other text gives 0, matching the int form
        // TransparentBean uses.
        return StringUtils2.equals("1",visitorComment)?1:0;
    }

    private String visitorComment;
    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public int getRelType() {
        return relType;
    }

    public void setRelType(int relType) {
        this.relType = relType;
    }

    public void setVisitorComment(String visitorComment) {
        this.visitorComment = visitorComment;
    }
}
