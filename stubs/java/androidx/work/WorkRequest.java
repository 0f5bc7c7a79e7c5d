// Stand-in for WorkManager's WorkRequest: the built request, its worker class and spec.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

public class WorkRequest {
    public final Class<?> workerClass;
    public final WorkSpec spec;

    public WorkRequest(Class<?> workerClass, WorkSpec spec) {
        this.workerClass = workerClass;
        this.spec = spec;
    }

    /** The worker class and its spec, which the caller fills in before build. */
    public abstract static class Builder {
        public final Class<?> workerClass;
        public WorkSpec mWorkSpec;

        public Builder(Class<?> workerClass) {
            this.workerClass = workerClass;
        }

        public final WorkRequest build() {
            // No id is made; the library gives each built request a random UUID.
            return new WorkRequest(workerClass, mWorkSpec);
        }
    }
}
