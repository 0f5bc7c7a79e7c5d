// Stand-in for AndroidX SwipeRefreshLayout.OnRefreshListener (obfuscated name): the one root of the refresh listeners,
// so setOnRefreshListener has one overload and takes lambdas.
package x0;

public interface j_2 {
    /** onRefresh */
    void h();
}
