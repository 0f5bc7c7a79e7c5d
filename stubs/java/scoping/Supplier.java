// Stand-in for Dagger's Factory [compile]: dead SingletonProvider/DalnoZaFetcherProvider.get() only.
package scoping;

public interface Supplier extends providers.Provider {
}
