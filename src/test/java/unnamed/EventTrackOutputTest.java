/*
 * Feeds three emsg sample bodies through EventTrackOutput. The first arrives through a reader
 * callback and the others as a Track, each followed by its metadata. Only one DASH event is
 * expected to reach the host's main-thread Handler, and no sample may be left queued.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTrackOutputTest {
  /**
   * Scheme and value as NUL-terminated UTF-8, then two big-endian longs 0 and 1, then the message
   * bytes.
   */
  static byte[] emsg(String scheme, String value, String message) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes((scheme + "\0" + value + "\0").getBytes(StandardCharsets.UTF_8));
    out.writeBytes(ByteBuffer.allocate(16).putLong(0).putLong(1).array());
    out.writeBytes(message.getBytes(StandardCharsets.UTF_8));
    return out.toByteArray();
  }

  @Test
  public void forwardsDashEventsWithTheirParsedStartTime() {
    List<Object> sent = new ArrayList<>();
    DashPlayerHost host = new DashPlayerHost(new Handler(Looper.getMainLooper(), message -> sent.add(message.what + " " + ((DashEvent) message.obj).sampleTimeUs + " " + ((DashEvent) message.obj).startTimeMs)));
    EventTrackOutput output = new EventTrackOutput(host, new Allocator());
    String[][] samples = {
        {"urn:mpeg:dash:event:2012", "1", "1970-01-01T00:00:02Z"},
        {"urn:other", "1", "1970-01-01T00:00:03Z"},
        {"urn:mpeg:dash:event:2012", "3", "not a date"},
    };
    for (int i = 0; i < samples.length; i++) {
      byte[] body = emsg(samples[i][0], samples[i][1], samples[i][2]);
      if (i == 0) {
        output.sampleDataFrom((buffer, offset, length) -> { System.arraycopy(body, 0, buffer, offset, length); return length; }, body.length, false);
      } else {
        output.sampleData(new Track(body));
      }
      output.sampleMetadata(i * 1000L, 1, body.length, 0, null);
    }
    shadowOf(Looper.getMainLooper()).idle();
    // 1 is the message what, 0 is the first sample's time (i * 1000 with i = 0), and 2000 is the
    // millisecond value of 00:00:02 after the epoch; the other-scheme and bad-date samples are
    // dropped.
    assertEquals(List.of("1 0 2000"), sent);
    assertEquals(0, output.sampleQueue.length);
  }
}
