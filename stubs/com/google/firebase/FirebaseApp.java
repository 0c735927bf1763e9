// Stand-in for Firebase's FirebaseApp: the live apps of this process, by name.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new LinkedHashMap<>();

    public final String name;
    public final FirebaseOptions options;
    public final Context context;
    private volatile boolean deleted;

    private FirebaseApp(String name, FirebaseOptions options, Context context) {
        this.name = name;
        this.options = options;
        this.context = context;
    }

    public static ArrayList getApps() {
        synchronized (APPS) {
            return new ArrayList<>(APPS.values());
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        synchronized (APPS) {
            if (APPS.containsKey("[DEFAULT]")) {
                throw new IllegalStateException("FirebaseApp name [DEFAULT] already exists!");
            }
            // Keeps the context as passed and starts no components, where Firebase stores the
            // application context and sets up its component runtime.
            FirebaseApp app = new FirebaseApp("[DEFAULT]", options, context);
            APPS.put(app.name, app);
            return app;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (APPS) {
            FirebaseApp app = APPS.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public void delete() {
        synchronized (APPS) {
            deleted = true;
            APPS.remove(name);
        }
    }
}
