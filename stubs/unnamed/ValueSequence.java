// Stand-in for the Kotlin standard library's Sequence over an iterator.
package unnamed;

import java.util.Iterator;

public final class ValueSequence {
    public final Iterator source;

    public ValueSequence(Iterator source) {
        this.source = source;
    }

    public Iterator iterator() {
        return source;
    }
}
