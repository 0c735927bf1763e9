// Stand-in for the Kotlin standard library's Iterator.asSequence.
package unnamed;

import java.util.Iterator;

public final class SequenceUtils {
    public static ValueSequence asSequence(Iterator iterator) {
        return new ValueSequence(iterator);
    }
}
