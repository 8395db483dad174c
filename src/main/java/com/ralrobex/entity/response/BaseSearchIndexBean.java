/*
 * Binds BaseSplitIndexBean to ContainerItemBean and adds no members; BaseWorkIndexBean does the
 * same.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class BaseSearchIndexBean extends BaseSplitIndexBean<ContainerItemBean> {

}
