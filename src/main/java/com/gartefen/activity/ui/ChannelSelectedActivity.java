/*
 * Lets the user rearrange channels: it loads the top channel list from the ChannelDataUtils
 * singleton and fills a TabGridView with the top, classify and local lists. The rotating next
 * button, the back key and back() all route through goBack before finishing. When the grid reports
 * changes, goBack writes the three lists back to the singleton and saves them on a background
 * thread. It also sets a persistent change flag and returns RESULT_OK.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.TabGridView;
import com.gartefen.base.App;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;

import java.util.List;

public class ChannelSelectedActivity extends MActivity{
    private TabGridView tabGridView;
    private List<TopChannel> channels;
    private Animation animation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channels = ChannelDataUtils.getInstance().getChannels();
        // With an empty channel list neither step runs, so the grid is never filled.
        if(!CheckUtils.isEmptyList(channels)){
            initLayout();
            initData();
        }
    }
    
    private void initLayout(){
        tabGridView = (TabGridView) findViewById(R.id.customSelectedView);
        StyleManager.getInstance().setTitleBackground(tabGridView);
        //设置完成按钮
        hideBackBtn_gone();
        // The next button becomes the done button: it spins with a rotation animation and closes
        // the screen.
        animation =AnimationUtils.loadAnimation(this, R.anim.rotatingcloseicon);
        btn_next.startAnimation(animation);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                back();
            }
        });
        setTitle(R.string.sliding_menu_account_leading);
    }
    private void initData(){
        // Each of the three grid sections gets its own list from the singleton.
        tabGridView.setTopDatas(ChannelDataUtils.getInstance().getChannels());
        tabGridView.setClassifyDatas(ChannelDataUtils.getInstance().getClassifys());
        tabGridView.setLocalDatas(ChannelDataUtils.getInstance().getLocals());
    }
    @Override
    protected View getCenterView() {
        View view = inflater.inflate(R.layout.custom_channel_layout, null);
        if(isNightMode){
            changeNextImage(R.drawable.icon_add_night);
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_bg_color));
        }else{
            changeNextImage(R.drawable.icon_add);
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.setting_bg));
        }
        return view;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void back() {
        goBack();
        finish();
    }

    @Override
    public void onBackPressed() {
       // Sends the back key through back() so edits are saved there too.
       back();
    }

    @Override
    protected void next() {

    }
    
    private void goBack(){
        try {
            // Nothing is written when the grid is unchanged, and the result stays at the default
            // RESULT_CANCELED.
            if(tabGridView.isListChanged()){
                PreferenceNoClearUtils.saveBoolPreference("channel_change", true, this);
                // Updates the in-memory lists first so readers see them immediately, while the
                // thread below does the slower save without blocking the UI.
                ChannelDataUtils.getInstance().setChannels(tabGridView.getTopDatas());
                ChannelDataUtils.getInstance().setClassifys(tabGridView.getClassifyDatas());
                ChannelDataUtils.getInstance().setLocals(tabGridView.getLocalDatas());
                new Thread(){
                    @Override
                    public void run() {
                        ChannelDataUtils.getInstance().saveCustomChannels();
                    }
                }.start();
                // Set before finish() so the calling activity receives RESULT_OK and can reload
                // its channels.
                setResult(RESULT_OK);
                Toast.makeText(this, R.string.top_channel_suc, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
