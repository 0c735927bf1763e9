package unnamed;

import java.util.Comparator;

/**
 * Base {@link Comparator} that can hand out a comparator with its reversed order.
 */
public abstract class DescendingComparator<T> implements Comparator<T> {
  public DescendingComparator() {}

  /**
   * Returns a comparator that orders in reverse to this one.
   */
  public DescendingComparator<T> descending() {
    // Each call wraps this in a new ReversedComparator; nothing is cached.
    return new ReversedComparator(this);
  }

  public DescendingComparator(int i) {}
}
