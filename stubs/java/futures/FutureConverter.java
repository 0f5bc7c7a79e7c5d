// Stand-in for a coroutine-to-future adapter: dead MeasurementManager only.
package futures;

import concurrent.ListenableFuture;

public final class FutureConverter {
    public static ListenableFuture convert(Object deferred) {
        return null;
    }
}
