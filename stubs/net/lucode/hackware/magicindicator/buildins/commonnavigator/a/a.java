// Stand-in for MagicIndicator's CommonNavigatorAdapter (release-build name ...commonnavigator.a.a): a() = the
// number of titles, a(Context,int) = the title view of a position, a(Context) = the indicator (may be null),
// b() = notifyDataSetChanged (the navigator builds its titles again).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class a {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int a();

    public abstract d a(Context context, int index);

    public abstract c a(Context context);

    public final void b() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
