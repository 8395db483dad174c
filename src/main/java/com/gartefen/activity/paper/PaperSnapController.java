package com.gartefen.activity.paper;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.PaperSizeListeners;
import com.ralrobex.entity.paper.PaperPageBean;
import com.gartefen.activity.activity.PaperWidgetActivity;

import java.util.List;

public class PaperSnapController {
    private final PaperWidgetActivity activity;
    private final PaperWidgetImageAdapter imageAdapter;
    private final PagerSnapHelper snapHelper;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperSnapController.class);
    }

    /**
     * The accessor exposes the private b so that PaperSnapController$1 can call it from its layout
     * callback.
     */
    static void access$21600(PaperSnapController controller, PaperSizeListeners.SizeMeasureListener listener) {
        controller.b(listener);
    }

    public PaperSnapController(PaperWidgetActivity activity) {
        this.activity = activity;
        // The controller owns its adapter, which is created with the activity as its context.
        this.imageAdapter = new PaperWidgetImageAdapter(activity);
        snapHelper = new PagerSnapHelper();
    }


    public native void a(List<PaperPageBean> pageBeans);

    public native void a(PaperSizeListeners.SizeMeasureListener listener);

    protected native void a();

    private native void b(PaperSizeListeners.SizeMeasureListener listener);

    /**
     * Converts a double offset to an int page index. The rounding rule lives in native code.
     */
    private native int a(double yOffset);

    private native void a(int pageIndex, int yOffset);

    private native void b(int pageIndex, int pageCount);


}
