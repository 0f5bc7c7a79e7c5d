/*
 * Popup menu contract: show, dismiss, query visibility and expose its list.
 */
package popup;

import widgets.ListView;

public interface MenuPopup {
    boolean isShowing();

    void dismiss();

    void show();

    ListView getListView();
}
