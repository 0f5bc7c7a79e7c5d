// Stand-in for FirebaseApp (readable name); the one instance is a C2.g.
package core;

public class AppInstance {
    public static AppInstance getDefault() {
        return C2.g.b();
    }
}
