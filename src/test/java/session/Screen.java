/*
 * Helpers the session tests share so the app's pending work runs before a test looks. open builds
 * an activity and fully sets it up, tap clicks and then drains the main looper, and both end with
 * Backend.await so network answers get handled. started reads Robolectric's record of launched
 * intents, which each call consumes.
 */
package session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import support.Ui;

/** What these tests do on a screen: open it as the app would, tap, wait for what shows, see the screen started next. */
final class Screen {

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // await lets requests sent on creation answer.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.await();
        return activity;
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** A finger's tap; the click itself runs from the main looper. */
    static void tap(View v) throws Exception {
        Ui.tap(v);
        // The click is posted, so the looper has to idle before its effects exist; the await then
        // serves any request it sent.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await();
    }

    /** Waits, as long as requests and the token thread take, until it shows. */
    static void until(BooleanSupplier shown) throws Exception {
        // At most 1000 rounds; it returns without failing when they run out.
        for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) Backend.await();
    }

    /** The screen of the app started next, past the system's permission requests. */
    static String started() {
        Intent next;
        // Intents with no component, such as permission requests, are skipped; an empty queue
        // gives null.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The action bar's toolbar. */
    static Toolbar bar(View v) {
        // Depth-first: the first Toolbar in child order wins, and null comes back when there is
        // none.
        if (v instanceof Toolbar) return (Toolbar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Toolbar found = bar(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
