// Stand-in for ExoPlayer's SampleDataQueue: the written sample bytes, by absolute position.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class SampleDataQueue {
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Absolute position of the first byte held, and of the end of the written data.
    private long start;
    public long written;

    public synchronized void append(byte[] data, int length) {
        bytes.write(data, 0, length);
        written += length;
    }

    public synchronized byte[] read(long position, int size) {
        int from = (int) (position - start);
        return Arrays.copyOfRange(bytes.toByteArray(), from, from + size);
    }

    // Drops the bytes before position; -1 does nothing.
    public synchronized void discardTo(long position) {
        if (position == -1) {
            return;
        }
        byte[] held = bytes.toByteArray();
        bytes = new ByteArrayOutputStream();
        bytes.write(held, (int) (position - start), (int) (written - position));
        start = position;
    }
}
