// Stand-in for Firebase Messaging's service base: the push host calls c(message) and d(token).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PushMessage;

public class FirebaseMessagingService extends Service {
    public void c(PushMessage message) {}

    public void d(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
