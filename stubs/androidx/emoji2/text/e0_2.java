// Stand-in for an AndroidX HTML helper: k(html) renders HTML text (Html.fromHtml, legacy mode).
package androidx.emoji2.text;

import android.text.Html;
import android.text.Spanned;

public final class e0_2 {
    public static Spanned k(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
