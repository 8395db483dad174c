/*
 * Holds an openComment int, share info, relation ids and a list of interaction beans as public
 * fields on BaseBean. relType starts at 0, and every other field stays null or 0 until assigned.
 */
package com.ralrobex.entity.custom.video;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.response.InteractResponseDataBean;

import java.util.List;

public class VoiceOtherData extends BaseBean {
    public int openComment;
    public ShareInfoBean shareInfo;
    public int relType = 0;
    public String relId;
    public String groupId;

    public List<InteractResponseDataBean> interactResponseDataBeanList;

}
