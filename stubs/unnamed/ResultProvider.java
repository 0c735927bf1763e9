// Stand-in for a result provider.
package unnamed;

public interface ResultProvider {}
