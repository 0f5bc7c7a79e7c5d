// Stand-in for AndroidX ActionBar (the part HomeFragment uses to hide it); the real object is an f.N_2.
package host;

public abstract class ActionBarController {
    /** Set by the app before updateVisibility to hide the bar. */
    public boolean hiddenByApp;

    /** Shows the bar iff !hiddenByApp; the argument (animate) is ignored. */
    public abstract void updateVisibility(boolean animate);
}
