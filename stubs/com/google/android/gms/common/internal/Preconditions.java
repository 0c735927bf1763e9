// Stand-in for the Play services preconditions helper that Firebase uses.
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static String checkNotEmpty(String text, Object message) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return text;
    }
}
