// Stand-in for FirebaseMessaging's static transport factory; the app only reads it.
package b3;

public final class c_2 {
}
