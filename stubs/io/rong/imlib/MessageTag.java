/*
 * Stand-in for RongCloud IM's message type tag (io.rong, not served): the object name a message content
 * travels under ("RC:TxtMsg" for text).
 */
package io.rong.imlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    /**
     * Only the object name; the library's tag also carries flags saying whether a message is
     * stored and counted.
     */
    String value();
}
