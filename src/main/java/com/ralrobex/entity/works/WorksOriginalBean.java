/*
 * Holds one content item as a mutable bean: a flat set of top-level properties plus nested static
 * classes for the item's core record, extension flags, pictures, text body and source. Values
 * enter through setters or direct field assignment and leave through getters, and nothing here
 * validates or cross-checks them. A few read paths do more than return a field. String statuses
 * and styles are parsed into ints with a fallback of 0, and the extension record's top flag is
 * true only for a string that parses to 1. Three list-backed properties expose only their first
 * element or null. None of these classes declares static fields, so each instance carries only its
 * own values.
 */
package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ContentVideoBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

/**
 * Every property below belongs to the instance and starts at the Java default until a setter or
 * direct assignment supplies a value: null for references and 0 for ints. An int-typed property
 * therefore cannot tell "never set" apart from an explicit 0.
 */
public class WorksOriginalBean extends BaseBean {

    /**
     * The only public field here and the only one with no getter or setter, so every reader and
     * writer touches the field directly.
     */
    public String authIcon;
    /**
     * Held as a String, while ContentDTO.id is a boxed Long and the ids of the other nested
     * classes are ints. Comparing identifiers across these types needs an explicit conversion
     * first.
     */
    private String id;
    private int type;
    private int tenancy;
    private String title;
    private String description;
    /**
     * All times in this class are raw strings. Nothing here parses, orders or compares them, so
     * any format rule lives with the code that sets and reads them.
     */
    private String schedulePublishTime;
    private String publishTime;
    private String firstPublishTime;
    private String updateTime;
    /**
     * Readable two ways: as text through getFinalStatus and as a number through getContentStatus.
     * Only the numeric view applies a fallback.
     */
    private String finalStatus;
    private String operStatus;
    /**
     * An int here, while the auditing status beside it is a String. In ContentDTO both are ints,
     * so the two copies do not share a type.
     */
    private int zhOnlineStatus;
    private String zhAuditingStatus;
    /**
     * Untyped on this bean but an int inside ContentDTO. Neither copy is derived from the other.
     */
    private Object levelScore;
    private int rmhPlatform;
    private String createUser;
    private String shareFlag;
    private String appStyle;
    /**
     * Typed Object, like several fields below. The getter returns whatever was stored, so a reader
     * must check the runtime type before casting. A mismatched cast fails only at run time, with
     * ClassCastException.
     */
    private Object authorRels;
    /**
     * The nested core record is a separate object with its own title, description, times and
     * statuses. Setting a field on this outer bean leaves the matching field in content unchanged,
     * and the reverse holds too.
     */
    private ContentDTO content;
    private int articleExistVote;
    private Object listTitle;
    /**
     * Exposed as the list object itself through its getter and setter, unlike the three list
     * fields below that are read one element at a time.
     */
    private List<ContentVideoBean> contentVideos;
    /**
     * Stored as a list, but its only accessor, getContentShare, returns the first entry or null.
     * Entries after index 0 cannot be reached through this class.
     */
    private List<WorksShareBean> contentShare;
    /**
     * Same shape as contentShare. getContentExt hands out only the element at index 0, and this
     * class offers no way to write the list.
     */
    private List<ContentExtDTO> contentExt;
    private String sourceName;
    private String shareUrl;
    private String createTime;
    /**
     * Shares its element type with appStyleImages below, but the two lists are held independently,
     * and nothing here copies pictures from one to the other.
     */
    private List<ContentPicturesDTO> contentPictures;
    private Object contentTags;
    private Object landscape;
    private String auditingStatus;
    private Object contentVoices;
    private List<ChannelRelBean> channelRels;
    private Object qualityScore;
    /**
     * Untyped, while zhOnlineStatus above is an int. The two are independent fields, and neither
     * is computed from the other.
     */
    private Object onlineStatus;
    /**
     * Stored as its own number. Nothing in this class keeps it in step with the size of
     * contentPictures or appStyleImages.
     */
    private int mainPicCount;
    private Object articlePayment;
    /**
     * Read only through getContentTxt, which returns the first text record or null. Any further
     * records stay unreachable through this class.
     */
    private List<ContentTxtDTO> contentTxt;
    private ContentSourceDTO contentSource;
    private Object contentPayments;
    private Object contentPaymentStaffs;
    /**
     * ContentExtDTO carries a publishType of its own. The two values are never synchronised here.
     */
    private int publishType;
    private Object channelPictureRels;
    private List<ContentPicturesDTO> appStyleImages;
    private List<AppStyleVideoBean> appStyleVideos;
    private Object isOrg;
    private String creatorId;

    public String getCreateUser() {
        return createUser;
    }

    public int getRmhPlatform() {
        return rmhPlatform;
    }

