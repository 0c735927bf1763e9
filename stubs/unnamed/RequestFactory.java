// Stand-in for a request factory interface.
package unnamed;

public interface RequestFactory {
    PreparedRequest createRequest(RequestOptions options, RequestCallback callback);

    PreparedRequest createDefaultRequest();
}
