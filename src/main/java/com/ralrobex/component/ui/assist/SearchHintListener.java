/*
 * Receives search hint strings from fetchSearchHints, or an onError call when the request fails.
 */
package com.ralrobex.component.ui.assist;

import java.util.List;

public interface SearchHintListener {
    void onSearchHints(List<String> data);

    void onError();
}
