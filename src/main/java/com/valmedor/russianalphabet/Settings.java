/*
 * Runs the settings screen. attachBaseContext pins the system font scale to 1. onCreate opens the
 * database before the superclass restores any fragment. It copies the stored font scale, locale
 * and voice type into the default SharedPreferences, so the preference fragment shows them, and
 * only then registers SettingsPreferenceListener to react to later changes. The buttons are
 * labelled from the database, wired to SettingsClickListener by mode number, and shown or hidden
 * by showAccount according to sign-in and payment state. onDestroy unregisters the listener and
 * closes the database.
 */
package com.valmedor.russianalphabet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.callbacks.SettingsClickListener;
import app.callbacks.SettingsLinkClickListener;
import app.callbacks.SettingsPreferenceListener;
import app.storage.LocalDatabase;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.customLogin.SignIn;
import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.utils.LocaleProvider;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Settings screen: font scale, language and voice type (stored and applied by
 * SettingsPreferenceListener), the signed-in account, payment, e-mail to support and links.
 */
public class Settings extends AppCompatActivity {
    /**
     * Shared with PreferencesFragment, which reaches it by casting its host activity.
     */
    public LocalDatabase dataHelper;
    /** The screen's texts, resized at once when the font scale changes. */
    public final ArrayList<AutoSizeText> versionItems = new ArrayList<>();
    /**
     * Kept in a field so onDestroy can unregister it; SharedPreferences holds its listeners only
     * weakly, so without this reference the listener could be garbage-collected.
     */
    public SettingsPreferenceListener preferenceListener;
    public TextView accountText, signInBut, emailBut, signOutBut, paymentBut, restoreBut;

    /** Pins the system font scale to 1; the stored scale is applied to versionItems. */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Works on a copy, so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = 1f;
        applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Opened first: a preferences fragment restored by super.onCreate reads it.
        dataHelper = new LocalDatabase(this);
        dataHelper.openDatabase();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Objects.requireNonNull(getSupportActionBar()).hide();

        // The preferences show the stored values; they are written before the listener is added.
        String locale = dataHelper.getLocale();
        // A null or "0" stored locale counts as unset, and the language resolved from the device
        // is used instead.
        if (locale == null || locale.equals("0")) {
            locale = new LocaleProvider(this).resolveLanguage();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the fragment created below reads these values. Because
        // the listener is registered afterwards, these writes do not trigger it.
        preferences.edit()
                .putString("fontScale", String.valueOf(dataHelper.getFontScale()))
                .putString("locale", locale)
                .putString("typeVoice", dataHelper.getTypeVoice())
                .commit();
        preferenceListener = new SettingsPreferenceListener(this);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Only on a fresh start; after recreation the fragment manager has already restored the
        // fragment. commitNow adds it synchronously.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new PreferencesFragment())
                    .commitNow();
        }

        accountText = findViewById(R.id.settings_account);
        signInBut = findViewById(R.id.settings_but_sign_in);
        emailBut = findViewById(R.id.settings_but_email);
        signOutBut = findViewById(R.id.settings_but_sign_out);
        paymentBut = findViewById(R.id.settings_but_payment);
        restoreBut = findViewById(R.id.settings_but_restore);
        TextView title = findViewById(R.id.settings_title);
        TextView sendEmailBut = findViewById(R.id.settings_but_send_email);
        TextView policyLink = findViewById(R.id.settings_link_policy);
        TextView storeLink = findViewById(R.id.settings_link_store);
        TextView back = findViewById(R.id.settings_footer_back);

        title.setText(dataHelper.getLocalizedValue("settings_title"));
        signInBut.setText(dataHelper.getLocalizedValue("settings_sign_in"));
        signOutBut.setText(dataHelper.getLocalizedValue("settings_sign_out"));
        // A recorded payment hides the payment button.
        boolean paid = dataHelper.isPaymentDone();
        paymentBut.setText(dataHelper.getLocalizedValue("settings_payment"));
        restoreBut.setText(dataHelper.getLocalizedValue("settings_restore_purchase"));
        paymentBut.setVisibility(paid ? View.GONE : View.VISIBLE);
        sendEmailBut.setText(dataHelper.getLocalizedValue("settings_send_email"));
        policyLink.setText(dataHelper.getLocalizedValue("firebase_policy"));
        storeLink.setText(dataHelper.getLocalizedValue("settings_store_page"));
        back.setText("← " + dataHelper.getLocalizedValue("settings_back"));

