// Stand-in for AndroidX SwipeRefreshLayout.OnRefreshListener under a readable name.
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
