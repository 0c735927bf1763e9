// Stand-in for Flutter's MethodChannel on the engine stand-in, with its handler and result types.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.FlutterEngine;

public final class MethodChannel {
    public final FlutterEngine engine;
    public final String name;

    public MethodChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        engine.platformHandlers.put(name, handler);
    }

    /**
     * Runs the Dart listener at once with uncoded arguments, where Flutter encodes them and
     * replies asynchronously.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        engine.invokeDart(name, new MethodCall(method, arguments), callback);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
