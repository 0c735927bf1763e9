/*
 * Builds the notification channels that events are posted to, each under a fixed id: dm, notice
 * and server at high importance, social at default and server_quiet at low. getServerChannel looks
 * the server channel up again by that id. The factories only construct channel objects and none of
 * them registers one with a NotificationManager, so a caller must register a channel before the
 * lookup can find it.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channels that showEvent posts to, with importance matching its priorities.
 */
public final class ChannelFactory {
    public static NotificationChannel createDmChannel(CharSequence name) {
        return new NotificationChannel("dm", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createSocialChannel(CharSequence name) {
        return new NotificationChannel("social", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createNoticeChannel(CharSequence name) {
        return new NotificationChannel("notice", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createServerChannel(CharSequence name) {
        return new NotificationChannel("server", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createServerQuietChannel(CharSequence name) {
        return new NotificationChannel("server_quiet", name, NotificationManager.IMPORTANCE_LOW);
    }

    // Null when the server channel has not been created yet.
    public static NotificationChannel getServerChannel(NotificationManager manager) {
        return manager.getNotificationChannel("server");
    }
}
