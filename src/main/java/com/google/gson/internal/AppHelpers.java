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
public final class AppHelpers {

    /**
     * Sets each text size from its base size and the saved font scale. A holder with a size limit
     * of its own (scale, in px) grows only up to that size.
     */
    public static void scaleTextSizes(Activity activity, ArrayList<AutoSizeText> items, float fontScale) {
        for (AutoSizeText item : items) {
            if (item.textView == null) {
                continue;
            }
            float size = item.textSize * fontScale;
            // A limit of 0 means no limit. Example: base 20 px at scale 1.5 gives 30 px, cut to 24
            // when the limit is 24.
            if (item.scale != 0.0f && size > item.scale) {
                size = item.scale;
            }
            // Sizes are set in pixels, so the system font scale is not applied on top.
            item.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /** Lower-case hex of the bytes. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF keeps each half of a negative byte to one digit: -1 becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Shows a toast; long when the flag is set. */
    public static void showToast(Context context, String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks an e-mail and password pair before a sign-in request: a toast from the database says
     * why when either is empty or null, or the e-mail is malformed.
     */
    public static boolean checkEmailAndPassword(Context ctx, String email, String password) {
        String reason = null;
        // Null is tested before isEmpty, so a missing field cannot throw.
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            reason = "firebase_err_empty_login_pass";
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            reason = "firebase_err_email_format";
        }
        if (reason == null) {
            return true;
        }
        // The database is opened only when a message is needed and closed right after.
        app.storage.LocalDatabase db = new app.storage.LocalDatabase(ctx);
        showToast(ctx, db.getLocalizedValue(reason), false);
        db.closeDatabase();
        return false;
    }
}
