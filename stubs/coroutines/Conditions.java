// Stand-in for a library's precondition helper.
package coroutines;

public class Conditions {
    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
