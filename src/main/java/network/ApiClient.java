package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the payment backend. The base URL is a setting: the system
 * property "payment.backend.url", or this machine's loopback address, and runs and tests may set
 * {@link #baseUrl} to the backend they start. Answers of enqueued calls arrive on the main thread.
 */
public final class ApiClient {
    public static String baseUrl = System.getProperty("payment.backend.url", "http://127.0.0.1:8080/");
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        // The client is rebuilt whenever baseUrl has changed since the last build. Retrofit's
        // baseUrl rejects a URL whose path does not end in "/".
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // With this executor, enqueued callbacks run on the main looper.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
