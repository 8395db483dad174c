/*
 * Forms a three-level region tree: each province lists its cities and each city lists its
 * counties. Fields are public with getters but no setters, so outside code fills them by writing
 * the fields directly.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 省、市、区县三级地区树中的省
 */
public class AreaTreeselectBean extends BaseBean {
    public String code;
    public String label;
    /**
     * Null when no cities have been set, so check it before walking down the tree.
     */
    public List<City> children;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public List<City> getChildren() {
        return children;
    }

    /**
     * 市
     */
    public static class City extends BaseBean {
        public String code;
        public String label;
        /**
         * 所属省的编码
         */
        public String parentCode;
        public List<Country> children;

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        public List<Country> getChildren() {
            return children;
        }
    }

    /**
     * 区县
     */
    public static class Country extends BaseBean {
        public String code;
        public String label;

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
