package app.callbacks;

import android.content.DialogInterface;

import com.valmedor.russianalphabet.Payment;

/**
 * Dialog button listener that only closes the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int d = Payment.DEFAULT_INT;
        dialog.dismiss();
    }
}
