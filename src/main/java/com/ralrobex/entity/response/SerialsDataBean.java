/*
 * Fixes BaseSplitIndexBean's type parameter to SerialsBean and adds no members of its own.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class SerialsDataBean extends BaseSplitIndexBean<SerialsBean> {
}
