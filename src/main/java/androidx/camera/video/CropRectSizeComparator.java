/*
 * Lets sizes be sorted relative to one crop rect. It binds that Rect and forwards each pair of
 * arguments, cast to Size, to a static lambda method of VideoCapture, returning its int as is. The
 * rect is the only state and is read on every compare but never reassigned. The chaining methods
 * build their comparators from this instance through Comparator$_CC helpers, with
 * java.util.function arguments first converted by their wrapper's convert.
 */
package androidx.camera.video;

import android.graphics.Rect;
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

/** Orders sizes against a crop rect through the lambda of {@link VideoCapture}. */
public final class CropRectSizeComparator implements Comparator {
    /**
     * Rect handed to every comparison; it is stored by reference with no copy or null check, so
     * the lambda sees whatever that Rect object holds at the time of each compare.
     */
    public final Rect cropRect;

    public CropRectSizeComparator(Rect rect) {
        this.cropRect = rect;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // A cast to Size throws ClassCastException for any other type; null arguments pass the
        // cast and reach the lambda unchanged.
        return VideoCapture._lambda$adjustCropRectToValidSize$4(this.cropRect, (Size) obj, (Size) obj2);
    }

    @Override
    public Comparator reversed() {
        // The j$ helper receives this instance, so the inverted order still goes through the same
        // crop rect.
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
        // The given comparator only breaks ties left by the crop-rect order, following the
        // thenComparing contract.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // Converts the java.util.function argument with the wrapper's convert and re-dispatches to
        // thenComparing with the result.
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
        // Same conversion step as the other java.util.function overloads, here for int keys,
        // ending in the thenComparingInt helper call above.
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
