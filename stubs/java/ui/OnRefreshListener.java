// Stand-in for AndroidX SwipeRefreshLayout.OnRefreshListener under a second readable name.
package ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
