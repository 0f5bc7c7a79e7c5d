// Stand-in for androidx.arch TaskExecutor [compile]: base of the dead AppExecutors/MainThreadExecutor.
package M0;

public class BaseUrlProvider {
}
