package com.ralrobex.entity.works;

import com.ralrobex.entity.base.BaseSplitIndexBean;

/**
 * 作品 原创号返回
 */

public class BaseOriginalWorksBean extends BaseSplitIndexBean<WorksOriginalBean> {

}
