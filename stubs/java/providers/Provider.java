// Stand-in for javax.inject.Provider [compile]: dead SingletonProvider/DalnoZaFetcherProvider.get() only.
package providers;

public interface Provider {
    Object get();
}
