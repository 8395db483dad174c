/*
 * Groups an empty nested Callback interface that declares no methods at all.
 */
package com.ralrobex.search.callback;

public class SearchCallbacks {
    public interface Callback {
    }
}
