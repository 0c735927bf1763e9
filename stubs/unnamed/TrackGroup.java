// Stand-in for ExoPlayer's TrackGroup.
package unnamed;

public interface TrackGroup {}
