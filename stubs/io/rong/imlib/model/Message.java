// Stand-in for RongCloud IM (io.rong, not served; a chat server).
// A chat message as the server delivers it.
package io.rong.imlib.model;

public class Message {
    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }
}
