// Stand-in for the Kotlin standard library's joinToString and toSet.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

public final class CollectionUtils {
    // Null prefix, postfix and transform take their defaults; mask is the caller's default-argument mask.
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        String between = "";
        for (Object item : items) {
            builder.append(between).append(transform == null ? String.valueOf(item) : transform.apply(item));
            between = separator.toString();
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }

    public static Set toSet(Iterable items) {
        Set set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }
}
