// Stand-in for AndroidX RecyclerView: a ScrollView around one vertical LinearLayout that holds one
// row per item. There is no recycling: setAdapter and every notify form create and bind all rows
// again. Touch events are offered to the item-touch listeners first; scrolling reaches the scroll
// listeners. Main thread only.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** The one child of the ScrollView; row i is the view of item i. */
    public final LinearLayout list;
    public LayoutManager layoutManager;
    public Adapter adapter;
    public final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    public final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    /** The listener that took the current gesture; it gets the rest of it. */
    public OnItemTouchListener touchTarget;
    public boolean touching;
    public int scrollState;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager manager) {
        // The previous manager keeps its recyclerView reference here, whereas the library detaches
        // it by setting it to null.
        layoutManager = manager;
        if (manager != null) {
            manager.recyclerView = this;
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter a) {
        if (adapter != null) {
            adapter.views.remove(this);
        }
        adapter = a;
        if (a != null) {
            a.views.add(this);
        }
        rebuild();
    }

    /** Rows always fit their content here, so the hint changes nothing. */
    public void setHasFixedSize(boolean fixed) {
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Creates and binds one row per item, in order. */
    public final void rebuild() {
        list.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int p = 0; p < count; p++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(p));
            adapter.onBindViewHolder(holder, p);
            list.addView(holder.itemView);
        }
    }

    /** The row under (x, y), given in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            float left = list.getLeft() + row.getLeft() - getScrollX();
            float top = list.getTop() + row.getTop() - getScrollY();
            if (x >= left && x <= left + row.getWidth() && y >= top && y <= top + row.getHeight()) {
                return row;
            }
        }
        return null;
    }

    /** A row's index is its item's position; -1 for a view that is not a row. */
    public int getChildAdapterPosition(View child) {
        return list.indexOfChild(child);
    }

    /**
     * Each event goes first to the item-touch listeners, whether or not a row or the ScrollView
     * consumes it (a ScrollView takes the gesture at its down event and would hide the rest from
     * onInterceptTouchEvent). A listener that intercepts gets the rest of the gesture, and the
     * rows get a cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchTarget = null;
            touching = true;
        }
        boolean handled = true;
        if (touchTarget != null) {
            touchTarget.onTouchEvent(this, e);
        } else {
            for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    touchTarget = listener;
                    break;
                }
            }
            if (touchTarget != null) {
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            } else {
                handled = super.dispatchTouchEvent(e);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchTarget = null;
            touching = false;
            // The state drops to idle at release even while the ScrollView still flings; the
            // library reports settling (2) until the fling ends.
            setScrollState(0); // idle
        }
        return handled;
    }

    /** A scroll while a finger is down is a drag (state 1); any other scroll keeps the state. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching) {
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    public final void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    /** Not generic: the app's adapters extend it raw. */
    public abstract static class Adapter {
        /** The RecyclerViews showing this adapter; every notify rebuilds them. */
        public final ArrayList<RecyclerView> views = new ArrayList<>();
        public boolean hasStableIds;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean stable) {
            // No check here; the library throws IllegalStateException when the adapter already has
            // registered observers.
            hasStableIds = stable;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebuild();
            }
        }

        /** Rows are not recycled, so an insert rebuilds them all like the other forms. */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View view) {
            // No null check here; the library throws IllegalArgumentException for a null itemView.
            itemView = view;
        }
    }

    /** Set by setLayoutManager, so the manager can read the rows and the scroll offset. */
    public abstract static class LayoutManager {
        public RecyclerView recyclerView;
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event);

        default void onTouchEvent(RecyclerView view, MotionEvent event) {
        }

        /**
         * Never called here, since requestDisallowInterceptTouchEvent is not overridden; the
         * library forwards such requests to its item-touch listeners.
         */
        default void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView view, int state) {
        }

        public void onScrolled(RecyclerView view, int dx, int dy) {
        }
    }
}
