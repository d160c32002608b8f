/*
 * Routes a click to one of the Payment screen's handlers by mode: 0 goes back, 1 and 2 call their
 * own handlers, and any other value, including negatives, calls the payment handler in the default
 * branch.
 */
package app.callbacks;

import android.view.View;

import com.valmedor.russianalphabet.Payment;

public final class PaymentClickListener implements View.OnClickListener {

    public final int mode;
    public final Payment payment;

    public PaymentClickListener(Payment payment, int mode) {
        this.mode = mode;
        this.payment = payment;
    }


    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                payment.clickBack(view);
                break;

            case 1:
                payment.clickFirebaseBut(view);
                break;

            case 2:
                payment.clickSendEmail(view);
                break;

            default:
                payment.cliclButPaymentRobokassa(view);
                break;
        }
    }
}
