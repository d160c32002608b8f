/*
 * Handles changes to three shared preferences on the Settings screen. It copies the new value into
 * the local database with a type tag and then applies it: fontScale rescales text, locale
 * reconfigures resources and recreates the activity, and typeVoice is only stored. Any other key
 * falls through the switch with no effect.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.Settings;

import app.storage.LocalDatabase;

import java.util.Locale;

public final class SettingsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final Settings settings;

    public SettingsPreferenceListener(Settings settings) {
        this.settings = settings;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        Settings activity = settings;

        // A null key makes the string switch throw NullPointerException.
        switch (key) {
            case "fontScale":
                // The value is stored as a string: a missing one falls back to 1.2, a non-numeric
                // one makes parseFloat throw, and the float is saved as its text, e.g. 1.5 becomes
                // "1.5".
                float fontSize = Float.parseFloat(sharedPreferences.getString(key, String.valueOf(1.2F)));
                LocalDatabase dataHelper = activity.dataHelper;
                // getClass() throws NullPointerException here if dataHelper is null, before any
                // update is attempted.
                dataHelper.getClass();
                dataHelper.updateAccountValue(key, fontSize + "", "FLOAT");
                AppHelpers.scaleTextSizes(activity, activity.versionItems, fontSize);

                break;

            case "locale":
                String localeName = sharedPreferences.getString(key, "en");
                // Only ru, en and fr are accepted; any other code, e.g. de, becomes en, and both
                // branches store the resulting code.
                if (!localeName.equals("ru") && !localeName.equals("en") && !localeName.equals("fr")) {
                    localeName = "en";
                    LocalDatabase fallbackHelper = activity.dataHelper;
                    fallbackHelper.getClass();
                    fallbackHelper.updateAccountValue(key, localeName, "TEXT");
                } else {
                    LocalDatabase localeHelper = activity.dataHelper;
                    localeHelper.getClass();
                    localeHelper.updateAccountValue(key, localeName, "TEXT");
                }

                Resources res = activity.getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                android.content.res.Configuration conf = res.getConfiguration();
                conf.setLocale(new Locale(localeName));
                // The resources are updated and the activity recreated so its views reload their
                // strings for the new locale.
                res.updateConfiguration(conf, dm);
                activity.recreate();

                break;

            case "typeVoice":
                String typeVo = sharedPreferences.getString(key, "d");
                LocalDatabase voiceHelper = activity.dataHelper;
                voiceHelper.updateAccountValue(key, typeVo, "TEXT");

                break;
        }
    }
}
