/*
 * ChatMessage that also carries its built spannable, which field-based serializers skip because it
 * is transient.
 */
package com.ralrobex.daily.live.common.model

import android.text.SpannableStringBuilder

class StyledMessage : ChatMessage() {
    @Transient
    var spannable: SpannableStringBuilder? = null
}
