// Stand-in for a Dagger-bound transport/runtime type: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package client;

public interface ClientProvider {
}
