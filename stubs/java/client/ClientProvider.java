// Stand-in for a Dagger-bound transport/runtime type [compile]: dead TransportRuntime/DalnoZaFetcherProvider code only.
package client;

public interface ClientProvider {
}
