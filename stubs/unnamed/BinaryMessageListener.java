// Stand-in for Flutter's BinaryMessenger.BinaryMessageHandler.
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryMessageListener {
    void onMessage(ByteBuffer message, MessageReply reply);
}
