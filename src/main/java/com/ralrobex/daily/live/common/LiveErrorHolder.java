/*
 * Error overlay with a retry text: show attaches the view and keeps the LiveEndData, and a tap on
 * retry hides the whole container and then calls the listener's hide.
 */
package com.ralrobex.daily.live.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.daily.live.R;
import com.calnolor.wheat.ability.util.ViewUtils;

public class LiveErrorHolder extends BaseLiveHolder {

    private LiveEndData data;

    public LiveErrorHolder(Activity activity, FrameLayout container) {
        super(activity, container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.liveroom_live_error_item;
    }

    @Override
    public void show(Object _data) {
        super.show(_data);

        data = (LiveEndData) _data;

        TextView retryTextView = ViewUtils.findView(itemView, R.id.tvRetry);

        // The listener is bound through post, so it attaches on a later pass of the UI queue.
        retryTextView.post(()->{
            bindRetryClick(retryTextView);
        });
    }

    private void bindRetryClick(TextView retryTextView){
        retryTextView.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v){
        // Hiding the container also hides any other holder's view placed in it.
        container.setVisibility(View.GONE);
        if (data.getListener() != null){
            data.getListener().hide();
        }
    }

}
