/*
 * Stand-in for RongCloud IM's receive listener (io.rong, not served): told of every message delivered to a
 * chat room the client has joined.
 */
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public abstract class OnReceiveMessageWrapperListener {
    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
