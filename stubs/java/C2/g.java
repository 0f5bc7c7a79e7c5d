// Stand-in for FirebaseApp (obfuscated name, the real class): one default app per process.
package C2;

public class g extends core.AppInstance {
    public static final g DEFAULT = new g();

    public static g b() {
        return DEFAULT;
    }
}
