/*
 * Wraps a list of AreaTreeselectBean entries under a single data field.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class AreaTreeselectTwoBean {
    public List<AreaTreeselectBean> data;
}
