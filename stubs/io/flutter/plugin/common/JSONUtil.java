// Stand-in for Flutter's JSONUtil.wrap; org.json's own wrapping does the work.
package io.flutter.plugin.common;

import org.json.JSONObject;

public final class JSONUtil {
    // null becomes JSONObject.NULL; maps, collections and arrays become JSON.
    public static Object wrap(Object value) {
        return JSONObject.wrap(value);
    }
}
