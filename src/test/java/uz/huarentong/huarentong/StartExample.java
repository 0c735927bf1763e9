/*
 * Prints its results and asserts nothing. It registers device-1 with a local PushServer, launches
 * MainActivity under Robolectric and logs the values answered to configure and state. After
 * queuing a message and a notice, it logs what the awaited pullNow returns and the tag and title
 * of each posted notification.
 */
package uz.huarentong.huarentong;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PushServer;

/** Starts the app as Android does and plays the Dart side: configure, state, then pullNow. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
  @Test
  public void run() throws Exception {
    PushServer server = new PushServer();
    server.register("1", "device-1", "s3cret");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Map<String, Object> config = new HashMap<>();
    config.put("baseUrl", server.baseUrl());
    config.put("deviceId", "device-1");
    config.put("secret", "s3cret");
    config.put("latestId", 0);
    System.out.println("configure -> " + Dart.call(activity, "configure", config).value);
    System.out.println("state -> " + Dart.call(activity, "state", null).value);
    server.queue("1", "device-1", "dm", 42L, 7L, "Ali", "Salom!", "dm-42");
    server.queue("1", "device-1", "notice", null, null, "Notice", "The app was updated", "notice-1");
    // Only pullNow is awaited; for configure and state the value is read straight from the call.
    System.out.println("pullNow -> " + Dart.call(activity, "pullNow", null).await().value);
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    for (StatusBarNotification shown : manager.getActiveNotifications()) {
      // Titles come from the android.title extra, which the other tests also read.
      System.out.println("  " + shown.getTag() + ": " + shown.getNotification().extras.getCharSequence("android.title"));
    }
    server.stop();
  }
}
