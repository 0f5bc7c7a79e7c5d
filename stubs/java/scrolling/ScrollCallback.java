// Stand-in for AndroidX RecyclerView.OnScrollListener under the readable name MeteringScrollListener
// extends.
package scrolling;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollCallback extends RecyclerView.OnScrollListener {
}
