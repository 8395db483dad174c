/*
 * Inflates the network-change notice layout into itself and acts as a ViewAction that callers show
 * and hide by switching its visibility. The continue-playing text gets its click handler through
 * setOnClickListener. The other setters store the hide type, screen mode and play state in fields.
 */
package com.ralrobex.player.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.player.R;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.widget.AliyunScreenMode;

/**
 *  @des    网络改变提示视图显示
 */

public class NetChangeLayoutView extends RelativeLayout implements ViewAction {
    private TextView trafficPlayText; //continue


    /**
     * Null means no hide type is recorded; setHideType and clearHideType are the only writers.
     */
    private ViewAction.HideType hideType = null;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private ControlView.PlayState playState = ControlView.PlayState.NotPlaying;


    public NetChangeLayoutView(Context context) {
        super(context);
        initView();
    }

    public NetChangeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetChangeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attached straight to this layout, so tv_traffic_play can be found on this view right
        // after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_net_change, this, true);

        trafficPlayText = findViewById(R.id.tv_traffic_play);
    }

    public void setOnClickListener(BaseClickListener baseClickListener) {
        // Wires only the continue text, not the whole view; it relies on initView having run,
        // which every constructor does.
        trafficPlayText.setOnClickListener(baseClickListener);
    }

    public void clearHideType() {
        this.hideType = null;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isShowing() {
        // Any state other than VISIBLE, INVISIBLE included, counts as not showing, while hide sets
        // GONE.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void hide(HideType hideType) {
        this.setVisibility(GONE);
    }

    public void setScreenModeStatus(AliyunScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public void setHideType(HideType hideType) {
        this.hideType = hideType;
    }

    public void setPlayState(ControlView.PlayState playState) {
        this.playState = playState;
    }
}
