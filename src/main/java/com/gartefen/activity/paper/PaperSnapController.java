package com.gartefen.activity.paper;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.PaperSizeListeners;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.entity.paper.PaperPageBean;
import com.gartefen.activity.activity.PaperWidgetActivity;

import java.math.BigDecimal;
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


    /** The paper's pages into the list, from the first. */
    public void a(List<PaperPageBean> pageBeans) {
        if (imageAdapter.getItemCount() != 0) {
            activity.recyclerView.scrollToPosition(0);
        }
        imageAdapter.a(pageBeans);
    }

    /** The list's width is known after layout: the sizes are worked out then, once. */
    public void a(PaperSizeListeners.SizeMeasureListener listener) {
        activity.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new PaperSnapController$1(this, activity.recyclerView, listener));
    }

    /** One page a screen: pages snap into place as the list scrolls. */
    protected void a() {
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView.setAdapter(imageAdapter);
        snapHelper.attachToRecyclerView(activity.recyclerView);
    }

    /**
     * The sizes as the e-paper works them out: the page is the list's width less 26dp, 1.413888888888889
     * times as high; the list takes the full width at the same ratio.
     */
    private void b(PaperSizeListeners.SizeMeasureListener listener) {
        double screenWidth = ContentCardUtils.calcImageHeight(activity.recyclerView.getWidth(), activity);
        double pageWidth = screenWidth - DimenUtil.dipToPxWithApp(26.0F);
        double pageHeight = pageWidth * 1.413888888888889;
        listener.sizeMeasure(pageWidth, pageHeight);
        a(a(screenWidth), a(screenWidth * 1.413888888888889));
        b(a(pageWidth), a(pageHeight));
    }

    /**
     * A size in whole pixels: the fraction is dropped (509.9 gives 509).
     */
    private int a(double size) {
        return new BigDecimal(size).intValue();
    }

    /** The list's size. */
    private void a(int width, int height) {
        ViewGroup.LayoutParams params = activity.recyclerView.getLayoutParams();
        params.width = width;
        params.height = height;
        activity.recyclerView.setLayoutParams(params);
    }

    /** The page's size, which the adapter's pages take. */
    private void b(int width, int height) {
        imageAdapter.a(width, height);
    }
}
