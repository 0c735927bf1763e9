// Stand-in for ExoPlayer's MediaChunk.
package unnamed;

public interface MediaChunk {}
