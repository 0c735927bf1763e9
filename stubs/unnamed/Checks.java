// Stand-in for the preconditions helper of the Firebase support library.
package unnamed;

public final class Checks {
    public static String checkNotEmpty(String text, Object message) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return text;
    }
}
