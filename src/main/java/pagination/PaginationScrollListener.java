package pagination;

import android.content.Context;

import listeners.ItemClickListener;

/**
 * The row-tap listener under the name DashboardFragment uses. It does no paging:
 * DashboardResponseHandler already loads every page.
 */
public class PaginationScrollListener extends ItemClickListener {
    public PaginationScrollListener(Context context, OnItemClick callback) {
        super(context, callback);
    }
}
