// Stand-in for ExoPlayer's Metadata: the decoded entries.
package unnamed;

public final class EventMessageHolder {
    public final Object[] entries;

    public EventMessageHolder(Object... entries) {
        this.entries = entries;
    }
}
