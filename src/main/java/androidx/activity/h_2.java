package androidx.activity;

import java.io.Closeable;

/**
 * String building and closing helpers.
 */
public final class h_2 {

    public static String n(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String h(String s, int i) {
        return s + i;
    }

    public static String v(String a, String b) {
        return a + b;
    }

    /** Closes the object if it can be closed; a failure to close is ignored. */
    public static void u(Object x) {
        if (x instanceof Closeable) {
            try {
                ((Closeable) x).close();
            } catch (Exception ignored) {
            }
        }
    }
}
