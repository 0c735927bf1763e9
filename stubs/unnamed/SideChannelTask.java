// Stand-in for AndroidX's side-channel notify task: writes package, id, tag and notification into one transaction.
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;

public final class SideChannelTask {
    public final String packageName;
    public final int id;
    public final String tag;
    public final Notification notification;

    public SideChannelTask(String packageName, int id, String tag, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.notification = notification;
    }

    public void send(RemoteStub service) {
        Parcel data = service.newRequestParcel();
        data.writeString(packageName);
        data.writeInt(id);
        data.writeString(tag);
        // Always 1 here, so null fails, while the AIDL proxy writes 0 for null.
        data.writeInt(1);
        notification.writeToParcel(data, 0);
        service.transactAndCheck(data, IBinder.FIRST_CALL_TRANSACTION);
    }
}
