package unnamed;

import android.content.Context;

/**
 * Pulls after a token change, so the dirty token reaches the server.
 */
public final class PushRunnable implements Runnable {
    public final Context context;

    public PushRunnable(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.KIND_7.pull(context);
    }
}
