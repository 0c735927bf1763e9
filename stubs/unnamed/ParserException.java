// Stand-in for ExoPlayer's ParserException.
package unnamed;

public final class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
    }
}
