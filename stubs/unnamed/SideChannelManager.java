// Stand-in for AndroidX's side-channel manager: binds each side-channel service of this package and sends it the task.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public final class SideChannelManager {
    public static final String ACTION = "android.support.BIND_NOTIFICATION_SIDE_CHANNEL";
    public static final String DESCRIPTOR = "android.support.v4.app.INotificationSideChannel";

    public final Context context;
    // Message 0 carries a SideChannelTask.
    public final Handler handler;

    public SideChannelManager(Context context) {
        this.context = context;
        // Main looper here, while AndroidX uses its own background thread.
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what != 0) {
                return false;
            }
            deliver((SideChannelTask) message.obj);
            return true;
        });
    }

    private void deliver(SideChannelTask task) {
        Intent action = new Intent(ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(action, 0)) {
            Intent bind = new Intent(ACTION).setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
            // Binds per task and unbinds after one send, while AndroidX keeps bindings and retries
            // failed sends.
            context.bindService(bind, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        task.send(new RemoteProxy(service, DESCRIPTOR, 0));
                    } finally {
                        context.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {}
            }, Context.BIND_AUTO_CREATE);
        }
    }
}
