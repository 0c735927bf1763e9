package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import kotlin.text.StringsKt;

/**
 * Stores the first crash for the next pull, then hands the crash on to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            SharedPreferences prefs = PushManager.getPrefs(context);
            if (prefs.getString("crash", null) == null) {
                String text = "build " + PushManager.versionCode(context) + ", " + Build.MANUFACTURER + " " + Build.MODEL + ", Android "
                        + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n" + Log.getStackTraceString(error);
                // commit(), not apply(): the process ends right after this handler.
                prefs.edit().putString("crash", StringsKt.take(text, 7900)).commit();
            }
        } catch (Throwable ignored) {}
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
