// Stand-in for an R8-merged class of static helpers: t formats an epoch-seconds text and hands on
// to the app's own one place for it.
package C2;

public final class b_2 {
    public static String t(String epochSeconds) {
        return util.AppUtils.formatTimestamp(epochSeconds);
    }
}
