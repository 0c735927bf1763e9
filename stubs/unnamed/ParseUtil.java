// Stand-in for ExoPlayer's Util.parseXsDateTime and Util.fromUtf8Bytes.
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

public final class ParseUtil {
    // An xs:dateTime as epoch milliseconds; without a zone it is UTC.
    public static long parseDateTime(String text) throws ParserException {
        try {
            // Only a dot before fractional seconds parses here; ExoPlayer's pattern also accepts a
            // comma.
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (DateTimeParseException again) {
                throw new ParserException("Invalid date/time format: " + text);
            }
        }
    }

    public static String toText(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
