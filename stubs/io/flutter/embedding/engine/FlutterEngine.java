// Stand-in for the Flutter engine: hands method calls between the platform's handlers and the Dart side.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class FlutterEngine {
    public final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    public final Map<String, MethodChannel.MethodCallHandler> dartListeners = new HashMap<>();

    // A call from the Dart side to the platform handler of that channel.
    public void invokePlatform(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(platformHandlers.get(channel), call, result);
    }

    // A call from the platform to the Dart listener of that channel; result may be null.
    public void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(dartListeners.get(channel), call, result != null ? result : new MethodChannel.Result() {
            public void success(Object value) {}
            public void error(String code, String message, Object details) {}
            public void notImplemented() {}
        });
    }

    private static void deliver(MethodChannel.MethodCallHandler listener, MethodCall call, MethodChannel.Result result) {
        if (listener == null) {
            result.notImplemented();
        } else {
            listener.onMethodCall(call, result);
        }
    }
}
