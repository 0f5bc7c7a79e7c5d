/*
 * Follows the app from its launcher entry through each screen it starts on its own, with no
 * session written, expecting Splash first and LoginActivity last. Each pass builds the activity
 * the current intent names, prints its visible texts, advances the paused main looper three
 * seconds so timed starts fire, and takes the next started intent as the following screen. The
 * last screen's decor view is then drawn with native graphics and written out as a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import support.Backend;
import support.Ui;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The host's part of a start, as a launcher does it: starts the backend stand-in, resolves the manifest's MAIN/LAUNCHER
 * activity and starts it, runs the main looper past the splash delay, follows each screen the app opens, and prints
 * which screen shows with its visible texts; the last one is saved as target/start-screen.png. It creates no app class
 * of its own: every activity comes from the intent the app (or the manifest) gives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Setting the resolved class name gives the intent a component, which the loop condition
        // needs before it builds the first screen.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        List<String> screens = new ArrayList<>();
        Activity shown = null;
        // An intent with no component (a permission request, the home screen) is the system's, not a screen of the app.
        while (intent != null && intent.getComponent() != null && screens.size() < 6) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            screens.add(type.getSimpleName());
            System.out.println("screen: " + type.getSimpleName() + " " + Ui.texts(shown.getWindow().getDecorView()));
            // Three seconds is past the splash delay; in PAUSED mode delayed posts run only when
            // the clock is advanced like this.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Null when nothing more started, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        save(shown.getWindow().getDecorView(), new File("target/start-screen.png"));
        System.out.println("screens: " + screens);
        // Checked after the PNG is written, so a failing run still leaves a picture of where it
        // stopped.
        org.junit.Assert.assertEquals("Splash", screens.get(0));
        org.junit.Assert.assertEquals("LoginActivity", screens.get(screens.size() - 1));
    }

    static void save(View root, File file) throws Exception {
        // A view not laid out has width or height 0, which createBitmap refuses, so each side is
        // at least 1 pixel.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Creates the target directory if it is missing; the quality of 100 does not matter for
        // PNG, which is lossless.
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
