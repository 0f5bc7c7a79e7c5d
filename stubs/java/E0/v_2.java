// Stand-in for the completion listener onNewToken registers; it is never called (see V1.o_2).
package E0;

public final class v_2 {
}
