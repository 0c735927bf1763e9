package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.MimeTypeMap;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONUtil;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StringCodec;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.ExecutorsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import uz.huarentong.huarentong.MainActivity;
import uz.huarentong.huarentong.PushWorker;
import uz.huarentong.huarentong.R;

// Push polling and notification display, plus several small helper roles selected by kind.
public class PushManager implements
        ByteRangeCopier,
        ComponentFactory,
        MethodCodec,
        AudioRemixer,
        BinaryMessenger.BinaryMessageHandler,
        Provider,
        RequestFactory,
        MethodChannel.MethodCallHandler,
        Preference.SummaryProvider,
        ComponentRegistrarProcessor,
        NodeInfoInitializer {

    public static final String LOG_TAG = "CaravanPush";

    /**
     * Name of the preferences file behind getPrefs. Keys read or written in this class include
     * baseUrl, deviceId, secret, enabled, tenantId, afterId, fcmToken, tokenDirty, crash, fcm,
     * pollMinutes, recent, scheduled, safeBuild and lang.
     */
    public static final String PREFS = "tuoling_push";

    /**
     * Encodes the request body in postJson and decodes the response text.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static PushManager sharedInstance;
    public static PushManager instance;

    // Id of the chat that is open on screen; its direct messages are not shown as notifications.
    public static volatile Long activeChatId = null;
    /**
     * When true, showEvent drops direct messages for activeChatId, drops notices while noticeMuted
     * is set and drops server events while serverMuted is set. When false, none of those three
     * filters apply.
     */
    public static volatile boolean foregroundActive = false;
    public static volatile boolean noticeMuted = false;
    public static volatile boolean serverMuted = false;
    /**
     * Set to true by initFirebase and by schedulePolling. No code in this class resets it.
     */
    public static volatile boolean initializing;

    /**
     * Each instance selects behaviour through kind. pullEvents posts through KIND_7, so
     * that instance's monitor guards the recent-id list.
     */
    public static final PushManager KIND_1 = new PushManager(1);
    public static final PushManager KIND_2 = new PushManager(2);
    public static final PushManager KIND_3 = new PushManager(3);
    public static final PushManager KIND_4 = new PushManager(4);
    public static final PushManager KIND_5 = new PushManager(5);
    public static final PushManager KIND_6 = new PushManager(6);
    public static final PushManager KIND_7 = new PushManager(7);
    public static final PushManager KIND_8 = new PushManager(8);

    /**
     * Read by getRemixedSize, remix and onMethodCall to pick a branch. The static KIND_ instances
     * use the values 1 to 8, and all of those take the default branches.
     */
    public final int kind;

    public PushManager(int kind) {
        this.kind = kind;
    }

    // Copies the content behind the uri into a fresh cache directory and returns the file path.
    public static String copyUriToCache(Context context, Uri uri) {
        // try-with-resources closes the stream on every path. Any IOException, SecurityException
        // or IllegalArgumentException, including a rejection from checkPathInDirectory, makes the
        // method return null instead of throwing.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return null;
            }
            // Each call writes into its own randomly named directory under the cache dir, so two
            // copies with the same display name do not overwrite each other.
            String dirName = UUID.randomUUID().toString();
            File targetDir = new File(context.getCacheDir(), dirName);
            targetDir.mkdir();
            targetDir.deleteOnExit();
            String fileName = null;
            // Asks the provider for the display name column. A null cursor, an empty result or
            // zero columns leaves fileName null, and the fallback name below is used.
            try (Cursor cursor = context.getContentResolver()
                    .query(uri, new String[]{"_display_name"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() >= 1) {
                    // sanitizeFileName keeps only the part after the last '/' and replaces ".."
                    // with '_'.
                    fileName = sanitizeFileName(cursor.getString(0));
                }
            }
            // The extension comes with its leading dot, or is null. When present, it replaces the
            // display name's own extension. For example, "photo.png" with a MIME type that maps to
            // ".jpeg" becomes "photo.jpeg", and "scan" with ".pdf" becomes "scan.pdf".
            String extension = getFileExtension(context, uri);
            if (fileName == null) {
                Log.w("FileUtils", "Cannot get file name for " + uri);
                // With no display name, a fixed base name is used, followed by the extension, or
                // ".jpg" when the extension is null too.
                fileName = "image_picker".concat(extension == null ? ".jpg" : extension);
            } else if (extension != null) {
                int lastDot = fileName.lastIndexOf('.');
                if (lastDot >= 0) {
                    fileName = fileName.substring(0, lastDot);
                }
                fileName = fileName.concat(extension);
            }
            // The target directory is passed in canonical form, because checkPathInDirectory
            // compares it with the file's canonical path. If the name resolves outside the
            // directory, an IllegalArgumentException is thrown and caught below, and the method
            // returns null.
            File file = checkPathInDirectory(new File(targetDir, fileName).getPath(), targetDir.getCanonicalPath());
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // Copies in 4096-byte chunks until read returns -1. A partial read writes only the
                // bytes actually read.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return file.getPath();
            }
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // Lists the ABI folders in the installed APKs that contain the given library file.
    public static String[] getLibraryAbis(Context context, String libraryName) {
        char separatorChar = File.separatorChar;
        // Matches entry names of the form lib<sep>ABI<sep>libraryName and captures the ABI folder
        // as group 1. libraryName is inserted into the regex unquoted, so a '.' in it matches any
        // character. For example, the entry "lib/arm64-v8a/libfoo.so" with libraryName "libfoo.so"
        // yields "arm64-v8a".
        Pattern pattern = Pattern.compile("lib" + separatorChar + "([^\\" + separatorChar + "]*)" + separatorChar + libraryName);
        // A set, so an ABI found in both the base APK and a split APK is listed once. The order of
        // the returned array is not defined.
        HashSet<String> abis = new HashSet<>();
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                // APKs that cannot be opened are skipped.
                zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException e) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }
            // Every APK that opened is closed after its entries are scanned. A failure to close is
            // ignored.
            try {
                zipFile.close();
            } catch (IOException e) {}
        }
        return abis.toArray(new String[abis.size()]);
    }

    public static void initFirebase(Context context, String config) {
        // Nothing happens when config is null or when this build is marked as a safe build. In
        // particular, applyFcmConfig passing null config does not touch an existing Firebase app.
        if (config != null && !isSafeBuild(context)) {
            initializing = true;
            try {
                // The config must be a JSON object with projectId, apiKey, appId and senderId. A
                // missing key makes getString throw JSONException, which the catch below only
                // logs, so no app is created and no token is requested.
                JSONObject object = new JSONObject(config);
                String projectId = object.getString("projectId");
                String apiKey = object.getString("apiKey");
                Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                String appId = object.getString("appId");
                Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                String senderId = object.getString("senderId");
                // Only appId, apiKey, senderId and projectId are set. The other option fields stay
                // null.
                FirebaseOptions options = new FirebaseOptions(appId, apiKey, null, null, senderId, null, null, projectId);
                ArrayList apps = FirebaseApp.getApps();
                FirebaseApp defaultApp = null;
                // Finds the default app by its reserved name. checkNotDeleted throws for an app
                // that was deleted, and that ends the whole method through the catch.
                for (int i = 0; i < apps.size(); i++) {
                    FirebaseApp app = (FirebaseApp) apps.get(i);
                    app.checkNotDeleted();
                    if (Intrinsics.areEqual(app.name, "[DEFAULT]")) {
                        defaultApp = app;
                        break;
                    }
                }
                if (defaultApp != null) {
                    defaultApp.checkNotDeleted();
                    // A different project invalidates the current app and its token.
                    if (!Intrinsics.areEqual(defaultApp.options.applicationId, options.applicationId)) {
                        // The stale token is removed so that the token fetched for the new project
                        // replaces it. Once the app is deleted, hasFcm below decides whether a new
                        // default app is created.
                        defaultApp.delete();
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("fcmToken").apply();
                    }
                }
                // When a default app with the same applicationId is already present, it is kept as
                // it is and only a token is requested.
                if (!hasFcm(context)) {
                    FirebaseApp.initializeApp(context.getApplicationContext(), options);
                }
                // Reached whenever parsing succeeded, whether or not a new app was created. The
                // token result arrives asynchronously through requestFcmToken.
                requestFcmToken(context);
            } catch (Throwable e) {
                Log.w(LOG_TAG, "firebase init failed", e);
            }
        }
    }

    // True when a Firebase app named "[DEFAULT]" exists.
    public static boolean hasFcm(Context context) {
        ArrayList apps = FirebaseApp.getApps();
        for (int i = 0; i < apps.size(); i++) {
            FirebaseApp app = (FirebaseApp) apps.get(i);
            // Throws for a deleted app. Callers such as initFirebase catch it.
            app.checkNotDeleted();
            if (Intrinsics.areEqual(app.name, "[DEFAULT]")) {
                return true;
            }
        }
        return false;
    }

    private void ignoreMethodCall(MethodCall call, MethodChannel.Result result) {}

    // Posts the JSON body and returns its "data" object when the reply has code 0.
    public static JSONObject postJson(String url, String tenantId, JSONObject body) throws IOException, JSONException {
        HttpURLConnection httpConnection = (HttpURLConnection) new URL(url).openConnection();
        try {
            httpConnection.setRequestMethod("POST");
            // The connect and read timeouts of 15 and 20 seconds bound how long a single pull can
            // block its thread.
            httpConnection.setConnectTimeout(15000);
            httpConnection.setReadTimeout(20000);
            httpConnection.setDoOutput(true);
            httpConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The tenant id travels as a header rather than in the JSON body. pullEvents defaults
            // it to "1".
            httpConnection.setRequestProperty("tenant-id", tenantId);
            try (OutputStream outputStream = httpConnection.getOutputStream()) {
                outputStream.write(body.toString().getBytes(UTF_8));
            }
            // Any status other than 200 returns null without reading the body. pullEvents counts
            // null as a failure.
            if (httpConnection.getResponseCode() != 200) {
                return null;
            }
            String text;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(httpConnection.getInputStream(), UTF_8), 8192)) {
                StringWriter writer = new StringWriter();
                char[] chars = new char[8192];
                // Reads the whole body as UTF-8 text, 8192 characters at a time, until read
                // returns -1.
                for (int read = reader.read(chars); read >= 0; read = reader.read(chars)) {
                    writer.write(chars, 0, read);
                }
                text = writer.toString();
            }
            JSONObject response = new JSONObject(text);
            // A reply without a numeric "code" counts as -1 and is rejected. A reply with code 0
            // but no "data" object also gives null.
            if (response.optInt("code", -1) != 0) {
                return null;
            }
            return response.optJSONObject("data");
        } finally {
            // Runs on every path, including when writing or parsing throws.
            httpConnection.disconnect();
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Returns the number of shown notifications, -1 when the device is not registered, -2 on failure.
    public static int pullEvents(Context context) throws JSONException {
        SharedPreferences preferences = getPrefs(context);
        String baseUrl = preferences.getString("baseUrl", null);
        String deviceId = preferences.getString("deviceId", null);
        String secret = preferences.getString("secret", null);
        // Nothing is sent unless push is enabled and baseUrl (non-empty), deviceId and secret are
        // all stored. Otherwise the result is 0, not -1.
        if (preferences.getBoolean("enabled", false) && baseUrl != null && baseUrl.length() != 0 && deviceId != null
                && secret != null) {
            // -1 means no position has been stored yet. The server still receives it, but events
            // are not shown for it, as explained below.
            long afterId = preferences.getLong("afterId", -1L);
            JSONObject request = new JSONObject().put("deviceId", deviceId).put("secret", secret).put("afterId", afterId);
            String token = preferences.getString("fcmToken", null);
            // The token is sent only while tokenDirty is set. onNewToken sets that flag, and it is
            // cleared only after a reply that says the device is registered.
            if (token != null && preferences.getBoolean("tokenDirty", false)) {
                request.put("fcmToken", token);
            }
            // A stored crash report travels with the pull. It is removed only once the server
            // answered with a data object, so a failed pull resends it next time.
            String crash = preferences.getString("crash", null);
            if (crash != null) {
                request.put("crash", crash);
            }
            JSONObject data;
            try {
                String url = baseUrl.concat("/community/push/pull");
                String tenantId = preferences.getString("tenantId", "1");
                data = postJson(url, tenantId, request);
            } catch (Exception e) {
                Log.w(LOG_TAG, "pull failed: " + e.getMessage());
                return -2;
            }
            if (data == null) {
                return -2;
            }
            // The crash report is removed before the registration check, so an unregistered reply
            // still consumes it.
            if (crash != null) {
                preferences.edit().remove("crash").apply();
            }
            // An unregistered device returns -1 before any event is handled and before afterId
            // moves, so the same range is requested again on the next pull.
            if (!data.optBoolean("registered", false)) {
                return -1;
            }
            if (request.has("fcmToken")) {
                preferences.edit().putBoolean("tokenDirty", false).apply();
            }
            Map map;
            JSONObject fcm;
            // Copies the fcm object into an insertion-ordered map, so the JSON that applyFcmConfig
            // builds keeps the server's key order and the string comparison there stays stable. A
            // missing or JSON-null fcm gives a null map, which clears the stored config without
            // touching Firebase.
            if (!data.isNull("fcm") && (fcm = data.optJSONObject("fcm")) != null) {
                Iterator<String> keys = fcm.keys();
                Sequence sequence = SequencesKt.asSequence(keys);
                map = new LinkedHashMap<>();
                for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
                    Object key = iterator.next();
                    map.put(key, fcm.opt((String) key));
                }
            } else {
                map = null;
            }
            applyFcmConfig(context, map);
            // Rescheduling happens only when the value changes. schedulePolling raises values
            // below 15 to 15, so a server value of 5 is stored as 5 but polling still runs every
            // 15 minutes.
            int pollMinutes = data.optInt("pollMinutes", 15);
            if (pollMinutes != preferences.getInt("pollMinutes", 15)) {
                preferences.edit().putInt("pollMinutes", pollMinutes).apply();
                schedulePolling(context);
            }
            // Without latestId the cursor stays at afterId and does not move.
            long latestId = data.optLong("latestId", afterId);
            JSONArray events = data.optJSONArray("events");
            int shown;
            // Without a stored position the first pull only records the latest id.
            if (afterId >= 0L && events != null) {
                int length = events.length();
                shown = 0;
                for (int i = 0; i < length; i++) {
                    JSONObject item = events.getJSONObject(i);
                    // A missing or JSON-null refId or actorId becomes null. The tag defaults to
                    // "n-" plus the id, so event 42 without a tag gets "n-42" and does not merge
                    // with other events.
                    PushEvent event = new PushEvent(item.optLong("id"), item.optString("type"),
                            item.isNull("refId") ? null : Long.valueOf(item.optLong("refId")),
                            item.isNull("actorId") ? null : Long.valueOf(item.optLong("actorId")),
                            item.optString("title"),
                            item.optString("body"),
                            item.optString("tag", "n-" + item.optLong("id")));
                    boolean posted;
                    try {
                        // Every event goes through the single KIND_7 instance, so the synchronized
                        // block in showEvent has one monitor for the recent-id list. A failure for
                        // one event is logged and counted as not shown, and the loop goes on.
                        posted = KIND_7.showEvent(context, event);
                    } catch (Throwable e) {
                        Log.w(LOG_TAG, "show failed", e);
                        posted = false;
                    }
                    if (posted) {
                        shown++;
                    }
                }
            } else {
                shown = 0;
            }
            // The cursor only moves forward. After a first pull with afterId -1 and latestId 25,
            // the value 25 is stored and nothing is shown. A later reply with latestId 20 leaves
            // 25 in place.
            if (latestId > afterId) {
                preferences.edit().putLong("afterId", latestId).apply();
            }
            return shown;
        }
        return 0;
    }

    // True when the installed version code equals the stored "safeBuild" value; push stays off then.
    public static boolean isSafeBuild(Context context) {
        long safeBuild = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("safeBuild", -1L);
        return safeBuild == versionCode(context);
    }

    // The installed version code; 0 when the package lookup fails.
    public static long versionCode(Context context) {
        long versionCode = 0L;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Throwable e) {}
        return versionCode;
    }

    /**
     * Resolves path canonically, which follows "..", and requires the result to start with
     * directory. The caller passes a canonical directory, so a name such as "../x" that leaves it
     * makes this throw IllegalArgumentException. The returned File keeps the path as given, not
     * the canonical form.
     */
    public static File checkPathInDirectory(String path, String directory) throws IOException {
        File file = new File(path);
        if (!file.getCanonicalPath().startsWith(directory)) {
            throw new IllegalArgumentException("Trying to open path outside of the expected directory. File: "
                    + file.getCanonicalPath() + " was expected to be within directory: " + directory + ".");
        }
        return file;
    }

    /**
     * Null stays null. Otherwise only the text after the last '/' is kept, and ".." is then
     * replaced, so "a/b/c..txt" becomes "c_txt".
     */
    public static String sanitizeFileName(String name) {
        if (name == null) {
            return null;
        }
        String[] badParts = {"..", "/"};
        String[] segments = name.split("/");
        String result = segments[segments.length - 1];
        // ".." is replaced before "/". Both replacements work on the segment left after the split.
        for (int i = 0; i < 2; i++) {
            result = result.replace(badParts[i], "_");
        }
        return result;
    }

    public static void onNewToken(Context context, String token) {
        // Null or empty tokens are ignored.
        if (token != null) {
            try {
                if (token.length() != 0) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    // A token equal to the stored one is still handled while tokenDirty is set.
                    // This repeats the background work until a pull clears the flag.
                    if (!token.equals(sharedPreferences.getString("fcmToken", null))
                            || sharedPreferences.getBoolean("tokenDirty", false)) {
                        // The flag makes the next pullEvents include the token in its request. A
                        // thread running PushRunnable with mode 2 is then started at once for this
                        // context.
                        sharedPreferences.edit().putString("fcmToken", token).putBoolean("tokenDirty", true).apply();
                        new Thread(new PushRunnable(context, 2)).start();
                    }
                }
            } catch (Throwable e) {
                Log.w(LOG_TAG, "token failed", e);
            }
        }
    }

    public static void schedulePolling(Context context) {
        try {
            SharedPreferences preferences = getPrefs(context);
            // Polling counts as disabled unless push is enabled and a secret is stored.
            boolean disabled = !(preferences.getBoolean("enabled", false) && preferences.getString("secret", null) != null);
            // In a safe build the work is cancelled only if it was recorded as scheduled. The
            // method returns before touching initializing or building any work.
            if (isSafeBuild(context)) {
                if (preferences.getBoolean("scheduled", false)) {
                    WorkScheduler scheduler = WorkScheduler.getInstance(context);
                    scheduler.cancelWork();
                    preferences.edit().putBoolean("scheduled", false).apply();
                }
                return;
            }
            initializing = true;
            WorkScheduler scheduler = WorkScheduler.getInstance(context);
            // Cancelling also clears the scheduled flag, so a safe-build check later does not
            // cancel again.
            if (disabled) {
                scheduler.cancelWork();
                preferences.edit().putBoolean("scheduled", false).apply();
                return;
            }
            int pollMinutes = preferences.getInt("pollMinutes", 15);
            // Stored values below 15 are raised to 15. For example, 5 becomes 15 and 30 stays 30.
            int interval = pollMinutes >= 15 ? pollMinutes : 15;
            PeriodicWorkBuilder builder = new PeriodicWorkBuilder(PushWorker.class, interval);
            // No content-uri triggers are used. The set is empty and is passed on only to fill the
            // constraints.
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
            Set triggerSet = CollectionsKt.toSet(triggers);
            // Network type 2: run only while connected.
            WorkConstraints constraints = new WorkConstraints(networkRequest, 2, false, false, false, false, -1L, -1L, triggerSet);
            builder.workSpec.constraints = constraints;
            PeriodicWork request = (PeriodicWork) builder.build();
            Tracer tracer = scheduler.configuration.tracer;
            // The label is built from the unique work name "tuoling-push-poll" and is used when
            // tracing the enqueue operation.
            String traceLabel = "enqueueUniquePeriodic_".concat("tuoling-push-poll");
            SerialExecutor executor = scheduler.taskExecutor.serialExecutor;
            // The enqueue runs on the scheduler's serial executor. The scheduled flag below is
            // written right after the launch, not after the enqueue finishes.
            OperationLauncher.launch(tracer, traceLabel, executor, new EnqueueTask(3, scheduler, request));
            preferences.edit().putBoolean("scheduled", true).apply();
        } catch (Throwable e) {
            Log.w(LOG_TAG, "schedule failed", e);
        }
    }

    /**
     * The base APK always comes first, followed by any split APKs in the order the system lists
     * them. getLibraryAbis and findLibraryInApk scan them in this order.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
            String[] paths = new String[splitSourceDirs.length + 1];
            paths[0] = applicationInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
            return paths;
        }
        return new String[]{applicationInfo.sourceDir};
    }

    public static void applyFcmConfig(Context context, Object config) {
        try {
            Map map;
            // Any value that is not a Map, including null, counts as no config.
            if (config instanceof Map) {
                map = (Map) config;
            } else {
                map = null;
            }
            String json;
            if (map != null) {
                json = new JSONObject(map).toString();
            } else {
                json = null;
            }
            SharedPreferences preferences = getPrefs(context);
            // The stored config is compared as JSON text. When nothing changed, the only step left
            // is to request a token, and only if there is a config, no stored token and this is
            // not a safe build.
            if (Intrinsics.areEqual(json, preferences.getString("fcm", null))) {
                if (json != null && preferences.getString("fcmToken", null) == null && !isSafeBuild(context)) {
                    requestFcmToken(context);
                }
                return;
            }
            // A changed config is stored first and then applied. A null json removes the stored
            // value, and initFirebase ignores it.
            preferences.edit().putString("fcm", json).apply();
            initFirebase(context, json);
        } catch (Throwable e) {
            Log.w(LOG_TAG, "fcm failed", e);
        }
    }

    public static void cancelByTagPrefix(Context context, String prefix) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
            // Matches are collected first and cancelled afterwards. A tag such as "n-42" matches
            // the prefix "n-", and notifications without a tag are never cancelled.
            ArrayList<StatusBarNotification> matching = new ArrayList<>();
            for (StatusBarNotification notification : activeNotifications) {
                String tag = notification.getTag();
                if (tag != null && tag.startsWith(prefix)) {
                    matching.add(notification);
                }
            }
            for (int i = 0; i < matching.size(); i++) {
                StatusBarNotification notification = matching.get(i);
                // Each notification is cancelled by both its tag and its id, the same pair it was
                // posted with.
                manager.cancel(notification.getTag(), notification.getId());
            }
        } catch (Throwable e) {
            Log.w(LOG_TAG, "cancel failed", e);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument and a failed close are both ignored.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {}
        }
    }

    public static void createChannels(Context context) {
        // Notification channels exist only on Android 8.0 and later, so older versions skip this
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String lang = "zh";
            String stored = sharedPreferences.getString("lang", "zh");
            if (stored != null) {
                lang = stored;
            }
            List list;
            // Picks the channel names from the stored "lang" code. Any code without a case, and
            // the default "zh", falls to the last branch. Each list holds three names, in the
            // order used below: direct messages, social, notices.
            switch (lang) {
                case "en":
                    list = CollectionsKt.listOf(new String[]{"Messages", "Likes, comments and follows", "Caravan App notices"});
                    break;
                case "kk":
                    list = CollectionsKt.listOf(new String[]{"\u0416\u0435\u043a\u0435 \u0445\u0430\u0431\u0430\u0440\u043b\u0430\u043c\u0430\u043b\u0430\u0440",
                            "\u041b\u0430\u0439\u043a\u0442\u0430\u0440, \u043f\u0456\u043a\u0456\u0440\u043b\u0435\u0440, \u0436\u0430\u0437\u044b\u043b\u0443\u043b\u0430\u0440",
                            "Caravan App \u0445\u0430\u0431\u0430\u0440\u043b\u0430\u043d\u0434\u044b\u0440\u0443\u043b\u0430\u0440\u044b"});
                    break;
                case "ky":
                    list = CollectionsKt.listOf(new String[]{"\u0416\u0435\u043a\u0435 \u0431\u0438\u043b\u0434\u0438\u0440\u04af\u04af\u043b\u04e9\u0440",
                            "\u041b\u0430\u0439\u043a\u0442\u0430\u0440, \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439\u043b\u0435\u0440, \u0436\u0430\u0437\u044b\u043b\u0443\u0443\u043b\u0430\u0440",
                            "Caravan App \u0431\u0438\u043b\u0434\u0438\u0440\u043c\u0435\u043b\u0435\u0440\u0438"});
                    break;
                case "ru":
                    list = CollectionsKt.listOf(new String[]{"\u041b\u0438\u0447\u043d\u044b\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f",
                            "\u041b\u0430\u0439\u043a\u0438, \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438, \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0438",
                            "\u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f Caravan App"});
                    break;
                case "tg":
                    list = CollectionsKt.listOf(new String[]{"\u041f\u0430\u0451\u043c\u04b3\u043e\u0438 \u0448\u0430\u0445\u0441\u04e3",
                            "\u041f\u0438\u0441\u0430\u043d\u0434\u04b3\u043e, \u0448\u0430\u0440\u04b3\u04b3\u043e, \u043e\u0431\u0443\u043d\u0430\u04b3\u043e",
                            "\u041e\u0433\u043e\u04b3\u0438\u043d\u043e\u043c\u0430\u04b3\u043e\u0438 Caravan App"});
                    break;
                case "uz":
                    list = CollectionsKt.listOf(new String[]{"Shaxsiy xabarlar", "Layklar, izohlar, obunalar",
                            "Caravan App bildirishnomalari"});
                    break;
                default:
                    list = CollectionsKt.listOf(new String[]{"\u79c1\u4fe1",
                            "\u8d5e\u3001\u8bc4\u8bba\u548c\u5173\u6ce8",
                            "\u5546\u961fApp \u901a\u77e5"});
                    break;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ChannelSupport.ensureAvailable();
            manager.createNotificationChannel(ChannelFactory.createDmChannel((CharSequence) list.get(0)));
            ChannelSupport.ensureAvailable();
            manager.createNotificationChannel(ChannelFactory.createSocialChannel((CharSequence) list.get(1)));
            ChannelSupport.ensureAvailable();
            manager.createNotificationChannel(ChannelFactory.createNoticeChannel((CharSequence) list.get(2)));
            // Server channels are only refreshed once they exist.
            if (ChannelFactory.getServerChannel(manager) != null) {
                createServerChannels(context);
            }
        }
    }

    /**
     * Creates the urgent and quiet server channels under names from the stored language, using the
     * same fallback as createChannels. showEvent calls this before posting each server event, so
     * the channel exists even if createChannels never created it.
     */
    public static void createServerChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        SharedPreferences preferences = getPrefs(context);
        String lang = "zh";
        String stored = preferences.getString("lang", "zh");
        if (stored != null) {
            lang = stored;
        }
        List list;
        switch (lang) {
            case "en":
                list = CollectionsKt.listOf(new String[]{"Server alerts (urgent)", "Server alerts (other)"});
                break;
            case "kk":
                list = CollectionsKt.listOf(new String[]{"\u0421\u0435\u0440\u0432\u0435\u0440 \u0435\u0441\u043a\u0435\u0440\u0442\u0443\u043b\u0435\u0440\u0456 (\u043c\u0430\u04a3\u044b\u0437\u0434\u044b)",
                        "\u0421\u0435\u0440\u0432\u0435\u0440 \u0435\u0441\u043a\u0435\u0440\u0442\u0443\u043b\u0435\u0440\u0456 (\u049b\u0430\u043b\u044b\u043f\u0442\u044b)"});
                break;
            case "ky":
                list = CollectionsKt.listOf(new String[]{"\u0421\u0435\u0440\u0432\u0435\u0440 \u044d\u0441\u043a\u0435\u0440\u0442\u04af\u04af\u043b\u04e9\u0440\u04af (\u043c\u0430\u0430\u043d\u0438\u043b\u04af\u04af)",
                        "\u0421\u0435\u0440\u0432\u0435\u0440 \u044d\u0441\u043a\u0435\u0440\u0442\u04af\u04af\u043b\u04e9\u0440\u04af (\u043a\u0430\u0434\u0438\u043c\u043a\u0438)"});
                break;
            case "ru":
                list = CollectionsKt.listOf(new String[]{"\u041e\u043f\u043e\u0432\u0435\u0449\u0435\u043d\u0438\u044f \u0441\u0435\u0440\u0432\u0435\u0440\u0430 (\u0432\u0430\u0436\u043d\u044b\u0435)",
                        "\u041e\u043f\u043e\u0432\u0435\u0449\u0435\u043d\u0438\u044f \u0441\u0435\u0440\u0432\u0435\u0440\u0430 (\u043e\u0431\u044b\u0447\u043d\u044b\u0435)"});
                break;
            case "tg":
                list = CollectionsKt.listOf(new String[]{"\u041e\u0433\u043e\u04b3\u0438\u04b3\u043e\u0438 \u0441\u0435\u0440\u0432\u0435\u0440 (\u043c\u0443\u04b3\u0438\u043c)",
                        "\u041e\u0433\u043e\u04b3\u0438\u04b3\u043e\u0438 \u0441\u0435\u0440\u0432\u0435\u0440 (\u043e\u0434\u0434\u04e3)"});
                break;
            case "uz":
                list = CollectionsKt.listOf(new String[]{"Server ogohlantirishlari (muhim)",
                        "Server ogohlantirishlari (oddiy)"});
                break;
            default:
                list = CollectionsKt.listOf(new String[]{"\u670d\u52a1\u5668\u63d0\u9192\uff08\u91cd\u8981\uff09",
                        "\u670d\u52a1\u5668\u63d0\u9192\uff08\u4e00\u822c\uff09"});
                break;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ChannelSupport.ensureAvailable();
        manager.createNotificationChannel(ChannelFactory.createServerChannel((CharSequence) list.get(0)));
        ChannelSupport.ensureAvailable();
        manager.createNotificationChannel(ChannelFactory.createServerQuietChannel((CharSequence) list.get(1)));
    }

    public static void requestFcmToken(Context context) {
        try {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                // Uses the default Firebase app. When none exists, getInstance throws, and the
                // catch below only logs the message.
                messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            Task task;
            // With the token API disabled, the task fails at once with the exception below, and
            // the listener still receives that failure.
            if (messaging.tokenApi.isDisabled()) {
                task = Tasks.forException(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
            } else {
                TaskCompletionSource source = new TaskCompletionSource();
                // The token fetch runs on the messaging executor and completes the source. The
                // listener attached below therefore fires once, when the fetch ends.
                messaging.executor.execute(new TokenFetchRunnable(19, messaging, source));
                task = source.getTask();
            }
            ContextCallback callback = new ContextCallback(4, context);
            CallbackListener listener = new CallbackListener(25, callback);
            // The outcome is delivered on the main thread to a callback that holds the context.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        } catch (Throwable e) {
            Log.w(LOG_TAG, "no fcm token: " + e.getMessage());
        }
    }

    public static ApkEntry findLibraryInApk(Context context, String[] abis, String libraryName, LoadLogger logger) {
        String[] apkPaths = getApkPaths(context);
        for (String apkPath : apkPaths) {
            ZipFile zipFile = null;
            // Opening each APK is tried up to five times. An APK that never opens leaves zipFile
            // null and is skipped.
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                } catch (IOException e) {
                    continue;
                }
                break;
            }
            if (zipFile != null) {
                // The lookup over every ABI is repeated up to five times, with each probe logged.
                // ABIs are tried in the order given, so the first listed ABI that has the library
                // wins.
                for (int round = 0; round < 5; round++) {
                    for (String abi : abis) {
                        char separatorChar = File.separatorChar;
                        String entryPath = "lib" + separatorChar + abi + separatorChar + libraryName;
                        logger.log("Looking for %s in APK %s...", new Object[]{entryPath, apkPath});
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            // The returned entry holds the still-open ZipFile, so whoever receives
                            // it owns that file and must close it. APKs without a match are closed
                            // before the loop moves on.
                            ApkEntry result = new ApkEntry();
                            result.zipFile = zipFile;
                            result.entry = entry;
                            return result;
                        }
                    }
                }
                try {
                    zipFile.close();
                } catch (IOException e) {}
            }
        }
        return null;
    }

    public static String getFileExtension(Context context, Uri uri) {
        String extension;
        try {
            // A content uri takes its extension from the provider's MIME type, for example
            // "image/png" becomes "png". Any other uri takes it from the file path. A null scheme
            // or a failed lookup throws and returns null.
            if (uri.getScheme().equals("content")) {
                extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            } else {
                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath()))
                        .toString());
            }
        } catch (Exception e) {
            return null;
        }
        // A non-empty extension is returned sanitized and with a leading dot, such as ".png". A
        // null or empty one gives null.
        if (extension != null && !extension.isEmpty()) {
            return "." + sanitizeFileName(extension);
        }
        return null;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        StringCodec.INSTANCE.decodeMessage(message);
    }

    /**
     * Each component that has a name is rebuilt with the same interfaces, dependencies,
     * instantiation, type and events, but its factory is wrapped in a ComponentFactoryWrapper that
     * carries the name. Unnamed components pass through unchanged, and the list keeps the
     * registrar's order.
     */
    public List processRegistrar(ComponentRegistrar registrar) {
        ArrayList list = new ArrayList<>();
        for (Component component : (List<Component>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                ComponentFactoryWrapper factory = new ComponentFactoryWrapper(0, name, component);
                component = new Component(
                        name,
                        component.providedInterfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        factory,
                        component.publishedEvents
                );
            }
            list.add(component);
        }
        return list;
    }

    /**
     * Synchronized, so calls on one instance never overlap. Any throwable, including JSONException
     * from pullEvents, becomes -2.
     */
    public synchronized int pull(Context context) {
        int result;
        try {
            result = pullEvents(context);
        } catch (Throwable e) {
            Log.w(LOG_TAG, "pull failed", e);
            result = -2;
        }
        return result;
    }

    public boolean showEvent(Context context, PushEvent event) {
        SharedPreferences preferences = getPrefs(context);
        // When push is disabled or no secret is stored, the event is dropped without its id being
        // recorded.
        if (preferences.getBoolean("enabled", false) && preferences.getString("secret", null) != null) {
            long id = event.id;
            // Remembers the last 300 event ids so an event is shown only once.
            synchronized (this) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                // The list is a comma-separated string, and empty parts from a blank or malformed
                // value are dropped. A repeated id returns false. Otherwise the id is appended,
                // and beyond 300 entries the oldest are removed first.
                String recent = sharedPreferences.getString("recent", "");
                Iterable parts = StringsKt.split(recent, new char[]{','}, false, 0);
                ArrayList<String> nonEmpty = new ArrayList<>();
                for (Object part : parts) {
                    if (((String) part).length() > 0) {
                        nonEmpty.add((String) part);
                    }
                }
                ArrayList<String> recentIds = new ArrayList<>(nonEmpty);
                String idString = String.valueOf(id);
                if (recentIds.contains(idString)) {
                    return false;
                }
                // The id is recorded before the foreground filters below, so an event they
                // suppress also counts as seen on later pulls.
                recentIds.add(idString);
                while (recentIds.size() > 300) {
                    recentIds.remove(0);
                }
                sharedPreferences.edit().putString("recent", CollectionsKt.joinToString(recentIds, ",", "", "", -1, "...", null)).apply();
            }
            // A direct message for the chat currently open is dropped only while the app is in the
            // foreground. A dm without refId never matches.
            if (foregroundActive && event.type.equals("dm")) {
                Long refId = event.refId;
                if (refId != null) {
                    long refValue = refId;
                    Long chatId = activeChatId;
                    if (chatId != null && refValue == chatId.longValue()) {
                        return false;
                    }
                }
            }
            // Notice and server mutes apply only in the foreground. In the background every type
            // gets through to the enabled-notifications check.
            if (!foregroundActive || !event.type.equals("notice") || !noticeMuted) {
                boolean isServer = event.type.equals("server") || event.type.equals("server_quiet");
                if (!foregroundActive || !isServer || !serverMuted) {
                    PushNotifier poster = new PushNotifier(context);
                    // If the user turned notifications off for the app, nothing is posted and the
                    // result is false.
                    if (poster.notificationManager.areNotificationsEnabled()) {
                        String channelId;
                        // Unknown types, such as likes or follows, fall into the social channel.
                        switch (event.type) {
                            case "dm":
                                channelId = "dm";
                                break;
                            case "server":
                                channelId = "server";
                                break;
                            case "notice":
                                channelId = "notice";
                                break;
                            case "server_quiet":
                                channelId = "server_quiet";
                                break;
                            default:
                                channelId = "social";
                                break;
                        }
                        // Recreates both server channels before each server event. createChannels
                        // refreshes them only once they already exist.
                        if (isServer) {
                            createServerChannels(context);
                        }
                        String line;
                        // Choosing the text line that is stored for this event. dm, server and
                        // notice use the body alone. server_quiet joins title and body with a
                        // separator, or uses the title alone when the body is empty. Any other
                        // type uses title, a space and body.
                        switch (event.type) {
                            case "dm":
                            case "server":
                            case "notice":
                                line = event.body;
                                break;
                            case "server_quiet":
                                line = event.body.length() == 0 ? event.title : event.title + "\uff1a" + event.body;
                                break;
                            default:
                                line = event.title + " " + event.body;
                                break;
                        }
                        // Lines already shown under the same tag are kept and extended.
                        ArrayList<String> lines = new ArrayList<>();
                        // Looks for a notification already showing with the same tag and reads the
                        // lines it stored in its extras. A first notification for a tag starts
                        // with no lines.
                        StatusBarNotification[] activeNotifications = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                                .getActiveNotifications();
                        StatusBarNotification existing = null;
                        for (StatusBarNotification notification : activeNotifications) {
                            if (Intrinsics.areEqual(notification.getTag(), event.tag)) {
                                existing = notification;
                                break;
                            }
                        }
                        if (existing != null) {
                            Notification shownNotification = existing.getNotification();
                            if (shownNotification != null) {
                                Bundle extras = shownNotification.extras;
                                if (extras != null) {
                                    ArrayList<String> previousLines = extras.getStringArrayList("tuoling.lines");
                                    if (previousLines != null) {
                                        lines.addAll(previousLines);
                                    }
                                }
                            }
                        }
                        lines.add(line);
                        // Only the six newest lines are kept. A tag that already shows six lines
                        // drops its oldest one when the seventh arrives.
                        while (lines.size() > 6) {
                            lines.remove(0);
                        }
                        // MainActivity receives the type, the refId and the actorId as extras. A
                        // missing id is sent as 0.
                        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("push_type", event.type);
                        Long refId = event.refId;
                        Intent withRef = intent.putExtra("push_ref", refId != null ? refId.longValue() : 0L);
                        Long actorId = event.actorId;
                        Intent withActor = withRef.putExtra("push_actor", actorId != null ? actorId.longValue() : 0L);
                        // The request code comes from the tag, and FLAG_UPDATE_CURRENT is set, so
                        // a newer event with the same tag updates the extras of the existing
                        // PendingIntent.
                        PendingIntent activity = PendingIntent.getActivity(context, event.tag.hashCode(), withActor, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationBuilder builder = new NotificationBuilder(context, channelId);
                        builder.notification.icon = R.drawable.ic_notification;
                        builder.color = -15441567;
                        builder.contentTitle = NotificationBuilder.limitLength(event.title);
                        builder.contentText = NotificationBuilder.limitLength(event.body);
                        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                        builder.contentIntent = activity;
                        builder.showWhen = true;
                        builder.notification.when = System.currentTimeMillis();
                        // social gets 0, server_quiet gets -1, and dm, server and notice get 1,
                        // the standard default, low and high notification priorities.
                        builder.priority = channelId.equals("social") ? 0 : channelId.equals("server_quiet") ? -1 : 1;
                        String category;
                        // notice has no case of its own and falls into the "social" category
                        // together with social events.
                        switch (channelId) {
                            case "dm":
                                category = "msg";
                                break;
                            case "server":
                                category = "err";
                                break;
                            case "server_quiet":
                                category = "status";
                                break;
                            default:
                                category = "social";
                                break;
                        }
                        builder.category = category;
                        // The accumulated lines are stored in the notification's extras, which is
                        // where the next event with the same tag reads them back.
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("tuoling.lines", lines);
                        Bundle extras = builder.extras;
                        if (extras == null) {
                            builder.extras = new Bundle(bundle);
                        } else {
                            extras.putAll(bundle);
                        }
                        // More than one line uses style kind 1 with the list of lines and sets the
                        // count number. A single line uses style kind 0 with the event body.
                        if (lines.size() > 1) {
                            NotificationStyle style = new NotificationStyle(1);
                            style.content = new ArrayList<>();
                            for (int i = 0; i < lines.size(); i++) {
                                String text = lines.get(i);
                                if (text != null) {
                                    ((ArrayList) style.content).add(NotificationBuilder.limitLength(text));
                                }
                            }
                            builder.setStyle(style);
                            builder.number = lines.size();
                        } else {
                            NotificationStyle style = new NotificationStyle(0);
                            style.content = NotificationBuilder.limitLength(event.body);
                            builder.setStyle(style);
                        }
                        try {
                            // Posting with the same tag and id 1 replaces the earlier notification
                            // for that tag. A SecurityException from posting gives false instead
                            // of propagating.
                            poster.notify(event.tag, 1, builder.build());
                            return true;
                        } catch (SecurityException e) {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        // Encodes the call as the JSON object {"method": name, "args": arguments}, wraps it and
        // sends it as string text. Arguments that cannot be wrapped as JSON become an
        // IllegalArgumentException.
        try {
            JSONObject object = new JSONObject();
            object.put("method", call.method);
            object.put("args", JSONUtil.wrap(call.arguments));
            Object wrapped = JSONUtil.wrap(object);
            if (wrapped instanceof String) {
                return StringCodec.INSTANCE.encodeMessage(JSONObject.quote((String) wrapped));
            }
            return StringCodec.INSTANCE.encodeMessage(wrapped.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public byte[] copyRange(byte[] bytes, int offset, int length) {
        // Copies length bytes starting at offset. For example, offset 2 and length 3 copy indices
        // 2, 3 and 4. Arrays.copyOfRange pads with zeros past the end of the array and throws when
        // offset is beyond it.
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // A success reply is a one-element array [result], the shape that decodeEnvelope returns
        // as a plain value.
        JSONArray array = new JSONArray().put(JSONUtil.wrap(result));
        if (array == null) {
            return null;
        }
        Object wrapped = JSONUtil.wrap(array);
        if (wrapped instanceof String) {
            return StringCodec.INSTANCE.encodeMessage(JSONObject.quote((String) wrapped));
        }
        return StringCodec.INSTANCE.encodeMessage(wrapped.toString());
    }

    @Override
    public int getRemixedSize(int inputSize) {
        // kind 21 produces one output sample for every two input samples, so an input of 1024
        // shorts gives 512. All other kinds keep the size.
        switch (kind) {
            case 21:
                return inputSize / 2;
            default:
                return inputSize;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Fetches the Executor registered under the ExecutorQualifier qualifier and wraps it as a
        // coroutine dispatcher.
        Object executor = container.get(new Qualified(ExecutorQualifier.class, Executor.class));
        return ExecutorsKt.from((Executor) executor);
    }

    @Override
    public ByteBuffer encodeErrorWithStacktrace(String message, String stacktrace) {
        // Error replies with a stack trace are four-element arrays: the fixed code "error", the
        // message, JSON null and the trace.
        JSONArray array = new JSONArray().put("error").put(JSONUtil.wrap(message)).put(JSONObject.NULL).put(JSONUtil.wrap(stacktrace));
        if (array == null) {
            return null;
        }
        Object wrapped = JSONUtil.wrap(array);
        if (wrapped instanceof String) {
            return StringCodec.INSTANCE.encodeMessage(JSONObject.quote((String) wrapped));
        }
        return StringCodec.INSTANCE.encodeMessage(wrapped.toString());
    }

    @Override
    public Object get() {
        // Every call creates a new single-thread executor and wraps it as a dispatcher, so the
        // instances returned are never shared.
        return ExecutorsKt.from(Executors.newSingleThreadExecutor());
    }

    @Override
    public void remix(ShortBuffer input, ShortBuffer output) {
        switch (kind) {
            case 21:
                {
                    // Mixes interleaved stereo samples down to mono.
                    int frames = Math.min(input.remaining() / 2, output.remaining());
                    for (int i = 0; i < frames; i++) {
                        // Each sample is shifted into 0..65535, so 0 (silence) becomes 32768.
                        // Below the midpoint the result is the scaled product. For example,
                        // samples -16384 and 0 become 16384 and 32768, the product gives 16384,
                        // and the output is -16384.
                        int left = input.get() + 32768;
                        int right = input.get() + 32768;
                        int mixed = 65535;
                        int value;
                        if (left >= 32768 && right >= 32768) {
                            // When both samples are at or above the midpoint, the upper-half
                            // formula is used. For two silent samples it gives 2*65536 - 32768 -
                            // 65535 = 32769, which is output as 1.
                            value = (left + right) * 2 - left * right / 32768 - 65535;
                        } else {
                            value = left * right / 32768;
                        }
                        // A result of exactly 65536 is replaced by 65535, because 65536 - 32768
                        // would not fit in a short and would wrap to -32768.
                        if (value != 65536) {
                            mixed = value;
                        }
                        output.put((short) (mixed - 32768));
                    }
                    return;
                }
            default:
                {
                    // Other kinds pass samples through. ShortBuffer.put throws
                    // BufferOverflowException when output has less room than input has remaining.
                    output.put(input);
                    return;
                }
        }
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        // An error reply is the three-element array [code, message, details], which decodeEnvelope
        // turns back into a FlutterException.
        JSONArray array = new JSONArray().put(code).put(JSONUtil.wrap(message)).put(JSONUtil.wrap(details));
        if (array == null) {
            return null;
        }
        Object wrapped = JSONUtil.wrap(array);
        if (wrapped instanceof String) {
            return StringCodec.INSTANCE.encodeMessage(JSONObject.quote((String) wrapped));
        }
        return StringCodec.INSTANCE.encodeMessage(wrapped.toString());
    }

    @Override
    public PreparedRequest createRequest(RequestOptions options, RequestCallback callback) {
        // Every call returns a new OptionsRequest holding the given options and callback.
        return new OptionsRequest(options, callback);
    }

    /**
     * The chosen entry, or the "Not set" string resource when there is none.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        // The cast throws ClassCastException for any preference that is not a ListPreference. A
        // null or empty entry both count as unset.
        return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.getContext().getString(R.string.not_set) : listPreference.getEntry();
    }

    @Override
    public PreparedRequest createDefaultRequest() {
        // Uses the default options and no callback.
        return new OptionsRequest(RequestOptions.DEFAULT, null);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer buffer) {
        Object json;
        // A null buffer is not an error at this step. It is rejected below as an invalid method
        // call with null in the message.
        if (buffer == null) {
            json = null;
        } else {
            try {
                String text = StringCodec.INSTANCE.decodeMessage(buffer);
                JSONTokener tokener = new JSONTokener(text);
                json = tokener.nextValue();
                // Any text after the first JSON value is rejected, so two concatenated objects do
                // not decode.
                if (tokener.more()) {
                    throw new IllegalArgumentException("Invalid JSON");
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("Invalid JSON", e);
            }
        }
        try {
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                // A missing "method" key makes get throw JSONException, which is reported as
                // invalid JSON. JSON null args become null arguments, and a method name that is
                // not a string is rejected.
                Object method = object.get("method");
                Object args = object.opt("args");
                Object arguments = null;
                if (args != JSONObject.NULL) {
                    arguments = args;
                }
                if (method instanceof String) {
                    return new MethodCall((String) method, arguments);
                }
            }
            throw new IllegalArgumentException("Invalid method call: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * A one-element array returns its value, with JSON null as null. Three elements with a string
     * code and a string or null message throw FlutterException. Anything else is an
     * IllegalArgumentException.
     */
    @Override
    public Object decodeEnvelope(ByteBuffer buffer) {
        Object json;
        try {
            String text = StringCodec.INSTANCE.decodeMessage(buffer);
            JSONTokener tokener = new JSONTokener(text);
            json = tokener.nextValue();
            // Input is rejected the same way as in decodeMethodCall when extra text follows the
            // first value.
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
        try {
            if (json instanceof JSONArray) {
                JSONArray array = (JSONArray) json;
                if (array.length() == 1) {
                    Object result = array.opt(0);
                    if (result == JSONObject.NULL) {
                        return null;
                    }
                    return result;
                }
                if (array.length() == 3) {
                    Object code = array.get(0);
                    Object message = array.opt(1);
                    if (message == JSONObject.NULL) {
                        message = null;
                    }
                    Object details = array.opt(2);
                    if (details == JSONObject.NULL) {
                        details = null;
                    }
                    // The code must be a string and the message a string or null, while details
                    // may be any JSON value. An array that fails this check falls through to the
                    // invalid-envelope error.
                    if (code instanceof String && (message == null || message instanceof String)) {
                        throw new FlutterException((String) code, (String) message, details);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid envelope: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // kind 20 returns without calling result at all. Every other kind, including all the KIND_
        // instances, answers success with null.
        switch (kind) {
            case 20:
                break;
            default:
                result.success(null);
                break;
        }
    }

    /**
     * Leaves both node objects unchanged.
     */
    public void onInitializeNodeInfo(AccessibilityNodeInfo info, AccessibilityNodeInfoCompat nodeInfo) {}

    /**
     * extra is not stored, so this behaves exactly like the one-argument constructor.
     */
    public PushManager(int kind, Object extra) {
        this.kind = kind;
    }
}
