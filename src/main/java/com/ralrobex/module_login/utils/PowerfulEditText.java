/*
 * An EditText that caps input length and, when given space positions, reformats the text on each
 * change so spaces sit only at those indices, as in grouped phone numbers. setSpaceIndices stores
 * the positions, attaches the text watcher and installs a MaxLengthFilter whose limit is raised by
 * one per space. The watcher collects the new text in onTextChanged, and afterTextChanged strips
 * all spaces, reinserts them at the stored indices, writes the result back with setText and moves
 * the cursor past any added spaces.
 */
package com.ralrobex.module_login.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

public class PowerfulEditText extends AppCompatEditText {

    private List<Integer> spaceIndices;

    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerfulEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any existing filters with a plain length cap; zero or negative values leave the
     * filters untouched.
     */
    public void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            InputFilter[] filters = {new MaxLengthFilter(maxLength)};
            setFilters(filters);
        }
    }

    // Inserts a space at each of the given indices while the user types
    public void setSpaceIndices(int maxLength, List<Integer> spaceIndices) {
        // spaceIndices must be non-null here, since its size is read below and the watcher calls
        // contains on it.
        this.spaceIndices = spaceIndices;
        addTextChangedListener(this.textWatcher);

        if (maxLength > 0) {
            // Example: maxLength 11 with spaces at 3 and 8 gives offset 2, so the field can hold
            // 13 characters such as 138 1234 5678.
            InputFilter[] filters = {new MaxLengthFilter(maxLength, spaceIndices.size())};
            setFilters(filters);
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        private char[] chars;
        int prevLength = 0;
        int curLength = 0;
        boolean formatting = false;
        int cursor = 0;
        private StringBuffer buffer = new StringBuffer();
        int prevSpaceCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            prevLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }

            // Counts spaces in the old text so afterTextChanged can tell how many the reformat
            // added.
            prevSpaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    prevSpaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            curLength = s.length();
            buffer.append(s.toString());
            // formatting also guards against reentry: when setText in afterTextChanged fires the
            // watcher again, formatting is still true, so this branch clears it and the nested
            // afterTextChanged does nothing. Texts of three characters or fewer, and changes that
            // keep the length, are not reformatted.
            if (curLength != prevLength && curLength > 3 && !formatting) {
                formatting = true;
            } else {
                formatting = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                // Cursor position before adding a space
                int selectionEnd = getSelectionEnd();
                cursor = selectionEnd;

                // Removes every space first so typed or pasted spaces never survive; index
                // advances only when nothing was deleted.
                int index = 0;
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                // The loop reads buffer.length() on each pass, so inserted spaces shift later
                // characters right and later indices are checked against the formatted text. Trace
                // with indices 3 and 8 and 13812345678: a space goes in at 3, the digits move
                // right, then another goes in at 8, giving 138 1234 5678.
                int curSpaceCount = 0;
                for (int i = 0; i < buffer.length(); i++) {
                    if (spaceIndices.contains(i)) {
                        buffer.insert(i, ' ');
                        curSpaceCount++;
                    }
                }

                // Only added spaces push the cursor right; when spaces are removed it stays at the
                // selection end taken before formatting.
                if (curSpaceCount > prevSpaceCount) {
                    cursor += (curSpaceCount - prevSpaceCount);
                }

                chars = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), chars, 0);
                String result = buffer.toString();

                // Range judgment
                if (cursor > result.length()) {
                    cursor = result.length();
                } else if (cursor < 0) {
                    cursor = 0;
                }

                setText(result);

                // Cursor position after adding a space
                Editable editable = getText();

                if (cursor <= editable.length()) {
                    Selection.setSelection(editable, cursor);
                    formatting = false;
                }
            }
        }
    };

    class MaxLengthFilter implements InputFilter {

        private Toast toast = null;

        private int maxLength;

        private int offset = 0;

        private int remainingLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        public MaxLengthFilter(int maxLength, int offset) {
            this.maxLength = maxLength;
            this.offset = offset;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Spaces in the incoming text are dropped, though inputLength below still counts them.
            String text = source.subSequence(start, end).toString().replace(" ", "");
            // Calculate the remaining length
            if (offset != 0) {
                // Room left is the limit minus what remains of dest after the replaced range
                // dstart to dend is removed; e.g. maxLength 11, offset 2 and 10 characters with
                // nothing replaced leaves 3.
                remainingLength = maxLength + offset - (dest.length() - (dend - dstart));
            } else {
                remainingLength = maxLength - (dest.length() - (dend - dstart));
            }
            int inputLength = end - start;

            // Nothing can be entered, return directly
            if (remainingLength <= 0) {
                return "";
            }
            // Returning null accepts the source unchanged; otherwise the space-free text is cut to
            // the room left.
            if (remainingLength >= inputLength) {
                return null;
            }
            // There is remaining space, can enter a portion
            return text.subSequence(0, Math.min(text.length(), remainingLength));
        }
    }
}
