/*
 * Runs the buy screen. It fills its texts from LocalDatabase, gives each of four buttons its own
 * mode of PaymentClickListener, then asks the payment backend for the price asynchronously. A
 * successful answer stores the token and builds the purchase form, and the price line shows
 * roubles or dollars. The purchase button sends that form with the device id and token, and opens
 * the page URL the backend returns. The database stays open from onCreate to onDestroy because the
 * network callbacks also read localized texts from it.
 */
package com.valmedor.russianalphabet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.customLogin.SignIn;
import com.valmedor.russianalphabet.myModel.ELRobokassaFormBuy;
import com.valmedor.russianalphabet.robokassa.model.AppPrice;
import com.valmedor.russianalphabet.utils.LocaleProvider;

import java.util.Objects;

import api.PaymentService;
import app.callbacks.PaymentClickListener;
import app.storage.LocalDatabase;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Buy screen: shows the price from the payment backend (roubles for Russian, dollars otherwise),
 * sends the Robokassa purchase form and opens the payment page the backend returns; it also leads
 * to sign-in and to a mail to support.
 */
public class Payment extends AppCompatActivity {
    /**
     * Passed as the first argument of every purchase form built on this screen.
     */
    public static final int DEFAULT_INT = 0;
    public LocalDatabase dbHelper;
    public PaymentService paymentService;
    public TextView priceView;
    // Both stay null until the backend has answered with the price.
    public ELRobokassaFormBuy form;
    public String token;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ActionBar ab = getSupportActionBar();
        // Throws if the theme gives this activity no action bar.
        Objects.requireNonNull(ab).hide();
        dbHelper = new LocalDatabase(this);
        // Kept open for the whole screen because the asynchronous callbacks below read texts from
        // it; onDestroy closes it.
        dbHelper.openDatabase();

        ((TextView) findViewById(R.id.payment_title)).setText(dbHelper.getLocalizedValue("payment_title"));
        ((TextView) findViewById(R.id.payment_desc)).setText(dbHelper.getLocalizedValue("payment_desc"));
        ((TextView) findViewById(R.id.payment_login_title)).setText(dbHelper.getLocalizedValue("payment_title_login"));
        TextView butBack = findViewById(R.id.payment_but_back);
        TextView butFirebase = findViewById(R.id.payment_but_firebase);
        TextView butEmail = findViewById(R.id.payment_but_email);
        TextView butRobokassa = findViewById(R.id.payment_but_robokassa);
        butBack.setText("← " + dbHelper.getLocalizedValue("settings_back"));
        butFirebase.setText(dbHelper.getLocalizedValue("firebase_sign_in"));
        butEmail.setText(dbHelper.getLocalizedValue("payment_but_email"));
        butRobokassa.setText(dbHelper.getLocalizedValue("payment_but_robokassa"));
        // All four buttons share one listener class, and the mode number decides which action each
        // one runs.
        butBack.setOnClickListener(new PaymentClickListener(this, 0));
        butFirebase.setOnClickListener(new PaymentClickListener(this, 1));
        butEmail.setOnClickListener(new PaymentClickListener(this, 2));
        butRobokassa.setOnClickListener(new PaymentClickListener(this, 3));

        priceView = findViewById(R.id.payment_price);
        LocaleProvider localeProvider = new LocaleProvider(this);
        final String language = localeProvider.resolveLanguage();
        // The provider's settings database is only needed to resolve the language, so it is closed
        // at once.
        localeProvider.settings.closeDatabase();
        paymentService = ApiClient.getClient().create(PaymentService.class);
        // On Android, Retrofit delivers these callbacks on the main thread, so they can set views
        // directly.
        paymentService.getPrice().enqueue(new Callback<AppPrice>() {
            @Override
            public void onResponse(Call<AppPrice> call, Response<AppPrice> response) {
                AppPrice price = response.body();
                // A non-2xx answer or an empty body leaves form null, so a later purchase tap only
                // shows the price error.
                if (!response.isSuccessful() || price == null) {
                    priceView.setText(dbHelper.getLocalizedValue("payment_err_price"));
                    return;
                }
                token = price.getToken();
                // Only the rouble price is rounded to a whole number, for example 149.5 becomes
                // 150; the dollar price is passed as received.
                form = new ELRobokassaFormBuy(DEFAULT_INT, dbHelper.getAuthUserName(), getPackageName(),
                        Math.round(price.getRub()), price.getUsd(), language);
                // Unlike the adapter's check, this one ignores case, so "RU" also shows roubles;
                // any other language shows dollars, followed by the form's currency symbol.
                String amount = language.equalsIgnoreCase("ru") ? String.valueOf(form.getPriceRUB()) : String.valueOf(form.getPriceUSD());
                priceView.setText(amount + " " + form.getCurrencySymbol());
            }

            @Override
            public void onFailure(Call<AppPrice> call, Throwable t) {
                // On a network failure form also stays null.
                priceView.setText(dbHelper.getLocalizedValue("payment_err_price"));
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dbHelper.closeDatabase();
    }

    public void clickBack(View view) {
        // Opens a new home screen and ends this one instead of returning through the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void clickFirebaseBut(View view) {
        Intent intent = new Intent(this, SignIn.class);
        // SignIn comes back here through a new Payment screen, so this one ends.
        intent.putExtra("oldPage", "payment");
        startActivity(intent);
        finish();
    }

    public void clickSendEmail(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@example.com"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The device id lets support find the payment of this device.
        intent.putExtra(Intent.EXTRA_TEXT, "ID: " + dbHelper.getDeviceId());
        startActivity(intent);
    }

    public void cliclButPaymentRobokassa(View view) {
        // Null until the price request has succeeded.
        if (form == null) {
            AppHelpers.showToast(this, dbHelper.getLocalizedValue("payment_err_price"), false);
            return;
        }
        // The device id and the token from the price answer go as query parameters, and the form
        // goes as the request body.
        paymentService.sendForm(dbHelper.getDeviceId(), token, form).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On failure form is kept, so the user can tap again and resend the same form.
                if (!response.isSuccessful() || response.body() == null) {
                    AppHelpers.showToast(Payment.this, dbHelper.getLocalizedValue("payment_err_form"), false);
                    return;
                }
                // The body is taken as the payment page's URL and handed to whatever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body())));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppHelpers.showToast(Payment.this, dbHelper.getLocalizedValue("payment_err_form"), false);
            }
        });
    }
}
