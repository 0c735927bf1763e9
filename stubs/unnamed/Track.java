// Stand-in for ExoPlayer's ParsableByteArray: bytes handed to sampleData.
package unnamed;

public final class Track {
    public final byte[] data;

    public Track(byte[] data) {
        this.data = data;
    }
}
