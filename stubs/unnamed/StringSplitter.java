// Stand-in for the Kotlin standard library's split on delimiter chars.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringSplitter {
    // Splits on any of the chars; empty parts are kept.
    public static List split(CharSequence text, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            for (char delimiter : delimiters) {
                if (text.charAt(i) == delimiter) {
                    parts.add(text.subSequence(start, i).toString());
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }
}
