/*
 * Binds BaseSplitIndexBean to SearchHotListDataBean, adding no members of its own.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class BaseSearchHotListBean extends BaseSplitIndexBean<SearchHotListDataBean> {

}
