// Stand-in for androidx.arch TaskExecutor: base of the dead DefaultTaskExecutor/ArchTaskExecutor.
package M0;

public class BaseUrlProvider {
}
