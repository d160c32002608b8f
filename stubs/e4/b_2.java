// Stand-in for the Play services Preconditions: j(s) checks that a string is not empty.
package e4;

import android.text.TextUtils;

public final class b_2 {
    public static String j(String s) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }
}
