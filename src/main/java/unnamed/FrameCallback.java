/*
 * Callback that is either cancelled or handed a value with a PlaybackEvent.
 */
package unnamed;

public interface FrameCallback {
  void onCancel();
  void deliver(Object value, PlaybackEvent playbackEvent);
}
