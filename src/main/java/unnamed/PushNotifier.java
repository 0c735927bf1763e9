/*
 * Posts a notification either directly through the system NotificationManager or, when its extras
 * request a side channel, as a task queued to a shared SideChannelManager. That manager is static,
 * created lazily with the application context under queueLock, so all instances share it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;

import java.util.HashSet;

/** Posts notifications; side-channel ones are handed to a background queue instead. */
public final class PushNotifier
{
  public static final Object sideChannelLock = new Object();
  public static SideChannelManager sideChannelQueue;
  public static String lastTag;
  public static HashSet pendingTags = new HashSet();
  public final Context context;
  public final NotificationManager notificationManager;
  public static final Object queueLock = new Object();

  public PushNotifier(Context context) {
    this.context = context;
    this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public final void notify(String tag, int id, Notification notification) {
    BaseBundle extras = notification.extras;
    // Missing extras or a false or absent flag take the direct path below.
    if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
      SideChannelTask task = new SideChannelTask(this.context.getPackageName(), id, tag, notification);
      synchronized (queueLock) {
        if (sideChannelQueue == null) {
          sideChannelQueue = new SideChannelManager(this.context.getApplicationContext());
        }

        sideChannelQueue.handler.obtainMessage(0, task).sendToTarget();
      }

      // After queuing, any notification already shown under the same tag and id is cancelled.
      notificationManager.cancel(tag, id);
    } else {
      this.notificationManager.notify(tag, id, notification);
    }
  }
}
