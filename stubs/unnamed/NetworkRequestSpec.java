// Stand-in for WorkManager's NetworkRequestCompat.
package unnamed;

public final class NetworkRequestSpec {
    public final Object request;

    public NetworkRequestSpec(Object request) {
        this.request = request;
    }
}
