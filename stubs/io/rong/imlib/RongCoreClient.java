/*
 * Stand-in for RongCloud IM's core client (io.rong, not served; an IM service with its own server). There is
 * no server: set-up keeps the app key and the registered message types, and the receive listeners added here
 * are told of every message sent to a chat room this process has joined (RongIMClient.sendMessage).
 */
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    static final List<IRongCoreListener.ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static String appKey;

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the key; the context and push flag are ignored, where the library sets up its
     * client and push service here.
     */
    public static void init(Context context, String key, boolean enablePush) {
        appKey = key;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        messageTypes.addAll(types);
    }

    /**
     * An empty body: in the library this chooses whether a reconnect kicks the other logged-in
     * device.
     */
    public void setReconnectKickEnable(boolean enable) {
    }

    /**
     * Always false here; the library reports whether the app may use text translation.
     */
    public boolean isTextTranslationSupported() {
        return false;
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    static void deliver(Message message) {
        for (OnReceiveMessageWrapperListener listener : receiveListeners) {
            listener.onReceivedMessage(message, new ReceivedProfile());
        }
    }
}
