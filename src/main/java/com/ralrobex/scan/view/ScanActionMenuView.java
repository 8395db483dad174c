/*
 * Bottom bar of three buttons that forwards clicks to a single listener; with no listener set,
 * clicks do nothing. The view keeps no paused flag of its own. The host switches the middle
 * button's label and selected state through showPausedState and showResumedState.
 */
package com.ralrobex.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.scan.R;

/**
 * 扫码页底部的操作菜单：关闭、暂停/继续、相册
 */
public class ScanActionMenuView extends LinearLayout {

    public interface OnScanActionMenuListener {
        void onClose();

        void onToggle();

        void onAlbum();
    }

    /**
     * Kept as a field because its text and selected state change with pause and resume.
     */
    private final TextView toggleView;
    private OnScanActionMenuListener listener;

    public ScanActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this LinearLayout itself, so the ids below are found among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.scan_action_menu, this, true);
        toggleView = findViewById(R.id.scan_menu_toggle);
        findViewById(R.id.scan_menu_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        toggleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onToggle();
            }
        });
        findViewById(R.id.scan_menu_album).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAlbum();
            }
        });
    }

    public void setOnScanActionMenuListener(OnScanActionMenuListener listener) {
        this.listener = listener;
    }

    /** 已暂停：按钮换成"继续" */
    public void showPausedState() {
        toggleView.setSelected(true);
        toggleView.setText(R.string.scan_menu_resume);
    }

    /** 扫描中：按钮换成"暂停" */
    public void showResumedState() {
        toggleView.setSelected(false);
        toggleView.setText(R.string.scan_menu_pause);
    }
}
