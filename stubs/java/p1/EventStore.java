// Stand-in for the datatransport runtime's EventStore: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package p1;

public interface EventStore {
}
