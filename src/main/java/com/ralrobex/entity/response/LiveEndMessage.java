/*
 * Holds an instant-message notice as two strings: data keeps the payload unparsed, shaped like the
 * JSON sample in the block comment, and imMessageTypeEnum carries the type name, such as END in
 * that sample.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveEndMessage extends BaseBean{

    /**
     * data : {"vliveId":129,"vliveCode":"a6c25edf5ac74602be8b8ae4c60f5ea3","vliveHistoryId":"7cae98750df843f48a74fa9f35736e04"}
     * imMessageTypeEnum : END
     */

    private String data;
    private String imMessageTypeEnum;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImMessageTypeEnum() {
        return imMessageTypeEnum;
    }

    public void setImMessageTypeEnum(String imMessageTypeEnum) {
        this.imMessageTypeEnum = imMessageTypeEnum;
    }
}
