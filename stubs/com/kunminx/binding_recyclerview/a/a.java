/*
 * Stand-in for the binding adapters of KunMinX's binding-recyclerview library (not served), under their
 * release-build names, as generated bindings call them: a(recyclerView, adapter) puts the adapter on the list
 * (once), a(recyclerView, items) hands the items to the list's ListAdapter.
 */
package com.kunminx.binding_recyclerview.a;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class a {

    public static void a(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (adapter != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    @SuppressWarnings("unchecked")
    public static void a(RecyclerView recyclerView, List list) {
        if (recyclerView.getAdapter() instanceof ListAdapter) {
            ((ListAdapter<Object, ?>) recyclerView.getAdapter()).submitList(list);
        }
    }
}
