// Stand-in for javax.inject.Provider: dead DoubleCheck/DalnoZaFetcherProvider.get() only.
package providers;

public interface Provider {
    Object get();
}
