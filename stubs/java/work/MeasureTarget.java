// Stand-in for a Play measurement internal: dead TaskRunnable kind 1 only.
package work;

public class MeasureTarget {
}
