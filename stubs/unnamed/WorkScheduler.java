// Stand-in for WorkManager's scheduler: holds the unique periodic poll work; changes run on its serial executor.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executors;

public final class WorkScheduler {
    private static WorkScheduler instance;

    public final Configuration configuration = new Configuration();
    public final TaskExecutor taskExecutor = new TaskExecutor();
    // The enqueued poll work; null when none is scheduled.
    public volatile PeriodicWork pollWork;

    public static synchronized WorkScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new WorkScheduler();
        }
        return instance;
    }

    public void cancelWork() {
        taskExecutor.serialExecutor.execute(() -> pollWork = null);
    }

    // The poll work is the only work this app enqueues.
    public void cancelAll() {
        cancelWork();
    }

    public static final class Configuration {
        public final Tracer tracer = new Tracer();
    }

    public static final class TaskExecutor {
        public final SerialExecutor serialExecutor = new SerialExecutor(Executors.newSingleThreadExecutor());
    }
}
