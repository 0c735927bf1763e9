// Stand-in for Firebase Messaging's token fetch task: completes the source with the app's token.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenFetchRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;

    public TokenFetchRunnable(int kind, FirebaseMessaging messaging, TaskCompletionSource source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.issueToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
