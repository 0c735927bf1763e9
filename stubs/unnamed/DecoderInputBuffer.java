// Stand-in for ExoPlayer's DecoderInputBuffer.
package unnamed;

import java.nio.ByteBuffer;

public final class DecoderInputBuffer {
    public final int bufferReplacementMode;
    /**
     * Never grows past 4096 bytes, unlike ExoPlayer's.
     */
    public ByteBuffer data = ByteBuffer.allocate(4096);
    public long timeUs;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public void clear() {
        data.clear();
        timeUs = 0;
    }

    public void flip() {
        data.flip();
    }
}
