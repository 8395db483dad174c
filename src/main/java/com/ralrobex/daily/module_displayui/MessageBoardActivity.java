/*
 * Reuses the second-level list page for a message board and changes only the MenuBean it builds
 * from the route parameters.
 */
package com.ralrobex.daily.module_displayui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.custom.MenuBean;

/**
 * 留言板：参数 leader_fid、leader_name 所指领导（及 message_provincecode、message_citycode 所指地区）的留言列表。
 */
@Route(path = "/display/main/MessageBoardActivity")
public class MessageBoardActivity extends LiveChannelTwoPage {

    @Override
    protected MenuBean menu(JSONObject params) {
        MenuBean menu = new MenuBean();
        // The source is fixed here instead of being read from content_type. The leader name
        // becomes the title, and fid, proCode and cityCode select the messages.
        menu.dataSourceType = "local_message_board";
        menu.setTitle(params.getString("leader_name"));
        menu.fid = params.getString("leader_fid");
        menu.proCode = params.getString("message_provincecode");
        menu.cityCode = params.getString("message_citycode");
        return menu;
    }
}
