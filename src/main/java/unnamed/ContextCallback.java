package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Hands a completed token task's token to PushManager.onNewToken; a failure is only logged.
 */
public final class ContextCallback {
    public final Context context;

    public ContextCallback(int kind, Context context) {
        this.context = context;
    }

    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            PushManager.onNewToken(context, (String) task.getResult());
        } else {
            Log.w(PushManager.LOG_TAG, "fcm token failed", task.getException());
        }
    }
}
