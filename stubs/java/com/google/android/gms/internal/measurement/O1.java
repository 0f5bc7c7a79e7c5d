// Stand-in for a Play measurement client: dead TaskRunnable kind 1 only.
package com.google.android.gms.internal.measurement;

public final class O1 {
    /** Measurement hand-off; nothing reaches it. */
    public final void j(work.MeasureTarget target, int mode) {
    }
}
