/*
 * Drives the home screen, the payment dialog and the Payment screen under Robolectric against
 * PaymentBackend, checking the requests they send, the screens they start and the account values
 * they leave in LocalDatabase. setUp points ApiClient at the backend and resets it, stores DEVICE
 * as the device id and opens the database, in that order, before any activity is built. Backend
 * answers are delivered on the main looper, so the helpers idle it and poll until a condition
 * holds. The backend's static requests log and lastForm are read directly by the tests.
 */
package com.valmedor.russianalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmedor.russianalphabet.customLogin.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.storage.LocalDatabase;
import app.ui.dialog.PaymentDialog;
import backend.PaymentBackend;
import network.ApiClient;

/** The payment jobs against the payment backend stand-in running on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Stored as ANDROID_ID in setUp; tests pass it to markPaid and isSynced and look for it in the
     * e-mail text, so all three must agree on this value.
     */
    private static final String DEVICE = "device-7";
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalDatabase db;

    @Before
    public void setUp() throws Exception {
        // Assigned before any activity is built, so every ApiClient call made by the screens goes
        // to the address start returns; reset then runs for every test.
        ApiClient.baseUrl = PaymentBackend.start();
        PaymentBackend.reset();
        // Written before the activities read the device id; one test later overwrites it with an
        // empty string to check that sync is skipped.
        Secure.putString(context.getContentResolver(), Secure.ANDROID_ID, DEVICE);
        // Opened on the same application context as the activities, so the tests can write values
        // the screens read and read back values the screens wrote.
        db = new LocalDatabase(context);
        db.openDatabase();
    }

    /** Runs the main looper until the condition holds (answers of the backend arrive there). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Checked once before waiting, so a condition that already holds returns without sleeping.
        // Otherwise up to 250 rounds of 20 ms (about 5 seconds of sleep) pass before assertTrue
        // fails the test.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 250 && !met; i++) {
            Thread.sleep(20);
            // Runs the tasks queued on the main looper, including the callbacks of backend
            // answers; without it the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Waits until the backend was asked for the status n times, then a little for anything else. */
    private static void awaitStatusChecks(int n) throws InterruptedException {
        // Counts exact "/payment/status" entries and accepts more than n. The extra 200 ms sleep
        // and idle give any follow-up request, such as a sync, time to reach the log before the
        // caller asserts it is absent.
        await(() -> PaymentBackend.requests.stream().filter("/payment/status"::equals).count() >= n);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so posted work, such as a dialog transaction or a started
        // activity, is done before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment dialogOf(MainActivity main) {
        // Idles first so a pending fragment transaction is committed; the lookup returns null when
        // no dialog with that tag is shown.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("modalNeedPaymentMain");
    }

    private static String priceOf(Payment payment) throws InterruptedException {
        TextView price = payment.findViewById(R.id.payment_price);
        // The price view shows "…" until the answer arrives; waiting for any other text covers
        // both a price and the error message.
        await(() -> !price.getText().toString().equals("…"));
        return price.getText().toString();
    }

    @Test
    public void dialogOpensPaymentAndClosesOnResumeOncePaid() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.main_but_capital);
        PaymentDialog dialog = (PaymentDialog) dialogOf(main);
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.dialog_need_buy_app_but).performClick();
        assertEquals(Payment.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With payment still unset, a resume keeps the dialog; after payment is written as "yes"
        // directly, the next resume removes it, so resume reads the stored value.
        controller.pause().resume();
        assertNotNull(dialogOf(main));
        db.updateAccountValue("payment", "yes", "TEXT");
        controller.pause().resume();
        assertNull(dialogOf(main));
    }

    @Test
    public void paymentScreenSendsTheFormAndOpensThePaymentPage() throws Exception {
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        assertEquals("3.99 $", priceOf(payment));
        click(payment, R.id.payment_but_robokassa);
        await(() -> PaymentBackend.lastForm != null);
        assertEquals("en", PaymentBackend.lastForm.get("local").getAsString());
        // The form carries the price in roubles (299) even though the screen shows dollars.
        assertEquals(299, PaymentBackend.lastForm.get("priceRUB").getAsInt());
        Intent[] page = new Intent[1];
        // A one-element array lets the lambda keep the intent; getNextStartedActivity consumes
        // each intent, so the first non-null one has to be saved inside the condition.
        await(() -> (page[0] = shadowOf(payment).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        assertEquals(ApiClient.baseUrl + "pay/1", page[0].getDataString());

        click(payment, R.id.payment_but_email);
        Intent mail = shadowOf(payment).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(DEVICE));
        click(payment, R.id.payment_but_firebase);
        Intent signIn = shadowOf(payment).getNextStartedActivity();
        assertEquals(SignIn.class.getName(), signIn.getComponent().getClassName());
        // oldPage "payment" makes the sign-in screen return to Payment afterwards.
        assertEquals("payment", signIn.getStringExtra("oldPage"));

        // A fresh Payment screen, so intents started by the first one cannot be mistaken for the
        // back button's.
        Payment other = Robolectric.buildActivity(Payment.class).setup().get();
        click(other, R.id.payment_but_back);
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
        // Sending the form pays nothing.
        assertFalse(db.isPaymentDone());
    }

    @Test
    public void priceIsInRoublesForRussianAndDollarsOtherwise() throws Exception {
        db.updateAccountValue("locale", "ru", "TEXT");
        Payment russian = Robolectric.buildActivity(Payment.class).setup().get();
        // The stored locale is read when the screen is built: "ru" gives roubles and Russian
        // labels, while "fr" still gives dollars.
        assertEquals("299 ₽", priceOf(russian));
        assertEquals("← Назад", ((TextView) russian.findViewById(R.id.payment_but_back)).getText().toString());
        db.updateAccountValue("locale", "fr", "TEXT");
        assertEquals("3.99 $", priceOf(Robolectric.buildActivity(Payment.class).setup().get()));
    }

    @Test
    public void withoutTheBackendThePriceSaysSoAndNothingIsSent() throws Exception {
        // The test expects no answer at this address: the error text replaces the placeholder, and
        // the pay button then only shows a toast and starts nothing.
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        assertEquals("The price is not available, check the connection", priceOf(payment));
        click(payment, R.id.payment_but_robokassa);
        assertEquals("The price is not available, check the connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    @Test
    public void homeResumeRecordsAPaymentTheBackendConfirms() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.main_but_testing);
        assertNotNull(dialogOf(controller.get()));
        // Marked paid after the dialog is open, so the status check on the next resume sees a paid
        // device, records paymentId 1 and closes the dialog.
        PaymentBackend.markPaid(DEVICE);
        controller.pause().resume();
        await(db::isPaymentDone);
        assertEquals(1, db.getIntValue("paymentId"));
        // checkPayment(.., true) closes the open payment dialog.
        assertNull(dialogOf(controller.get()));
    }

    @Test
    public void anUnpaidAnswerLeavesPaymentNo() throws Exception {
        // Building the activity alone triggers one status check; an unpaid answer leaves payment
        // "no" and paymentId -1.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitStatusChecks(1);
        assertEquals("no", db.getStringValue("payment", null));
        assertEquals(-1, db.getIntValue("paymentId"));
    }

    @Test
    public void aPaidDeviceIsSynchronizedOnce() throws Exception {
        PaymentBackend.markPaid(DEVICE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(db::isPaymentDone);
        // The sync runs on the next resume, once the payment is recorded.
        controller.pause().resume();
        await(() -> "yes".equals(db.getStringValue("paymentSynchronization", null)));
        assertTrue(PaymentBackend.isSynced(DEVICE));

        PaymentBackend.requests.clear();
        controller.pause().resume();
        awaitStatusChecks(1);
        assertFalse(PaymentBackend.requests.contains("/payment/sync"));
    }

    @Test
    public void syncIsSkippedForAnUnpaidDeviceOrAnEmptyId() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        awaitStatusChecks(2);
        assertFalse(PaymentBackend.requests.contains("/payment/sync"));

        // payment is "yes" but the device id is now empty, so the sync is still skipped and the
        // flag stays "no".
        db.updateAccountValue("payment", "yes", "TEXT");
        Secure.putString(context.getContentResolver(), Secure.ANDROID_ID, "");
        controller.pause().resume();
        awaitStatusChecks(3);
        assertFalse(PaymentBackend.requests.contains("/payment/sync"));
        assertEquals("no", db.getStringValue("paymentSynchronization", null));
    }

    /** Job 5: each home resume asks the update service, which answers "not available" here. */
    @Test
    public void updateCheckOnResumeGetsNoUpdate() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UpdateChecker")) {
            // The |= keeps the result true once any UpdateChecker message starts with the text,
            // whatever else was logged under that tag.
            logged |= item.msg.startsWith("No update info");
        }
        assertTrue(logged);
        assertFalse(home.isFinishing());
    }
}
