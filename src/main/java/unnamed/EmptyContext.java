package unnamed;

import java.io.Serializable;

/**
 * An empty coroutine context.
 */
public final class EmptyContext
        implements CoroutineContext, Serializable {
  public static final EmptyContext INSTANCE = new EmptyContext();

  @Override
  public ContextElement get(ContextKey key) {
    return null;
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    // Adding to the empty context yields the other context unchanged.
    return context;
  }

  @Override
  public CoroutineContext minusKey(ContextKey key) {
    return this;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "EmptyCoroutineContext";
  }

  @Override
  public Object fold(Object initial, Operation operation) {
    // There is nothing to fold, so operation is never called.
    return initial;
  }
}
