// Stand-in for the datatransport scheduler type [compile]: dead TransportRuntime only.
package app.transport;

public interface TypefaceCallback {
}
