/*
 * Receives a loaded site list; MeteringDataLoader implements it.
 */
package app.metering;

import java.util.ArrayList;

public interface SitesCallback {
    void onSitesLoaded(ArrayList siteList);
}
