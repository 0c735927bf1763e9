// Stand-in for AndroidX's NotificationCompat styles: kind 1 is the inbox style (content: the lines), kind 0 the big-text style (content: the text).
package unnamed;

public final class NotificationStyle {
    public final int kind;
    public Object content;

    public NotificationStyle(int kind) {
        this.kind = kind;
    }
}
