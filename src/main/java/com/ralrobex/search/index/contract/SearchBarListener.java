/*
 * Events the search bar raises to its host: text edits, submitted searches, back, clear and
 * AI-search taps.
 */
package com.ralrobex.search.index.contract;

public interface SearchBarListener {

    void onTextChanged(CharSequence word, int start, int before, int count);

    void onSearch(String query);

    void onBack();

    void onClear();

    void onQueryInput(String query);

    void onAiSearch();
}
