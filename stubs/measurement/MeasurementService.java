// Stand-in for Play measurement's service: its SharedPreferences, a warning log, and a config with every flag off.
package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MeasurementService {
    public static class Logger {
        public void log(String message) {
            Log.w("Measurement", message);
        }

        public void logWith(String message, Object value) {
            Log.w("Measurement", message + ": " + value);
        }
    }

    public final Context context;
    public final Logger warn = new Logger();

    public MeasurementService(Context context) {
        this.context = context;
    }

    public SharedPreferences preferences() {
        return context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
    }

    public MeasurementService zzj() {
        return this;
    }

    public MeasurementService config() {
        return this;
    }

    public boolean isEnabled(String appId, String flag) {
        return false;
    }
}
