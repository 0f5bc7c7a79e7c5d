// Stand-in for a Dagger-bound transport/runtime type: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package component;

public interface DataProvider {
}
