// Stand-in for a Kotlin coroutine body: dead MeasurementManager only.
package measurement;

import android.net.Uri;

public final class RegisterTriggerCoroutine {
    public RegisterTriggerCoroutine(MeasurementManager manager, Uri trigger, Object continuation) {
    }
}
