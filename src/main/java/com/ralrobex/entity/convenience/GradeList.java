/*
 * One grade option, a code string paired with a value string.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class GradeList extends BaseBean {
    public String code;
    public String value;
}
