/*
 * A Runnable that applies a finished temperature load to the screen. It must run on the UI thread,
 * because it touches the adapter and the refresh spinner.
 */
package app.alarm.report;

import in.belrelor.wesis_protect.LiveReport.TemperatureDetailActivity;

/**
 * Kind 14: shows TemperatureDetailActivity's new list and stops its spinner. Posted to the UI
 * thread by TemperatureResponseHandler.
 */
public final class TemperatureListUpdater implements Runnable {
    public final int kind;
    public final Object target;

    public TemperatureListUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException if target is of any other type.
        TemperatureDetailActivity activity = (TemperatureDetailActivity) target;
        // The adapter may hold a search result; the new list replaces it.
        activity.adapter.items = activity.list;
        // notifyDataSetChanged redraws the whole list, since every item may have changed.
        activity.adapter.notifyDataSetChanged();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
