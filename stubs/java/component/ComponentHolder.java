// Stand-in for a Play measurement component holder: dead TaskRunnable kind 1 only.
package component;

public class ComponentHolder {
    public Object client;
}
