// Stand-in for the datatransport runtime class: dead DefaultScheduler only (logger name).
package i1;

public class RuntimeCore {
}
