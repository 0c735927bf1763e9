package uz.huarentong.huarentong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Plays the Dart side of the method channel and records the answer. */
final class Dart implements MethodChannel.Result {
  Object value;
  String errorCode;
  boolean answered;
  boolean notImplemented;

  public void success(Object result) { value = result; answered = true; }
  public void error(String code, String message, Object details) { errorCode = code; answered = true; }
  public void notImplemented() { notImplemented = answered = true; }

  static Dart call(MainActivity activity, String method, Object arguments) {
    Dart answer = new Dart();
    activity.flutterEngine.invokePlatform("tuoling_push", new MethodCall(method, arguments), answer);
    return answer;
  }

  // Runs the main looper until the answer arrives from a background thread.
  Dart await() throws InterruptedException {
    idleUntil(() -> answered);
    return this;
  }

  // Runs the main looper until done, while background threads work.
  static void idleUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
