/*
 * Single callback that receives an integer result code.
 */
package com.ralrobex.publish.publishstate.listener;

public interface ResultCodeListener {

    void onResultCode(int code);
}
