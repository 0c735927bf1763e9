// Stand-in for the task library's failed task.
package unnamed;

public final class CommonUtils {
    public static PendingResult failedTask(Exception error) {
        PendingResult task = new PendingResult();
        task.complete(null, error);
        return task;
    }
}
