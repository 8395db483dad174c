/*
 * Public-field holder for the extra query settings of a golden-position comp: paging, sort, a
 * publish time window, channel, topic, pool and keyword filters, and nested classify and creator
 * lists. Unset ints stay 0 and unset lists stay null.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class GoldenPositionExtraBean extends BaseBean {

    public String aggregateType;
    public String channelId;
    public String keyWord;
    public String keywordsType;
    public int pageNum;
    public int pageSize;
    public String poolCode;
    public String showPublishEndTime;
    public String showPublishStartTime;
    public int sort;
    public String topicId;
    public List<ClassBean> classifys;
    public List<CreatorsBean> creatorTags;
    public List<String> keywords;

    public static class ClassBean {
        public String secondClassifyName;
        public String classifyName;
    }

    public static class CreatorsBean {
        public int id;
        public String name;
    }
}
