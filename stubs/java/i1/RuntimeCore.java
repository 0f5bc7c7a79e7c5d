// Stand-in for the datatransport runtime class [compile]: dead TransportRuntime only (logger name).
package i1;

public class RuntimeCore {
}
