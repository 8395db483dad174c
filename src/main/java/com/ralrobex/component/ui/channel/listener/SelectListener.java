/*
 * Callbacks for selection events: a position, a channel, a topic or a theme being picked, plus a
 * change reported as open and isShow flags.
 */
package com.ralrobex.component.ui.channel.listener;

import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;

public interface SelectListener {

    void onSelectPosition(int position);

    void onChannelSelected(ChannelInfoBean bean);

    void onTopicSelected(TopicInfoBean bean);

    void onThemeSelected(ThemeMessage message);


    void onStateChanged(boolean open ,boolean isShow);
}
