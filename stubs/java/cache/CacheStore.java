// Stand-in for a Dagger-bound transport/runtime type: dead TransportRuntime/DalnoZaFetcherProvider code only.
package cache;

public interface CacheStore {
}
