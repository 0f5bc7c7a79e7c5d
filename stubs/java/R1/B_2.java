// Stand-in for Firebase's RemoteMessage.Notification: the notification part of a message. The app
// builds one only as a marker and reads nothing from it.
package R1;

public final class B_2 {
    public B_2(int unused) {
    }
}
