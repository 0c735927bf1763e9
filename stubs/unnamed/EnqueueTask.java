// Stand-in for WorkManager's unique-work enqueue: the new poll work replaces the earlier one.
package unnamed;

public final class EnqueueTask implements Runnable {
    public final WorkScheduler scheduler;
    public final PeriodicWork work;

    public EnqueueTask(int kind, WorkScheduler scheduler, PeriodicWork work) {
        this.scheduler = scheduler;
        this.work = work;
    }

    @Override
    public void run() {
        scheduler.enqueue(work);
    }
}
