/*
 * Holds a selectable search group with an id, title and a string numberLimit defaulting to "0",
 * plus a list of SubjectBean kinds, each carrying an int sort.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class SearchActivitingBean extends BaseBean {
    public boolean isSelected = false;
    public String id;
    public String title;
    public String numberLimit = "0";
    public List<SubjectBean> kinds;

    public static class SubjectBean extends BaseBean {
        public String id;
        public String type;
        public String title;
        public String collectId;
        public int sort;
    }
}
