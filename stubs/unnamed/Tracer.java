// Stand-in for WorkManager's Tracer: marks a traced section.
package unnamed;

import android.os.Trace;

public final class Tracer {
    public void beginSection(String label) {
        Trace.beginSection(label);
    }

    public void endSection() {
        Trace.endSection();
    }
}
