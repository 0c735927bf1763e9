// Stand-in for the Kotlin standard library's String.take.
package unnamed;

public final class StringUtils {
    // The first n chars, or the whole text when it is shorter.
    public static String truncate(String text, int n) {
        return text.length() <= n ? text : text.substring(0, n);
    }
}
