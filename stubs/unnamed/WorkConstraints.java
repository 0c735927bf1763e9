// Stand-in for WorkManager's Constraints.
package unnamed;

import java.util.Set;

public final class WorkConstraints {
    // 2 is a connected network.
    public final int networkType;

    public WorkConstraints(NetworkRequestSpec networkRequest, int networkType, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        // Only network type kept, while WorkManager's Constraints keeps all.
        this.networkType = networkType;
    }
}
