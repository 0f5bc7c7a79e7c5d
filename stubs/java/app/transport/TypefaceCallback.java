// Stand-in for the datatransport scheduler type: dead DefaultScheduler only.
package app.transport;

public interface TypefaceCallback {
}
