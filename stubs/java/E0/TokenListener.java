// Stand-in for the completion listener onNewToken registers; it is never called (see V1.TaskImpl).
package E0;

public final class TokenListener {
}
