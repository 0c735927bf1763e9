// Stand-in for WorkManager's PeriodicWorkRequest.Builder.
package unnamed;

import androidx.work.Worker;

public final class PeriodicWorkBuilder {
    public final PeriodicWork.WorkSpec workSpec = new PeriodicWork.WorkSpec();

    public PeriodicWorkBuilder(Class<? extends Worker> workerClass, int intervalMinutes) {
        workSpec.workerClass = workerClass;
        // No 15-minute floor here, unlike WorkManager.
        workSpec.intervalMinutes = intervalMinutes;
    }

    public Object build() {
        return new PeriodicWork(workSpec);
    }
}
