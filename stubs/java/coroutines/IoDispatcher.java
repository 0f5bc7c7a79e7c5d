// Stand-in for Kotlin's Dispatchers [compile]: dead MeasurementManager only.
package coroutines;

public final class IoDispatcher {
    public static Object dispatcher;
}
