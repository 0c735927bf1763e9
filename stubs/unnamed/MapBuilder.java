// Stand-in for the Kotlin standard library's mapOf.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    public static Map mapOf(MapEntry[] entries) {
        Map map = new LinkedHashMap();
        for (MapEntry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
