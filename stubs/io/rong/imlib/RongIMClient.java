// Stand-in for RongCloud IM (io.rong, not served; a chat server).
// No chat server can be reached: connect, joining and leaving a chat room answer the callbacks with the
// network error on the main thread, and no message is ever received.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

public class RongIMClient {
    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnReceiveMessageListener receiveMessageListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
        }
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        fail(callback);
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        fail(callback);
    }

    public void logout() {
    }

    private static void fail(final OperationCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
        }
    }
}
