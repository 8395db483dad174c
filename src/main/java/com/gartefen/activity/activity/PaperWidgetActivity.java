package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.component.ui.paper.PaperSizeListeners;
import com.gartefen.activity.paper.PaperWidgetPresenter;

import java.lang.invoke.MethodHandles;

/**
 * Activity built around a RecyclerView; every override except the accessor below is native.
 */
@Route(path = "/display/detail/PaperWidgetActivity")
@NBSInstrumented
public class PaperWidgetActivity extends BaseActivity {

    private PaperWidgetPresenter paperAdapter;
    /**
     * Public so that code outside the activity can reach the list directly.
     */
    public RecyclerView recyclerView;

    static {
        // Binds this class's native methods on first load, before onCreate can run.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetActivity.class);
    }

    /**
     * Static accessor giving code outside this class read access to the private presenter field.
     */
    static PaperWidgetPresenter access$21600(PaperWidgetActivity activity) {
        return activity.paperAdapter;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    protected native String getTag();

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initView();

    @Override
    protected native void initData();

    private native void setupPaperWidget();

    @Override
    protected native void initViewModel();

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onRestart();

    @Override
    public native void onStop();

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    /**
     * Created with each activity instance, so the nested class's static block runs when the first
     * activity is constructed.
     */
    PaperSizeListeners.SizeMeasureListener sizeListener = new PaperSizeListeners.SizeMeasureListener() {
        static {
            // the anonymous class has no source name, so its class is taken from the lookup
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
        }

        @Override
        public native void sizeMeasure(double push, double pull);
    };

}
