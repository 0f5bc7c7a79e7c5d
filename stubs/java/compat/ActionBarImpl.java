// Stand-in for AndroidX ActionBar under a readable name; the real object is an f.N_2.
package compat;

public abstract class ActionBarImpl extends host.AppDelegate {
}
