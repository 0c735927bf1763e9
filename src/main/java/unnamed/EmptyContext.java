/*
 * A coroutine context with no elements, shared through the single INSTANCE. get finds nothing,
 * plus returns the other context unchanged, minusKey returns this same object, and fold returns
 * the initial value without calling the operation.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * An empty coroutine context.
 */
public final class EmptyContext
        implements CoroutineContext, Serializable {
  public static final EmptyContext INSTANCE = new EmptyContext();

  @Override
  public CoroutineContext.Element get(CoroutineContext.Key key) {
    return null;
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    return context;
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key key) {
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
  public Object fold(Object initial, Function2 operation) {
    return initial;
  }
}
