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
import com.ralrobex.daily.module_displayui.R;

import java.lang.invoke.MethodHandles;

/**
 * 报纸小部件测试: the paper's pages in a list, one page a screen, with their areas.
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
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetActivity.class);
    }

    /**
     * Static accessor giving code outside this class read access to the private presenter field.
     */
    static PaperWidgetPresenter access$21600(PaperWidgetActivity activity) {
        return activity.paperAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getTag() {
        return "PaperWidgetActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_widget;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_paper_widget);
    }

    @Override
    protected void initData() {
        setupPaperWidget();
    }

    /** The pages' list is set up, then measured: the measure asks for today's paper (sizeListener). */
    private void setupPaperWidget() {
        paperAdapter = PaperWidgetPresenter.a(this);
        paperAdapter.a();
        paperAdapter.pageHelper.a(sizeListener);
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created with each activity instance, so the nested class's static block runs when the first
     * activity is constructed.
     */
    PaperSizeListeners.SizeMeasureListener sizeListener = new PaperSizeListeners.SizeMeasureListener() {
        static {
            // the anonymous class has no source name, so its class is taken from the lookup
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
        }

        /** The page's size, as the e-paper sends it ("widthxheight"), then the paper's dates from today's. */
        @Override
        public void sizeMeasure(double width, double height) {
            paperAdapter.pageModel.setElWh(width + "x" + height);
            paperAdapter.pageModel.requestPaperTime(null);
        }
    };

}
