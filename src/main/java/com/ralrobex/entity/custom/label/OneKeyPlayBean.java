/*
 * A container item that adds a topic info bean and a group id string; both are stored and returned
 * as given, null by default, with no validation.
 */
package com.ralrobex.entity.custom.label;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;

public class OneKeyPlayBean extends ContainerItemBean {

    private TopicInfoBean topicInfoBean;
    private String groupId;

    public TopicInfoBean getTopicInfoBean() {
        return topicInfoBean;
    }

    public void setTopicInfoBean(TopicInfoBean topicInfoBean) {
        this.topicInfoBean = topicInfoBean;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
