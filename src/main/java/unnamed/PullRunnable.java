package unnamed;

import io.flutter.plugin.common.MethodChannel;

import uz.huarentong.huarentong.MainActivity;

/**
 * Pulls off the main thread and answers the number of shown notifications on the main thread.
 */
public final class PullRunnable implements Runnable {
    public final MainActivity activity;
    public final MethodChannel.Result result;

    public PullRunnable(int kind, MainActivity activity, MethodChannel.Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        int count = PushManager.KIND_7.pull(activity.getApplicationContext());
        activity.runOnUiThread(() -> result.success(count));
    }
}
