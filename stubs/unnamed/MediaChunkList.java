// Stand-in for ExoPlayer's MediaChunkIterator.
package unnamed;

public interface MediaChunkList {}
