// Stand-in for a request callback.
package unnamed;

public interface RequestCallback {}
