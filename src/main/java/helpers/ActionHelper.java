/*
 * Places a phone call to a number using the Context kept in the public context field, which must
 * be set before perform runs.
 */
package helpers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Places calls to a site's contacts for MainActivity.
 */
public class ActionHelper {

    /** The MainActivity that owns the helper. */
    public Object context;
    public String siteId;

    /** Calls number, or only opens the dialer when CALL_PHONE is not granted; no number does nothing. */
    public final void perform(String number) {
        // The checks are case-sensitive, so "NA" or "Null" still go on to a call.
        if (number == null || number.equals("null") || number.equals("na") || number.isEmpty()) {
            return;
        }
        Context context = (Context) this.context;
        boolean canCall = context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL needs CALL_PHONE; choosing ACTION_DIAL without that permission avoids the
        // SecurityException the call intent would raise.
        context.startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
