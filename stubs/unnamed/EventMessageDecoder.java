// Stand-in for ExoPlayer's EventMessageDecoder: reads an emsg box body.
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class EventMessageDecoder {
    // Scheme id and value as NUL-ended strings, duration and id as 8-byte numbers, then the message data.
    public EventMessageHolder decode(DecoderInputBuffer buffer) {
        ByteBuffer data = buffer.data;
        String schemeIdUri = readNulEnded(data);
        String value = readNulEnded(data);
        long durationMs = data.getLong();
        long id = data.getLong();
        byte[] messageData = new byte[data.remaining()];
        data.get(messageData);
        return new EventMessageHolder(new EventMessage(schemeIdUri, value, durationMs, id, messageData));
    }

    private static String readNulEnded(ByteBuffer data) {
        int start = data.position();
        while (data.get() != 0) {}
        return new String(data.array(), data.arrayOffset() + start, data.position() - start - 1, StandardCharsets.UTF_8);
    }
}
