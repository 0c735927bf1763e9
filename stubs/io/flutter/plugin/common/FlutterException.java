// Stand-in for Flutter's FlutterException, the error that an error envelope decodes to.
package io.flutter.plugin.common;

public final class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