    public void setRmhPlatform(int rmhPlatform) {
        this.rmhPlatform = rmhPlatform;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Object getListTitle() {
        return listTitle;
    }

    public void setListTitle(Object listTitle) {
        this.listTitle = listTitle;
    }

    public int getMainPicCount() {
        return mainPicCount;
    }

    public void setMainPicCount(int mainPicCount) {
        this.mainPicCount = mainPicCount;
    }

    public Object getLandscape() {
        return landscape;
    }

    public void setLandscape(Object landscape) {
        this.landscape = landscape;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFinalStatus() {
        return finalStatus;
    }

    public void setFinalStatus(String finalStatus) {
        this.finalStatus = finalStatus;
    }

    public String getOperStatus() {
        return operStatus;
    }

    public void setOperStatus(String operStatus) {
        this.operStatus = operStatus;
    }

    // finalStatus as a number; 0 when missing or not numeric
    public int getContentStatus() {
        // Worked cases for finalStatus: "3" gives 3, "-1" gives -1 and "+2" gives 2. " 3" with a
        // leading space gives 0 because parseInt rejects whitespace, and "2147483648" gives 0
        // because it overflows int.
        return convertIntString2Number(getFinalStatus(), 0);
    }

    /**
     * Returns the parsed int of numString, or defaultValue when numString is null, empty or not a
     * plain base-10 int. The parameter doubles as the result slot and is overwritten only once
     * parseInt succeeds, so a failed parse leaves the caller's fallback as the answer.
     */
    private int convertIntString2Number(String numString, int defaultValue) {
        // This guard only skips a parse that would fail anyway: Integer.parseInt throws
        // NumberFormatException for both null and "". Removing the check would not change any
        // result.
        if (!isBlank(numString)) {
            try {
                defaultValue = Integer.parseInt(numString);
            } catch (NumberFormatException ignored) {
            }
        }
        // Returns either the parsed value or the untouched fallback. No exception escapes this
        // method.
        return defaultValue;
    }

    /**
     * Treats only null and the exact empty string as blank. A string of spaces passes this test
     * and reaches parseInt, which rejects it, so it still ends at the fallback.
     */
    private boolean isBlank(String s) {
        return s == null || "".equals(s);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTenancy() {
        return tenancy;
    }

    public void setTenancy(int tenancy) {
        this.tenancy = tenancy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getFirstPublishTime() {
        return firstPublishTime;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public Object getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Object onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getAuditingStatus() {
        return auditingStatus;
    }

    public void setAuditingStatus(String auditingStatus) {
        this.auditingStatus = auditingStatus;
    }

    public int getZhOnlineStatus() {
        return zhOnlineStatus;
    }

    public void setZhOnlineStatus(int zhOnlineStatus) {
        this.zhOnlineStatus = zhOnlineStatus;
    }

    public String getZhAuditingStatus() {
        return zhAuditingStatus;
    }

    public void setZhAuditingStatus(String zhAuditingStatus) {
        this.zhAuditingStatus = zhAuditingStatus;
    }

    public Object getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(Object selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    /**
     * This field is declared after its accessors. Java resolves instance fields regardless of
     * textual order, so where the declaration sits has no effect. ContentDTO keeps a separate
     * selectedStatus typed as int.
     */
    private Object selectedStatus;

    public Object getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(Object qualityScore) {
        this.qualityScore = qualityScore;
    }

    public Object getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(Object levelScore) {
        this.levelScore = levelScore;
    }


    public Object getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(Object isOrg) {
        this.isOrg = isOrg;
    }

    public Object getArticlePayment() {
        return articlePayment;
    }

    public void setArticlePayment(Object articlePayment) {
        this.articlePayment = articlePayment;
    }

    public String getAppStyle() {
        return appStyle;
    }

    /**
     * Parses appStyle into an int, falling back to 0. For example, "2" gives 2 and "02" gives 2,
     * while "abc" and "2.5" give 0. Null also gives 0 whatever StringUtils2.isEmpty decides,
     * because parseInt throws NumberFormatException on null.
     */
    public int getIntAppStyle() {
        // Reads through getAppStyle rather than the field, so a subclass that overrides the getter
        // also changes what is parsed here. The local variable shadows the field of the same name
        // for the rest of the method.
        String appStyle = getAppStyle();
        // Both this early return and the catch below produce 0, and so does a stored "0". Callers
        // therefore cannot tell a missing style from an unparseable one or from a real zero.
        if (StringUtils2.isEmpty(appStyle)) {
            return 0;
        }

        // Starts at 0 so the catch block can stay empty: when the parse fails, this initial value
        // becomes the result.
        int appStyleNum = 0;
        try {
            appStyleNum = Integer.parseInt(appStyle);
        } catch (NumberFormatException ignored) {

        }
        return appStyleNum;
    }

    /**
     * Stores the raw string only. getIntAppStyle reparses it on every call, so no cached number
     * needs updating when this changes.
     */
    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public List<ContentPicturesDTO> getAppStyleImages() {
        return appStyleImages;
    }

    public void setAppStyleImages(List<ContentPicturesDTO> appStyleImages) {
        this.appStyleImages = appStyleImages;
    }

    public List<AppStyleVideoBean> getAppStyleVideos() {
        return appStyleVideos;
    }

    public void setAppStyleVideos(List<AppStyleVideoBean> appStyleVideos) {
        this.appStyleVideos = appStyleVideos;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Untyped on the outer bean, while each nested DTO holds deleted as a primitive int that reads
     * 0 until set.
     */
    private Object deleted;

    public Object getDeleted() {
        return deleted;
    }

    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSchedulePublishTime() {
        return schedulePublishTime;
    }

    public void setSchedulePublishTime(String schedulePublishTime) {
        this.schedulePublishTime = schedulePublishTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * createUserId and createUserName sit beside createUser, creatorId and creatorName as separate
     * values. None of the five is filled from another.
     */
    private String createUserId;
    private String createUserName;


    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getArticleExistVote() {
        return articleExistVote;
    }

    public void setArticleExistVote(int articleExistVote) {
        this.articleExistVote = articleExistVote;
    }

    /**
     * Read and written only through its own accessors. Nothing here links it to creatorId or to
     * ContentDTO.name.
     */
    private String creatorName;


    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    private String saveType;
    /**
     * Untyped, like the picture and legacy-id fields further down, so a reader must check the
     * runtime type before casting.
     */
    private Object topicRels;

    public Object getTopicRels() {
        return topicRels;
    }

    public void setTopicRels(Object topicRels) {
        this.topicRels = topicRels;
    }

    public List<ChannelRelBean> getChannelRels() {
        return channelRels;
    }

    public void setChannelRels(List<ChannelRelBean> channelRels) {
        this.channelRels = channelRels;
    }

    public Object getChannelPictureRels() {
        return channelPictureRels;
    }

    public void setChannelPictureRels(Object channelPictureRels) {
        this.channelPictureRels = channelPictureRels;
    }

    public Object getTopicPictureRels() {
        return topicPictureRels;
    }

    public void setTopicPictureRels(Object topicPictureRels) {
        this.topicPictureRels = topicPictureRels;
    }

    public Object getOldCmsId() {
        return oldCmsId;
    }

    public void setOldCmsId(Object oldCmsId) {
        this.oldCmsId = oldCmsId;
    }

    public Object getOldContentId() {
        return oldContentId;
    }

    public void setOldContentId(Object oldContentId) {
        this.oldContentId = oldContentId;
    }

    private Object topicPictureRels;
    private Object oldCmsId;
    /**
     * oldCmsId is also held by ContentSourceDTO, and the two copies are stored and read
     * independently.
     */
    private Object oldContentId;

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public Object getFirstPublish() {
        return firstPublish;
    }

    public void setFirstPublish(Object firstPublish) {
        this.firstPublish = firstPublish;
    }

    public Object getAuthorRels() {
        return authorRels;
    }

    public void setAuthorRels(Object authorRels) {
        this.authorRels = authorRels;
    }

    /**
     * Untyped, while firstPublishTime is a String. The two fields are not derived from each other.
     */
    private Object firstPublish;

    public ContentDTO getContent() {
        return content;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    /**
     * Returns the first share entry or null. With contentShare holding [a, b] the result is a.
     * When CommonUtils2.isEmpty reports the list empty, the result is null rather than an
     * exception, so callers must null-check before dereferencing.
     */
    public WorksShareBean getContentShare() {
        // This check is what keeps get(0) from throwing IndexOutOfBoundsException on an empty
        // list.
        if (CommonUtils2.isEmpty(contentShare)) {
            return null;
        }
        return contentShare.get(0);
    }

    /**
     * Applies the same first-entry rule to the extension list. Flags such as the one behind
     * ContentExtDTO.isTop are therefore read only from the record at index 0.
     */
    public ContentExtDTO getContentExt() {
        if (CommonUtils2.isEmpty(contentExt)) {
            return null;
        }
        return contentExt.get(0);
    }

    /**
     * Returns the stored list itself, unlike the first-entry getters. A caller that adds or
     * removes elements changes this bean's state.
     */
    public List<ContentVideoBean> getContentVideos() {
        return contentVideos;
    }

    public void setContentVideos(List<ContentVideoBean> contentVideos) {
        this.contentVideos = contentVideos;
    }

    public List<ContentPicturesDTO> getContentPictures() {
        return contentPictures;
    }

    /**
     * Keeps the reference it is given, so later changes the caller makes to that list are visible
     * through getContentPictures.
     */
    public void setContentPictures(List<ContentPicturesDTO> contentPictures) {
        this.contentPictures = contentPictures;
    }

    public Object getContentPayments() {
        return contentPayments;
    }

    public void setContentPayments(Object contentPayments) {
        this.contentPayments = contentPayments;
    }

    public Object getContentPaymentStaffs() {
        return contentPaymentStaffs;
    }

    public void setContentPaymentStaffs(Object contentPaymentStaffs) {
        this.contentPaymentStaffs = contentPaymentStaffs;
    }

    /**
     * Returns the first text record, or null when CommonUtils2.isEmpty reports no records. The
     * method shares the list field's name but returns a single ContentTxtDTO.
     */
    public ContentTxtDTO getContentTxt() {
        if (CommonUtils2.isEmpty(contentTxt)) {
            return null;
        }
        return contentTxt.get(0);
    }

    public ContentSourceDTO getContentSource() {
        return contentSource;
    }

    public void setContentSource(ContentSourceDTO contentSource) {
        this.contentSource = contentSource;
    }

    public Object getContentTags() {
        return contentTags;
    }

    public void setContentTags(Object contentTags) {
        this.contentTags = contentTags;
    }

    public Object getContentVoices() {
        return contentVoices;
    }

    public void setContentVoices(Object contentVoices) {
        this.contentVoices = contentVoices;
    }

    /**
     * One of three separate WorksLiveBean slots, alongside liveInfoS and live. This class neither
     * copies between them nor picks one, so any precedence among them is left to callers.
     */
    private WorksLiveBean liveInfo;

    private WorksLiveBean liveInfoS;

    private WorksLiveBean live;

    /**
     * The list reference is held and returned as given, like contentVideos. An unset value reads
     * as null, not as an empty list.
     */
    private List<WorksLiveRecordBean> liveRecords;

    /**
     * Untyped, as is mlive below. Both are returned exactly as stored.
     */
    private Object ttopic;

    private Object mlive;
    /**
     * A list of VliveBean from another package, returned by reference like the other directly
     * exposed lists. It is null until set.
     */
    private List<VliveBean> vlives;

    public WorksLiveBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(WorksLiveBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    public WorksLiveBean getLiveInfoS() {
        return liveInfoS;
    }

    public void setLiveInfoS(WorksLiveBean liveInfoS) {
        this.liveInfoS = liveInfoS;
    }

    public WorksLiveBean getLive() {
        return live;
    }

    public void setLive(WorksLiveBean live) {
        this.live = live;
    }

    public List<WorksLiveRecordBean> getLiveRecords() {
        return liveRecords;
    }

    public void setLiveRecords(List<WorksLiveRecordBean> liveRecords) {
        this.liveRecords = liveRecords;
    }

    public Object getTtopic() {
        return ttopic;
    }

    public void setTtopic(Object ttopic) {
        this.ttopic = ttopic;
    }

    public Object getMlive() {
        return mlive;
    }

    public void setMlive(Object mlive) {
        this.mlive = mlive;
    }

    public List<VliveBean> getVlives() {
        return vlives;
    }

    public void setVlives(List<VliveBean> vlives) {
        this.vlives = vlives;
    }

    /**
     * Core record of the item, nested as a static class so it can be created without an outer
     * instance. Its fields overlap with the outer bean's (title, description, publish times,
     * tenancy, statuses) but are stored separately. Several of the overlapping fields also differ
     * in type, so values may need converting when moved between the two.
     */
    public static class ContentDTO {

        /**
         * A boxed Long, so an unset id reads as null rather than 0. Unboxing it into a primitive
         * long while it is unset throws NullPointerException.
         */
        private Long id;
        /**
         * An int here but a String on the outer bean. Comparing the two needs a conversion, and
         * unset reads 0 here but null outside.
         */
        private int creatorId;
        private Object userType;
        private Object creatorType;
        private String name;
        private Object matrixId;
        private Object originalVideoId;
        private Object horizontalPictureId;
        private Object verticalPictureId;
        private String title;
        private String description;
        private String classify;
        private Object secondClassify;
        private Object onlineStatus;
        private Object auditingStatus;
        private Object countryCode;
        private Object provinceCode;
        private Object cityCode;
        private Object districtCode;
        private String publishTime;
        private String firstPublishTime;
        private Object grayScale;
        private Object creatorBan;
        /**
         * A primitive int here, reading 0 until set, whereas the outer bean holds levelScore as an
         * untyped Object.
         */
        private int levelScore;
        private Object qualityScore;
        private String firstProcessTime;
        private Object recommendStatus;
        private Object interventionTag;
        private Object leaderTag;
        private String energyTag;
        private Object boutiqueTag;
        private Object outBoutiqueTime;
        private Object insideMailFlag;
        private int tenancy;
        private String contentType;
        private Object h5Link;
        private Object deleted;
        private String createUser;
        private String createTime;
        private String updateUser;
        private String updateTime;
        /**
         * Four untyped slots, a group repeated in every nested class below. Nothing in these
         * classes reads them beyond their plain accessors.
         */
        private Object bak1;
        private Object bak2;
        private Object bak3;
        private Object bak4;
        private Object titleInner;
        private Object shortTitle;
        private Object titleDown;
        private Object introduction;
        /**
         * These three statuses are primitive ints in this record, while the outer bean types its
         * copies as int, String and Object.
         */
        private int zhOnlineStatus;
        private int zhAuditingStatus;
        private int selectedStatus;

        public Object getAuthorLocalId() {
            return authorLocalId;
        }

        public void setAuthorLocalId(Object authorLocalId) {
            this.authorLocalId = authorLocalId;
        }

        /**
         * Declared after its accessors above, which Java allows for instance fields. The
         * declaration order has no effect on behaviour.
         */
        private Object authorLocalId;
        private Object quoteSyncType;
        private Object quoteSyncContentId;
        /**
         * Mirrors a field of the same name on the outer bean. Setting either one leaves the other
         * unchanged.
         */
        private int rmhPlatform;
        private Object authorLocalName;
        private int publishFlag;

        public Object getQuoteSyncType() {
            return quoteSyncType;
        }

        public void setQuoteSyncType(Object quoteSyncType) {
            this.quoteSyncType = quoteSyncType;
        }

        public Object getQuoteSyncContentId() {
            return quoteSyncContentId;
        }

        public void setQuoteSyncContentId(Object quoteSyncContentId) {
            this.quoteSyncContentId = quoteSyncContentId;
        }

        public int getRmhPlatform() {
            return rmhPlatform;
        }

        public void setRmhPlatform(int rmhPlatform) {
            this.rmhPlatform = rmhPlatform;
        }

        public Object getAuthorLocalName() {
            return authorLocalName;
        }

        public void setAuthorLocalName(Object authorLocalName) {
            this.authorLocalName = authorLocalName;
        }

        public int getPublishFlag() {
            return publishFlag;
        }

        public void setPublishFlag(int publishFlag) {
            this.publishFlag = publishFlag;
        }

        /**
         * May return null until setId is called, since the field is a boxed Long.
         */
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public Object getUserType() {
            return userType;
        }

        public void setUserType(Object userType) {
            this.userType = userType;
        }

        public Object getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(Object creatorType) {
            this.creatorType = creatorType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getMatrixId() {
            return matrixId;
        }

        public void setMatrixId(Object matrixId) {
            this.matrixId = matrixId;
        }

        public Object getOriginalVideoId() {
            return originalVideoId;
        }

        public void setOriginalVideoId(Object originalVideoId) {
            this.originalVideoId = originalVideoId;
        }

        public Object getHorizontalPictureId() {
            return horizontalPictureId;
        }

        public void setHorizontalPictureId(Object horizontalPictureId) {
            this.horizontalPictureId = horizontalPictureId;
        }

        public Object getVerticalPictureId() {
            return verticalPictureId;
        }

        public void setVerticalPictureId(Object verticalPictureId) {
            this.verticalPictureId = verticalPictureId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public Object getSecondClassify() {
            return secondClassify;
        }

        public void setSecondClassify(Object secondClassify) {
            this.secondClassify = secondClassify;
        }

        public Object getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(Object onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public Object getAuditingStatus() {
            return auditingStatus;
        }

        public void setAuditingStatus(Object auditingStatus) {
            this.auditingStatus = auditingStatus;
        }

        public Object getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(Object countryCode) {
            this.countryCode = countryCode;
        }

        public Object getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(Object provinceCode) {
            this.provinceCode = provinceCode;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public Object getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(Object districtCode) {
            this.districtCode = districtCode;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getFirstPublishTime() {
            return firstPublishTime;
        }

        public void setFirstPublishTime(String firstPublishTime) {
            this.firstPublishTime = firstPublishTime;
        }

        public Object getGrayScale() {
            return grayScale;
        }

        public void setGrayScale(Object grayScale) {
            this.grayScale = grayScale;
        }

        public Object getCreatorBan() {
            return creatorBan;
        }

        public void setCreatorBan(Object creatorBan) {
            this.creatorBan = creatorBan;
        }

        public int getLevelScore() {
            return levelScore;
        }

        public void setLevelScore(int levelScore) {
            this.levelScore = levelScore;
        }

        public String getFirstProcessTime() {
            return firstProcessTime;
        }

        public void setFirstProcessTime(String firstProcessTime) {
            this.firstProcessTime = firstProcessTime;
        }

        public Object getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(Object qualityScore) {
            this.qualityScore = qualityScore;
        }

        public Object getRecommendStatus() {
            return recommendStatus;
        }

        public void setRecommendStatus(Object recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public Object getInterventionTag() {
            return interventionTag;
        }

        public void setInterventionTag(Object interventionTag) {
            this.interventionTag = interventionTag;
        }

        public Object getLeaderTag() {
            return leaderTag;
        }

        public void setLeaderTag(Object leaderTag) {
            this.leaderTag = leaderTag;
        }

        public String getEnergyTag() {
            return energyTag;
        }

        public void setEnergyTag(String energyTag) {
            this.energyTag = energyTag;
        }

        public Object getBoutiqueTag() {
            return boutiqueTag;
        }

        public void setBoutiqueTag(Object boutiqueTag) {
            this.boutiqueTag = boutiqueTag;
        }

        public Object getOutBoutiqueTime() {
            return outBoutiqueTime;
        }

        public void setOutBoutiqueTime(Object outBoutiqueTime) {
            this.outBoutiqueTime = outBoutiqueTime;
        }

        public Object getInsideMailFlag() {
            return insideMailFlag;
        }

        public void setInsideMailFlag(Object insideMailFlag) {
            this.insideMailFlag = insideMailFlag;
        }

        public int getTenancy() {
            return tenancy;
        }

        public void setTenancy(int tenancy) {
            this.tenancy = tenancy;
        }

        /**
         * A String, while the outer bean's type property is an int. The two are separate fields
         * with different types.
         */
        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public Object getH5Link() {
            return h5Link;
        }

        public void setH5Link(Object h5Link) {
            this.h5Link = h5Link;
        }

        public Object getDeleted() {
            return deleted;
        }

        public void setDeleted(Object deleted) {
            this.deleted = deleted;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getBak1() {
            return bak1;
        }

        public void setBak1(Object bak1) {
            this.bak1 = bak1;
        }

        public Object getBak2() {
            return bak2;
        }

        public void setBak2(Object bak2) {
            this.bak2 = bak2;
        }

        public Object getBak3() {
            return bak3;
        }

        public void setBak3(Object bak3) {
            this.bak3 = bak3;
        }

        public Object getBak4() {
            return bak4;
        }

        public void setBak4(Object bak4) {
            this.bak4 = bak4;
        }

        public Object getTitleInner() {
            return titleInner;
        }

        public void setTitleInner(Object titleInner) {
            this.titleInner = titleInner;
        }

        public Object getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(Object shortTitle) {
            this.shortTitle = shortTitle;
        }

        public Object getTitleDown() {
            return titleDown;
        }

        public void setTitleDown(Object titleDown) {
            this.titleDown = titleDown;
        }

        public Object getIntroduction() {
            return introduction;
        }

        public void setIntroduction(Object introduction) {
            this.introduction = introduction;
        }

        public int getZhOnlineStatus() {
            return zhOnlineStatus;
        }

        public void setZhOnlineStatus(int zhOnlineStatus) {
            this.zhOnlineStatus = zhOnlineStatus;
        }

        public int getZhAuditingStatus() {
            return zhAuditingStatus;
        }

        public void setZhAuditingStatus(int zhAuditingStatus) {
            this.zhAuditingStatus = zhAuditingStatus;
        }

        public int getSelectedStatus() {
            return selectedStatus;
        }

        public void setSelectedStatus(int selectedStatus) {
            this.selectedStatus = selectedStatus;
        }
    }

    /**
     * Per-item extension flags and settings. Most switches are ints returned unchanged, and the
     * one derived value is isTop, which interprets the string top. Outer-bean callers reach an
     * instance only through getContentExt, which yields the first list entry or null.
     */
    public static class ContentExtDTO {

        /**
         * The record's own id is an int, while contentId below is a boxed Long that stays null
         * until set.
         */
        private int id;
        private Long contentId;
        /**
         * These open flags are primitive ints, so an unset flag reads 0 and cannot be told apart
         * from an explicit 0.
         */
        private int openLikes;
        private int openComment;
        private int openDownload;
        private int likesStyle;
        /**
         * Kept as a string and readable two ways: raw through getTop, or as a boolean through
         * isTop. The two views can differ in shape, since "01" is not "1" as text, yet isTop still
         * reports it as set.
         */
        private String top;
        private String recommendSelf;
        private Object joinActivity;
        private int hotFlag;
        private int preCommentFlag;
        private Object insideMailFlag;
        private int ecommerceFlag;
        private int currentPoliticsFlag;
        /**
         * An int here but a String on the outer bean, where getIntAppStyle supplies the numeric
         * view. The two values are never synchronised.
         */
        private int appStyle;
        private int tenancy;
        private Object seoTag;
        private int downloadFlag;
        private int publishType;
        private Object payment;
        private Object keywords;
        private Object keyArticle;
        private Object toExamine;
        private Object bestNoticer;
        private Object commentDisplay;
        private Object extendedNews;
        private Object imageQuality;
        private Object haveAdver;
        private Object openAudio;
        /**
         * A primitive int stored and returned unchanged. Nothing here increments it.
         */
        private int withdrawNum;
        private Object isOrg;
        private Object menuShow;
        private Object recommendShow;
        private Object concentration;
        /**
         * A primitive int here, unlike the untyped deleted on the outer bean.
         */
        private int deleted;
        private String createUser;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private Object bak1;
        private Object bak2;
        private Object bak3;
        private Object bak4;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Long getContentId() {
            return contentId;
        }

        public void setContentId(Long contentId) {
            this.contentId = contentId;
        }

        public int getOpenLikes() {
            return openLikes;
        }

        public void setOpenLikes(int openLikes) {
            this.openLikes = openLikes;
        }

        public int getOpenComment() {
            return openComment;
        }

        public void setOpenComment(int openComment) {
            this.openComment = openComment;
        }

        public int getOpenDownload() {
            return openDownload;
        }

        public void setOpenDownload(int openDownload) {
            this.openDownload = openDownload;
        }

        public int getLikesStyle() {
            return likesStyle;
        }

        public void setLikesStyle(int likesStyle) {
            this.likesStyle = likesStyle;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        /**
         * True only when top parses to exactly 1. "1" gives true, and so do "01" and "+1", because
         * parseInt accepts leading zeros and a plus sign. "2", "true", " 1", "1.0", null and ""
         * all give false. No separate error signal exists: unparseable input simply reads as not
         * top.
         */
        public boolean isTop() {
            String top = getTop();
            // 0 is the not-top value, and it survives both a skipped parse and a failed one.
            int topNum = 0;
            if (!StringUtils2.isEmpty(top)) {
                try {
                    topNum = Integer.parseInt(top);
                } catch (NumberFormatException ignored) {

                }
            }
            // Compares against 1 alone, so any other number, negative or larger, yields false.
            return topNum == 1;
        }

        public Object getJoinActivity() {
            return joinActivity;
        }

        public void setJoinActivity(Object joinActivity) {
            this.joinActivity = joinActivity;
        }

        public int getHotFlag() {
            return hotFlag;
        }

        public void setHotFlag(int hotFlag) {
            this.hotFlag = hotFlag;
        }

        public int getPreCommentFlag() {
            return preCommentFlag;
        }

        public void setPreCommentFlag(int preCommentFlag) {
            this.preCommentFlag = preCommentFlag;
        }

        public Object getInsideMailFlag() {
            return insideMailFlag;
        }

        public void setInsideMailFlag(Object insideMailFlag) {
            this.insideMailFlag = insideMailFlag;
        }

        public int getEcommerceFlag() {
            return ecommerceFlag;
        }

        public void setEcommerceFlag(int ecommerceFlag) {
            this.ecommerceFlag = ecommerceFlag;
        }

        public int getCurrentPoliticsFlag() {
            return currentPoliticsFlag;
        }

        public void setCurrentPoliticsFlag(int currentPoliticsFlag) {
            this.currentPoliticsFlag = currentPoliticsFlag;
        }

        public int getAppStyle() {
            return appStyle;
        }

        public void setAppStyle(int appStyle) {
            this.appStyle = appStyle;
        }

        public int getTenancy() {
            return tenancy;
        }

        public void setTenancy(int tenancy) {
            this.tenancy = tenancy;
        }

        public Object getSeoTag() {
            return seoTag;
        }

        public void setSeoTag(Object seoTag) {
            this.seoTag = seoTag;
        }

        public int getDownloadFlag() {
            return downloadFlag;
        }

        public void setDownloadFlag(int downloadFlag) {
            this.downloadFlag = downloadFlag;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getBak1() {
            return bak1;
        }

        public void setBak1(Object bak1) {
            this.bak1 = bak1;
        }

        public Object getBak2() {
            return bak2;
        }

        public void setBak2(Object bak2) {
            this.bak2 = bak2;
        }

        public Object getBak3() {
            return bak3;
        }

        public void setBak3(Object bak3) {
            this.bak3 = bak3;
        }

        public Object getBak4() {
            return bak4;
        }

        public void setBak4(Object bak4) {
            this.bak4 = bak4;
        }

        public Object getPayment() {
            return payment;
        }

        public void setPayment(Object payment) {
            this.payment = payment;
        }

        public Object getKeywords() {
            return keywords;
        }

        public void setKeywords(Object keywords) {
            this.keywords = keywords;
        }

        public Object getKeyArticle() {
            return keyArticle;
        }

        public void setKeyArticle(Object keyArticle) {
            this.keyArticle = keyArticle;
        }

        public Object getToExamine() {
            return toExamine;
        }

        public void setToExamine(Object toExamine) {
            this.toExamine = toExamine;
        }

        public Object getBestNoticer() {
            return bestNoticer;
        }

        public void setBestNoticer(Object bestNoticer) {
            this.bestNoticer = bestNoticer;
        }

        public Object getCommentDisplay() {
            return commentDisplay;
        }

        public void setCommentDisplay(Object commentDisplay) {
            this.commentDisplay = commentDisplay;
        }

        public Object getExtendedNews() {
            return extendedNews;
        }

        public void setExtendedNews(Object extendedNews) {
            this.extendedNews = extendedNews;
        }

        public Object getImageQuality() {
            return imageQuality;
        }

        public void setImageQuality(Object imageQuality) {
            this.imageQuality = imageQuality;
        }

        public Object getHaveAdver() {
            return haveAdver;
        }

        public void setHaveAdver(Object haveAdver) {
            this.haveAdver = haveAdver;
        }

        public Object getOpenAudio() {
            return openAudio;
        }

        public void setOpenAudio(Object openAudio) {
            this.openAudio = openAudio;
        }


        public int getWithdrawNum() {
            return withdrawNum;
        }

        public void setWithdrawNum(int withdrawNum) {
            this.withdrawNum = withdrawNum;
        }

        public Object getIsOrg() {
            return isOrg;
        }

        public void setIsOrg(Object isOrg) {
            this.isOrg = isOrg;
        }

        public Object getMenuShow() {
            return menuShow;
        }

        public void setMenuShow(Object menuShow) {
            this.menuShow = menuShow;
        }

        public Object getRecommendShow() {
            return recommendShow;
        }

        public void setRecommendShow(Object recommendShow) {
            this.recommendShow = recommendShow;
        }

        public String getRecommendSelf() {
            return recommendSelf;
        }

        public void setRecommendSelf(String recommendSelf) {
            this.recommendSelf = recommendSelf;
        }

        public Object getConcentration() {
            return concentration;
        }

        public void setConcentration(Object concentration) {
            this.concentration = concentration;
        }
    }

    /**
     * One picture record, the element type of both contentPictures and appStyleImages on the outer
     * bean. The numeric fields are primitive ints that read 0 until set, while contentId is a
     * boxed Long that stays null.
     */
    public static class ContentPicturesDTO {

        private int id;
        private Long contentId;
        private String ossPictureId;
        /**
         * url and fullUrl are stored independently of each other and of bucket. Nothing here
         * builds one from the others.
         */
        private String url;
        private String fullUrl;
        private String bucket;
        private int type;
        private Object description;
        private Object outputUrl;
        /**
         * A primitive int here, while the outer bean's landscape is an untyped Object.
         */
        private int landscape;
        /**
         * Stored only. This class does not order any list by it, so callers who want sorted
         * pictures must sort them themselves.
         */
        private int sort;
        /**
         * height, weight, size and format are plain ints with no unit or range enforced here. Zero
         * is returned both when unset and when set to 0.
         */
        private int height;
        private int weight;
        private int size;
        private int format;
        private int tenancy;
        private int deleted;
        private String createUser;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private Object bak1;
        private Object bak2;
        private Object bak3;
        private Object bak4;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Long getContentId() {
            return contentId;
        }

        public void setContentId(Long contentId) {
            this.contentId = contentId;
        }

        public String getOssPictureId() {
            return ossPictureId;
        }

        public void setOssPictureId(String ossPictureId) {
            this.ossPictureId = ossPictureId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFullUrl() {
            return fullUrl;
        }

        public void setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getOutputUrl() {
            return outputUrl;
        }

        public void setOutputUrl(Object outputUrl) {
            this.outputUrl = outputUrl;
        }

        public int getLandscape() {
            return landscape;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public int getTenancy() {
            return tenancy;
        }

        public void setTenancy(int tenancy) {
            this.tenancy = tenancy;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getBak1() {
            return bak1;
        }

        public void setBak1(Object bak1) {
            this.bak1 = bak1;
        }

        public Object getBak2() {
            return bak2;
        }

        public void setBak2(Object bak2) {
            this.bak2 = bak2;
        }

        public Object getBak3() {
            return bak3;
        }

        public void setBak3(Object bak3) {
            this.bak3 = bak3;
        }

        public Object getBak4() {
            return bak4;
        }

        public void setBak4(Object bak4) {
            this.bak4 = bak4;
        }
    }

    /**
     * Text body of the item, held in two forms side by side. Neither form is computed from the
     * other here, so setting one leaves the other unchanged.
     */
    public static class ContentTxtDTO {

        private int id;
        private Long contentId;
        /**
         * Returned exactly as stored. This class does no escaping or stripping.
         */
        private String contentTxt;
        /**
         * Set and read on its own. Its content is not derived from contentTxt anywhere in this
         * class.
         */
        private String contentTxtNoHtml;
        private int tenancy;
        private int deleted;
        private String createUser;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private Object bak1;
        private Object bak2;
        private Object bak3;
        private Object bak4;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Long getContentId() {
            return contentId;
        }

        public void setContentId(Long contentId) {
            this.contentId = contentId;
        }

        public int getTenancy() {
            return tenancy;
        }

        public void setTenancy(int tenancy) {
            this.tenancy = tenancy;
        }

        public String getContentTxt() {
            return contentTxt;
        }

        public void setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
        }

        public String getContentTxtNoHtml() {
            return contentTxtNoHtml;
        }

        public void setContentTxtNoHtml(String contentTxtNoHtml) {
            this.contentTxtNoHtml = contentTxtNoHtml;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getBak1() {
            return bak1;
        }

        public void setBak1(Object bak1) {
            this.bak1 = bak1;
        }

        public Object getBak2() {
            return bak2;
        }

        public void setBak2(Object bak2) {
            this.bak2 = bak2;
        }

        public Object getBak3() {
            return bak3;
        }

        public void setBak3(Object bak3) {
            this.bak3 = bak3;
        }

        public Object getBak4() {
            return bak4;
        }

        public void setBak4(Object bak4) {
            this.bak4 = bak4;
        }
    }

    /**
     * Origin record for the item. Its identifiers split by type: platformId and sourceId are
     * strings, while sourceName, sourceUserId, sourceContentId, oldCmsId and sourceUrl are untyped
     * values.
     */
    public static class ContentSourceDTO {

        private int id;
        private Long contentId;
        private String platformId;
        private String sourceId;
        /**
         * Untyped here, while the outer bean's sourceName is a String. A reader must check the
         * runtime type before treating it as text.
         */
        private Object sourceName;
        private Object sourceUserId;
        private Object sourceContentId;
        /**
         * Held separately from the outer bean's oldCmsId. Writing one leaves the other as it was.
         */
        private Object oldCmsId;
        private Object sourceUrl;
        private int tenancy;
        /**
         * A primitive int, like deleted in the other nested records, so it reads 0 until set.
         */
        private int deleted;
        private String createUser;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private Object bak1;
        private Object bak2;
        private Object bak3;
        private Object bak4;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Long getContentId() {
            return contentId;
        }

        public void setContentId(Long contentId) {
            this.contentId = contentId;
        }

        public String getPlatformId() {
            return platformId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        /**
         * Returns the untyped value exactly as stored, so a caller needing text must check and
         * cast it first.
         */
        public Object getSourceName() {
            return sourceName;
        }

        public void setSourceName(Object sourceName) {
            this.sourceName = sourceName;
        }

        public Object getSourceUserId() {
            return sourceUserId;
        }

        public void setSourceUserId(Object sourceUserId) {
            this.sourceUserId = sourceUserId;
        }

        public Object getSourceContentId() {
            return sourceContentId;
        }

        public void setSourceContentId(Object sourceContentId) {
            this.sourceContentId = sourceContentId;
        }

        public Object getOldCmsId() {
            return oldCmsId;
        }

        public void setOldCmsId(Object oldCmsId) {
            this.oldCmsId = oldCmsId;
        }

        public Object getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(Object sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getTenancy() {
            return tenancy;
        }

        public void setTenancy(int tenancy) {
            this.tenancy = tenancy;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getBak1() {
            return bak1;
        }

        public void setBak1(Object bak1) {
            this.bak1 = bak1;
        }

        public Object getBak2() {
            return bak2;
        }

        public void setBak2(Object bak2) {
            this.bak2 = bak2;
        }

        public Object getBak3() {
            return bak3;
        }

        public void setBak3(Object bak3) {
            this.bak3 = bak3;
        }

        public Object getBak4() {
            return bak4;
        }

        public void setBak4(Object bak4) {
            this.bak4 = bak4;
        }
    }
}
