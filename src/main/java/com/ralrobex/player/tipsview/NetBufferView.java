/*
 * Buffering overlay that inflates a net-view dialog layout to fill itself and keeps a reference to
 * its speed text. All three constructors share the same setup, so the view works the same from
 * code or XML.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.player.R;

/**
 * 缓冲界面
 */

public class NetBufferView extends RelativeLayout {

    private TextView netSpeedText;

    public NetBufferView(Context context) {
        super(context);
        initView();
    }

    public NetBufferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetBufferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The null parent drops the layout's own root parameters, which is why MATCH_PARENT is applied
     * here.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.alivc_dialog_net_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
        // The lookup runs on the inflated view, after it has been added, and fills the speed text
        // field.
        netSpeedText=view.findViewById(R.id.tv_net_speed);
    }


}
