// Stand-in for Firebase's Provider of an executor.
package unnamed;

public interface ExecutorSupplier {
    Object get();
}
