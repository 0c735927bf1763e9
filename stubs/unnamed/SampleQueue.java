// Stand-in for ExoPlayer's SampleQueue: sample data and metadata queued, read in order, then discarded.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SampleQueue {
    public final SampleDataQueue dataQueue = new SampleDataQueue();
    // Samples held and not yet discarded.
    public int length;
    public Format format;
    private final List<long[]> samples = new ArrayList<>();
    private int readIndex;

    public SampleQueue(Allocator allocator, Object drmSessionManager, Object eventDispatcher) {}

    public void format(Format format, int flags, int encryptionSchemeId) {
        this.format = format;
    }

    public int sampleDataFrom(DataReader input, int length, boolean allowEndOfInput) {
        byte[] bytes = new byte[length];
        int read = input.read(bytes, 0, length);
        if (read < 0) {
            if (!allowEndOfInput) {
                throw new IllegalStateException("Unexpected end of input");
            }
            return -1;
        }
        dataQueue.append(bytes, read);
        return read;
    }

    public void sampleData(Track data) {
        dataQueue.append(data.data, data.data.length);
    }

    // The sample is the size bytes that end offset bytes before the end of the written data.
    public synchronized void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadataInfo cryptoData) {
        samples.add(new long[]{timeUs, dataQueue.written - offset - size, size});
        length++;
    }

    public synchronized boolean isReady(boolean loadingFinished) {
        return readIndex < samples.size();
    }

    // -4 when a sample was read into buffer, -3 when none is ready.
    public synchronized int read(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished) {
        if (readIndex >= samples.size()) {
            return -3;
        }
        long[] sample = samples.get(readIndex++);
        buffer.timeUs = sample[0];
        buffer.data.put(dataQueue.read(sample[1], (int) sample[2]));
        return -4;
    }

    // Drops the first count samples and returns the data position after them.
    public synchronized long discardSamples(int count) {
        long[] last = samples.get(count - 1);
        samples.subList(0, count).clear();
        length -= count;
        readIndex = Math.max(0, readIndex - count);
        return last[1] + last[2];
    }
}
