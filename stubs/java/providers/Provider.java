// Stand-in for javax.inject.Provider [compile]: dead DoubleCheck/DalnoZaFetcherProvider.get() only.
package providers;

public interface Provider {
    Object get();
}
