// Stand-in for a Kotlin coroutine body [compile]: dead MeasurementManager only.
package measurement;

public final class MeasurementApiStatusCoroutine {
    public MeasurementApiStatusCoroutine(MeasurementManager manager, Object continuation) {
    }
}
