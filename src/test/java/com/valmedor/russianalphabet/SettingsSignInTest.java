/*
 * Drives Settings, SignIn, NewAccount and ResetPassword under Robolectric through typed text and
 * clicks, checking stored LocalDatabase values, toasts and the intents each screen starts. The
 * sign-in screens carry an "oldPage" extra along, so back and success return to the screen that
 * opened them. setUp clears the static throttle flag and the FirebaseAuth accounts map that
 * sign-in, account creation and reset consult, then opens the database; tearDown closes it.
 * Preferences written through the default SharedPreferences are expected to reach LocalDatabase
 * and the open screen at once.
 */
package com.valmedor.russianalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.storage.LocalDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.customLogin.NewAccount;
import com.valmedor.russianalphabet.customLogin.ResetPassword;
import com.valmedor.russianalphabet.customLogin.SignIn;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings screen and the three sign-in screens, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSignInTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalDatabase db;

    @Before
    public void setUp() {
        // A static flag that outlives each test; cleared so no pending state is carried over into
        // this test's first tap.
        ThrottleUtil.pending = false;
        // Tests put accounts here directly or check it is still empty, instead of going through a
        // server.
        FirebaseAuth.getInstance().e.accounts.clear();
        db = new LocalDatabase(context);
        db.openDatabase();
    }

    @After
    public void tearDown() {
        db.closeDatabase();
    }

    private <T extends Activity> T start(Class<T> type, String oldPage) {
        Intent intent = new Intent(context, type);
        // The extra is added only when given, so tests can check each screen's default for a
        // missing oldPage.
        if (oldPage != null) {
            intent.putExtra("oldPage", oldPage);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the screen started type with oldPage, and nothing else since. */
    private static void assertStarted(Activity activity, Class<?> type, String oldPage) {
        // getNextStartedActivity consumes intents in order; the second call returning null proves
        // that exactly one screen was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(oldPage, next.getStringExtra("oldPage"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsPreferencesAreStoredAndApplied() {
        Settings settings = start(Settings.class, null);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.settings_title)).getText().toString());
        TextView title = settings.versionItems.get(0).textView;
        float base = settings.versionItems.get(0).textSize;
        // Version items are scaled from their base size: 1.2 by default and 1.4 after the
        // preference changes, so a base of 20 px gives 24 px and then 28 px.
        assertEquals(base * 1.2f, title.getTextSize(), 0.01f);

        // commit writes synchronously, so the screen's listener has stored the value and resized
        // the text before the asserts run.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("fontScale", "1.4").commit();
        assertEquals(1.4f, db.getFloatValue("fontScale", 0f), 0.001f);
        assertEquals(base * 1.4f, title.getTextSize(), 0.01f);

        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("typeVoice", "d").commit();
        assertEquals("d", db.getTypeVoice());

        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("locale", "fr").commit();
        assertEquals("fr", db.getLocale());
        // The title is checked on a Settings built after the change, which shows the French title.
        Settings recreated = start(Settings.class, null);
        assertEquals("Paramètres", ((TextView) recreated.findViewById(R.id.settings_title)).getText().toString());

        // An unknown language is stored as en.
        PreferenceManager.getDefaultSharedPreferences(recreated).edit().putString("locale", "de").commit();
        // "de" is not kept: the stored locale falls back to "en".
        assertEquals("en", db.getLocale());
    }

    @Test
    public void settingsButtonsLinksAndBack() {
        // Stored before Settings is built, so the e-mail button shows the name; signing out clears
        // it and shows the sign-in button.
        db.updateAccountValue("authUserName", "ann@example.com", "TEXT");
        Settings settings = start(Settings.class, null);
        assertEquals("ann@example.com", ((TextView) settings.findViewById(R.id.settings_but_email)).getText().toString());
        click(settings, R.id.settings_but_email);
        assertEquals("Signed in as ann@example.com", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.settings_but_sign_out);
        assertNull(db.getAuthUserName());
        assertTrue(settings.findViewById(R.id.settings_but_sign_in).isShown());

        click(settings, R.id.settings_but_sign_in);
        // From settings, sign-in gets oldPage "settings", while Payment is started without an
        // oldPage.
        assertStarted(settings, SignIn.class, "settings");
        click(settings, R.id.settings_but_payment);
        assertStarted(settings, Payment.class, null);
        click(settings, R.id.settings_but_send_email);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.settings_link_policy);
        // The policy link opens a page ending in the stored language code.
        assertEquals("https://policy.example/privacy/en", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertStarted(settings, MainActivity.class, null);
    }

    @Test
    public void signInStoresTheUserAndReturnsToThePreviousPage() {
        FirebaseAuth.getInstance().e.accounts.put("bob@example.com", "secret1");
        SignIn signIn = start(SignIn.class, "payment");
        // The surrounding spaces are trimmed before sign-in; the name is stored without them, and
        // the screen returns to Payment with oldPage passed on.
        type(signIn, R.id.email, " bob@example.com ");
        type(signIn, R.id.password, "secret1");
        click(signIn, R.id.firebase_sign_in);
        assertEquals("bob@example.com", db.getAuthUserName());
        assertStarted(signIn, Payment.class, "payment");

        // A wrong password fails and says so; nothing is stored.
        db.updateAccountValue("authUserName", null, "TEXT");
        SignIn second = start(SignIn.class, "settings");
        type(second, R.id.email, "bob@example.com");
        type(second, R.id.password, "wrong-one");
        click(second, R.id.firebase_sign_in);
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast());
        assertNull(db.getAuthUserName());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void newAccountIsCreatedOnceAndSignedIn() {
        NewAccount newAccount = start(NewAccount.class, "settings");
        type(newAccount, R.id.email, "cat@example.com");
        type(newAccount, R.id.password, "secret1");
        click(newAccount, R.id.firebase_new_account);
        assertEquals("Account created", ShadowToast.getTextOfLatestToast());
        assertEquals("cat@example.com", db.getAuthUserName());
        assertStarted(newAccount, Settings.class, "settings");

        // A second creation with the same address fails with a toast and starts nothing.
        NewAccount again = start(NewAccount.class, "settings");
        type(again, R.id.email, "cat@example.com");
        type(again, R.id.password, "other-pass");
        click(again, R.id.firebase_new_account);
        assertEquals("Could not create the account", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void resetPasswordAnswersForKnownAndUnknownAddresses() {
        FirebaseAuth.getInstance().e.accounts.put("dan@example.com", "secret1");
        ResetPassword reset = start(ResetPassword.class, "payment");
        click(reset, R.id.firebase_reset_password);
        assertEquals("Enter your e-mail and password", ShadowToast.getTextOfLatestToast());

        // Advancing the clock past the throttle window lets the next tap through; without it the
        // tap would be dropped and the toast would not change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        type(reset, R.id.email, "nobody@example.com");
        click(reset, R.id.firebase_reset_password);
        assertEquals("Could not send the e-mail", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        type(reset, R.id.email, "dan@example.com");
        click(reset, R.id.firebase_reset_password);
        assertEquals("Password reset e-mail sent", ShadowToast.getTextOfLatestToast());
        assertStarted(reset, SignIn.class, "payment");
    }

    @Test
    public void policyLinkFollowsTheStoredLanguageAndDropsQuickTaps() {
        SignIn signIn = start(SignIn.class, null);
        // The first tap goes through; taps within 450 ms of an accepted one are dropped.
        click(signIn, R.id.firebase_police);
        click(signIn, R.id.firebase_police);
        click(signIn, R.id.firebase_police);
        assertEquals("https://policy.example/privacy/en", shadowOf(signIn).getNextStartedActivity().getDataString());
        assertNull(shadowOf(signIn).getNextStartedActivity());

        db.updateAccountValue("locale", "ru", "TEXT");
        // Moving 450 ms past the accepted tap ends the window. The language is read at tap time,
        // so the link now ends in "ru".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        click(signIn, R.id.firebase_police);
        assertEquals("https://policy.example/privacy/ru", shadowOf(signIn).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAndLinksFollowPreviousPage() {
        // No oldPage means settings; the value is compared ignoring case.
        SignIn noPage = start(SignIn.class, null);
        noPage.getOnBackPressedDispatcher().onBackPressed();
        assertStarted(noPage, Settings.class, "settings");
        // "SETTINGS" still leads to Settings, and the extra is passed on unchanged rather than
        // lower-cased.
        SignIn upper = start(SignIn.class, "SETTINGS");
        upper.getOnBackPressedDispatcher().onBackPressed();
        assertStarted(upper, Settings.class, "SETTINGS");
        SignIn payment = start(SignIn.class, "payment");
        payment.getOnBackPressedDispatcher().onBackPressed();
        assertStarted(payment, Payment.class, "payment");

        // The links pass oldPage on, and the other two screens go back to sign-in with it.
        SignIn toNew = start(SignIn.class, "payment");
        click(toNew, R.id.firebase_new_account);
        assertStarted(toNew, NewAccount.class, "payment");
        // Moving on to NewAccount also finishes SignIn.
        assertTrue(toNew.isFinishing());
        SignIn toReset = start(SignIn.class, "payment");
        click(toReset, R.id.firebase_forgot_password);
        assertStarted(toReset, ResetPassword.class, "payment");
        NewAccount newAccount = start(NewAccount.class, "payment");
        newAccount.getOnBackPressedDispatcher().onBackPressed();
        assertStarted(newAccount, SignIn.class, "payment");
        // ResetPassword without an oldPage goes back to SignIn with "settings", matching SignIn's
        // own default.
        ResetPassword reset = start(ResetPassword.class, null);
        reset.getOnBackPressedDispatcher().onBackPressed();
        assertStarted(reset, SignIn.class, "settings");
    }

    @Test
    public void credentialChecksRejectBadInputWithoutARequest() {
        // Empty or null fields fail with one message and a malformed address with another; only a
        // well-formed address with a password passes.
        assertFalse(AppHelpers.checkEmailAndPassword(context, "", "secret1"));
        assertEquals("Enter your e-mail and password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHelpers.checkEmailAndPassword(context, null, null));
        assertFalse(AppHelpers.checkEmailAndPassword(context, "not-an-address", "secret1"));
        assertEquals("Invalid e-mail address", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHelpers.checkEmailAndPassword(context, "eve@example.com", "secret1"));

        // Through the screen: a malformed address sends nothing, so no account is made.
        NewAccount newAccount = start(NewAccount.class, "settings");
        type(newAccount, R.id.email, "eve@");
        type(newAccount, R.id.password, "secret1");
        click(newAccount, R.id.firebase_new_account);
        assertEquals("Invalid e-mail address", ShadowToast.getTextOfLatestToast());
        // The address check fails before any request, so the accounts map stays empty and no
        // screen is started.
        assertTrue(FirebaseAuth.getInstance().e.accounts.isEmpty());
        assertNull(shadowOf(newAccount).getNextStartedActivity());
    }
}
