/*
 * Orders Integer sample rates against one fixed target rate. For each pair, it passes the target
 * and both values to a static lambda method of AudioConfigUtil and returns that method's result
 * unchanged. The target is set once in the constructor and only read afterward. Chaining methods
 * delegate to Comparator$_CC helpers with this comparator as the base order, and
 * java.util.function arguments are first converted through their wrapper's convert.
 */
package androidx.camera.video.internal.config;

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

/** Orders sample rates through the lambda of {@link AudioConfigUtil}. */
public final class SampleRateComparator implements Comparator {
    /**
     * Target rate given to every comparison; as a primitive int it is never null, unlike the boxed
     * Integer values being compared.
     */
    public final int targetSampleRate;

    public SampleRateComparator(int targetSampleRate) {
        this.targetSampleRate = targetSampleRate;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments that are not Integer throw ClassCastException at the cast; a null Integer
        // passes through to the lambda as is.
        return AudioConfigUtil._lambda$selectSampleRateOrNearestSupported$0(this.targetSampleRate, (Integer) obj, (Integer) obj2);
    }

    @Override
    public Comparator reversed() {
        // The inverted order built by the j$ helper still wraps this instance and its target rate.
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
        // The given comparator is consulted only when the target-based lambda returns 0, per the
        // thenComparing contract.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // The function is converted with the wrapper's convert and the result is re-dispatched to
        // thenComparing.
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
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction function) {
        // The long-key form follows the same convert-then-forward step, ending in
        // thenComparingLong.
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function));
    }
}
