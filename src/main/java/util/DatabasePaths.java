package util;

import tasks.PendingTask;

/**
 * Where the app's database file lives (set by DatabaseHelper, read by LocalDatabase).
 */
public final class DatabasePaths {
    /**
     * Null until DatabaseHelper sets it, so readers must run after that.
     */
    public static String databaseDir;

    /** Returns the text, or throws IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(String text) {
        // An empty string fails the same way as null, so callers need not check both.
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }

    /** Returns the value, or throws NullPointerException when it is null. */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** A task that has already failed with that exception. */
    public static PendingTask forError(Exception exception) {
        PendingTask task = new PendingTask();
        // Finished before it is returned, so callers never see it pending.
        task.finish(null, exception);
        return task;
    }
}
