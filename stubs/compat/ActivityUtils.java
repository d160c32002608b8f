// Stand-in for AndroidX's ActivityCompat (its flags field).
package compat;

public class ActivityUtils {
    public static int flags;
}
