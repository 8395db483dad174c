package com.example.baseim.common;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own chat-room message type, registered with the IM client at set-up; nothing sends or reads one.
 */
public class LiveMessage extends MessageContent {
}
