// Stand-in for a prepared request.
package unnamed;

public interface PreparedRequest {}
