/*
 * Wraps a BaseResult response carrying one MessageData object as data, which stays null until the
 * setter stores one.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.MessageData;

public class MessageResult  extends BaseResult  {

    private static final long serialVersionUID = 2844984800497308023L;
    private MessageData data;

    public void setData(MessageData data) {
        this.data = data;
    }

    public MessageData getData() {
        return data;
    }
}
