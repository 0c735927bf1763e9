// Stand-in for Flutter's StringCodec (UTF-8 text in direct byte buffers).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class StringCodec {
    public static final StringCodec INSTANCE = new StringCodec();

    /**
     * Null text throws here, unlike Flutter's StringCodec, which gives null for null.
     */
    public ByteBuffer encodeMessage(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    public String decodeMessage(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
