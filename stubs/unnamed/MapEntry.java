// Stand-in for the Kotlin standard library's Pair.
package unnamed;

public final class MapEntry {
    public final Object key;
    public final Object value;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
