/*
 * Shows suggestion strings in a list and colours every case-insensitive occurrence of the current
 * highlight text inside each one. setHighlightText must be called with a non-null value before
 * rows bind, because binding reads its length.
 */
package com.ralrobex.search.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.search.R;

public class SearchSuggestionsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    private String highlightText;

    public SearchSuggestionsAdapter(Context context) {
        super(R.layout.item_search_suggestions);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSuggestion(helper, item);
    }


    protected void bindSuggestion(BaseViewHolder helper, String item) {
        TextView tvResult = helper.getView(R.id.tv_result);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item);
        int length = highlightText.length();
        // Every start index is tried. regionMatches ignores case and fails when the match would
        // run past the end. For example, "Apple app" with highlight "ap" gets coloured spans 0–2
        // and 6–8.
        for (int k = 0; k < item.length(); k++) {
            if (item.regionMatches(true, k, highlightText, 0, length)) {
                // Overlapping matches each get their own span. The inclusive flags extend the
                // colour to text inserted at either edge.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED2800")),
                        k, k + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        tvResult.setText(spannableStringBuilder);
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }


}
