/*
 * Names the paged split-index list type for FollowBean rows.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class FollowListIndexBean extends BaseSplitIndexBean<FollowBean> {
}
