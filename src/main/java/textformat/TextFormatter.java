package textformat;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;

/**
 * Turns the texts of the database, which may hold simple HTML tags, into styled text.
 */
public final class TextFormatter {
    public final Activity activity;
    public final int mode;

    public TextFormatter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public static Spanned format(String text) {
        // Null becomes empty text. The legacy mode separates block elements with two newlines.
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }
}
