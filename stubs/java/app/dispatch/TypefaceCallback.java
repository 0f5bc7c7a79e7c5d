// Stand-in for ResourcesCompat.FontCallback: only dead TaskRunnable/ArgRunnable kinds name it.
package app.dispatch;

import android.graphics.Typeface;

public abstract class TypefaceCallback {
    public abstract void onTypefaceRetrieved(Typeface typeface);

    public abstract void onTypefaceFailed(int reason);
}
