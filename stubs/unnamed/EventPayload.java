// Stand-in for an event bus payload.
package unnamed;

public interface EventPayload {}
