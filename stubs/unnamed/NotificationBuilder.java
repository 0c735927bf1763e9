// Stand-in for AndroidX's NotificationCompat.Builder: builds a platform Notification on its channel.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    // Holds the small icon, the time and the flags.
    public final Notification notification = new Notification();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    /**
     * Starts false here, unlike NotificationCompat.Builder, where show-when defaults to true.
     */
    public boolean showWhen;
    public int priority;
    public String category;
    public Bundle extras;
    public int number;
    public NotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    // Caps text at 5120 chars.
    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void setFlag(int flag, boolean on) {
        notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    /**
     * Only these fields and the flags reach the result, while NotificationCompat.Builder also
     * carries sound, vibration, actions and more.
     */
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon).setWhen(notification.when).setShowWhen(showWhen)
                .setColor(color).setContentTitle(contentTitle).setContentText(contentText)
                .setContentIntent(contentIntent).setPriority(priority).setCategory(category).setNumber(number);
        if (extras != null) {
            builder.addExtras(extras);
        }
        if (style != null && style.kind == 1) {
            Notification.InboxStyle inbox = new Notification.InboxStyle();
            for (Object line : (List) style.content) {
                inbox.addLine((CharSequence) line);
            }
            builder.setStyle(inbox);
        } else if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText((CharSequence) style.content));
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
