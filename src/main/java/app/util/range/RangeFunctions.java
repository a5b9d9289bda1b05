/*
 * Public static entry points for range helpers. Each method passes its arguments unchanged and in
 * the same order to the same-named static method of RangesCore and returns that result, so any
 * change in behavior belongs in RangesCore. Because the class also extends RangesCore, members it
 * inherits are reachable through it as well.
 */
package app.util.range;

public final class RangeFunctions extends RangesCore {
    public static IntProgression downTo(int start, int end) {
        return RangesCore.downTo(start, end);
    }

    public static IntRange untilInt(int start, int exclusiveEnd) {
        return RangesCore.untilInt(start, exclusiveEnd);
    }

    public static LongRange untilIntLong(int start, long exclusiveEnd) {
        return RangesCore.untilIntLong(start, exclusiveEnd);
    }

    public static LongRange untilLong(long start, long exclusiveEnd) {
        return RangesCore.untilLong(start, exclusiveEnd);
    }

    public static int firstOf(int builtIns, ClosedRange $this$firstOf) {
        return RangesCore.firstOf(builtIns, $this$firstOf);
    }

    public static IntProgression stepBy(IntProgression $this$stepBy, int step) {
        return RangesCore.stepBy($this$stepBy, step);
    }

    public static boolean containsRange(ClosedRange $this$containsRange, int other) {
        return RangesCore.containsRange($this$containsRange, other);
    }

    public static int clampInt(int $this$clampInt, int minimumValue, int maximumValue) {
        return RangesCore.clampInt($this$clampInt, minimumValue, maximumValue);
    }

    public static int maxInt(int a, int b) {
        return RangesCore.maxInt(a, b);
    }

    public static long maxLong(long a, long b) {
        return RangesCore.maxLong(a, b);
    }

    public static float maxFloat(float a, float b) {
        return RangesCore.maxFloat(a, b);
    }

    public static int minInt(int a, int b) {
        return RangesCore.minInt(a, b);
    }

    public static long minLong(long a, long b) {
        return RangesCore.minLong(a, b);
    }
}
