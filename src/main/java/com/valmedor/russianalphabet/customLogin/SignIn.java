/*
 * Login hub that signs in with FirebaseAuth using a trimmed e-mail and password, and links to the
 * privacy policy, NewAccount and ResetPassword. Its four click handlers share one clickEnabled
 * flag and ThrottleUtil gate, so a tap on any of them can hold back the others for the delay.
 * previousPage, read from the "oldPage" extra, travels through NewAccount and ResetPassword and
 * back, and finally chooses whether leaving goes to Settings or Payment.
 */
package com.valmedor.russianalphabet.customLogin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.SignInBackCallback;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.Payment;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.Settings;
import com.valmedor.russianalphabet.utils.ActivityCallback;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import app.storage.LocalDatabase;

import j4.d0_2;

import java.util.Objects;

import v4.IndexedListener;

public class SignIn extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    public LocalDatabase localizer;
    public TextView signInLink, policyLink;
    public TextView newAccountLink, forgotPasswordLink;
    public TextInputEditText emailInput, passwordInput;
    public FirebaseAuth auth;
    public String previousPage = "payment";
    /**
     * True only for the first click; after any accepted click every handler goes on only when
     * ThrottleUtil.tryAcquire(450) returns false.
     */
    public boolean clickEnabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebase_login_in);
        ActionBar delegate = getSupportActionBar();
        Objects.requireNonNull(delegate);
        delegate.hide();
        localizer = new LocalDatabase(this);
        localizer.openDatabase();

        String tempOldPage = getIntent().getStringExtra("oldPage");
        // A missing extra becomes "settings", so leaving then goes to Settings, not Payment.
        previousPage = (tempOldPage != null) ? tempOldPage : "settings";

        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        signInLink = findViewById(R.id.firebase_sign_in);
        policyLink = findViewById(R.id.firebase_police);
        newAccountLink = findViewById(R.id.firebase_new_account);
        forgotPasswordLink = findViewById(R.id.firebase_forgot_password);
        TextInputLayout textInputEmail = findViewById(R.id.filledTextEmail);
        TextInputLayout textInputPassword = findViewById(R.id.filledTextPassword);
        TextView descRules = findViewById(R.id.firebase_desc_rules);
        // Same id as policyLink: one view gets the text here and the click listener below.
        TextView police = findViewById(R.id.firebase_police);
        TextView createAcc = findViewById(R.id.firebase_create_account_tile);
        signInLink.setText(localizer.getLocalizedValue("firebase_sign_in"));
        newAccountLink.setText(localizer.getLocalizedValue("firebase_new_account"));
        forgotPasswordLink.setText(localizer.getLocalizedValue("firebase_forgot_password"));

        // Set Text
        {
            textInputEmail.setHint(localizer.getLocalizedValue("firebase_enter_email"));
            textInputPassword.setHint(localizer.getLocalizedValue("firebase_enter_password"));
            descRules.setText(localizer.getLocalizedValue("firebase_policy_rules"));
            police.setText(localizer.getLocalizedValue("firebase_policy"));
            createAcc.setText(localizer.getLocalizedValue("payment_title_login"));
        }
        // Set onClick()
        {
            signInLink.setOnClickListener(view -> clickSignIn(null));
            policyLink.setOnClickListener(view -> clickPolice(null));
            newAccountLink.setOnClickListener(view -> clickNewAccount(null));
            forgotPasswordLink.setOnClickListener(view -> clickForgotAccount(null));
        }

        // Register the back-press handler
        SignInBackCallback callback = new SignInBackCallback(3, this, true);
        // Bound to this activity's lifecycle and removed on destroy; the first argument is 3 here.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Pins fontScale to 1.0 on a copy of the base configuration, keeping locale and the rest, so
     * system font size does not change this layout; it must be applied before resources are first
     * read.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 1: Keep current configuration
        Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        // 2: Define a fixed font scale
        float customFontSize = 1E0f;
        // 3: Apply the desired font scale
        overrideConfiguration.fontScale = customFontSize;
        // 4: Apply it to the Context
        applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Balances openDatabase in onCreate; every handler needs localizer until then.
        localizer.closeDatabase();
    }

    public void clickSignIn(View view) {
        if (!clickEnabled) {
            if (ThrottleUtil.tryAcquire(450)) return;
        }
        clickEnabled = false;
        // The accepted click starts the delay as well, so a quick second click is dropped.
        ThrottleUtil.tryAcquire(450);
        // When either field returns null text both stay null and a toast shows;
        // checkEmailAndPassword then decides on those nulls. Trimming also removes spaces at both
        // ends of the password.
        String sanitizedEmail = null, sanitizedPassword = null;
        if(emailInput.getText() != null && passwordInput.getText() != null) {
            sanitizedEmail = emailInput.getText().toString().trim();
            sanitizedPassword = passwordInput.getText().toString().trim();
        } else
            AppHelpers.showToast(this, localizer.getLocalizedValue("firebase_err_empty_login_pass"), false);

        if(!AppHelpers.checkEmailAndPassword(this, sanitizedEmail, sanitizedPassword))
            return;

        // Reached only after the input check passed; the sign-in outcome is handled by the
        // ActivityCallback and IndexedListener chained onto the call, not by code after it.
        auth = FirebaseAuth.getInstance();
        e4.Checks.checkNotEmpty(sanitizedEmail);
        e4.Checks.checkNotEmpty(sanitizedPassword);
        // Sign in with e-mail and password
        auth.e.zzA(auth.a, sanitizedEmail, sanitizedPassword,
                auth.i, new d0_2(auth))
                .a(new ActivityCallback(this, 2))
                .c(new IndexedListener(9));
    }

    public void clickPolice(View view){
        if (!clickEnabled) {
            if (ThrottleUtil.tryAcquire(450)) return;
        }
        clickEnabled = false;
        ThrottleUtil.tryAcquire(450);
        String URL;
        // Case is ignored, so "ru" or "RU" opens the Russian page and every other locale the
        // English one; the activity stays open behind the browser.
        if (localizer.getLocale().equalsIgnoreCase("ru"))
            URL = "https://policy.example/privacy/ru";
        else
            URL = "https://policy.example/privacy/en";
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(browse);
    }

    public void clickNewAccount(View view) {
        if (!clickEnabled) {
            if (ThrottleUtil.tryAcquire(450)) return;
        }
        clickEnabled = false;
        ThrottleUtil.tryAcquire(450);
        // previousPage is forwarded so NewAccount can rebuild SignIn with it; finishing here
        // avoids two login screens on the stack.
        Intent intent = new Intent(this, NewAccount.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }

    public void clickForgotAccount(View view) {
        if (!clickEnabled) {
            if (ThrottleUtil.tryAcquire(450)) return;
        }
        clickEnabled = false;
        ThrottleUtil.tryAcquire(450);
        // Same hand-off as clickNewAccount: ResetPassword sends previousPage back when it reopens
        // SignIn.
        Intent intent = new Intent(this, ResetPassword.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }

    public void clickBack(View view) {
        returnToPrevious();
    }

    /**
     * Payment is the default target and Settings is chosen only when previousPage equals
     * "settings" ignoring case: "Settings" opens Settings, while "payment" or any other text opens
     * Payment. The value is passed on again so those pages see where the flow began.
     */
    public final void returnToPrevious() {
        Intent intent = new Intent(this, Payment.class);
        if(previousPage != null && previousPage.equalsIgnoreCase("settings"))
            intent = new Intent(this, Settings.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }
}
