/*
 * Holds one comment as used by comment lists and user-centre lists. It carries the author, the
 * reply target, the content and its sensitive variant, like and reply counts, and the target item
 * the comment belongs to. childComments holds further CommentItem objects, so replies form a tree
 * of the same type. Alongside the data, each item keeps its own paging state (pageNum, pageSize)
 * and display flags (isClose, showExpandChild, showCloseChild, hasChildComment, showLine,
 * showTitleTopSpace). Most fields go through getters and setters, but several are public and are
 * reached directly. A few getters normalise raw values: getId and getCommentId resolve the string
 * id, getLikeNum replaces empty with "0", and getRealCommentContent chooses between the raw and
 * the sensitive text.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.response.ParentCommentVoBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;

import java.util.List;

/**
 * 内容详情 - 评论记录
 */

public class CommentItem extends BaseBean {

    /**
     * Seed values for each instance's pageNum and pageSize fields. A fresh item reports page 1
     * with 10 per page until a setter changes them.
     */
    public static final int INIT_PAGE_NUM = 1;
    public static final int INIT_PAGE_SIZE = 10;

    /**
     * Public with no accessors, so they are read and written directly. visitorComment is an int
     * here, whereas TopicInfoBean stores a string and converts it.
     */
    public int topFlag;
    public int visitorComment;

    /**
     * Stored as text even though getId and setId work in int. getId parses this string and setId
     * formats into it.
     */
    private String id;
    private int parentId;
    private String commentId;
    private String commentType;
    private String commentContent;
    private String commentPics;
    private String createTime;
    private String fromCreatorId;
    private String fromUserId;
    private String fromDeviceId;
    private String fromUserType;
    private String fromUserName;
    private String fromUserHeader;
    private int commentLevel;
    private int childCommentNum;
    private int rootCommentId;
    private String toUserName;
    private int contentAuthor;
    private int toUserContentAuthor;
    private int authorLike;
    private int mySelf;
    private int creatorFlag;
    private String region;
    private String likeNum;
    private int replyNum;
    private int checkStatus;
    private int likeStatus;
    /**
     * Same type as this class, so each child can hold its own children. The getter returns the
     * stored list itself and gives null if it was never set.
     */
    private List<CommentItem> childComments;

    private String targetRelId;
    private String targetRelType;
    private String newsCoverUrl;
    private String newsId;
    private String newsTitle;
    private int topicType;//0文章 1音频 2视频 3直播
    private String commentTitle;
    private String itemTitle;//标题前的tip文案，如：我的评论

    private String userId;
    private String userType;
    private String userHeaderUrl;
    private String userName;


    private String targetId;
    private String targetTitle;
    private String targetType;
    private int targetStatus;
    /**
     * Starts at 0, the same as the int default.
     */
    private int expandableStatus = 0;
    /**
     * Defaults to "0" rather than null, unlike keyArticle and the other String fields near it,
     * which start null.
     */
    private String leaderArticle = "0";
    private String levelHead;

    public String getToCreatorId() {
        return toCreatorId;
    }

    public void setToCreatorId(String toCreatorId) {
        this.toCreatorId = toCreatorId;
    }

    /**
     * Declared after its accessors. Field order in the class has no effect on them.
     */
    private String toCreatorId;
    private ShareInfoBean shareInfo;
    private String commentSensitive;
    private String commentContentSensitive;
    private int sensitiveShow;
    private int sensitiveExist;
    private String keyArticle;
    private String targetRelObjectId;

    private long updateTime;
    private String updateUserId;

    /**
     * Start from INIT_PAGE_NUM and INIT_PAGE_SIZE, so each item carries its own page position,
     * independent of other items.
     */
    private int pageNum = INIT_PAGE_NUM;
    private int pageSize = INIT_PAGE_SIZE;
    /**
     * All of these display flags start false and change only through their setters. Note that
     * setClose writes the field named isClose.
     */
    private boolean isClose = false;
    private boolean showExpandChild = false;
    private boolean showCloseChild = false;
    private boolean hasChildComment = false;
    private String totalCount;
    private boolean showLine = false; //用于决定是否展示两个评论的分割线

