// Stand-in for Flutter's MethodChannel on the engine stand-in.
package unnamed;

public final class EventSink {
    public final FlutterEngine engine;
    public final String name;

    public EventSink(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallListener handler) {
        engine.platformHandlers.put(name, handler);
    }

    public void send(String method, Object arguments, MethodResult callback) {
        engine.invokeDart(name, new MethodCall(method, arguments), callback);
    }
}
