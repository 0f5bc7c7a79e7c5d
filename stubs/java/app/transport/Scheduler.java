// Stand-in for the datatransport runtime's Scheduler: dead DefaultScheduler only.
package app.transport;

public interface Scheduler {
}
