/*
 * Holds one question a user asked, as it is read back: the leader it went to, its text, its
 * status, the asker's name and its id. There are getters only, so the private fields are set by
 * whatever builds the object.
 */
package com.gartefen.activity.bean.questionGovernment;

import java.io.Serializable;
import java.util.List;

public class MyAskBean implements Serializable {
    private String leader_name;
    private String content;
    private String status;
    private String askName;
    private String id;

    public String getLeader_name() {
        return leader_name;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getAskName() {
        return askName;
    }

    public String getId() {
        return id;
    }
}
