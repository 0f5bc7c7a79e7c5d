// Stand-in for Firebase's FirebaseMessaging. The push host is not rebuilt: the registration token
// is made locally, one per process, and nothing is sent anywhere.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    public static FirebaseMessaging instance;

    /** One background thread for token work (LoginActivity runs TaskRunnable kind 9 on it). */
    public final Executor initExecutor;

    /** The topics subscriber task; it never completes, since no push host reports to it. */
    public final V1.TaskImpl topicsSubscriberTask = new V1.TaskImpl();

    public final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
        // A daemon thread, so an idle token thread never keeps the process alive.
        initExecutor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "firebase-messaging");
            thread.setDaemon(true);
            return thread;
        });
    }

    // Every app, default or not, shares the one instance: there is only the default app.
    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The token producer: the same locally made token for the whole process. */
    public final String blockingGetToken() throws Exception {
        return token;
    }
}
