/*
 * Callbacks NavDataFetcher reports to: page info through the Page and PageBean variant, tab
 * channels through SimpleTabBean, and failures as a message.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PageFetchListener extends ObservableModel {

    void onPageDataSuccess(Page page, PageBean pageBean);

    void onPageDataSuccess(SimpleTabBean simpleTabBean);

    void onPageDataFailed(String msg);
}
