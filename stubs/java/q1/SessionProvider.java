// Stand-in for a Dagger-bound transport/runtime type: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package q1;

public interface SessionProvider {
}
