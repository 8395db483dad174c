// Stand-in for RongCloud IM (io.rong, not served; a chat server).
// A voice message; the app carries its own data in the extra text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    /**
     * Only the extra text; the library's voice message also holds the audio's Uri and its
     * duration.
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
