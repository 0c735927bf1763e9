/*
 * Drives MainActivity's push code end to end under Robolectric, through Dart.call, against a local
 * PushServer. Before each test, device-1 is registered with the server and its URL and secret are
 * handed to the activity, so every test starts able to pull; the server is stopped after each
 * test. pullNow returns the value of the awaited call, and shown finds a posted notification by
 * its tag. settle and pollFor drain the WorkScheduler's executor and move the main looper's clock,
 * so periodic poll work can be watched as it fires.
 */
package uz.huarentong.huarentong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PushManager;
import unnamed.PushServer;
import unnamed.WorkScheduler;

@RunWith(RobolectricTestRunner.class)
public class PullTest {
  PushServer server;
  MainActivity activity;
  SharedPreferences prefs;

  @Before
  public void configure() throws Exception {
    // These flags are static and outlive a test instance, so they are cleared to keep an earlier
    // test's setting out of this one.
    PushManager.noticeMuted = PushManager.serverMuted = false;
    server = new PushServer();
    server.register("1", "device-1", "s3cret");
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The tests read and write the afterId, pollMinutes, enabled and safeBuild keys of this
    // preference file.
    prefs = activity.getSharedPreferences("tuoling_push", 0);
    configure("device-1", "s3cret", server.baseUrl());
  }

  @After
  public void stop() {
    server.stop();
  }

  /**
   * Passes the server's current pollMinutes, so setting server.pollMinutes before calling this
   * changes the interval handed over.
   */
  void configure(String deviceId, String secret, String baseUrl) {
    Map<String, Object> config = new HashMap<>();
    config.put("baseUrl", baseUrl);
    config.put("deviceId", deviceId);
    config.put("secret", secret);
    config.put("latestId", 0);
    config.put("pollMinutes", server.pollMinutes);
    Dart.call(activity, "configure", config);
  }

  Object pullNow() throws InterruptedException {
    return Dart.call(activity, "pullNow", null).await().value;
  }

  /**
   * Returns the first active notification whose tag equals tag, or null when none is posted under
   * it.
   */
  Notification shown(String tag) {
    for (StatusBarNotification n : ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
      if (n.getTag().equals(tag)) return n.getNotification();
    }
    return null;
  }

  @Test
  public void pullNowShowsNewEventsOnTheirChannels() throws Exception {
    // Seven events are queued, and the two for dm-42 should merge into one notification that holds
    // both lines and a count of 2.
    server.queue("1", "device-1", "dm", 42L, 7L, "Ali", "first", "dm-42");
    server.queue("1", "device-1", "like", 5L, 8L, "Vali", "liked your post", "s-5");
    server.queue("1", "device-1", "notice", null, null, "Notice", "updated", "notice-1");
    server.queue("1", "device-1", "server", null, null, "Disk", "full", "server-1");
    server.queue("1", "device-1", "server_quiet", null, null, "Backup", "", "server-2");
    server.queue("1", "device-1", "dm", 42L, 7L, "Ali", "second", "dm-42");
    // Marking peer 43 as the active chat is what keeps dm-43 from being shown.
    Dart.call(activity, "activePeer", Collections.singletonMap("peerId", 43));
    long last = server.queue("1", "device-1", "dm", 43L, 9L, "Open chat", "dropped", "dm-43");

    // 6 is expected from the seven queued events, while dm-43 is never shown.
    assertEquals(6, pullNow());
    assertEquals("dm", shown("dm-42").getChannelId());
    assertEquals(Arrays.asList("first", "second"), shown("dm-42").extras.getStringArrayList("tuoling.lines"));
    assertEquals(2, shown("dm-42").number);
    assertEquals("social", shown("s-5").getChannelId());
    // A like shows as one line that joins sender and text, and the quiet server event with an
    // empty body keeps only its title.
    assertEquals(Arrays.asList("Vali liked your post"), shown("s-5").extras.getStringArrayList("tuoling.lines"));
    assertEquals("notice", shown("notice-1").getChannelId());
    assertEquals("server", shown("server-1").getChannelId());
    assertEquals("server_quiet", shown("server-2").getChannelId());
    assertEquals(Arrays.asList("Backup"), shown("server-2").extras.getStringArrayList("tuoling.lines"));
    assertNull(shown("dm-43"));
    // queue returned the id of the last event, the one that was dropped, and the stored cursor
    // still ends at it.
    assertEquals(last, prefs.getLong("afterId", -1));

    // Fetched again from the start, the events seen before are not shown again.
    prefs.edit().putLong("afterId", 0).apply();
    assertEquals(0, pullNow());
  }

