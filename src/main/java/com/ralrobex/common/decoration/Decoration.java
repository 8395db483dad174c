package com.ralrobex.common.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The decoration of the page lists: it adds no gaps, since each card carries its own margins.
 */
public class Decoration extends RecyclerView.ItemDecoration {
}
