/*
 * Drives MainActivity's tuoling_push method channel through the Dart helper and checks the effects
 * in shared preferences, the NotificationManager and PushManager's static fields. noticeMuted,
 * serverMuted and activeChatId are static, so they are reset after every test to keep one test's
 * calls from leaking into the next. post and tags seed notifications by tag and read back the ones
 * that remain.
 */
package uz.huarentong.huarentong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PushManager;
import unnamed.PushNotifier;
import unnamed.WorkScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  ActivityController<MainActivity> controller;
  MainActivity activity;
  SharedPreferences prefs;
  NotificationManager manager;

  @Before
  public void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    prefs = activity.getSharedPreferences("tuoling_push", 0);
    manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @After
  public void unmute() {
    PushManager.noticeMuted = PushManager.serverMuted = false;
    PushManager.activeChatId = null;
  }

  /**
   * Builds a map from alternating keys and values; an odd count throws on the missing value.
   */
  static Map args(Object... pairs) {
    Map map = new HashMap();
    for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    return map;
  }

  void post(String... tags) {
    // Every seeded notification uses id 1, so tags alone tell them apart.
    for (String tag : tags) manager.notify(tag, 1, new Notification.Builder(activity, "notice").setSmallIcon(2131165308).build());
  }

  List<String> tags() {
    List<String> tags = new ArrayList<>();
    for (StatusBarNotification n : manager.getActiveNotifications()) tags.add(n.getTag());
    return tags;
  }

  @Test
  public void configureStoresDefaultsAndMovesAfterIdOnlyWhenTheSecretChanges() {
    // The first configure fills in defaults (tenant 1, lang zh, 15 poll minutes, enabled), takes
    // afterId from latestId and creates the dm channel.
    assertTrue(Dart.call(activity, "configure", args("baseUrl", "http://127.0.0.1:9", "deviceId", "d", "secret", "a", "latestId", 10)).answered);
    assertEquals("1", prefs.getString("tenantId", null));
    assertEquals("zh", prefs.getString("lang", null));
    assertEquals(15, prefs.getInt("pollMinutes", 0));
    assertTrue(prefs.getBoolean("enabled", false));
    assertEquals(10, prefs.getLong("afterId", -1));
    assertNotNull(manager.getNotificationChannel("dm"));
    // With the same secret a, latestId 20 is ignored and afterId stays 10, while enabled false is
    // stored.
    Dart.call(activity, "configure", args("secret", "a", "latestId", 20, "enabled", false, "lang", "ru"));
    assertEquals(10, prefs.getLong("afterId", -1));
    assertFalse(prefs.getBoolean("enabled", true));
    Dart.call(activity, "configure", args("secret", "b", "latestId", 30));
    assertEquals(30, prefs.getLong("afterId", -1));
    // A step that throws still answers success.
    assertTrue(Dart.call(activity, "configure", args("secret", "b", "pollMinutes", "soon")).answered);
  }

  @Test
  public void disableTurnsOffAndClearsTheSecretOnlyWhenAsked() throws Exception {
    Dart.call(activity, "configure", args("secret", "a", "latestId", 10));
    PullTest.settle(activity);
    post("dm-1");
    // Without clearSecret, disable keeps the secret but turns push off and removes every shown
    // notification; after settling, no poll work is left.
    Dart.call(activity, "disable", args());
    assertFalse(prefs.getBoolean("enabled", true));
    assertEquals("a", prefs.getString("secret", null));
    assertTrue(tags().isEmpty());
    PullTest.settle(activity);
    assertNull(WorkScheduler.getInstance(activity).pollWork);
    // clearSecret also removes the secret and the afterId cursor, which reads back as the default
    // -1.
    Dart.call(activity, "disable", args("clearSecret", true));
    assertNull(prefs.getString("secret", null));
    assertEquals(-1, prefs.getLong("afterId", -1));
  }

  @Test
  public void opensMuteAndClearTheirNotifications() {
    post("notice-1", "server-1", "dm-1");
    // Opening notices mutes them and removes notice-1; muting server with clear false keeps
    // server-1.
    Dart.call(activity, "noticeOpen", args("open", true));
    assertTrue(PushManager.noticeMuted);
    Dart.call(activity, "serverOpen", args("open", true, "clear", false));
    assertTrue(PushManager.serverMuted);
    assertEquals(List.of("server-1", "dm-1"), tags());
    Dart.call(activity, "serverOpen", args("open", true));
    assertEquals(List.of("dm-1"), tags());
    // The string yes is not taken as true, so notices are unmuted.
    Dart.call(activity, "noticeOpen", args("open", "yes"));
    assertFalse(PushManager.noticeMuted);
  }

  @Test
  public void activePeerAndCancelRemoveTheirNotification() {
    post("dm-42", "dm-7", "s-1");
    // Marking peer 42 active removes dm-42 but leaves dm-7; cancel removes exactly the given tag.
    Dart.call(activity, "activePeer", args("peerId", 42));
    assertEquals(Long.valueOf(42), PushManager.activeChatId);
    Dart.call(activity, "cancel", args("tag", "s-1"));
    assertEquals(List.of("dm-7"), tags());
    Dart.call(activity, "activePeer", args());
    assertNull(PushManager.activeChatId);
  }

  @Test
  public void stateSettingsAndPermission() {
    prefs.edit().putString("fcmToken", "t-1").apply();
    assertEquals(MapsKt.mapOf(new Pair[]{new Pair("fcmToken", "t-1"), new Pair("enabled", true)}),
        Dart.call(activity, "state", null).value);
    Dart.call(activity, "openSettings", null);
    Intent settings = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

    // The first request stays unanswered until the platform replies, and 7301 is the request code
    // it uses.
    Dart first = Dart.call(activity, "requestPermission", null);
    assertFalse(first.answered);
    assertEquals(7301, shadowOf(activity).getLastRequestedPermission().requestCode);
    // The platform answers a second request at once through onRequestPermissionsResult.
    Dart second = Dart.call(activity, "requestPermission", null);
    assertEquals(false, first.value);
    assertEquals(true, second.value);
    shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    // Once granted, the request answers true at once; an unknown method answers notImplemented.
    assertEquals(true, Dart.call(activity, "requestPermission", null).value);
    assertTrue(Dart.call(activity, "noSuchMethod", null).notImplemented);
  }

  @Test
  public void tapsAreHandedToDartOnce() {
    Intent tap = new Intent(activity, MainActivity.class).putExtra("push_type", "dm").putExtra("push_ref", 42L);
    // A cold start from a tap stores the tap; takeLaunchTap returns type, refId and actorId 0 when
    // push_actor is absent, then null once the tap is consumed.
    MainActivity cold = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
    assertEquals(MapsKt.mapOf(new Pair[]{new Pair("type", "dm"), new Pair("refId", 42L), new Pair("actorId", 0L)}),
        Dart.call(cold, "takeLaunchTap", null).value);
    assertNull(Dart.call(cold, "takeLaunchTap", null).value);

    List<MethodCall> calls = new ArrayList<>();
    // Replaces the Dart listener to record calls; while the channel exists, a new intent reaches
    // Dart as a tap call.
    activity.flutterEngine.dartListeners.put("tuoling_push", (call, result) -> calls.add(call));
    activity.onNewIntent(new Intent().putExtra("push_type", "notice"));
    assertEquals("tap", calls.get(0).method);
    assertEquals("notice", ((Map) calls.get(0).arguments).get("type"));
    // Without a channel the tap is kept for takeLaunchTap instead, here with actorId 8.
    activity.channel = null;
    activity.onNewIntent(new Intent().putExtra("push_type", "like").putExtra("push_actor", 8L));
    assertEquals(8L, ((Map) Dart.call(activity, "takeLaunchTap", null).value).get("actorId"));
  }

  @Test
  public void recordErrorKeepsTheFirstErrorWithItsHeader() {
    // Records 12000 characters of boom; with its header the stored text is cut to 7900, and the
    // second error is not stored.
    Dart.call(activity, "recordError", args("text", "boom".repeat(3000)));
    Dart.call(activity, "recordError", args("text", "second"));
    String crash = prefs.getString("crash", "");
    assertTrue(crash.startsWith("build 1, "));
    assertTrue(crash.contains("\nboomboom"));
    assertEquals(7900, crash.length());
  }

  @Test
  public void foregroundIsSetBetweenResumeAndPause() {
    // Setup resumes the activity, so foregroundActive is true until pause clears it.
    assertTrue(PushManager.foregroundActive);
    controller.pause();
    assertFalse(PushManager.foregroundActive);
  }
}
