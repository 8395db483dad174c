/*
 * Stand-in for RongCloud IM's chat-room client (io.rong, not served): the listeners told when this process
 * joins or quits a chat room. No member changes come without a server.
 */
package io.rong.imlib.chatroom.base;

import io.rong.imlib.IRongCoreEnum;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongChatRoomClient {
    private static final List<ChatRoomAdvancedActionListener> actionListeners = new CopyOnWriteArrayList<>();
    private static ChatRoomMemberActionListener memberListener;

    public static void addChatRoomAdvanceActionListener(ChatRoomAdvancedActionListener listener) {
        actionListeners.add(listener);
    }

    public static void setChatRoomMemberListener(ChatRoomMemberActionListener listener) {
        memberListener = listener;
    }

    public static List<ChatRoomAdvancedActionListener> getActionListeners() {
        return actionListeners;
    }

    public interface ChatRoomAdvancedActionListener {
        void onJoining(String chatRoomId);

        void onJoined(String chatRoomId);

        void onReset(String chatRoomId);

        void onQuited(String chatRoomId);

        void onDestroyed(String chatRoomId, IRongCoreEnum.ChatRoomDestroyType type);

        void onError(String chatRoomId, IRongCoreEnum.CoreErrorCode code);
    }

    public interface ChatRoomMemberActionListener {
        void onMemberChange(List chatRoomMemberActions, String roomId);
    }
}
