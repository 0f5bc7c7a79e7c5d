// Stand-in for the datatransport runtime's ClientHealthMetricsStore: dead DalnoZaFetcherProvider.get() only.
package storage;

public interface ClientHealthMetricsStore {
}
