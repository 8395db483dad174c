/*
 * One evaluation of a letter's handling: the verdict and reason, the text, three int grades,
 * timestamps as longs, several int flags and attachments.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class FeedbackList extends BaseBean {
    public String stateInfo;                                //评价结果
    public String disaccordReason;                           //具体原因
    public String content;                                 //评价原文
    public String nickName;
    public String responseLevel;
    public String feedbackType;
    /**
     * All three time fields are longs here, unlike AnswerList, where dateline and createDateline
     * are strings.
     */
    public long dateline;
    public long lastupdate;
    public long createDateline;                              //评论发表时间
    public int feedState;
    /**
     * gradeManner, gradeSpeed and gradeLevel share names with the grade lists in FeedbackGrade and
     * with the ints in SubmitAskEvaluateBean.
     */
    public int gradeManner;                                 //服务态度
    public int gradeSpeed;                                  //处理速度
    public int gradeLevel;                                  //回复质量
    public int hasRemark;                                  //追评信息
    public int hasUnPublic;                                //是否公开
    public int satisfactionNew;
    public int thanksFlag;
    public int dataType;
    public String thanks;
    public String tags;
    public List<AttachmentList> attachmentList;
}
