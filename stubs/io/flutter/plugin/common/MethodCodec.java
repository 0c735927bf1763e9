// Stand-in for Flutter's MethodCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer buffer);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /**
     * Flutter's encodeErrorEnvelopeWithStacktrace also takes the error code and details.
     */
    ByteBuffer encodeErrorWithStacktrace(String message, String stacktrace);

    Object decodeEnvelope(ByteBuffer buffer);
}
