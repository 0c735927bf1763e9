package unnamed;

/**
 * Completion listener of a PendingResult; passes the task to its ContextCallback.
 */
public final class CallbackListener {
    public final ContextCallback callback;

    public CallbackListener(int kind, ContextCallback callback) {
        this.callback = callback;
    }

    public void onComplete(PendingResult task) {
        callback.onComplete(task);
    }
}
