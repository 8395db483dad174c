/*
 * Builds a two-button alert on the shared two-button layout. The Builder only stores the title,
 * message, button labels and listeners; create inflates the layout and applies them. The positive
 * button is the right-hand view and the negative button the left-hand view. Each button calls its
 * listener with the dialog and the matching DialogInterface constant, then dismisses the dialog. A
 * button whose label was never set is hidden.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartefen.activity.R;

/**
 * An alert with a title, a message and two buttons, built as AlertDialog.Builder builds one.
 */
public class CustomerAlertDialog extends Dialog {

    /**
     * Every instance uses the app's dialog style. The content comes only from the Builder's
     * create.
     */
    public CustomerAlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Each setter returns the builder so calls can be chained. Nothing is checked until create
     * runs.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Every call builds a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CustomerAlertDialog create() {
            final CustomerAlertDialog dialog = new CustomerAlertDialog(context);
            dialog.setContentView(R.layout.g3_dialog_two_button);
            TextView titleView = (TextView) dialog.findViewById(R.id.g3_dialog_title);
            titleView.setText(title);
            // The title row is hidden only when the title is null. An empty string still shows an
            // empty row.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.g3_dialog_message)).setText(message);
            // The positive button goes to the right-hand view and the negative button to the
            // left-hand view. The which values match AlertDialog's, so listeners written for
            // AlertDialog work unchanged.
            bind(dialog, (Button) dialog.findViewById(R.id.g3_dialog_right), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.g3_dialog_left), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private static void bind(final CustomerAlertDialog dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            // Without a label the button is hidden and gets no click handler, even if a listener
            // was given.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // The listener runs before dismiss, so it still sees the dialog showing. A null
            // listener still lets the button close the dialog.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
        }
    }
}
