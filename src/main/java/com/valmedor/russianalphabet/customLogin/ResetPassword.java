/*
 * Shows a single e-mail field and asks FirebaseAuth to send a password-reset mail for a trimmed,
 * pattern-checked address. Texts come from a LocalDatabase opened in onCreate and closed in
 * onDestroy. The "oldPage" extra is kept in previousPage and passed back to SignIn when the user
 * leaves, so the origin of the login flow is not lost.
 */
package com.valmedor.russianalphabet.customLogin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.SignInBackCallback;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import app.storage.LocalDatabase;

import j4.a_2;

import java.util.Objects;

import listeners.ResetPasswordResultListener;

import w2.k_2;
import w2.t_2;

public class ResetPassword extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    public LocalDatabase localizer;
    public TextView resetLink;
    public TextInputEditText emailInput;
    public String previousPage = "payment";
    /**
     * True only until the first accepted click; after that each click passes only when
     * ThrottleUtil.tryAcquire(450) returns false.
     */
    public boolean clickEnabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebase_forgot_account);
        ActionBar delegate = getSupportActionBar();
        Objects.requireNonNull(delegate);
        delegate.hide();
        localizer = new LocalDatabase(this);
        localizer.openDatabase();

        String tempOldPage = getIntent().getStringExtra("oldPage");
        // With no extra the value becomes "settings", so the "payment" default never reaches
        // goBackToSignIn.
        previousPage = (tempOldPage != null) ? tempOldPage : "settings";

        emailInput = findViewById(R.id.email);
        resetLink = findViewById(R.id.firebase_reset_password);
        TextView subtitle = findViewById(R.id.firebase_subtitle);
        TextInputLayout textInputEmail = findViewById(R.id.filledTextEmail);
        resetLink.setText(localizer.getLocalizedValue("firebase_reset_password"));

        // Set Text
        {
            subtitle.setText(localizer.getLocalizedValue("firebase_title_reset_account"));
            textInputEmail.setHint(localizer.getLocalizedValue("firebase_enter_email"));
        }
        // Set onClick()
        {
            resetLink.setOnClickListener(view -> clickForgotAccount(null));
        }

        // Register the back-press handler
        SignInBackCallback callback = new SignInBackCallback(2, this, true);
        // Tied to this activity's lifecycle and removed on destroy; the first argument is 2 here.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Pins fontScale to 1.0 on a copy of the base configuration, so the layout keeps its size
     * whatever the system font setting; this must happen before resources are read.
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
        // Click handlers read toast text through localizer, so it is closed only here.
        localizer.closeDatabase();
    }

    public void clickForgotAccount(View view) {
        if (!clickEnabled) {
            if (ThrottleUtil.tryAcquire(450)) return;
        }
        clickEnabled = false;
        // The accepted click starts the delay as well, so a quick second click is dropped.
        ThrottleUtil.tryAcquire(450);
        String sanitizedEmail = null;
        // The emptiness test runs on untrimmed text, so "   " passes it, trims to "" and is
        // stopped by the TextUtils.isEmpty check below without a toast.
        if(emailInput.getText() != null && !emailInput.getText().toString().isEmpty())
            sanitizedEmail = emailInput.getText().toString().trim();
        else
            AppHelpers.showToast(this, localizer.getLocalizedValue("firebase_err_empty_login_pass"), false);

        // A non-empty value that does not match Patterns.EMAIL_ADDRESS skips the request and
        // returns silently.
        if(!TextUtils.isEmpty(sanitizedEmail) &&
                Patterns.EMAIL_ADDRESS.matcher(sanitizedEmail).matches()) {
            // The outcome is handled by the ResetPasswordResultListener objects chained onto the
            // call.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            e4.Checks.checkNotEmpty(sanitizedEmail);
            e4.Checks.checkNotEmpty(sanitizedEmail);
            j4.b_2 actionCodeSettings = new j4.b_2(new a_2());
            actionCodeSettings.s = 1;
            // Send the password reset e-mail
            ((t_2) auth.e.zzu(auth.a, sanitizedEmail, actionCodeSettings,
                    auth.i))
                    .d(k_2.a, new ResetPasswordResultListener(this))
                    .c(new ResetPasswordResultListener(this));
        }
    }

    public void clickBack(View view) {
        goBackToSignIn();
    }

    /**
     * Finishing after starting SignIn keeps one login screen on the stack; previousPage is
     * forwarded so SignIn can still return to Payment or Settings.
     */
    public final void goBackToSignIn() {
        Intent intent = new Intent(this, SignIn.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }
}
