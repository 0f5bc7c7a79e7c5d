// Stand-in for the datatransport runtime's SynchronizationGuard: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package q1;

public interface SynchronizationGuard {
}
