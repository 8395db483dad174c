/*
 * A tap on the container asks the host activity to enter picture-in-picture. On Android versions
 * below N, or when the context is not an Activity, the tap only passes through the click
 * instrumentation hooks. onDestroy clears the context, so a tap after that also does nothing,
 * because the instanceof check fails on null.
 */
package com.ralrobex.module_player.adapter.tile;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.databinding.LayoutPictureInPictureTileBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class PictureInPictureTile extends BaseTile<NewsDetailBean, LayoutPictureInPictureTileBinding> implements View.OnClickListener {

    @Override
    public void initView() {
        binding = LayoutPictureInPictureTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    @Override
    public void onBindComplete() {
        super.onBindComplete();
        binding.pictureContainer.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The no-argument enterPictureInPictureMode was added in API 24, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The tile's context is the activity that enters picture-in-picture.
            if (context instanceof Activity) {
                ((Activity) context).enterPictureInPictureMode();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
