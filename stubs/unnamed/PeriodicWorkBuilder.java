// Stand-in for WorkManager's PeriodicWorkRequest.Builder.
package unnamed;

public final class PeriodicWorkBuilder {
    public final PeriodicWork.WorkSpec workSpec = new PeriodicWork.WorkSpec();

    public PeriodicWorkBuilder(int intervalMinutes) {
        workSpec.intervalMinutes = intervalMinutes;
    }

    public Object build() {
        return new PeriodicWork(workSpec);
    }
}
