/*
 * Masks a password field by handing the widget a wrapper over its text that reports the same
 * length but yields '*' at every position. Since nothing is swapped in later, the widget never
 * shows a briefly visible last character.
 */
package com.ralrobex.common.interfaces;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Hides a password behind "*" characters, shown at once (no last-character preview).
 */
public class PasswordCharTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A new wrapper per call that reads the source live, so later edits to an editable source
        // still change the masked length.
        return new Masked(source);
    }

    private static final class Masked implements CharSequence {
        private final CharSequence source;

        Masked(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // Every position reads as '*', so no character of the source ever leaves through the
            // wrapper.
            return '*';
        }

        @NonNull
        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-ranges stay masked; the source's own subSequence applies the usual bounds
            // checks.
            return new Masked(source.subSequence(start, end));
        }

        @NonNull
        @Override
        public String toString() {
            // Built only from the length, so the text form is a row of stars and never the source
            // text.
            char[] chars = new char[length()];
            java.util.Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
