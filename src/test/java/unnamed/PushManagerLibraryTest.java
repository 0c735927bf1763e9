/*
 * Exercises helpers reached through PushManager instances, mostly KIND_1: a JSON method codec for
 * Flutter channels, a stereo-to-mono remix chosen by kind, and copying content URIs into the
 * cache. It also covers finding native libraries in the base and split APKs, wrapping Firebase
 * components, and several small adapters. Each test builds its own inputs under Robolectric, such
 * as a content provider or zip files written as APKs, and checks exact outputs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.preference.ListPreference;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StringCodec;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushManagerLibraryTest {
  final PushManager codec = PushManager.KIND_1;
  final Context context = RuntimeEnvironment.getApplication();

  /**
   * Wraps raw JSON text as a message so the decoders can be fed malformed input that the encoders
   * would never produce.
   */
  static ByteBuffer text(String json) {
    return StringCodec.INSTANCE.encodeMessage(json);
  }

  @Test
  public void jsonCodecRoundTrips() throws Exception {
    // Arguments come back as a JSONObject, not the Map that was encoded, so they are read with
    // getInt.
    MethodCall call = codec.decodeMethodCall(codec.encodeMethodCall(new MethodCall("pull", Map.of("after", 3))));
    assertEquals("pull", call.method);
    assertEquals(3, ((JSONObject) call.arguments).getInt("after"));
    assertNull(codec.decodeMethodCall(codec.encodeMethodCall(new MethodCall("state", null))).arguments);
    assertEquals("ok", codec.decodeEnvelope(codec.encodeSuccessEnvelope("ok")));
    assertNull(codec.decodeEnvelope(codec.encodeSuccessEnvelope(null)));
    FlutterException error = assertThrows(FlutterException.class, () -> codec.decodeEnvelope(codec.encodeErrorEnvelope("E1", "failed", "details")));
    assertEquals("E1", error.code);
    assertEquals("failed", error.getMessage());
    assertEquals("details", error.details);
    // An error with a stack trace encodes as a four-element array: code "error", message, null
    // details, trace.
    assertEquals("[\"error\",\"failed\",null,\"trace\"]", StringCodec.INSTANCE.decodeMessage(codec.encodeErrorWithStacktrace("failed", "trace")));
    // A plain string message must get no reply; the reply lambda fails the test if it is called.
    codec.onMessage(text("\"hello\""), reply -> { throw new AssertionError("no reply expected"); });
  }

  @Test
  public void jsonCodecRejectsBadInput() {
    // Rejected inputs: the four-element stack-trace array, trailing text after the JSON, a
    // two-element array, an error whose code is not a string, a non-string method name, and a null
    // buffer.
    assertThrows(IllegalArgumentException.class, () -> codec.decodeEnvelope(codec.encodeErrorWithStacktrace("failed", "trace")));
    assertThrows(IllegalArgumentException.class, () -> codec.decodeEnvelope(text("[1] [2]")));
    assertThrows(IllegalArgumentException.class, () -> codec.decodeEnvelope(text("[1, 2]")));
    assertThrows(IllegalArgumentException.class, () -> codec.decodeEnvelope(text("[1, \"m\", null]")));
    assertThrows(IllegalArgumentException.class, () -> codec.decodeMethodCall(text("{\"method\": 5}")));
    assertThrows(IllegalArgumentException.class, () -> codec.decodeMethodCall(text("{\"method\": \"a\"} x")));
    assertThrows(IllegalArgumentException.class, () -> codec.decodeMethodCall(null));
  }

  @Test
  public void remixMixesStereoToMonoOnlyForKind21() {
    // Kind 21 mixes each stereo pair into one mono sample. The expected values rule out a plain
    // average or a clamped sum, since (-16384, -16384) must give -24576 rather than -16384 or
    // -32768.
    PushManager mono = new PushManager(21);
    ShortBuffer out = ShortBuffer.allocate(2);
    mono.remix(ShortBuffer.wrap(new short[]{32767, 0, -16384, -16384, 5, 5}), out);
    assertArrayEquals(new short[]{32767, -24576}, out.array());
    // Mono halves the byte count, so 4096 becomes 2048; KIND_1 below copies samples unchanged and
    // keeps the size.
    assertEquals(2048, mono.getRemixedSize(4096));
    ShortBuffer copy = ShortBuffer.allocate(2);
    codec.remix(ShortBuffer.wrap(new short[]{7, -7}), copy);
    assertArrayEquals(new short[]{7, -7}, copy.array());
    assertEquals(4096, codec.getRemixedSize(4096));
    // copyRange(array, 4, 3) returns the three bytes starting at index 4.
    assertArrayEquals(new byte[]{4, 5, 6}, codec.copyRange(new byte[]{0, 1, 2, 3, 4, 5, 6, 7}, 4, 3));
  }

  /**
   * For every path except /nameless it reports the display name ../scan.png, and for every path
   * except /typeless it reports the MIME type image/jpeg.
   */
  public static class Files0 extends ContentProvider {
    public boolean onCreate() { return true; }
    public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
      if (!uri.getPath().equals("/nameless")) cursor.addRow(new Object[]{"../scan.png"});
      return cursor;
    }
    public String getType(Uri uri) { return uri.getPath().equals("/typeless") ? null : "image/jpeg"; }
    public Uri insert(Uri uri, ContentValues v) { return null; }
    public int delete(Uri uri, String s, String[] a) { return 0; }
    public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void copyUriToCacheNamesTheCopyFromTheProvider() throws Exception {
    Robolectric.setupContentProvider(Files0.class, "files");
    for (String path : new String[]{"photo", "nameless", "typeless"}) {
      shadowOf(context.getContentResolver()).registerInputStream(Uri.parse("content://files/" + path), new ByteArrayInputStream(new byte[]{1, 2, 3}));
    }
    // The display name loses its ../ part and takes its extension from the MIME type, so
    // ../scan.png with image/jpeg becomes scan.jpg.
    File copy = new File(PushManager.copyUriToCache(context, Uri.parse("content://files/photo")));
    assertEquals("scan.jpg", copy.getName());
    // The copy sits one directory below the cache dir, not directly in it.
    assertEquals(context.getCacheDir().getCanonicalFile(), copy.getParentFile().getParentFile().getCanonicalFile());
    assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    // With no display name the base name image_picker is used; with no MIME type the name's own
    // .png is kept.
    assertEquals("image_picker.jpg", new File(PushManager.copyUriToCache(context, Uri.parse("content://files/nameless"))).getName());
    assertEquals("scan.png", new File(PushManager.copyUriToCache(context, Uri.parse("content://files/typeless"))).getName());
    assertThrows(IllegalArgumentException.class, () -> PushManager.checkPathInDirectory("/tmp/a/../b", "/tmp/a"));
    assertEquals("_c", PushManager.sanitizeFileName("a/b/..c"));
    assertEquals(".png", PushManager.getFileExtension(context, Uri.parse("file:///sdcard/pic.png")));
    assertNull(PushManager.getFileExtension(context, Uri.parse("pic")));
  }

  /**
   * Writes a zip file with the named, empty entries and returns its path, so the ApplicationInfo
   * source dirs can point at it.
   */
  static String apk(File dir, String name, String... entries) throws Exception {
    File file = new File(dir, name);
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
      for (String entry : entries) {
        zip.putNextEntry(new ZipEntry(entry));
        zip.closeEntry();
      }
    }
    return file.getPath();
  }

  @Test
  public void findsNativeLibrariesInTheApks() throws Exception {
    File dir = Files.createTempDirectory("apks").toFile();
    context.getApplicationInfo().sourceDir = apk(dir, "base.apk", "lib/x86/libfoo.so", "lib/arm64-v8a/libfoo.so", "lib/x86/libbar.so");
    context.getApplicationInfo().splitSourceDirs = new String[]{apk(dir, "split.apk", "lib/armeabi-v7a/libfoo.so")};
    assertEquals(Set.of("x86", "arm64-v8a", "armeabi-v7a"), new HashSet<>(Arrays.asList(PushManager.getLibraryAbis(context, "libfoo.so"))));
    List<String> looked = new ArrayList<>();
    LoadLogger logger = (format, args) -> looked.add(String.format(format, args));
    // ABIs are tried in the given order and the search stops at the first hit. arm64-v8a is found
    // in base.apk, so x86 is never looked up, as the single logged line shows.
    ApkEntry found = PushManager.findLibraryInApk(context, new String[]{"arm64-v8a", "x86"}, "libfoo.so", logger);
    assertEquals("lib/arm64-v8a/libfoo.so", found.entry.getName());
    assertTrue(found.zipFile.getName().endsWith("base.apk"));
    assertEquals(List.of("Looking for lib/arm64-v8a/libfoo.so in APK " + dir + "/base.apk..."), looked);
    assertTrue(PushManager.findLibraryInApk(context, new String[]{"armeabi-v7a"}, "libfoo.so", logger).zipFile.getName().endsWith("split.apk"));
    assertNull(PushManager.findLibraryInApk(context, new String[]{"mips"}, "libfoo.so", logger));
  }

  @Test
  public void componentsAreWrappedAndExecutorsSupplied() {
    // processRegistrar wraps the factory of a named component in a ComponentFactoryWrapper that
    // still returns the same product. The nameless component is returned as it is.
    ComponentFactory factory = lookup -> "service";
    Component named = new Component("svc", Set.of(), Set.of(), 0, 0, factory, Set.of());
    Component unnamed = new Component(null, Set.of(), Set.of(), 0, 0, factory, Set.of());
    List components = codec.processRegistrar(() -> List.of(named, unnamed));
    Component wrapped = (Component) components.get(0);
    assertTrue(wrapped.factory instanceof ComponentFactoryWrapper);
    assertEquals("service", wrapped.factory.create(null));
    assertSame(unnamed, components.get(1));

    List<Runnable> ran = new ArrayList<>();
    Executor executor = ran::add;
    // create fetches the Executor qualified with ExecutorQualifier and returns a dispatcher that
    // hands work to it; this executor only records the Runnable.
    CoroutineDispatcher dispatcher = (CoroutineDispatcher) codec.create(key -> key.equals(new Qualified(ExecutorQualifier.class, Executor.class)) ? executor : null);
    Runnable work = () -> {};
    dispatcher.dispatch(EmptyContext.INSTANCE, work);
    assertEquals(List.of(work), ran);
    assertNotSame(codec.get(), codec.get());
  }

  @Test
  public void smallHelpersKeepTheirContracts() throws Exception {
    // With no value the summary is Not set; once a value is set, the summary is the matching
    // entry, so 30 gives Every 30 minutes.
    assertEquals("Not set", codec.provideSummary(new ListPreference(context)));
    ListPreference interval = new ListPreference(context);
    interval.setEntries(new CharSequence[] {"Every 15 minutes", "Every 30 minutes"});
    interval.setEntryValues(new CharSequence[] {"15", "30"});
    interval.setValue("30");
    assertEquals("Every 30 minutes", codec.provideSummary(interval));
    assertEquals(context.getPackageName(), PackageInfoHelper.getCurrentPackageInfo(context.getPackageManager(), context).packageName);
    CoroutineContext other = new CoroutineContext() {
      public CoroutineContext.Element get(CoroutineContext.Key key) { return null; }
      public CoroutineContext plus(CoroutineContext c) { return this; }
      public CoroutineContext minusKey(CoroutineContext.Key key) { return this; }
      public Object fold(Object initial, Function2 operation) { return initial; }
    };
    // EmptyContext acts as an identity: plus returns the other context unchanged, and fold returns
    // the initial value without touching the null operation.
    assertSame(other, EmptyContext.INSTANCE.plus(other));
    assertEquals("start", EmptyContext.INSTANCE.fold("start", null));
    DescendingComparator<Integer> natural = new DescendingComparator<Integer>() {
      public int compare(Integer a, Integer b) { return a.compareTo(b); }
    };
    List<Integer> numbers = new ArrayList<>(List.of(1, 3, 2));
    // descending reverses the natural order, so 1, 3, 2 sorts to 3, 2, 1.
    numbers.sort(natural.descending());
    assertEquals(List.of(3, 2, 1), numbers);
    RequestCallback callback = new RequestCallback() {};
    // createRequest keeps the given callback and createDefaultRequest uses RequestOptions.DEFAULT,
    // each inside an OptionsRequest.
    assertSame(callback, ((OptionsRequest) codec.createRequest(RequestOptions.DEFAULT, callback)).callback);
    assertSame(RequestOptions.DEFAULT, ((OptionsRequest) codec.createDefaultRequest()).options);
  }
}
