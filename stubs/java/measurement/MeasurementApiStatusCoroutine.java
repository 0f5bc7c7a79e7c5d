// Stand-in for a Kotlin coroutine body: dead MeasurementManager only.
package measurement;

public final class MeasurementApiStatusCoroutine {
    public MeasurementApiStatusCoroutine(MeasurementManager manager, Object continuation) {
    }
}
