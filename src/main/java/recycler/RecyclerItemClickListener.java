package recycler;

import android.content.Context;

import listeners.ItemClickListener;

/** The row-tap listener under the name the battery, DG and temperature screens use. */
public class RecyclerItemClickListener extends ItemClickListener {
    public RecyclerItemClickListener(Context context, OnItemClick callback) {
        super(context, callback);
    }
}
