/*
 * Dialog shown while clearing the cache. Its text switches to the success string 500 ms after the
 * dialog is constructed, whether or not it has been shown yet. setNightMode swaps in the night
 * drawables.
 */
package com.gartefen.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;

public class CleanCacheDialog extends Dialog {

    /**
     * Kept as fields so setNightMode can restyle them after init.
     */
    FrameLayout fl_clean;

    RelativeLayout rl_cache;
    ImageView imageView;

    public CleanCacheDialog(Context context) {
        super(context, R.style.dialog);

        init();
    }

    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clear_cache, null);
        setContentView(view);

        rl_cache = (RelativeLayout) view.findViewById(R.id.rl_cache);
        imageView = (ImageView)view.findViewById(R.id.iv_clean);
        fl_clean = (FrameLayout) view.findViewById(R.id.fl_clean);
        final TextView textView = (TextView) view.findViewById(R.id.tv_clean_text);

        // new Handler() binds to the constructing thread's Looper, so the dialog must be built on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();

            // The delay counts from construction, not from show().
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setText(getContext().getString(R.string.clear_cache_success));
                }
            },500);

    }

    /**
     * Can be called any time after construction, because the constructor has already assigned all
     * three views.
     */
    public void setNightMode(){
        rl_cache.setBackgroundResource(R.drawable.attend_login_dialog_bg_night);
        imageView.setImageResource(R.drawable.new_icon_cleaning_night);
        fl_clean.setBackgroundResource(R.drawable.new_icon_cleaning_bg_night);
    }
}
