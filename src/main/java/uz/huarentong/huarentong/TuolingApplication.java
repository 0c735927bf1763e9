/*
 * Application startup that installs a crash handler, sets push up only after the privacy policy is
 * agreed, and runs a one-time cleanup of old data.
 */
package uz.huarentong.huarentong;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import unnamed.CrashHandler;
import unnamed.PushManager;
import unnamed.StartupRunnable;

public final class TuolingApplication extends Application {
    @Override
    public final void onCreate() {
      super.onCreate();
      // The new handler receives the previous default handler, so it can pass uncaught exceptions
      // on to it.
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
      // Push starts only once the privacy policy has been agreed to
      startPush:
      {
        try {
          SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
          // A missing key reads as 0 and skips setup, as does any failure reading the preferences;
          // break jumps past the block to the cleanup below.
          if (prefs.getLong("flutter.privacy.agreedVersion", 0L) < 1) break startPush;
        } catch (Throwable e) {
          break startPush;
        }
        try {
          PushManager.createChannels(this);
          if (!PushManager.hasFcm(this))
            PushManager.initFirebase(this, getSharedPreferences("tuoling_push", MODE_PRIVATE).getString("fcm", null));
          SharedPreferences prefs = getSharedPreferences("tuoling_push", MODE_PRIVATE);
          if (prefs.getString("crash", null) != null && prefs.getString("secret", null) != null) {
            // The startup task runs only when both a recorded crash and a secret are stored.
            new Thread(new StartupRunnable(23, this)).start();
          }
        } catch (Throwable e) {
          Log.w("TuolingPush", "start failed", e);
        }
      }
      // This runs whether or not push was set up.
      try {
        SharedPreferences prefs = getSharedPreferences("tuoling_push", MODE_PRIVATE);
        // 只执行一次：删掉 visa_ 开头的通知渠道和 tuoling_visa 存储，再记下 visa_removed
        if (!prefs.getBoolean("visa_removed", false)) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            for (NotificationChannel ch : nm.getNotificationChannels()) {
              if (ch.getId().startsWith("visa_")) nm.deleteNotificationChannel(ch.getId());
            }
          }
          getSharedPreferences("tuoling_visa", MODE_PRIVATE).edit().clear().apply();
          deleteSharedPreferences("tuoling_visa");
          // The flag is written last, so a failure earlier in the block leaves it unset and the
          // cleanup is retried on the next launch.
          prefs.edit().putBoolean("visa_removed", true).apply();
        }
      } catch (Throwable ignored) {
      }
    }
}
