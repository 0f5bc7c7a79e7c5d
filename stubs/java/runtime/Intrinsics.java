// Stand-in for Kotlin's Intrinsics: dead MeasurementManager only; checks nothing.
package runtime;

public final class Intrinsics {
    public static void checkNotNullParameter(Object value, String name) {
    }
}
