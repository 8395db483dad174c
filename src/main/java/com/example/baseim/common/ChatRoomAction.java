/*
 * An immutable value describing one chat-room state change: a Status, the room's id and, for
 * failures only, the IM client's error code. Instances come only from the static factories, one
 * per status, so every action except ERROR carries a null errorCode.
 */
package com.example.baseim.common;

import io.rong.imlib.IRongCoreEnum;

/**
 * One change of a chat room's state, as the IM client reports it.
 */
public class ChatRoomAction {
    public enum Status {
        JOINING, JOINED, RESET, QUITED, DESTROY, ERROR
    }

    public final Status status;
    public final String chatRoomId;
    /**
     * Null unless status is ERROR, so readers should check status before using it.
     */
    public final IRongCoreEnum.CoreErrorCode errorCode;

    /**
     * Private, so that a status and an errorCode can only be paired through the factories below.
     */
    private ChatRoomAction(Status status, String chatRoomId, IRongCoreEnum.CoreErrorCode errorCode) {
        this.status = status;
        this.chatRoomId = chatRoomId;
        this.errorCode = errorCode;
    }

    public static ChatRoomAction joining(String chatRoomId) {
        return new ChatRoomAction(Status.JOINING, chatRoomId, null);
    }

    public static ChatRoomAction joined(String chatRoomId) {
        return new ChatRoomAction(Status.JOINED, chatRoomId, null);
    }

    public static ChatRoomAction reset(String chatRoomId) {
        return new ChatRoomAction(Status.RESET, chatRoomId, null);
    }

    public static ChatRoomAction quited(String chatRoomId) {
        return new ChatRoomAction(Status.QUITED, chatRoomId, null);
    }

    public static ChatRoomAction destroyed(String chatRoomId) {
        return new ChatRoomAction(Status.DESTROY, chatRoomId, null);
    }

    /**
     * The only factory that sets errorCode. It passes on whatever code it is given, including
     * null.
     */
    public static ChatRoomAction error(String chatRoomId, IRongCoreEnum.CoreErrorCode errorCode) {
        return new ChatRoomAction(Status.ERROR, chatRoomId, errorCode);
    }
}
