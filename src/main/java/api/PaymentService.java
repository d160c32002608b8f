package api;

import com.valmedor.russianalphabet.myModel.ELRobokassaFormBuy;
import com.valmedor.russianalphabet.robokassa.model.AppPrice;
import com.valmedor.russianalphabet.robokassa.model.PaymentSynchronization;
import com.valmedor.russianalphabet.robokassa.model.StatusPayment;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's payment backend: the price, the Robokassa purchase form, the payment status of a device
 * and the signed synchronization of a paid device.
 */
public interface PaymentService {

    /** The price in roubles and dollars, with the token the purchase form must carry. */
    @GET("price")
    Call<AppPrice> getPrice();

    /** Sends the purchase form of a device; the answer is the URL of the payment page. */
    @POST("payment/form")
    Call<String> sendForm(@Query("deviceId") String deviceId, @Query("token") String token, @Body ELRobokassaFormBuy form);

    /** Whether the device has paid ("paid") or not, and the invoice id of its payment. */
    @GET("payment/status")
    Call<StatusPayment> getStatus(@Query("deviceId") String deviceId);

    /** Synchronizes a paid device; sign is the device id's signature. */
    @FormUrlEncoded
    @POST("payment/sync")
    Call<PaymentSynchronization> synchronize(@Field("deviceId") String deviceId, @Field("sign") String sign);
}
