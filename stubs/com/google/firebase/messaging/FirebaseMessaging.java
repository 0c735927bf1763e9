// Stand-in for Firebase Messaging: one per app, issuing that app's token on its executor.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.firebase.FirebaseApp;

public final class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> INSTANCES = new HashMap<>();

    public final FirebaseApp app;
    // The token API switch; isDisabled() is true when the API is off.
    public final TokenApi tokenApi = new TokenApi();
    public final Executor executor = Executors.newSingleThreadExecutor();
    private String token;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        app.checkNotDeleted();
        return INSTANCES.computeIfAbsent(app, FirebaseMessaging::new);
    }

    // The token of this app, made once from its sender id.
    public synchronized String issueToken() {
        app.checkNotDeleted();
        if (token == null) {
            token = app.options.gcmSenderId + ":" + UUID.randomUUID();
        }
        return token;
    }

    public static final class TokenApi {
        public volatile boolean disabled;

        public boolean isDisabled() {
            return disabled;
        }
    }
}
