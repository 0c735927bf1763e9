// Stand-in for Firebase's FirebaseApp: the live apps of this process, by name.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAppInstance {
    private static final Map<String, FirebaseAppInstance> APPS = new LinkedHashMap<>();

    public final String name;
    public final FirebaseConfig options;
    public final Context context;
    private volatile boolean deleted;

    private FirebaseAppInstance(String name, FirebaseConfig options, Context context) {
        this.name = name;
        this.options = options;
        this.context = context;
    }

    public static ArrayList getApps() {
        synchronized (APPS) {
            return new ArrayList<>(APPS.values());
        }
    }

    public static FirebaseAppInstance initializeApp(Context context, FirebaseConfig options) {
        synchronized (APPS) {
            if (APPS.containsKey("[DEFAULT]")) {
                throw new IllegalStateException("FirebaseApp name [DEFAULT] already exists!");
            }
            FirebaseAppInstance app = new FirebaseAppInstance("[DEFAULT]", options, context);
            APPS.put(app.name, app);
            return app;
        }
    }

    public static FirebaseAppInstance getInstance() {
        synchronized (APPS) {
            FirebaseAppInstance app = APPS.get("[DEFAULT]");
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
