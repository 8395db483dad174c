/*
 * Stand-in for RongCloud IM's message content base (io.rong, not served); a type's object name is its
 * MessageTag.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
