// Stand-in for a WorkManager internal: dead TaskRunnable kind 7 only.
package work;

public class WorkController {
}
