package util;

/**
 * Where the app's database file lives (set by DatabaseHelper, read by LocalDatabase).
 */
public final class DatabasePaths {
    public static String databaseDir;
}
