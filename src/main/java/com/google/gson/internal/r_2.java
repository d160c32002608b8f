package com.google.gson.internal;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import com.valmedor.russianalphabet.myModel.AutoSizeText;

import java.util.ArrayList;

/**
 * The app's small shared helpers: text sizes by font scale, hex strings, toasts and checks.
 */
public final class r_2 {

    /**
     * Sets each text size from its base size and the saved font scale. A holder with its own
     * scale uses that scale instead.
     */
    public static void J(Activity activity, ArrayList<AutoSizeText> items, float fontScale) {
        for (AutoSizeText item : items) {
            if (item.textView == null) {
                continue;
            }
            float scale = item.scale != 0.0f ? item.scale : fontScale;
            item.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize * scale);
        }
    }

    /** Lower-case hex of the bytes. */
    public static String d(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Shows a toast; long when the flag is set. */
    public static void C(Context context, String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Throws a NullPointerException naming the parameter when the value is null. */
    public static void h(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
