// Stand-in for the datatransport scheduler type: dead TransportRuntime only.
package app.transport;

public interface TypefaceCallback {
}
