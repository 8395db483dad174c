package com.gartefen.activity.bean.questionGovernment;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, but the nested Childs type is not, so serializing an instance with a non-empty
 * child list throws.
 */
public class AskGetAreaBean implements Serializable {


    public String id;
    public String name;
    /**
     * May be null when the server sends no children.
     */
    public List<Childs> child;


    public static class Childs {
        public String child_id;
        public String child_name;
    }

}
