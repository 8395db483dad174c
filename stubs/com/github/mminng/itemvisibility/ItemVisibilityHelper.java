// Stand-in for ItemVisibility's ItemVisibilityHelper (com.github.mminng.itemvisibility, JitPack only; the release
// build's names a(...)): it watches a RecyclerView and tells the listener which rows come into sight and which go
// out of it. A row counts as in sight when at least half of its view with the given id (the row itself when it has
// none) shows. a(recyclerView, viewId, ...) attaches it; a() checks the rows now (after a layout). The three
// options between the id and the listener are taken and not used by this stand-in.
package com.github.mminng.itemvisibility;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class ItemVisibilityHelper {
    private RecyclerView recyclerView;
    private int viewId;
    private com.github.mminng.itemvisibility.a.a listener;
    private final Set<Integer> shown = new HashSet<>();

    public void a(RecyclerView recyclerView, int viewId, boolean option1, int option2, boolean option3,
                  com.github.mminng.itemvisibility.a.a listener) {
        this.recyclerView = recyclerView;
        this.viewId = viewId;
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                a();
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int position = ItemVisibilityHelper.this.recyclerView.getChildAdapterPosition(view);
                if (shown.remove(position)) {
                    ItemVisibilityHelper.this.listener.c(view, position);
                }
            }
        });
    }

    public void a() {
        if (recyclerView == null || listener == null) {
            return;
        }
        Set<Integer> now = new HashSet<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            View target = child.findViewById(viewId);
            if (target == null) {
                target = child;
            }
            Rect rect = new Rect();
            if (position != RecyclerView.NO_POSITION && target.getHeight() > 0
                    && target.getLocalVisibleRect(rect) && rect.height() * 2 >= target.getHeight()) {
                now.add(position);
                if (!shown.contains(position)) {
                    listener.a(child, position);
                }
            } else if (shown.contains(position)) {
                listener.b(child, position);
            }
        }
        shown.clear();
        shown.addAll(now);
    }
}
