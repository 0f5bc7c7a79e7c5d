// Stand-in for Kotlin's Intrinsics [compile]: dead MeasurementManager only; checks nothing.
package runtime;

public final class Intrinsics {
    public static void checkNotNullParameter(Object value, String name) {
    }
}
