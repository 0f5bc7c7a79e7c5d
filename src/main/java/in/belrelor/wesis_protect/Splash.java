/*
 * Shows the splash layout, then after 2000 ms (500 * 4) runs ActionRunnable with code 15 on the
 * main thread's looper.
 */
package in.belrelor.wesis_protect;

import runnables.ActionRunnable;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Splash extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new ActionRunnable(15, this),
                500 * 4);
    }
}
