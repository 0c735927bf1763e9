// Stand-in for Flutter's BinaryMessenger.BinaryReply.
package unnamed;

import java.nio.ByteBuffer;

public interface MessageReply {
    void reply(ByteBuffer reply);
}
