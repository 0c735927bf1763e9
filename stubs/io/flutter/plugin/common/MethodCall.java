// Stand-in for Flutter's MethodCall.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    // Reads key from the arguments map; null when there are no arguments.
    public Object argument(String key) {
        return arguments == null ? null : ((Map) arguments).get(key);
    }
}
