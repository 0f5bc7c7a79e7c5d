// Stand-in for Play services TaskCompletionSource (readable supertype): the producer's side of a
// PendingTask. The field is declared only here, so every name of the source shares it.
package completion;

import tasks.PendingTask;

public class CompletionSource {
    public final PendingTask task = new PendingTask();

    public final void complete(Object result) {
        task.setResult(result);
    }
}
