/*
 * Checks PushNotifier.notify in two modes. An ordinary notification is posted to the
 * NotificationManager under its tag and id. One whose extras ask for the side channel goes to a
 * bound side-channel service as a Binder transaction instead. Robolectric's package manager and
 * bindService shadows supply that service, and the transaction arrives only after the main looper
 * has run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {
  final Application app = RuntimeEnvironment.getApplication();
  final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

  Notification notification(boolean sideChannel) {
    // The channel id and title are fixed; sideChannel adds only the extras flag that selects the
    // side-channel route.
    Notification.Builder builder = new Notification.Builder(app, "notice").setSmallIcon(2131165308).setContentTitle("Hi");
    if (sideChannel) builder.getExtras().putBoolean("android.support.useSideChannel", true);
    return builder.build();
  }

  @Test
  public void postsANotificationWithItsTagAndId() {
    new PushNotifier(app).notify("dm-1", 1, notification(false));
    StatusBarNotification[] shown = manager.getActiveNotifications();
    assertEquals(1, shown.length);
    assertEquals("dm-1", shown[0].getTag());
    assertEquals(1, shown[0].getId());
  }

  @Test
  public void handsASideChannelNotificationToTheBoundService() {
    // Registers a service for the BIND_NOTIFICATION_SIDE_CHANNEL action and binds it to a Binder
    // that unpacks each call in order: code, package, id, tag, an int, then the Notification, from
    // which it keeps the title.
    ComponentName component = new ComponentName(app, "uz.huarentong.huarentong.SideChannelService");
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
    shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter("android.support.BIND_NOTIFICATION_SIDE_CHANNEL"));
    List<String> received = new ArrayList<>();
    shadowOf(app).setComponentNameAndServiceForBindService(component, new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("android.support.v4.app.INotificationSideChannel");
        received.add(code + " " + data.readString() + " " + data.readInt() + " " + data.readString() + " " + data.readInt()
            + " " + Notification.CREATOR.createFromParcel(data).extras.getString("android.title"));
        return true;
      }
    });

    PushNotifier notifier = new PushNotifier(app);
    notifier.notify("dm-2", 1, notification(false));
    notifier.notify("dm-2", 1, notification(true));
    // After the second, side-channel call with the same tag and id the manager shows nothing, so
    // the first posting is gone too.
    assertEquals(0, manager.getActiveNotifications().length);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("1 uz.huarentong.huarentong 1 dm-2 1 Hi"), received);
  }
}
