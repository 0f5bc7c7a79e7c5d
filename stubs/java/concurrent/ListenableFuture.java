// Stand-in for Guava's ListenableFuture: dead MeasurementManager only.
package concurrent;

public interface ListenableFuture {
}
