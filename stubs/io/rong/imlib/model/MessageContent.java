// Stand-in for RongCloud IM (io.rong, not served; a chat server).
// The content of a chat message.
package io.rong.imlib.model;

/**
 * Has no members, where the library's content also encodes itself to bytes for sending.
 */
public abstract class MessageContent {
}
