// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the base of the app's push
// service. The push host is not rebuilt, so nothing is delivered by this class itself; a harness or
// test calls onMessageReceived(new RemoteMessage(bundle)) or onNewToken(token) on a created service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.work.impl.WorkManagerImpl;

public class FirebaseMessagingService extends Service {

    // WorkManager's own start-up initializer is not rebuilt. The app schedules work only from this
    // service, so the service hands its application context to the work manager when it is attached.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WorkManagerImpl.getInstance().context = base.getApplicationContext();
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    // Messages come in through the overridable methods above, not through binding.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
