// Stand-in for androidx.arch's TaskExecutor: base of the dead DefaultTaskExecutor/ArchTaskExecutor.
package androidx.arch.core.executor;

public class TaskExecutor {
}
