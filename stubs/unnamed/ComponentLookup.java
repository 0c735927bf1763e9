// Stand-in for Firebase's ComponentContainer.
package unnamed;

public interface ComponentLookup {
    Object get(QualifiedKey key);
}
