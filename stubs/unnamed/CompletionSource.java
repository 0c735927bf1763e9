// Stand-in for the task library's TaskCompletionSource.
package unnamed;

public final class CompletionSource {
    public final PendingResult task = new PendingResult();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception error) {
        task.complete(null, error);
    }
}
