// Stand-in for Guava's ReverseOrdering: the wrapped comparator's order reversed.
package unnamed;

public final class ReversedComparator<T> extends DescendingComparator<T> {
    public final DescendingComparator<T> forward;

    public ReversedComparator(DescendingComparator<T> forward) {
        this.forward = forward;
    }

    @Override
    public int compare(T first, T second) {
        return forward.compare(second, first);
    }
}
