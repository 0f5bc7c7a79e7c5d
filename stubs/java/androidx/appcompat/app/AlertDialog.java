// Stand-in for AndroidX AlertDialog, for its Builder: the caller fills the params P, then create() builds a
// framework AlertDialog from them.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    public static class Builder {
        /** The AlertController.AlertParams. */
        public final Object P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        /**
         * Returns a framework android.app.AlertDialog, where the AndroidX Builder gives an
         * androidx.appcompat.app.AlertDialog.
         */
        public android.app.AlertDialog create() {
            AlertController.AlertParams params = (AlertController.AlertParams) P;
            return new android.app.AlertDialog.Builder(params.mContext)
                    .setIcon(params.mIconId)
                    .setTitle(params.mTitle)
                    .setMessage(params.mMessage)
                    .setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener)
                    .setNegativeButton(params.mNegativeButtonText, params.mNegativeButtonListener)
                    .create();
        }
    }
}
