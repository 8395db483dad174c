/*
 * Callbacks for loading an audio channel screen: one success method for each kind of data (today's
 * picks, selected columns, a channel page), each carrying the tab name and position, plus failure
 * and no-network outcomes.
 */
package com.ralrobex.common.interfaces;

import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.network.bean.MetaBean;

public interface AudioChannelBack {
    void loadTodaysRecommendationSuccess(GroupBean groupBean, MetaBean metaBean, String tabName, int position);

    void loadSelectedColumnsSuccess(GroupBean groupBean, MetaBean metaBean, String tabName, int position);

    void loadAudioChannelSuccess(PageBean pageBean, MetaBean metaBean, String tabName, int position);

    void loadFail();

    void noNetwork();

}
