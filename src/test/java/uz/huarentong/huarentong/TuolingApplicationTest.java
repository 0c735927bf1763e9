/*
 * Calls TuolingApplication.onCreate directly, more than once, on Robolectric's application. It
 * checks what startup does to the tuoling_push preferences, the notification channels, the
 * FirebaseApp registry and the default uncaught-exception handler. Push setup, crash upload and
 * the Firebase start wait for a privacy policy version stored in Flutter's preferences. Crashes
 * are recorded once and passed on, and leftover visa data is removed behind a flag.
 */
package uz.huarentong.huarentong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushManager;
import unnamed.PushServer;

@RunWith(RobolectricTestRunner.class)
public class TuolingApplicationTest {
  TuolingApplication app;
  SharedPreferences prefs;
  NotificationManager manager;

  @Before
  public void setUp() {
    app = (TuolingApplication) RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences("tuoling_push", 0);
    manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @After
  public void deleteFirebaseApps() {
    // FirebaseApp's registry is static, so a [DEFAULT] app left by one test would make the next
    // initializeApp throw.
    for (Object firebase : FirebaseApp.getApps()) ((FirebaseApp) firebase).delete();
  }

  @Test
  public void pushStartsOnlyAfterThePrivacyPolicyIsAgreed() throws Exception {
    PushServer server = new PushServer();
    server.register("1", "d", "s");
    // Everything push needs is stored, along with a crash report and FCM settings, but there is no
    // privacy agreement yet.
    prefs.edit().putBoolean("enabled", true).putString("baseUrl", server.baseUrl()).putString("deviceId", "d")
        .putString("secret", "s").putString("crash", "build 1\ntrace")
        .putString("fcm", "{\"projectId\":\"p\",\"apiKey\":\"k\",\"appId\":\"1:2:android:3\",\"senderId\":\"2\"}").apply();
    app.onCreate();
    // The pause gives any background work time to act, so the empty checks below mean that nothing
    // was started.
    Thread.sleep(200);
    assertTrue(manager.getNotificationChannels().isEmpty());
    assertTrue(server.crashes.isEmpty());
    assertTrue(FirebaseApp.getApps().isEmpty());

    // Agreeing to version 1 of the policy and starting again creates the channels, sets up FCM and
    // uploads the stored crash.
    app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putLong("flutter.privacy.agreedVersion", 1).apply();
    app.onCreate();
    assertNotNull(manager.getNotificationChannel("notice"));
    assertTrue(PushManager.hasFcm(app));
    // Waiting until the crash key is gone puts the checks below after the upload.
    Dart.idleUntil(() -> prefs.getString("crash", null) == null);
    assertEquals(List.of("build 1\ntrace"), server.crashes);
    assertNull(prefs.getString("crash", null));
    server.stop();
  }

  @Test
  public void crashIsStoredOnceAndHandedOn() {
    List<Throwable> handedOn = new ArrayList<>();
    Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    // Installed before onCreate, so the app's handler finds this one as the default to pass
    // crashes on to.
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
    try {
      app.onCreate();
      Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
      RuntimeException first = new RuntimeException("first crash");
      handler.uncaughtException(Thread.currentThread(), first);
      handler.uncaughtException(Thread.currentThread(), new IllegalStateException("second crash"));
      String crash = prefs.getString("crash", "");
      // Only the first crash is stored, starting with "build 1, " and followed by the exception's
      // text, yet both crashes reach the earlier handler.
      assertTrue(crash.startsWith("build 1, "));
      assertTrue(crash.contains("\njava.lang.RuntimeException: first crash"));
      assertTrue(!crash.contains("second crash"));
      assertSame(first, handedOn.get(0));
      assertEquals(2, handedOn.size());
    } finally {
      // Restored so that the handler onCreate installed does not carry over into later tests.
      Thread.setDefaultUncaughtExceptionHandler(original);
    }
  }

  @Test
  public void visaLeftoversAreRemovedOnce() {
    manager.createNotificationChannel(new NotificationChannel("visa_status", "Visa", NotificationManager.IMPORTANCE_HIGH));
    manager.createNotificationChannel(new NotificationChannel("dm", "Messages", NotificationManager.IMPORTANCE_HIGH));
    app.getSharedPreferences("tuoling_visa", 0).edit().putString("passport", "x").apply();
    // The flag is cleared so that the cleanup is due on this onCreate.
    prefs.edit().remove("visa_removed").apply();
    app.onCreate();
    assertNull(manager.getNotificationChannel("visa_status"));
    assertNotNull(manager.getNotificationChannel("dm"));
    assertTrue(app.getSharedPreferences("tuoling_visa", 0).getAll().isEmpty());
    assertTrue(prefs.getBoolean("visa_removed", false));

    // A visa channel created after the flag is set survives the next onCreate.
    manager.createNotificationChannel(new NotificationChannel("visa_new", "Visa", NotificationManager.IMPORTANCE_HIGH));
    app.onCreate();
    assertNotNull(manager.getNotificationChannel("visa_new"));
  }
}
