/*
 * Keeps all chat state in static fields, so one room and one handler list serve the whole process.
 * The static block installs the receive listener once, when the class is first used. connect and
 * then joinChatRoom must come before quitChatRoom, which leaves the remembered room.
 */
package com.gartefen.activity.rongyun;

import android.os.Handler;
import android.os.Message;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's chat over RongCloud IM: connect, join and leave the room, and hand each received
 * message to the registered handlers (what 0, obj the message content).
 */
public class LiveKit {
    /**
     * Every registered handler receives every incoming message.
     */
    private static final List<Handler> handlers = new ArrayList<>();
    private static String currentRoomId;

    static {
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            // Loops over a copy, so a handler added or removed during delivery does not disturb
            // the loop.
            for (Handler handler : new ArrayList<>(handlers)) {
                // Each handler gets its own Message, queued to that handler.
                Message msg = handler.obtainMessage(0, message.getContent());
                handler.sendMessage(msg);
            }
            return false;
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void logout() {
        RongIMClient.getInstance().logout();
    }

    public static void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        // Only the last joined room is remembered; joining a second room replaces the first.
        currentRoomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    public static void quitChatRoom(RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(currentRoomId, callback);
        // Cleared after quitting, so a second quit call passes null as the room id.
        currentRoomId = null;
    }

    public static void addEventHandler(Handler handler) {
        // A handler added twice is stored once, so it still receives each message only once.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void removeEventHandler(Handler handler) {
        handlers.remove(handler);
    }
}
