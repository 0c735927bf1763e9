// Stand-in for a request that carries its options and callback.
package unnamed;

public final class OptionsRequest implements PreparedRequest {
    public final RequestOptions options;
    public final RequestCallback callback;

    public OptionsRequest(RequestOptions options, RequestCallback callback) {
        this.options = options;
        this.callback = callback;
    }
}
