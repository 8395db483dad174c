/*
 * Buffering overlay that delays its loading animation by 500 ms so short stalls never show it.
 * scheduleLoading raises a pending flag and posts a delayed task on a main-thread Handler; the
 * task plays the animation only if the flag is still set, then clears it. cancelPending drops
 * every callback queued on that Handler before it runs.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.player.R;

/**
 * @describe 缓冲界面
 */

public class NewNetBufferView extends RelativeLayout {
    private LottieAnimationView loadingAnimation;
    private TextView mNetSpeedText;
    /**
     * Shared between scheduleLoading and the delayed task. Only the main thread touches it,
     * because the Handler runs on the main looper.
     */
    private boolean refreshPending;
    private Handler handler;

    public NewNetBufferView(Context context) {
        super(context);
        initView();
    }

    public NewNetBufferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewNetBufferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.net_buffer_dialog_loading_new, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
        loadingAnimation = view.findViewById(R.id.loading_pbar);
        mNetSpeedText = view.findViewById(R.id.tv_net_speed);
        // The Handler is bound to the main looper, so the delayed task runs on the UI thread even
        // if scheduling happens elsewhere.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 用来显示动画 loading（延迟500毫秒）
     */
    public void scheduleLoading(String message) {
        // Two calls 100 ms apart queue tasks due at 500 and 600 ms. The first plays the animation
        // and clears the flag, so the second finds it false and does nothing.
        refreshPending = true;

        handler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The pre and post instrumentation hooks wrap the whole body, so the check and the
                // animation start are timed together.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (refreshPending) {
                    refreshPending = false;
                    AnimUtil.showLocalLottieEffects(loadingAnimation, "refreshing_common_loading.json", true);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500);
    }

    /**
     * 取消尚未执行的加载动画
     */
    public void cancelPending() {
        if (handler != null) {
            // Passing null removes all callbacks and messages on this Handler, not just the latest
            // scheduled one.
            handler.removeCallbacksAndMessages(null);
        }
    }


}
