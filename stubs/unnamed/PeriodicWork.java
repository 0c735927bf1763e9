// Stand-in for WorkManager's PeriodicWorkRequest.
package unnamed;

import androidx.work.Worker;

public final class PeriodicWork {
    public final WorkSpec workSpec;

    public PeriodicWork(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }

    public static final class WorkSpec {
        public Class<? extends Worker> workerClass;
        /**
         * There is no 15-minute floor here, unlike WorkManager, which raises shorter intervals to
         * 15 minutes.
         */
        public int intervalMinutes;
        public WorkConstraints constraints;
    }
}
