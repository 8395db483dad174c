// Stand-in for ItemVisibility's item listener (com.github.mminng.itemvisibility, JitPack only; release-build name
// ...itemvisibility.a.a): a(view, position) = the item came into sight, b(view, position) = it went out of sight,
// c(view, position) = a shown item was taken off the list; d(view, position) is not called by this stand-in.
package com.github.mminng.itemvisibility.a;

import android.view.View;

public abstract class a {
    public void a(View view, int position) {
    }

    public void b(View view, int position) {
    }

    public void c(View view, int position) {
    }

    public void d(View view, int position) {
    }
}
