/*
 * One collection tag with its id, name and count, plus two flags that neither constructor sets.
 */
package com.ralrobex.entity.collect;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class CollectTagItemBean extends BaseBean {
    public long id;
    public String tagName;
    public int num;

    /**
     * isEdit and localIsSelected both start false; the two-argument constructor sets only id and
     * tagName.
     */
    public boolean isEdit;
    public boolean localIsSelected;

    public CollectTagItemBean() {
    }

    public CollectTagItemBean(long id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }
}
