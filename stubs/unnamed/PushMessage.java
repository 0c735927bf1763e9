// Stand-in for Firebase Messaging's RemoteMessage: the data payload of one push.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PushMessage {
    private final HashMap<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
