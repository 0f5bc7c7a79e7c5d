// Stand-in for the datatransport runtime's WorkScheduler: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package o1;

public interface WorkScheduler {
}
