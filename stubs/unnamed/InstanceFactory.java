// Stand-in for Firebase's ComponentFactory.
package unnamed;

public interface InstanceFactory {
    Object create(ComponentLookup lookup);
}
