// Stand-in for the Kotlin standard library's listOf.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArrayLists {
    public static List listOf(Object[] elements) {
        return Arrays.asList(elements);
    }
}
