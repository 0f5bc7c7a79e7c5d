// Stand-in for Play services TaskExecutors' holder: the executor onNewToken's continuation names.
package V1;

public final class i_2 {
    public static final O0.a_2 DIRECT_EXECUTOR = new O0.a_2();
}
