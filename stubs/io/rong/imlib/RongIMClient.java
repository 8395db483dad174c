/*
 * Stand-in for RongCloud IM's client (io.rong, not served; an IM service with its own server). There is no
 * server, so everything happens in this process: connect succeeds for any non-empty token (the token's text is
 * the user id, on the main thread: database opened, then success), joining and quitting a chat room always
 * succeed and tell the chat-room action listeners, and a message sent to a joined room is delivered to the
 * receive listeners of RongCoreClient and to the one receive listener of older callers (a room not joined gets
 * RC_CHATROOM_NOT_EXIST). The callbacks carry both the current SDK's methods and the older ones the third old
 * version calls (onTokenIncorrect, onError(ErrorCode)).
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Message;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Set<String> joinedRooms = new CopyOnWriteArraySet<>();
    private volatile String currentUserId;

    private static OnReceiveMessageListener receiveMessageListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        connect(token, 0, callback);
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void logout() {
        currentUserId = null;
        joinedRooms.clear();
    }

    /**
     * timeLimit is ignored: the library gives up with a timeout error after that many seconds, and
     * 0 or less waits with no limit.
     */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        MAIN.post(() -> {
            // Only an empty token fails here, and any other text becomes the user id, where the
            // library has its server check the token.
            if (TextUtils.isEmpty(token)) {
                if (callback != null) {
                    callback.onTokenIncorrect();
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
                return;
            }
            INSTANCE.currentUserId = token;
            for (IRongCoreListener.ConnectionStatusListener l : RongCoreClient.statusListeners) {
                l.onChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
            if (callback != null) {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(token);
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return currentUserId != null ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                : ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * defMessageCount is ignored, though in the library it is how many recent room messages are
     * fetched on joining (-1 for none); the listeners and callback also run at once on the
     * caller's thread, not later as in the library.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        for (RongChatRoomClient.ChatRoomAdvancedActionListener l : RongChatRoomClient.getActionListeners()) {
            l.onJoining(chatRoomId);
        }
        joinedRooms.add(chatRoomId);
        for (RongChatRoomClient.ChatRoomAdvancedActionListener l : RongChatRoomClient.getActionListeners()) {
            l.onJoined(chatRoomId);
        }
        if (callback != null) callback.onSuccess();
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        joinedRooms.remove(chatRoomId);
        for (RongChatRoomClient.ChatRoomAdvancedActionListener l : RongChatRoomClient.getActionListeners()) {
            l.onQuited(chatRoomId);
        }
        if (callback != null) callback.onSuccess();
    }

    /**
     * Only a room joined in this process accepts the message, and the sender's own receive
     * listeners hear it, which the library's server does not send back.
     */
    public void sendMessage(Message message, OperationCallback callback) {
        if (!joinedRooms.contains(message.getTargetId())) {
            if (callback != null) callback.onError(ErrorCode.RC_CHATROOM_NOT_EXIST);
            return;
        }
        RongCoreClient.deliver(message);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
        if (callback != null) callback.onSuccess();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public void onError(ConnectionErrorCode errorCode) {
        }

        public void onDatabaseOpened(DatabaseOpenStatus status) {
        }

        public void onTokenIncorrect() {
        }

        public void onError(ErrorCode errorCode) {
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        RC_CHATROOM_NOT_EXIST("聊天室不存在"),
        RC_NET_UNAVAILABLE("网络不可用");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_CONN_TOKEN_EXPIRE, RC_CONNECT_TIMEOUT, RC_CONN_USER_ABANDON, RC_CONN_USER_BLOCKED
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            UNCONNECTED, CONNECTED
        }
    }
}
