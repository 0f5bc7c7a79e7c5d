// Stand-in for Dagger's Factory: dead DoubleCheck/DalnoZaFetcherProvider.get() only.
package scoping;

public interface Supplier extends providers.Provider {
}
