package unnamed;

/**
 * One push event, as pulled from the server or received through FCM.
 */
public final class PushEvent {
    public final long id;
    public final String type;
    public final Long refId;
    public final Long actorId;
    public final String title;
    public final String body;
    public final String tag;

    public PushEvent(long id, String type, Long refId, Long actorId, String title, String body, String tag) {
        this.id = id;
        this.type = type;
        this.refId = refId;
        this.actorId = actorId;
        this.title = title;
        this.body = body;
        this.tag = tag;
    }
}
