// Stand-in for a Firebase thread factory entry: dead TaskRunnable kind 4 only.
package task;

import android.os.StrictMode;

public class ThreadTask {
    public int threadPriority;
    public StrictMode.ThreadPolicy threadPolicy;
}
