/*
 * Shows a registration form whose texts come from a LocalDatabase opened in onCreate and closed in
 * onDestroy, and sends the trimmed e-mail and password to FirebaseAuth to create an account. The
 * create button and the policy link share one clickEnabled flag and ThrottleUtil gate, so a quick
 * tap on one can hold back the other. The page that started the sign-in flow arrives in the
 * "oldPage" extra and is handed back to SignIn on leaving.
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
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import app.storage.LocalDatabase;

import j4.d0_2;

import java.util.Objects;

import listeners.NewAccountResultListener;

import w2.k_2;
import w2.t_2;

public class NewAccount extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    public LocalDatabase localizer;
    public TextView createAccountLink, policyLink;
    public TextInputEditText emailInput, passwordInput;
    public FirebaseAuth auth;
    public String previousPage = "payment";
    /**
     * Starts true so the first click skips the throttle check; once a click is accepted it stays
     * false, and each later click goes on only when ThrottleUtil.tryAcquire(450) returns false.
     */
    public boolean clickEnabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebase_login_new_account);
        ActionBar delegate = getSupportActionBar();
        Objects.requireNonNull(delegate);
        delegate.hide();
        localizer = new LocalDatabase(this);
        localizer.openDatabase();

        String tempOldPage = getIntent().getStringExtra("oldPage");
        // A missing extra becomes "settings", replacing the field's "payment" default.
        previousPage = (tempOldPage != null) ? tempOldPage : "settings";

        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        createAccountLink = findViewById(R.id.firebase_new_account);
        policyLink = findViewById(R.id.firebase_police);
        TextView subtitle = findViewById(R.id.firebase_subtitle);
        TextInputLayout textInputEmail = findViewById(R.id.filledTextEmail);
        TextInputLayout textInputPassword = findViewById(R.id.filledTextPassword);
        TextView descRules = findViewById(R.id.firebase_desc_rules);
        // Same id as policyLink, so both names point at one view: it gets its text below and its
        // click listener further down.
        TextView police = findViewById(R.id.firebase_police);
        createAccountLink.setText(localizer.getLocalizedValue("firebase_new_account"));

        // Set Text
        {
            subtitle.setText(localizer.getLocalizedValue("firebase_title_new_account"));
            textInputEmail.setHint(localizer.getLocalizedValue("firebase_enter_email"));
            textInputPassword.setHint(localizer.getLocalizedValue("firebase_enter_password"));
            descRules.setText(localizer.getLocalizedValue("firebase_new_account_policy_rules"));
            police.setText(localizer.getLocalizedValue("firebase_policy"));
        }
        // Set onClick()
        {
            policyLink.setOnClickListener(view -> clickPolice(null));
            createAccountLink.setOnClickListener(view -> clickNewAccount(null));
        }

        // Register the back-press handler
        SignInBackCallback callback = new SignInBackCallback(1, this, true);
        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed; each login screen passes its own first argument (1 here).
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Copies the incoming configuration so locale and the rest stay, then pins fontScale to 1.0 so
     * the system font-size setting does not resize this layout; the override must be applied
     * before resources are first read, which is why it happens here.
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
        // Every click handler reads strings through localizer, so it stays open until the activity
        // is gone.
        localizer.closeDatabase();
    }

    public void clickNewAccount(View view) {
        if (!clickEnabled) {
            if (ThrottleUtil.tryAcquire(450)) return;
        }
        clickEnabled = false;
        // The accepted click starts the delay as well, so a quick second click is dropped.
        ThrottleUtil.tryAcquire(450);
        // If either field returns null text, both stay null, the toast shows, and
        // checkEmailAndPassword decides on the nulls. Trimming turns "  abc  " into "abc", for the
        // password too.
        String sanitizedEmail = null, sanitizedPassword = null;
        if(emailInput.getText() != null && passwordInput.getText() != null) {
            sanitizedEmail = emailInput.getText().toString().trim();
            sanitizedPassword = passwordInput.getText().toString().trim();
        } else
            AppHelpers.showToast(this, localizer.getLocalizedValue("firebase_err_empty_login_pass"), false);
        if(!AppHelpers.checkEmailAndPassword(this, sanitizedEmail, sanitizedPassword))
            return;

        // The outcome is handled by the NewAccountResultListener objects chained onto the call.
        auth = FirebaseAuth.getInstance();
        e4.Checks.checkNotEmpty(sanitizedEmail);
        e4.Checks.checkNotEmpty(sanitizedPassword);
        // Create the Firebase account
        ((t_2) auth.e.zzd(auth.a, sanitizedEmail, sanitizedPassword,
                auth.i, new d0_2(auth)))
                .d(k_2.a, new NewAccountResultListener(this))
                .c(new NewAccountResultListener(this));
    }

    public void clickPolice(View view){
        if (!clickEnabled) {
            if (ThrottleUtil.tryAcquire(450)) return;
        }
        clickEnabled = false;
        ThrottleUtil.tryAcquire(450);
        String URL;
        // The match ignores case, so "ru" or "RU" picks the Russian page and any other locale the
        // English one.
        if (localizer.getLocale().equalsIgnoreCase("ru"))
            URL = "https://policy.example/privacy/ru";
        else
            URL = "https://policy.example/privacy/en";
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(browse);
    }

    /**
     * Rebuilds SignIn with previousPage and finishes this page, keeping one login screen on the
     * stack; the View argument is never read.
     */
    public void clickBack(View view) {
        Intent intent = new Intent(this, SignIn.class);
        intent.putExtra("oldPage", previousPage);
        startActivity(intent);
        finish();
    }
}
