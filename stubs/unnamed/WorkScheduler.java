// Stand-in for WorkManager's scheduler: holds the unique periodic poll work and runs its worker once per interval on the main looper's clock; changes and runs go through its serial executor.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class WorkScheduler {
    private static WorkScheduler instance;

    public final Configuration configuration = new Configuration();
    public final TaskExecutor taskExecutor = new TaskExecutor();
    // The enqueued poll work; null when none is scheduled.
    public volatile PeriodicWork pollWork;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WorkScheduler(Context context) {
        this.context = context;
    }

    // One per process, that is per application.
    public static synchronized WorkScheduler getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WorkScheduler(context.getApplicationContext());
        }
        return instance;
    }

    // Replaces the poll work and restarts its timing.
    void enqueue(PeriodicWork work) {
        handler.removeCallbacksAndMessages(this);
        pollWork = work;
        if (work != null) {
            runAfterInterval(work);
        }
    }

    private void runAfterInterval(PeriodicWork work) {
        handler.postDelayed(() -> {
            if (pollWork == work) {
                taskExecutor.serialExecutor.execute(() -> runWorker(work));
                runAfterInterval(work);
            }
        }, this, work.workSpec.intervalMinutes * 60_000L);
    }

    private void runWorker(PeriodicWork work) {
        try {
            WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                    new WorkerParameters.RuntimeExtras(), 0, 0, taskExecutor.serialExecutor, null, null, null, null);
            work.workSpec.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, params).doWork();
        } catch (ReflectiveOperationException e) {
            Log.w("WorkScheduler", "worker failed", e);
        }
    }

    public void cancelWork() {
        taskExecutor.serialExecutor.execute(() -> enqueue(null));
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
