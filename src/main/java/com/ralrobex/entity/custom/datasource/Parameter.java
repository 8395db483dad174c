/*
 * Carries the settings a page component needs: target ids (frame, page, content, album, asset,
 * topic and others), display flags, a nested DataSourceRequest and a ReportingData block for
 * statistics. Most members are plain fields with accessors. The extra field is the exception:
 * setExtraString stores raw JSON text and at once parses its top-level entries into the
 * extraParams container, which getExtra returns. clone copies every field shallowly, except that
 * the copy gets its own extraParams from MasterObjectData.clone, so the copy's extra entries can
 * be replaced without touching the source.
 */
package com.ralrobex.entity.custom.datasource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.response.MasterObjectData;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;

/**
 * Implements Cloneable so that the clone override below can call super.clone without a
 * CloneNotSupportedException.
 */
public class Parameter  implements Serializable, Cloneable {
    private String compstyle;

    public String getCompstyle() {
        return compstyle;
    }

    public void setCompstyle(String compstyle) {
        this.compstyle = compstyle;
    }

    private String targetComp;

    public String getTargetComp() {
        return targetComp;
    }

    public void setTargetComp(String targetComp) {
        this.targetComp = targetComp;
    }

    /**
     * Held by reference. A clone made by clone() shares this same DataSourceRequest with the
     * object it was copied from.
     */
    private DataSourceRequest dataSourceRequest;

    public DataSourceRequest getDataSourceRequest() {
        return dataSourceRequest;
    }

    public void setDataSourceRequest(DataSourceRequest dataSourceRequest) {
        this.dataSourceRequest = dataSourceRequest;
    }

    private String frameID;

    public String getFrameID() {
        return frameID;
    }

    public void setFrameID(String frameID) {
        this.frameID = frameID;
    }

    private String pageID;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    private String contentID;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    private String mgdbId;

    public String getMgdbId() {
        return mgdbId;
    }

    public void setMgdbId(String mgdbId) {
        this.mgdbId = mgdbId;
    }

    private String albumID;

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    private String longVideoID;//长视频id
    public String getLongVideoID() {
        return longVideoID;
    }

    public void setLongVideoID(String longVideoID) {
        this.longVideoID = longVideoID;
    }
    private String path;//栏目路径

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    private String url; //url

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    private String groupId;
    private String last_location;

    public String getLast_location() {
        return last_location;
    }

