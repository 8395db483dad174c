/*
 * Area entry with an id, a name and a list of Childs, each child holding its own child_id and
 * child_name; the list stays null until assigned.
 */
package com.gartefen.activity.bean.questionGovernment;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, together with the nested Childs type.
 */
public class AskGetAreaBean implements Serializable {


    public String id;
    public String name;
    public List<Childs> child;


    public static class Childs implements Serializable {
        public String child_id;
        public String child_name;
    }

}
