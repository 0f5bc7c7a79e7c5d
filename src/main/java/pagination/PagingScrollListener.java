/*
 * Fetches the next page of AlarmActivity's alarm counts when the user scrolls down to the end of
 * the list. It reads and changes the activity's loading, pageNumber and alarmList. pageNumber is
 * raised before fetchLastDay is called.
 */
package pagination;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.belrelor.wesis_protect.Metering.AlarmActivity;

/**
 * Kind 1: AlarmActivity's paging. Scrolling down to the last row fetches the next page of alarm
 * counts (11 sites a page), while no page is loading and every page so far came full (a short page
 * was the last one).
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final AlarmActivity activity;
    public final String username, password;
    public final int kind;

    public PagingScrollListener(AlarmActivity activity, String username, String password, int kind) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // dy is positive only for downward scrolls, so upward scrolls never fetch.
        if (dy <= 0 || activity.loading) return;
        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
        // Example: on page 2, reaching the end with 22 rows loaded fetches page 3. With 19 rows
        // the last page was short, and nothing more is asked.
        if (manager.findFirstVisibleItemPosition() + manager.getChildCount() >= manager.getItemCount()
                && activity.alarmList.size() >= activity.pageNumber * 11) {
            activity.pageNumber++;
            activity.fetchLastDay(username, password);
        }
    }
}
