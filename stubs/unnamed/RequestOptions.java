// Stand-in for a request's options.
package unnamed;

public final class RequestOptions {
    public static final RequestOptions DEFAULT = new RequestOptions();
}
