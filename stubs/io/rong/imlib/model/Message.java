/*
 * Stand-in for RongCloud IM's message (io.rong, not served): the chat room it goes to, its content and the
 * content's object name (its MessageTag, else the class name).
 */
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {
    private final String targetId;
    private final MessageContent content;

    private Message(String targetId, MessageContent content) {
        this.targetId = targetId;
        this.content = content;
    }

    public Message(MessageContent content) {
        this(null, content);
    }

    public static Message obtain(String targetId, MessageContent content) {
        return new Message(targetId, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        if (content == null) {
            return null;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null ? tag.value() : content.getClass().getName();
    }

    @Override
    public String toString() {
        return "Message{targetId=" + targetId + ", objectName=" + getObjectName() + "}";
    }
}
