/*
 * Sets the dashboard fragment's progress-bar visibility, chosen by an integer kind fixed at
 * construction: 0 shows it, and 1 or any other value hides it. The response handler posts it with
 * runOnUiThread, because views must be changed on the UI thread.
 */
package app.dashboard;

import android.view.View;

import in.belrelor.wesis_protect.ui.dashboard.DashboardFragment;

public final class DashboardVisibilityRunnable implements Runnable {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardVisibilityRunnable(DashboardFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                fragment.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment.progressBar.setVisibility(View.GONE);
                break;
            default:
                fragment.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
