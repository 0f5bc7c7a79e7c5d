// Stand-in for Guava's ListenableFuture [compile]: dead MeasurementManager only.
package concurrent;

public interface ListenableFuture {
}
