/*
 * Binds one int and forwards each pair of Size values, together with it, to
 * QualityRatioToResolutionsTable's static row-sorting lambda, so every comparison within a sort
 * uses the same int. The lambda's result is returned unchanged. Reversed and chained comparators
 * come from the Comparator$_CC helpers with this instance as the first order. Overloads taking
 * java.util.function types convert the function first and then re-dispatch.
 */
package androidx.camera.video;

import android.util.Size;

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

/** Orders sizes of a quality/ratio row through the lambda of {@link QualityRatioToResolutionsTable}. */
public final class QualityRatioSizeComparator implements Comparator {
    /**
     * Passed as the first argument of every lambda call; being final and primitive, it cannot
     * change or be null, so this comparator's own input stays fixed for a whole sort.
     */
    public final int reference;

    public QualityRatioSizeComparator(int reference) {
        this.reference = reference;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Non-Size arguments fail the cast with ClassCastException; nulls are not rejected here
        // and go straight to the lambda.
        return QualityRatioToResolutionsTable._lambda$sortQualityRatioRow$0(this.reference, (Size) obj, (Size) obj2);
    }

    @Override
    public Comparator reversed() {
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
        // The added comparator is used only for pairs the row lambda ranks as equal, following the
        // thenComparing contract.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // Converted with the wrapper's convert, then routed to thenComparing, so the chain still
        // starts from this instance.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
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
        // Int-key variant of the same conversion, forwarding to thenComparingInt.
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
