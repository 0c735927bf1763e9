// Stand-in for the DASH player's event: a sample time with the parsed start time.
package unnamed;

public final class DashEvent {
    public final long sampleTimeUs;
    public final long startTimeMs;

    public DashEvent(long sampleTimeUs, long startTimeMs) {
        this.sampleTimeUs = sampleTimeUs;
        this.startTimeMs = startTimeMs;
    }
}
