// Stand-in for the datatransport runtime's TransportRuntime: dead DefaultScheduler only (its logger's name).
package i1;

public class RuntimeCore {
}
