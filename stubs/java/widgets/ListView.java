// Stand-in for AppCompat's DropDownListView: only the dead popup.MenuPopup names it.
package widgets;

import android.content.Context;

public class ListView extends android.widget.ListView {
    public ListView(Context context) {
        super(context);
    }
}
