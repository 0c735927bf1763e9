// Stand-in for the Kotlin standard library's CoroutineContext.
package unnamed;

public interface CoroutineContext {
    ContextElement get(ContextKey key);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, Operation operation);
}
