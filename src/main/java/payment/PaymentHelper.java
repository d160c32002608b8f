package payment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmedor.russianalphabet.robokassa.model.StatusPayment;

import api.PaymentService;
import app.storage.LocalDatabase;
import app.ui.dialog.PaymentDialog;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the payment backend whether this device has paid and records a confirmed payment in its own
 * database handle, which the sync task writes through as well.
 */
public final class PaymentHelper {
    public final Context context;
    public final Activity activity;
    public final LocalDatabase database;

    public PaymentHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // The handle is opened here and stays open for the helper's life. PriceRequestTask writes
        // through it too.
        this.database = new LocalDatabase(context);
        this.database.openDatabase();
    }

    /**
     * Runs in the background; payment "yes" and the paymentId are stored only when the backend
     * answers "paid", so any other answer or a failed request leaves the stored state as it was.
     * With show, the payment dialogs open on the activity close once the payment is recorded.
     */
    public void checkPayment(String deviceId, final boolean show) {
        // A service is made on each call; getClient keeps the same Retrofit client unless baseUrl
        // changed.
        PaymentService service = ApiClient.getClient().create(PaymentService.class);
        service.getStatus(deviceId).enqueue(new Callback<StatusPayment>() {
            @Override
            public void onResponse(Call<StatusPayment> call, Response<StatusPayment> response) {
                StatusPayment status = response.body();
                // An HTTP error, an empty body, or any status other than exactly "paid"
                // (case-sensitive) leaves the stored state unchanged.
                if (!response.isSuccessful() || status == null || !"paid".equals(status.getStatus())) {
                    return;
                }
                database.updateAccountValue("payment", "yes", "TEXT");
                // The invoice id goes in as text, marked as INTEGER.
                database.updateAccountValue("paymentId", String.valueOf(status.getInvId()), "INTEGER");
                // onResponse runs on the main thread through ApiClient's executor, so touching
                // fragments here is allowed. Only the activity's top-level fragments are searched.
                if (show && activity instanceof FragmentActivity) {
                    for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                        // dismissAllowingStateLoss because the answer can arrive after the
                        // activity saved its state, when a plain dismiss would throw.
                        if (fragment instanceof PaymentDialog) {
                            ((PaymentDialog) fragment).dismissAllowingStateLoss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusPayment> call, Throwable t) {
                // A failed request is only logged; the stored state stays as it was.
                Log.w("PaymentHelper", "payment status not available", t);
            }
        });
    }
}
