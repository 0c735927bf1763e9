// Stand-in for WorkManager's PeriodicWorkRequest.
package unnamed;

public final class PeriodicWork {
    public final WorkSpec workSpec;

    public PeriodicWork(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }

    public static final class WorkSpec {
        public int intervalMinutes;
        public WorkConstraints constraints;
    }
}
