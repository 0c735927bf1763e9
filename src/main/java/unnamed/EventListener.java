/*
 * Single-method callback that is handed an EventPayload through handleEvent.
 */
package unnamed;

public interface EventListener {
  void handleEvent(EventPayload payload);
}
