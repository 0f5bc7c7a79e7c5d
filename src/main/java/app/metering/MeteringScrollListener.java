package app.metering;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.belrelor.wesis_protect.Metering.siteMetering;

/**
 * Handles pagination for the metering list view.
 */
public final class MeteringScrollListener extends RecyclerView.OnScrollListener {

    public final siteMetering metering;
    public final String username, password;
    /**
     * This is set on a drag and reset when a load fires, so each drag asks for at most one page.
     */
    public boolean userScrolling;

    public MeteringScrollListener(siteMetering siteMetering, String username, String password) {
        metering = siteMetering;
        this.username = username;
        this.password = password;
        userScrolling = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            userScrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int visibleCount = layoutManager.getChildCount();
        int totalCount = layoutManager.getItemCount();

        // A load fires when the visible range reaches the end, for example 5 + 5 == 10. It fires
        // only once after each drag of the user.
        if (userScrolling && firstVisible + visibleCount == totalCount) {
            // A page is 50 sites: the next one is asked for only while every page so far came back
            // whole, so a short last page ends the loading.
            if (metering.siteList.size() >= metering.pageNumber * 50) {
                userScrolling = false;
                // pageNumber is increased before loadSites is called.
                metering.pageNumber++;
                Log.d("Number", String.valueOf(metering.pageNumber));
                metering.loadSites(String.valueOf(
                        metering.startEpoch),
                        String.valueOf(metering.endEpoch),
                        username,
                        password
                );
            }
        }
    }
}
