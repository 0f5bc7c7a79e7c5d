// Stand-in for AndroidX RecyclerView.ViewHolder under its obfuscated name: `a` is itemView.
package o0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Z_2 extends RecyclerView.ViewHolder {
    public final View a;

    public Z_2(View view) {
        super(view);
        a = view;
    }
}
