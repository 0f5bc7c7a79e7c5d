/*
 * Runs after a delay and does the work its kind picks. Only kind 15 does anything: it starts
 * Dashboard and finishes the current activity.
 */
package runnables;

import android.app.Activity;
import android.content.Intent;

import in.belrelor.wesis_protect.Dashboard;

/** Delayed step of a screen, chosen by kind. */
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Activity activity;

    public ActionRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15:
                // End of the splash: Dashboard itself sends a logged-out user on to the login.
                activity.startActivity(new Intent(activity, Dashboard.class));
                // Finishing takes the splash off the back stack, so Back from Dashboard does not
                // return to it.
                activity.finish();
                break;
        }
    }
}
