package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import com.valmedor.russianalphabet.AlphabetActivity;
import com.valmedor.russianalphabet.Payment;

import app.ui.dialog.PaymentDialog;

/**
 * Click listener of the app's screens; the mode given at construction says what a click does and
 * what target is: 4 a letter square of the alphabet screen (target the AlphabetActivity), 6 the button of the
 * payment dialog, which opens the Payment screen (target the PaymentDialog).
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ScreenClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Modes other than 4 and 6 do nothing; the target must be of the type its mode casts to.
        switch (mode) {
            case 4:
                ((AlphabetActivity) target).clickButYourResult(view);
                break;
            case 6:
                // The dialog stays open: it closes itself on resume once the payment is recorded.
                PaymentDialog dialog = (PaymentDialog) target;
                // The Intent is built on the dialog's host activity; requireActivity throws if the
                // dialog is no longer attached.
                dialog.startActivity(new Intent(dialog.requireActivity(), Payment.class));
                break;
        }
    }
}
