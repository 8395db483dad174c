/*
 * Waiting dialog whose content is built in code in onCreate: a black, centred, vertically stacked
 * box holding a default spinning ProgressBar above a fixed white wait message.
 */
package com.gartefen.activity.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShareProgressDialog extends AlertDialog {

    private Context mContext;

    public ShareProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(linearLayout);
        layout.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not density-scaled units, so the box looks tighter
        // on denser screens.
        layout.setPadding(35, 20, 35, 20);
        layout.setBackgroundColor(Color.BLACK);
        layout.setOrientation(LinearLayout.VERTICAL);

        ProgressBar progressBar = new ProgressBar(mContext);
        layout.addView(progressBar);

        TextView textView = new TextView(mContext);
        // The text is set directly rather than from a string resource.
        textView.setText("请稍后...");
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);

        setContentView(layout);
    }

}
