/*
 * Binds BaseSplitIndexBean to ContainerItemBean with no members, like BaseSearchIndexBean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class BaseWorkIndexBean extends BaseSplitIndexBean<ContainerItemBean> {

}