    private String authIcon;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public String getNewsCoverUrl() {
        return newsCoverUrl;
    }

    public void setNewsCoverUrl(String newsCoverUrl) {
        this.newsCoverUrl = newsCoverUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public void setUserHeaderUrl(String userHeaderUrl) {
        this.userHeaderUrl = userHeaderUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Prefers the commentId string, but only when it is neither empty nor "0". Otherwise it falls
     * back to the numeric id, and an id of 0 becomes "". For example, commentId "0" with id "57"
     * gives "57", while commentId "88" wins regardless of id, and empty values for both give "".
     * Because it calls getId, a non-numeric id reached by the fallback throws here too.
     */
    public String getCommentId() {
        if (!TextUtils.isEmpty(commentId) && !"0".equals(commentId)) {
            return commentId;
        }
        if (0 == getId()) return "";
        return String.valueOf(getId());
    }

    /**
     * Backed by the public uuid field declared further down, so direct access and these accessors
     * touch the same value.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * An empty, null or "0" id gives 0. Any other value goes through Integer.parseInt, so "123"
     * gives 123, while text such as "abc", or a number beyond int range such as "3000000000",
     * throws NumberFormatException.
     */
    public int getId() {
        if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
            return Integer.parseInt(id);
        }
        return 0;
    }

    /**
     * Stores the decimal text of the argument. setId(0) stores "0", which getId reads back as 0
     * and which getCommentId then treats as no id.
     */
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    /**
     * Private, so code outside this class gets the comment text only through
     * getRealCommentContent.
     */
    private String getCommentContent() {
        return commentContent;
    }

    /**
     * Returns the sensitive variant only when sensitiveShow is 0 and sensitiveExist is 1 at the
     * same time. For example, show 0 with exist 1 gives commentContentSensitive, while show 1 with
     * exist 1, or show 0 with exist 0, gives the raw commentContent.
     */
    public String getRealCommentContent() {
        if (0 == getSensitiveShow()&&1 == getSensitiveExist()) {
            return getCommentContentSensitive();
        } else {
            return getCommentContent();
        }
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromCreatorId() {
        return fromCreatorId;
    }

    public void setFromCreatorId(String fromCreatorId) {
        this.fromCreatorId = fromCreatorId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromDeviceId() {
        return fromDeviceId;
    }

    public void setFromDeviceId(String fromDeviceId) {
        this.fromDeviceId = fromDeviceId;
    }

    public String getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHeader() {
        return fromUserHeader;
    }

    public void setFromUserHeader(String fromUserHeader) {
        this.fromUserHeader = fromUserHeader;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public int getChildCommentNum() {
        return childCommentNum;
    }

    public void setChildCommentNum(int childCommentNum) {
        this.childCommentNum = childCommentNum;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getContentAuthor() {
        return contentAuthor;
    }

    public void setContentAuthor(int contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public int getToUserContentAuthor() {
        return toUserContentAuthor;
    }

    public void setToUserContentAuthor(int toUserContentAuthor) {
        this.toUserContentAuthor = toUserContentAuthor;
    }

    public int getAuthorLike() {
        return authorLike;
    }

    public void setAuthorLike(int authorLike) {
        this.authorLike = authorLike;
    }

    public int getMySelf() {
        return mySelf;
    }

    public void setMySelf(int mySelf) {
        this.mySelf = mySelf;
    }

    public int getCreatorFlag() {
        return creatorFlag;
    }

    public void setCreatorFlag(int creatorFlag) {
        this.creatorFlag = creatorFlag;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * A null or empty count comes back as "0", so callers never see an empty like count. Any
     * non-empty text, numeric or not, is returned unchanged.
     */
    public String getLikeNum() {
        if (TextUtils.isEmpty(likeNum)) {
            return "0";
        } else {
            return likeNum;
        }
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public List<CommentItem> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<CommentItem> childComments) {
        this.childComments = childComments;
    }

    /**
     * Backed by parentCommentVo, which is declared further down next to expandableStatus.
     */
    public ParentCommentVoBean getParentCommentVo() {
        return parentCommentVo;
    }

    public void setParentCommentVo(ParentCommentVoBean parentCommentVo) {
        this.parentCommentVo = parentCommentVo;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public int getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getTargetRelId() {
        return targetRelId;
    }

    public void setTargetRelId(String targetRelId) {
        this.targetRelId = targetRelId;
    }

    public String getTargetRelType() {
        return targetRelType;
    }

    public void setTargetRelType(String targetRelType) {
        this.targetRelType = targetRelType;
    }

    /**
     * Declared after its accessors. Field order in the class has no effect on them.
     */
    private ParentCommentVoBean parentCommentVo;
    public int getExpandableStatus() {
        return expandableStatus;
    }

    public void setExpandableStatus(int expandableStatus) {
        this.expandableStatus = expandableStatus;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getCommentSensitive() {
        return commentSensitive;
    }

    public void setCommentSensitive(String commentSensitive) {
        this.commentSensitive = commentSensitive;
    }

    public String getCommentContentSensitive() {
        return commentContentSensitive;
    }

    public void setCommentContentSensitive(String commentContentSensitive) {
        this.commentContentSensitive = commentContentSensitive;
    }

    public int getSensitiveShow() {
        return sensitiveShow;
    }

    public void setSensitiveShow(int sensitiveShow) {
        this.sensitiveShow = sensitiveShow;
    }

    public int getSensitiveExist() {
        return sensitiveExist;
    }

    public void setSensitiveExist(int sensitiveExist) {
        this.sensitiveExist = sensitiveExist;
    }

    public String getKeyArticle() {
        return keyArticle;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public String getLeaderArticle() {
        return leaderArticle;
    }

    public void setLeaderArticle(String leaderArticle) {
        this.leaderArticle = leaderArticle;
    }

    public String getTargetRelObjectId() {
        return targetRelObjectId;
    }

    public void setTargetRelObjectId(String targetRelObjectId) {
        this.targetRelObjectId = targetRelObjectId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isShowExpandChild() {
        return showExpandChild;
    }

    public void setShowExpandChild(boolean showExpandChild) {
        this.showExpandChild = showExpandChild;
    }

    public boolean isShowCloseChild() {
        return showCloseChild;
    }

    public void setShowCloseChild(boolean showCloseChild) {
        this.showCloseChild = showCloseChild;
    }

    public boolean isHasChildComment() {
        return hasChildComment;
    }

    public void setHasChildComment(boolean hasChildComment) {
        this.hasChildComment = hasChildComment;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public String getLevelHead() {
        return levelHead;
    }

    public void setLevelHead(String levelHead) {
        this.levelHead = levelHead;
    }

    /**
     * Public and without accessors, so other code reads and assigns them directly.
     */
    public LevelInfoBean levelInfoBean;
    public String avatarFrame;
    /**
     * Public yet also wrapped by getBanControl and setBanControl, so both routes read and write
     * this single field.
     */
    public int banControl = -1;//默认值为-1

    public int getBanControl() {
        return banControl;
    }

    public void setBanControl(int banControl) {
        this.banControl = banControl;
    }

    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * These fields, like uuid, are public and mostly lack accessors. uuid is the exception and
     * also has getUuid and setUuid.
     */
    public String mainControl;
    public String linkUrl;
    public String objectType;
    public String objectLevel;
    public String uuid;
    public String publishTime;

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    /**
     * True for any userType other than exactly "1", including null, because "1".equals(null) is
     * false.
     */
    public boolean isMaterUser() {
        return !"1".equals(userType);
    }
    private int itemType;//0：评论列表item；1：个人中心item
    /**
     * Public and without accessors, separate from the private targetRelId.
     */
    public String relId;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }
    /**
     * Starts false and changes only through setShowTitleTopSpace.
     */
    private boolean showTitleTopSpace = false;//用于触发是否展示用户个人中心，加粗字体上方的间隔。

    public boolean isShowTitleTopSpace() {
        return showTitleTopSpace;
    }

    public void setShowTitleTopSpace(boolean showTitleTopSpace) {
        this.showTitleTopSpace = showTitleTopSpace;
    }

    /**
     * Public and without accessors. toUserId and toUserType sit beside the private toUserName,
     * which has accessors.
     */
    public String pageId;
    public String toUserId;
    public String toUserType;
}
