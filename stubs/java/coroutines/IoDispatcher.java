// Stand-in for Kotlin's Dispatchers: dead MeasurementManager only.
package coroutines;

public final class IoDispatcher {
    public static Object dispatcher;
}
