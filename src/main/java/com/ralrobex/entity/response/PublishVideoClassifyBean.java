/*
 * Models a two-level classification tree for video publishing: each TwoClassifyList entry has a
 * code, value and flags plus a children list of Children entries with the same fields but no
 * further nesting. Numeric fields are boxed Integers, so they can be null.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class PublishVideoClassifyBean {

    public List<TwoClassifyList> twoClassifyList;

    public static class TwoClassifyList {

        public Integer applicableObject;
        public String classifyCode;
        public String classifyValue;
        public Integer id;
        public Integer isDefault;
        public Integer status;
        public Integer type;
        public List<Children> children;

        public static class Children {

            public Integer applicableObject;
            public String classifyCode;
            public String classifyValue;
            public Integer id;
            public Integer isDefault;
            public Integer status;
            public Integer type;
        }
    }
}
