// Stand-in for a Dagger-bound transport/runtime type: dead TransportRuntime/DalnoZaFetcherProvider code only.
package client;

public interface ClientProvider {
}
