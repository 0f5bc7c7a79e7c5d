// Stand-in for the datatransport runtime class: dead TransportRuntime only (logger name).
package i1;

public class RuntimeCore {
}
