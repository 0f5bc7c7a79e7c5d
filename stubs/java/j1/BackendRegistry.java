// Stand-in for the datatransport runtime's BackendRegistry: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package j1;

public interface BackendRegistry {
}
