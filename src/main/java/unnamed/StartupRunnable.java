package unnamed;

import android.content.Context;

/**
 * Pulls once at start, so the stored crash text reaches the server.
 */
public final class StartupRunnable implements Runnable {
    public final Context context;

    public StartupRunnable(int kind, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.KIND_7.pull(context);
    }
}
