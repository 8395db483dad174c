/*
 * Stand-in for RongCloud IM's enums (io.rong, not served): the chat-room error and destroy kinds.
 */
package io.rong.imlib;

public final class IRongCoreEnum {
    private IRongCoreEnum() {
    }

    /**
     * Only two of the library's many error codes, and they carry no numeric value.
     */
    public enum CoreErrorCode {
        RC_CHATROOM_NOT_EXIST, KICKED_FROM_CHATROOM
    }

    public enum ChatRoomDestroyType {
        MANUAL, AUTO
    }
}
