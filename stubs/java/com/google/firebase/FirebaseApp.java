// Stand-in for FirebaseApp: one default app per process.
package com.google.firebase;

public class FirebaseApp {
    public static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
