// Stand-in for a Dagger-bound transport/runtime type: dead TransportRuntime/DalnoZaFetcherProvider code only.
package q1;

public interface SessionProvider {
}
