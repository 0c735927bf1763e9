// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package unnamed;

public interface MethodCallListener {
    void onMethodCall(MethodCall call, MethodResult result);
}
