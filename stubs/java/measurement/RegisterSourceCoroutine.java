// Stand-in for a Kotlin coroutine body: dead MeasurementManager only.
package measurement;

import android.net.Uri;
import android.view.InputEvent;

public final class RegisterSourceCoroutine {
    public RegisterSourceCoroutine(MeasurementManager manager, Uri source, InputEvent event, Object continuation) {
    }
}
