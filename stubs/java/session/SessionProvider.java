// Stand-in for a Dagger-bound transport/runtime type [compile]: dead TransportRuntime/DalnoZaFetcherProvider code only.
package session;

public interface SessionProvider {
}
