package common;

/**
 * Constants shared by the app's listeners.
 */
public final class AppConstants {
    public static final int DEFAULT_INT = 0;

    private AppConstants() {
    }
}
