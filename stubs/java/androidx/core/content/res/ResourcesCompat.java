// Stand-in for ResourcesCompat: only its FontCallback, which only dead TaskRunnable/ArgRunnable kinds name.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {

    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);
    }
}
