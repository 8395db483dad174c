/*
 * Names the paged split-index list type for CreatorDetailBean entries.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class CreatorListIndexBean extends BaseSplitIndexBean<CreatorDetailBean> {

}
