// Stand-in for a Play services task producer: dead TaskRunnable kind 10 only.
package supplier;

public interface TaskSource {
    Object produce() throws Exception;
}
