/*
 * Contract for a choice of tracks within one TrackGroup: it is enabled and disabled, updated with
 * playback position, buffered and available durations and the chunk queue, and reports the
 * selected format and index. Formats can be blacklisted for a time. By default chunk loads are
 * never cancelled and the pause and resume hooks do nothing.
 */
package unnamed;

import java.util.List;

public interface TrackSelection {


  void enable();

  void disable();

  void setAllowSwitch(boolean allowSwitch);

  void updateSelection(
          long playbackPositionUs,
          long bufferedDurationUs,
          long availableDurationUs,
          List chunkQueue,
          MediaChunk[] mediaChunks);

  default boolean shouldCancelChunkLoad(long positionUs, MediaChunkList chunk, List queue) {
    return false;
  }

  int length();

  Track getFormat(int index);

  int indexOfFormat(int index);

  int indexOfTrack(Track format);

  TrackGroup getTrackGroup();

  void setPlaybackSpeed(float playbackSpeed);

  int getSelectionReason();

  Object getSelectionData();

  int getSelectedIndex();

  int getSelectedIndexInTrackGroup();

  Track getSelectedFormat();

  boolean blacklist(long timeMs, int index);

  boolean isBlacklisted(long timeMs, int index);

  int getRankOf(int index);

  int getPreferredQueueSize(long positionUs, List queue);

  default void onPlaybackResume() {}

  default void onPlaybackPause() {}
}
