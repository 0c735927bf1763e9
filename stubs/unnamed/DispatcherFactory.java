// Stand-in for kotlinx.coroutines' Executor.asCoroutineDispatcher.
package unnamed;

import java.util.concurrent.Executor;

public final class DispatcherFactory {
    // A dispatcher that runs its work on executor.
    public static ExecutorWrapper fromExecutor(Executor executor) {
        return new ExecutorWrapper(0, executor);
    }
}
