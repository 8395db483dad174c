/*
 * Single-method callback that receives the text of a keyword when one is chosen.
 */
package com.ralrobex.search.index.contract;

public interface OnKeywordSelectedListener {
    /**
     * 点击搜索关键词
     */
    void onKeywordSelected(String text);
}
