/*
 * Binds BaseSplitIndexBean to SearchCommonDataBean with an empty class body.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class BaseSearchTempIndexBean extends BaseSplitIndexBean<SearchCommonDataBean> {}
