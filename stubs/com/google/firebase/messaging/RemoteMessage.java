// Stand-in for Firebase Messaging's RemoteMessage: the data payload of one push.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final HashMap<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
