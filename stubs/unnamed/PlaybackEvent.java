// Stand-in for a player's playback event.
package unnamed;

public interface PlaybackEvent {}
