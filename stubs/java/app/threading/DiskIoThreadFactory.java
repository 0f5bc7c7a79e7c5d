// Stand-in for the arch disk-io thread factory: dead DefaultTaskExecutor only.
package app.threading;

import java.util.concurrent.ThreadFactory;

public class DiskIoThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
