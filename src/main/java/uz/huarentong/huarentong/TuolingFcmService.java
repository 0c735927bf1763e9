package uz.huarentong.huarentong;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import kotlin.text.StringsKt;

import unnamed.PushEvent;
import unnamed.PushManager;

/**
 * FCM push handler. Each notice push carries a `type` and `id`; for those a
 * native notification is shown.
 *
 * Payload keys: type, refId, actorId, id, tag, title, body
 *
 * Visa pushes (type starting with "visa_") are ignored here.
 */
public final class TuolingFcmService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        HashMap<String, String> data;
        try {
            // If the payload cannot be read, the push is dropped without logging.
            data = remoteMessage.getData();
        } catch (Throwable t) {
            return;
        }

        String type = data.get("type");
        if (type != null && type.startsWith("visa_")) {
            // Visa pushes carry no notice id; nothing to show.
            return;
        }

        String idStr = data.get("id");
        if (idStr == null) {
            return;
        }
        // A non-numeric id drops the whole push, while a bad refId or actorId below only becomes
        // null.
        Long noticeId = StringsKt.toLongOrNull(idStr);
        if (noticeId == null) {
            return;
        }
        String noticeType = data.get("type");
        if (noticeType == null) noticeType = "notice";

        String refIdStr = data.get("refId");
        Long refId = refIdStr != null ? StringsKt.toLongOrNull(refIdStr) : null;
        String actorIdStr = data.get("actorId");
        Long actorId = actorIdStr != null ? StringsKt.toLongOrNull(actorIdStr) : null;

        String title = data.get("title");
        if (title == null) title = "";
        String body = data.get("body");
        if (body == null) body = "";
        String tag = data.get("tag");
        // Without a tag, one is built from the notice id: id 42 gives "n-42".
        if (tag == null) tag = "n-" + noticeId;

        PushEvent notice = new PushEvent(noticeId, noticeType, refId, actorId, title, body, tag);
        // A display failure is only logged, so one bad notice does not propagate out of this
        // handler.
        try {
            PushManager.KIND_7.showEvent(this, notice);
        } catch (Throwable t) {
            Log.w("TuolingPush", "show failed", t);
        }
    }

    @Override
    public final void onNewToken(String token) {
        PushManager.onNewToken(this, token);
    }
}
