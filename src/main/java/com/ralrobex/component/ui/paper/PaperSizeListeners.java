/*
 * Groups one callback that receives a measured width and height as doubles.
 */
package com.ralrobex.component.ui.paper;

public interface PaperSizeListeners {
    interface SizeMeasureListener {
        void sizeMeasure(double width, double height);

    }
}
