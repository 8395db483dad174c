/* Stand-in for the Cicada player's ASS subtitle header (com.cicada.player, not served; see AssSubtitleView). */
package com.cicada.player.utils.ass;

public class AssHeader {
    public enum SubtitleType {
        SubtitleTypeUnknown,
        SubtitleTypeAss
    }
}
