// Stand-in for AndroidX LinearLayoutManager. The RecyclerView stand-in always lays its rows out
// vertically; this class only answers the position questions from the laid-out rows and the
// scroll offset.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /** 1 = vertical, the only orientation used. */
    public final int orientation;

    public LinearLayoutManager(Context context) {
        this(1);
    }

    public LinearLayoutManager(int orientation) {
        // The value is stored but never read, so rows stay vertical for any orientation, whereas
        // the library lays out horizontally when asked.
        this.orientation = orientation;
    }

    /** The first row that shows at least one pixel, or -1. */
    public int findFirstVisibleItemPosition() {
        RecyclerView view = recyclerView;
        if (view == null) {
            return -1;
        }
        LinearLayout list = view.list;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(view, list.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The number of rows that show at least one pixel. */
    public int getChildCount() {
        RecyclerView view = recyclerView;
        int count = 0;
        if (view != null) {
            LinearLayout list = view.list;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(view, list.getChildAt(i))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The adapter's count. */
    public int getItemCount() {
        RecyclerView view = recyclerView;
        return view == null || view.adapter == null ? 0 : view.adapter.getItemCount();
    }

    /** A row shows when it overlaps the window [scrollY, scrollY + height); unlaid rows do not. */
    static boolean shows(RecyclerView view, View row) {
        int top = view.list.getTop() + row.getTop();
        int bottom = view.list.getTop() + row.getBottom();
        return bottom > view.getScrollY() && top < view.getScrollY() + view.getHeight();
    }
}
