/*
 * Tests the Firebase messaging path: data messages reaching TuolingFcmService, a pull whose reply
 * carries the Firebase config, and applyFcmConfig deciding when to start, keep or replace the
 * Firebase app and its token. Each test starts with push enabled and a stored secret and device
 * id. Every Firebase app is deleted afterwards so the next test begins with none. Tokens arrive on
 * background threads, so the tests poll through Dart.idleUntil.
 */
package uz.huarentong.huarentong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushManager;
import unnamed.PushServer;

@RunWith(RobolectricTestRunner.class)
public class FcmTest {
  Context app;
  SharedPreferences prefs;

  @Before
  public void enable() {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences("tuoling_push", 0);
    prefs.edit().putBoolean("enabled", true).putString("secret", "s").putString("deviceId", "d").apply();
  }

  @After
  public void deleteFirebaseApps() {
    // FirebaseApp instances live for the whole process, so leftovers would change the next test's
    // default app.
    for (Object firebase : FirebaseApp.getApps()) ((FirebaseApp) firebase).delete();
  }

  static Map<String, String> config(String appId, String apiKey) {
    return Map.of("projectId", "p", "apiKey", apiKey, "appId", appId, "senderId", "42");
  }

  @Test
  public void dataMessagesAreShownOnceAndBadOnesDropped() {
    TuolingFcmService service = Robolectric.setupService(TuolingFcmService.class);
    // This message is shown: its id 5 has a title and body, and the non-numeric refId x is carried
    // as 0 in the tap intent.
    service.onMessageReceived(new RemoteMessage(Map.of("id", "5", "refId", "x", "title", "Hello", "body", "world")));
    // The same id 5 again is skipped, so the body again never joins the notification's lines.
    service.onMessageReceived(new RemoteMessage(Map.of("id", "5", "title", "Hello", "body", "again")));
    // The next three are dropped: visa_status with no title or body, a message without an id, and
    // one whose id seven is not numeric.
    service.onMessageReceived(new RemoteMessage(Map.of("type", "visa_status", "id", "6")));
    service.onMessageReceived(new RemoteMessage(Map.of("type", "dm", "title", "no id")));
    service.onMessageReceived(new RemoteMessage(Map.of("type", "dm", "id", "seven")));
    StatusBarNotification[] shown = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    assertEquals(1, shown.length);
    Notification n = shown[0].getNotification();
    assertEquals("n-5", shown[0].getTag());
    // With no type the message lands on the notice channel under tag n- plus its id.
    assertEquals("notice", n.getChannelId());
    assertEquals(List.of("world"), n.extras.getStringArrayList("tuoling.lines"));
    assertEquals(0, shadowOf(n.contentIntent).getSavedIntent().getLongExtra("push_ref", -1));
  }

  @Test
  public void tokenFromFirebaseIsStoredAndSentByThePull() throws Exception {
    PushServer server = new PushServer();
    server.register("1", "d", "s");
    server.fcm = new JSONObject(config("1:42:android:a", "key"));
    prefs.edit().putString("baseUrl", server.baseUrl()).apply();
    // The pull's reply carries the config, which starts Firebase and asks for a token.
    assertEquals(0, PushManager.KIND_7.pull(app));
    assertEquals(server.fcm.toString(), prefs.getString("fcm", null));
    // Polls for up to 500 rounds of 10 ms until the server has a token and tokenDirty is cleared.
    Dart.idleUntil(() -> !server.tokens.isEmpty() && !prefs.getBoolean("tokenDirty", true));
    String token = prefs.getString("fcmToken", null);
    // The prefix 42 is the sender id from config.
    assertTrue(token.startsWith("42:"));
    assertEquals(List.of(token), server.tokens);
    assertFalse(prefs.getBoolean("tokenDirty", true));

    TuolingFcmService service = Robolectric.setupService(TuolingFcmService.class);
    // An empty or null token must not replace the stored one.
    service.onNewToken("");
    service.onNewToken(null);
    assertEquals(token, prefs.getString("fcmToken", null));
    server.stop();
  }

  @Test
  public void configRulesForNewSameAndOtherProjects() throws Exception {
    PushManager.applyFcmConfig(app, config("1:42:android:a", ""));
    assertTrue(FirebaseApp.getApps().isEmpty());

    PushManager.applyFcmConfig(app, config("1:42:android:a", "key"));
    assertEquals("1:42:android:a", FirebaseApp.getInstance().options.applicationId);
    Dart.idleUntil(() -> prefs.getString("fcmToken", null) != null);
    String first = prefs.getString("fcmToken", null);

    // The same config with a stored token asks for nothing.
    prefs.edit().putString("fcmToken", "kept").apply();
    // Waits 200 ms and drains the main looper, then checks that no new token overwrote kept.
    PushManager.applyFcmConfig(app, config("1:42:android:a", "key"));
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("kept", prefs.getString("fcmToken", null));

    FirebaseApp old = FirebaseApp.getInstance();
    // A config for another project replaces the default app and deletes the old one, clears the
    // stored token and fetches a new one, leaving exactly one app.
    PushManager.applyFcmConfig(app, config("1:43:android:b", "key"));
    assertEquals("1:43:android:b", FirebaseApp.getInstance().options.applicationId);
    assertEquals(1, FirebaseApp.getApps().size());
    assertNull(prefs.getString("fcmToken", null));
    Dart.idleUntil(() -> prefs.getString("fcmToken", null) != null);
    assertNotEquals(first, prefs.getString("fcmToken", null));
    assertTrue(FirebaseApp.getApps().indexOf(old) < 0);

    // Nothing runs on the safe build.
    prefs.edit().putLong("safeBuild", 1).apply();
    // With safeBuild set, the app from the previous config stays in place.
    PushManager.applyFcmConfig(app, config("1:44:android:c", "key"));
    assertEquals("1:43:android:b", FirebaseApp.getInstance().options.applicationId);
  }
}
