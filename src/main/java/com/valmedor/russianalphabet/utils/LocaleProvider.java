/*
 * Chooses the app language code from a stored setting and falls back to the device locale.
 * resolveLanguage reads the locale setting from the LocalDatabase opened in the constructor and
 * then closes it; onDestroy closes it again. A null or "null" setting becomes "en", "0" maps the
 * device locale to ru, fr or en, and any other value is returned unchanged.
 */
package com.valmedor.russianalphabet.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.LocalDatabase;

public final class LocaleProvider extends AppCompatActivity {

    public String locale;

    public final Context context;

    public final LocalDatabase settings;

    public final String resolveLanguage() {

        Context context = this.context;

        // Locale.toString() gives forms such as "ru_RU", which the switch below matches along with
        // bare "ru".
        locale = context.getResources().getConfiguration().locale.toString();

        String value = settings.getLocale();
        settings.closeDatabase();
        String language = null;

        if (value == null || value.equals("null")) {
            value = "en";
        }

        // "0" means: follow the system locale
        if (value.equals("0")) {
            value = this.locale;
            switch (value) {
                case "ru":
                case "ru_RU":
                    language = "ru";
                    break;
                case "fr":
                case "fr_FR":
                    language = "fr";
                    break;
                default:
                    language = "en";
            }
        } else {
            language = value;
        }

        return language;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        settings.closeDatabase();
    }
    public LocaleProvider(Context context) {

        this.context = context;
        settings = new LocalDatabase(this.context);
        // The database stays open until resolveLanguage has read the setting.
        settings.openDatabase();
    }
}
