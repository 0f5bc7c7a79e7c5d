// Stand-in for WorkManager's PeriodicWorkRequest; only its Builder is used.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

public final class PeriodicWorkRequest {
    public static final class Builder extends WorkRequest.Builder {
        /** The int picks the builder kind in the merged library class; only the periodic one exists here. */
        public Builder(int kind, Class<?> workerClass) {
            // No interval kept, unlike the library's builder.
            super(workerClass);
            this.mWorkSpec = new WorkSpec();
        }
    }
}
