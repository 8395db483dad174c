/*
 * Adapts SurfaceSorter's ordering of SessionConfig.OutputConfig pairs to java.util.Comparator, so
 * a list sort can take it directly. compare casts both arguments and hands them to the bound
 * sorter's lambda method, returning its int unchanged. No state is written after construction.
 * Each chaining method either calls the matching Comparator$_CC default helper with this instance
 * as the base order, or first converts a java.util.function argument through its wrapper's convert
 * and re-dispatches to the same-named method.
 */
package androidx.camera.core.internal.compat.workaround;

import androidx.camera.core.impl.SessionConfig;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import unnamed.$r8$wrapper$java$util$function$Function$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;

/** Orders output configs through the sorting lambda of {@link SurfaceSorter}. */
public final class SurfaceSorterComparator implements Comparator {
    /**
     * Instance whose lambda method decides every comparison; it is set once, and if it is null,
     * compare throws NullPointerException when invoking it.
     */
    public final SurfaceSorter sorter;

    public SurfaceSorterComparator(SurfaceSorter sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both casts run before the call, so an argument that is not an OutputConfig throws
        // ClassCastException, while a null passes the cast and reaches the lambda as is.
        return this.sorter._lambda$sort$0$SurfaceSorter((SessionConfig.OutputConfig) obj, (SessionConfig.OutputConfig) obj2);
    }

    @Override
    public Comparator reversed() {
        // Delegates to the j$ helper with this comparator as the order to invert, so the sorter is
        // still consulted on every comparison.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // Per the thenComparing contract, the given comparator is consulted only when the sorter's
        // lambda returns 0.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // The java.util.function form is converted with the wrapper's convert and the result is
        // passed back to thenComparing.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        // Only the function is converted here; the key comparator is forwarded as given.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction function) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction function) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function));
    }
}
