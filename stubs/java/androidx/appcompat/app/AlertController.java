// Stand-in for AndroidX AlertController, for its AlertParams, which AlertDialog.Builder.create() reads.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        public final Context mContext;
        public int mIconId;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        /**
         * Only the context is kept; the AndroidX constructor also gets a LayoutInflater and makes
         * the dialog cancelable.
         */
        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