        // The mode numbers 0 to 5 select each button's action inside the shared listener.
        signInBut.setOnClickListener(new SettingsClickListener(this, 0));
        emailBut.setOnClickListener(new SettingsClickListener(this, 1));
        signOutBut.setOnClickListener(new SettingsClickListener(this, 2));
        restoreBut.setOnClickListener(new SettingsClickListener(this, 3));
        sendEmailBut.setOnClickListener(new SettingsClickListener(this, 4));
        paymentBut.setOnClickListener(new SettingsClickListener(this, 5));
        // The Russian policy page is chosen only for an exact "ru"; any other locale gets the
        // English page.
        String policy = locale.equals("ru") ? "https://policy.example/privacy/ru" : "https://policy.example/privacy/en";
        // The last argument gives each link its own listener mode: 0 for the policy and 1 for the
        // store page.
        policyLink.setOnClickListener(new SettingsLinkClickListener(this, Uri.parse(policy), 0));
        storeLink.setOnClickListener(new SettingsLinkClickListener(this,
                Uri.parse("https://play.google.com/store/apps/details?id=com.valmedor.russianalphabet"), 1));
        // Runs after the texts are set, because it overwrites the account line and the e-mail
        // button's text.
        showAccount();

        for (int id : new int[]{R.id.settings_title, R.id.settings_account, R.id.settings_but_sign_in,
                R.id.settings_but_email, R.id.settings_but_sign_out, R.id.settings_but_payment,
                R.id.settings_but_restore, R.id.settings_but_send_email,
                R.id.settings_link_policy, R.id.settings_link_store, R.id.settings_footer_back}) {
            versionItems.add(new AutoSizeText(this, id));
        }
        // Each text's size is its base size times the stored scale, in px.
        AppHelpers.scaleTextSizes(this, versionItems, dataHelper.getFontScale());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The system back key behaves like the footer's back button.
                clickBack(null);
            }
        });
    }

    /** Shows the signed-in account's e-mail with sign out, or the sign-in buttons. */
    public final void showAccount() {
        String user = dataHelper.getAuthUserName();
        // Signed in only with a non-null, non-empty name that is not the text "null"; for example,
        // a stored "null" shows the sign-in button.
        boolean signedIn = user != null && !user.isEmpty() && !user.equals("null");
        accountText.setText(dataHelper.getLocalizedValue(signedIn ? "settings_signed_in_as" : "settings_not_signed_in"));
        emailBut.setText(signedIn ? user : "");
        signInBut.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        // Restore is shown only when the user is neither signed in nor has paid.
        restoreBut.setVisibility(signedIn || dataHelper.isPaymentDone() ? View.GONE : View.VISIBLE);
        emailBut.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        signOutBut.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    public void clickButSignIn(View view) {
        Intent intent = new Intent(this, SignIn.class);
        // Tells SignIn which screen to return to; this screen ends, so the return creates a new
        // Settings.
        intent.putExtra("oldPage", "settings");
        startActivity(intent);
        finish();
    }

    /** Says which account is signed in. */
    public void clickButEmail(View view) {
        AppHelpers.showToast(this, dataHelper.getLocalizedValue("settings_signed_in_as") + " " + dataHelper.getAuthUserName(), false);
    }

    /** Forgets the stored user. */
    public void clickButSignOut(View view) {
        // Clears the stored name, then showAccount switches the buttons back to the signed-out
        // state.
        dataHelper.updateAccountValue("authUserName", null, "TEXT");
        showAccount();
    }

    public void clickSendEmail(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@example.com"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(intent);
    }

    /**
     * Ends this screen after opening Payment.
     */
    public void clickButPayment(View view) {
        startActivity(new Intent(this, Payment.class));
        finish();
    }

    public void clickBack(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistered before the database closes, so no preference change reaches the listener
        // after that.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);
        dataHelper.closeDatabase();
    }

    /** The three preferences, titled from the database. */
    public static class PreferencesFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey);
            // Requires the host to be Settings; its database is already open because Settings
            // opens it before super.onCreate.
            LocalDatabase db = ((Settings) requireActivity()).dataHelper;
            ListPreference fontScale = findPreference("fontScale");
            ListPreference locale = findPreference("locale");
            ListPreference typeVoice = findPreference("typeVoice");
            // findPreference returns null for a key the XML lacks, so all three keys must exist in
            // settings_preferences.
            fontScale.setTitle(db.getLocalizedValue("settings_font_scale"));
            locale.setTitle(db.getLocalizedValue("settings_locale"));
            typeVoice.setTitle(db.getLocalizedValue("settings_type_voice"));
            // The labels follow the order of the XML's entry values: the first labels the "b"
            // voice and the second the "d" voice.
            typeVoice.setEntries(new CharSequence[]{db.getLocalizedValue("settings_voice_b"), db.getLocalizedValue("settings_voice_d")});
            // Copied after the titles are set, so each dialog header matches its localized title.
            fontScale.setDialogTitle(fontScale.getTitle());
            locale.setDialogTitle(locale.getTitle());
            typeVoice.setDialogTitle(typeVoice.getTitle());
        }
    }
}
