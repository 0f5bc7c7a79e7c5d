/*
 * Exposes measurement calls as ListenableFutures over a MeasurementStore. The three implemented
 * calls check their required argument against null, start a coroutine object on a scope built from
 * IoDispatcher.dispatcher, and let FutureConverter wrap the async result so Java callers can wait
 * or attach listeners. The coroutine receives this manager, so it can reach the store.
 */
package measurement;

import coroutines.CoroutineUtils;
import coroutines.IoDispatcher;

import futures.FutureConverter;

import concurrent.ListenableFuture;

import android.net.Uri;
import android.view.InputEvent;

import measurementapi.DeletionRequest;
import measurementapi.MeasurementStore;
import measurementapi.WebSourceRequest;
import measurementapi.WebTriggerRequest;

public final class MeasurementManager {
    public final MeasurementStore store;

    public MeasurementManager(MeasurementStore store) {
        this.store = store;
    }
    public ListenableFuture deleteData(DeletionRequest deletionRequest) {
        runtime.Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public ListenableFuture getMeasurementApiStatus() {
        // Needs no arguments; the trailing null in each coroutine constructor is passed in the
        // continuation slot.
        return FutureConverter.convert(CoroutineUtils.async(CoroutineUtils.scope(IoDispatcher.dispatcher), new MeasurementApiStatusCoroutine(this, null)));
    }

    public ListenableFuture registerSource(Uri attributionSource, InputEvent inputEvent) {
        runtime.Intrinsics.checkNotNullParameter(attributionSource, "attributionSource");
        // inputEvent is not checked and may be null; only attributionSource must be present.
        return FutureConverter.convert(CoroutineUtils.async(CoroutineUtils.scope(IoDispatcher.dispatcher), new RegisterSourceCoroutine(this, attributionSource, inputEvent, null)));
    }

    public ListenableFuture registerTrigger(Uri trigger) {
        runtime.Intrinsics.checkNotNullParameter(trigger, "trigger");
        // Same dispatch path as registerSource, with the trigger Uri as the only input.
        return FutureConverter.convert(CoroutineUtils.async(CoroutineUtils.scope(IoDispatcher.dispatcher), new RegisterTriggerCoroutine(this, trigger, null)));
    }

    public ListenableFuture registerWebSource(WebSourceRequest webSourceRequest) {
        runtime.Intrinsics.checkNotNullParameter(webSourceRequest, "request");
        throw null;
    }

    public ListenableFuture registerWebTrigger(WebTriggerRequest webTriggerRequest) {
        runtime.Intrinsics.checkNotNullParameter(webTriggerRequest, "request");
        throw null;
    }
}
