// Stand-in for the Kotlin standard library's CoroutineContext.Key.
package unnamed;

public interface ContextKey {}
