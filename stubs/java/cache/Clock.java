// Stand-in for the datatransport runtime's Clock: dead DalnoZaFetcherProvider.get() only.
package cache;

public interface Clock {
}
