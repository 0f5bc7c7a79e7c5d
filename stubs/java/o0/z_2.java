// Stand-in for AndroidX RecyclerView.Adapter as the app's obfuscated adapters see it: the readable
// callbacks are bridged to the short names a()..f() that MeteringListAdapter, ReadingAdapter and
// SiteAdapter override.
package o0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class z_2 extends RecyclerView.Adapter {
    /** getItemCount. */
    public abstract int a();

    /** getItemId; -1 = no id. */
    public long b(int position) {
        return -1;
    }

    /** getItemViewType. */
    public int c(int position) {
        return 0;
    }

    /** onBindViewHolder. */
    public abstract void e(Z_2 holder, int position);

    /** onCreateViewHolder; the RecyclerView stand-in passes itself as the parent. */
    public abstract Z_2 f(RecyclerView parent, int viewType);

    /** setHasStableIds. */
    public final void g(boolean stable) {
        setHasStableIds(stable);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final long getItemId(int position) {
        return b(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        e((Z_2) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return f((RecyclerView) parent, viewType);
    }
}
