// Stand-in for a Play measurement internal [compile]: dead TaskRunnable kind 1 only.
package work;

public class MeasureTarget {
}
