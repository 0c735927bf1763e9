package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener of a token task; passes the task to its ContextCallback.
 */
public final class CallbackListener implements OnCompleteListener {
    public final ContextCallback callback;

    public CallbackListener(int kind, ContextCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        callback.onComplete(task);
    }
}
