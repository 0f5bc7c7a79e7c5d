// Stand-in for a Firebase intent handler: dead TaskRunnable kind 8 only.
package receiver;

import android.content.Intent;

public interface IntentReceiver {
    void handleIntent(Intent intent);
}
