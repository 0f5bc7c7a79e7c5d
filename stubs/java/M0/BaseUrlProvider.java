// Stand-in for androidx.arch TaskExecutor [compile]: base of the dead DefaultTaskExecutor/ArchTaskExecutor.
package M0;

public class BaseUrlProvider {
}
