// Stand-in for a Dagger-bound transport/runtime type: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package j1;

public interface ClientProvider {
}
