package app.util;

/**
 * Null-safe helpers for comparing objects.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** True when both are null or a equals b. */
    public static boolean equal(Object a, Object b) {
        // The identity check covers two nulls first; equals then runs only on a non-null a.
        return a == b || (a != null && a.equals(b));
    }
}
