// Stand-in for WorkManager's operation launcher: runs the operation on the executor inside a traced section.
package unnamed;

import java.util.concurrent.Executor;

public final class OperationLauncher {
    public static void launch(Tracer tracer, String label, Executor executor, Runnable operation) {
        executor.execute(() -> {
            tracer.beginSection(label);
            try {
                operation.run();
            } finally {
                tracer.endSection();
            }
        });
    }
}