  @Test
  public void pullAnswersMinusOneWhenUnregisteredAndMinusTwoOnFailure() throws Exception {
    // device-2 was never registered, so the call gives -1; a wrong secret and a stopped server
    // both give -2.
    configure("device-2", "s3cret", server.baseUrl());
    assertEquals(-1, pullNow());
    configure("device-1", "wrong", server.baseUrl());
    assertEquals(-2, pullNow());
    configure("device-1", "s3cret", server.baseUrl());
    server.stop();
    assertEquals(-2, pullNow());
  }

  /**
   * Queues a countdown on the scheduler's serialExecutor and waits up to five seconds for it to
   * run; on a timeout it returns without failing.
   */
  static void settle(Context context) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    WorkScheduler.getInstance(context).taskExecutor.serialExecutor.execute(done::countDown);
    done.await(5, TimeUnit.SECONDS);
  }

  @Test
  public void schedulesPollingFromTheStoredSettings() throws Exception {
    WorkScheduler scheduler = WorkScheduler.getInstance(activity);
    settle(activity);
    assertEquals(15, scheduler.pollWork.workSpec.intervalMinutes);
    assertEquals(2, scheduler.pollWork.workSpec.constraints.networkType);
    prefs.edit().putInt("pollMinutes", 5).apply();
    PushManager.schedulePolling(activity);
    settle(activity);
    // A stored pollMinutes of 5 still yields 15, the floor the last test also relies on.
    assertEquals(15, scheduler.pollWork.workSpec.intervalMinutes);

    // A new interval in the reply is stored and rescheduled.
    server.pollMinutes = 30;
    pullNow();
    settle(activity);
    assertEquals(30, prefs.getInt("pollMinutes", 0));
    assertEquals(30, scheduler.pollWork.workSpec.intervalMinutes);

    prefs.edit().putBoolean("enabled", false).apply();
    PushManager.schedulePolling(activity);
    settle(activity);
    // With enabled false, schedulePolling leaves no poll work at all.
    assertNull(scheduler.pollWork);

    // On the safe build the earlier work is cancelled and nothing new is enqueued.
    prefs.edit().putBoolean("enabled", true).apply();
    PushManager.schedulePolling(activity);
    prefs.edit().putLong("safeBuild", 1).apply();
    PushManager.schedulePolling(activity);
    PushManager.schedulePolling(activity);
    settle(activity);
    assertNull(scheduler.pollWork);
  }

  /**
   * Settles before moving the main looper's clock by minutes and again after, so work the clock
   * set off has finished before the notification is looked up.
   */
  Notification pollFor(int minutes, String tag) throws InterruptedException {
    settle(activity);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    settle(activity);
    return shown(tag);
  }

  @Test
  public void pollWorkRunsPushWorkerEachIntervalUntilDisabled() throws Exception {
    // configure passes server.pollMinutes, so polling starts here at 20 minutes.
    server.pollMinutes = 20;
    configure("device-1", "s3cret", server.baseUrl());
    server.queue("1", "device-1", "notice", null, null, "Notice", "polled", "notice-1");
    // Nothing is shown at 19 minutes and the notice appears at 20; the next pair checks the second
    // period, from 20 to 40.
    assertNull(pollFor(19, "notice-1"));
    assertEquals("Notice", pollFor(1, "notice-1").extras.getString("android.title"));
    server.queue("1", "device-1", "notice", null, null, "Notice", "again", "notice-2");
    assertNull(pollFor(19, "notice-2"));
    assertNotNull(pollFor(1, "notice-2"));

    // After disable, setting enabled back in the preferences alone does not restart polling, so an
    // hour passes without notice-3.
    Dart.call(activity, "disable", null);
    prefs.edit().putBoolean("enabled", true).apply();
    server.queue("1", "device-1", "notice", null, null, "Notice", "late", "notice-3");
    assertNull(pollFor(60, "notice-3"));

    // Below the floor of 15 minutes, the work still runs every 15.
    server.pollMinutes = 5;
    configure("device-1", "s3cret", server.baseUrl());
    assertNotNull(pollFor(15, "notice-3"));
  }
}
