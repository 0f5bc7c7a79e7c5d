// Stand-in for a Dagger-bound transport/runtime type: dead DefaultScheduler/DalnoZaFetcherProvider code only.
package session;

public interface SessionProvider {
}