    public void setLast_location(String last_location) {
        this.last_location = last_location;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * A primitive int, so it reads as 0 until set.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The getter and setter pass the array reference through, and clone() shares it too, so
     * changing an element is seen by every holder of that array.
     */
    private String[] fitArea;

    public String[] getFitArea() {
        return fitArea;
    }

    public void setFitArea(String[] fitArea) {
        this.fitArea = fitArea;
    }

    private String autoPlayType;

    public String getAutoPlayType() {
        return autoPlayType;
    }

    public void setAutoPlayType(String autoPlayType) {
        this.autoPlayType = autoPlayType;
    }

    /**
     * 专题ID
     */
    private String topicId;
    private String topicName;


    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Starts as the empty string instead of null, unlike the other String fields, so reading it
     * before any setter call gives "".
     */
    private String pageStyleA = "";

    public String getPageStyleA() {
        return pageStyleA;
    }

    public void setPageStyleA(String pageStyleA) {
        this.pageStyleA = pageStyleA;
    }

    private String popType; //弹窗类型

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    private String mContentName;

    public String getmContentName() {
        return mContentName;
    }

    public void setmContentName(String mContentName) {
        this.mContentName = mContentName;
    }

    /**
     * Defaults to false until the setter is called.
     */
    private boolean fullScreen;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
    /**
     * crbt彩铃ID
     */
    private String crbtID;

    public String getCrbtID() {
        return crbtID;
    }

    public void setCrbtID(String crbtID) {
        this.crbtID = crbtID;
    }

    /**
     * crbt彩铃版权ID
     */
    private String crbtCopyRightID;

    public String getCrbtCopyRightID() {
        return crbtCopyRightID;
    }

    public void setCrbtCopyRightID(String crbtCopyRightID) {
        this.crbtCopyRightID = crbtCopyRightID;
    }

    private String androidServiceid;//android服务代码

    public String getAndroidServiceid() {
        return androidServiceid;
    }

    public void setAndroidServiceid(String androidServiceid) {
        this.androidServiceid = androidServiceid;
    }

    private String androidGoodscode;//android商品代码

    public String getAndroidGoodscode() {
        return androidGoodscode;
    }

    public void setAndroidGoodscode(String androidGoodscode) {
        this.androidGoodscode = androidGoodscode;
    }

    private String olympicTab;//奥运所在页面的tab

    public String getOlympicTab() {
        return olympicTab;
    }

    public void setOlympicTab(String olympicTab) {
        this.olympicTab = olympicTab;
    }

    private String olympicNation;//奥运所在页面的nation

    public String getOlympicNation() {
        return olympicNation;
    }

    public void setOlympicNation(String olympicNation) {
        this.olympicNation = olympicNation;
    }

    private String olympicMajorTermId;//奥运所在页面的majorTermId

    public String getOlympicMajorTermId() {
        return olympicMajorTermId;
    }

    public void setOlympicMajorTermId(String olympicMajorTermId) {
        this.olympicMajorTermId = olympicMajorTermId;
    }

    private String olympicMajorTermName;//奥运所在页面的majorTermName

    public String getOlympicMajorTermName() {
        return olympicMajorTermName;
    }

    public void setOlympicMajorTermName(String olympicMajorTermName) {
        this.olympicMajorTermName = olympicMajorTermName;
    }

    /**
     * Raw JSON text. Its parsed form lives in extraParams, and the two are kept in step only
     * through setExtraString.
     */
    private String extra;

    /**
     * Returns the stored text as given, not the parsed map; that is what getExtra returns.
     */
    public String getExtraString() {
        return extra;
    }

    public void setExtraString(String extra) {
        this.extra = extra;

        // Parsing must come after the assignment, because parseExtra reads the field and not an
        // argument. If parsing throws, the new text is already stored while extraParams still
        // holds the entries from the earlier parse.
        parseExtra();
    }

    // 将extra中的JSON对象内容替换到extraParams
    private void parseExtra(){
        // An empty or null string returns early and leaves any previously parsed entries in
        // extraParams as they were.
        if(StringUtils2.isEmpty(extra)){
            return;
        }
        // Malformed text makes fastjson's parseObject throw, and the exception leaves
        // setExtraString. A null result also keeps the old entries in place.
        JSONObject json = JSON.parseObject(extra);
        if(json == null){
            return;
        }
        // Clearing before putAll makes each successful parse replace the contents instead of
        // merging. For example, setting {"a":1} and then {"b":2} leaves only key b. Only top-level
        // keys are copied, and nested objects stay as fastjson values.
        extraParams.clear();
        extraParams.putAll(json.getInnerMap());
    }

    /**
     * Starts as an empty instance, so getExtra on a fresh Parameter returns an empty container
     * rather than null.
     */
    private MasterObjectData extraParams = new MasterObjectData();

    /**
     * Returns the live container itself, so entries a caller adds or removes change this
     * Parameter's extra data. They do not update the raw string.
     */
    public MasterObjectData getExtra() {
        return extraParams;
    }

    private String programTypeV2;

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public void setProgramTypeV2(String programTypeV2) {
        this.programTypeV2 = programTypeV2;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field by reference, including dataSourceRequest, reportingData
        // and fitArea. Only extraParams is given its own copy below.
        Parameter parameter = (Parameter) super.clone();

        // A null container is replaced by a fresh empty one, so the copy's getExtra does not
        // return null.
        if(this.extraParams == null){
            parameter.extraParams = new MasterObjectData();
        }else{
            // The cast relies on MasterObjectData.clone returning a MasterObjectData. After this,
            // putting into or clearing the copy's extraParams does not affect the source object.
            parameter.extraParams = (MasterObjectData) this.extraParams.clone();
        }

        return parameter;
    }

    /**
     * Shared with clones, because clone() does not copy it even though ReportingData is Cloneable.
     */
    private ReportingData reportingData;

    public ReportingData getReportingData() {
        return reportingData;
    }

    public void setReportingData(ReportingData reportingData) {
        this.reportingData = reportingData;
    }

    private String dataSource;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Groups a report type string with a DetailBean of block and content-pool attributes. It
     * declares Cloneable but does not override clone, so it only gets Object's protected shallow
     * copy.
     */
    public static class ReportingData implements Serializable, Cloneable {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * A flat set of nullable strings with getters and setters, whose field names keep their
         * underscores. It is Serializable but not Cloneable, so the only copying of it is a shared
         * reference from an enclosing clone.
         */
        public static class DetailBean implements Serializable {
            private String channel;
            private String request_type;
            private String guess_type;
            private String block_id;
            private String block_type;
            private String block_name;
            private String ruleId;
            private String contentPoolId;
            private String contentPoolType;
            private String replaceFrequency;
            private String replaceModel;
            private String replaceStrategy;
            private String block_tag;
            private String nomsPoolId;
            private String programGroupType;

            public String getBlock_tag() {
                return block_tag;
            }

            public void setBlock_tag(String block_tag) {
                this.block_tag = block_tag;
            }

            public String getNomsPoolId() {
                return nomsPoolId;
            }

            public void setNomsPoolId(String nomsPoolId) {
                this.nomsPoolId = nomsPoolId;
            }

            public String getProgramGroupType() {
                return programGroupType;
            }

            public void setProgramGroupType(String programGroupType) {
                this.programGroupType = programGroupType;
            }

            public String getRuleId() {
                return ruleId;
            }

            public void setRuleId(String ruleId) {
                this.ruleId = ruleId;
            }

            public String getGuess_type() {
                return guess_type;
            }

            public void setGuess_type(String guess_type) {
                this.guess_type = guess_type;
            }

            public String getBlock_id() {
                return block_id;
            }

            public void setBlock_id(String block_id) {
                this.block_id = block_id;
            }

            public String getBlock_type() {
                return block_type;
            }

            public void setBlock_type(String block_type) {
                this.block_type = block_type;
            }

            public String getRequest_type() {
                return request_type;
            }

            public void setRequest_type(String request_type) {
                this.request_type = request_type;
            }

            public String getBlock_name() {
                return block_name;
            }

            public void setBlock_name(String block_name) {
                this.block_name = block_name;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getContentPoolId() {
                return contentPoolId;
            }

            public void setContentPoolId(String contentPoolId) {
                this.contentPoolId = contentPoolId;
            }

            public String getContentPoolType() {
                return contentPoolType;
            }

            public void setContentPoolType(String contentPoolType) {
                this.contentPoolType = contentPoolType;
            }

            public String getReplaceFrequency() {
                return replaceFrequency;
            }

            public void setReplaceFrequency(String replaceFrequency) {
                this.replaceFrequency = replaceFrequency;
            }

            public String getReplaceModel() {
                return replaceModel;
            }

            public void setReplaceModel(String replaceModel) {
                this.replaceModel = replaceModel;
            }

            public String getReplaceStrategy() {
                return replaceStrategy;
            }

            public void setReplaceStrategy(String replaceStrategy) {
                this.replaceStrategy = replaceStrategy;
            }
        }
    }
}
