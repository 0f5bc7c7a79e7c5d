// Stand-in for Kotlin coroutine builders: dead MeasurementManager only.
package coroutines;

public final class CoroutineUtils {
    public static Object scope(Object context) {
        return null;
    }

    public static Object async(Object scope, Object block) {
        return null;
    }
}
