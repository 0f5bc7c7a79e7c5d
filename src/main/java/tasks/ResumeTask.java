/*
 * Repeating refresh for MainActivity. Each run fetches the status and reposts itself to
 * refreshHandler, so it keeps going until it is removed. Kind is stored but not read.
 */
package tasks;

import in.belrelor.wesis_protect.MainActivity;

/** Periodic refresh of MainActivity while it is resumed; onPause removes it from the handler. */
public final class ResumeTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public ResumeTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.fetchStatus();
        // Every five minutes, like the first post in onPostResume.
        activity.refreshHandler.postDelayed(this, 300000L);
    }
}
