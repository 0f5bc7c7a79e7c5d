// Stand-in for a WorkManager state holder: dead TaskRunnable kind 6 only.
package state;

public class WorkInfoSource {
    public Object currentState;
}
