/*
 * Throws IllegalStateException on devices older than Android 8.0, the first release with
 * NotificationChannel.
 */
package unnamed;

import android.os.Build;

public final class ChannelSupport {
    // Notification channels exist only from API 26.
    public static void ensureAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }
}
