// Stand-in for ExoPlayer's Allocator.
package unnamed;

public class Allocator {}
