// Stand-in for androidx.collection's ArrayMap: the data map of a push message (Z2.p_2.b()).
package r;

public class f_2 extends j_2 {
}
