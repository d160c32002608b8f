package payment;

import android.util.Log;

import com.valmedor.russianalphabet.robokassa.model.PaymentSynchronization;

import java.io.IOException;

import api.PaymentService;
import retrofit2.Response;

/**
 * Posts the signed synchronization of a paid device to the payment backend (run it on its own
 * thread) and stores paymentSynchronization "yes" once the backend answers "success".
 */
public final class PriceRequestTask implements Runnable {
    public final PaymentHelper helper;
    public final PaymentService service;
    public final String deviceId;
    public final String sign;

    public PriceRequestTask(PaymentHelper helper, PaymentService service, String deviceId, String sign) {
        this.helper = helper;
        this.service = service;
        this.deviceId = deviceId;
        this.sign = sign;
    }

    @Override
    public void run() {
        try {
            // execute() blocks, and network work on the main thread throws
            // NetworkOnMainThreadException.
            Response<PaymentSynchronization> response = service.synchronize(deviceId, sign).execute();
            PaymentSynchronization body = response.body();
            // Only a 2xx answer whose status is exactly "success" sets the flag. Any other answer
            // leaves it unset for a later try.
            if (response.isSuccessful() && body != null && "success".equals(body.getStatus())) {
                helper.database.updateAccountValue("paymentSynchronization", "yes", "TEXT");
            }
        } catch (IOException e) {
            // Left unsynchronized: the next resume of the home screen tries again.
            Log.w("PriceRequestTask", "payment sync failed", e);
        }
    }
}
