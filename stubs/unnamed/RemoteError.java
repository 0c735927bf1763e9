// Stand-in for Flutter's FlutterException, the error that an error envelope decodes to.
package unnamed;

public final class RemoteError extends RuntimeException {
    public final String code;
    public final Object details;

    public RemoteError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
