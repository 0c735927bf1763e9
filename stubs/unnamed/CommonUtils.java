// Stand-in for the Kotlin standard library's null-safe equality and the task library's failed task.
package unnamed;

public final class CommonUtils {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static PendingResult failedTask(Exception error) {
        PendingResult task = new PendingResult();
        task.complete(null, error);
        return task;
    }
}
