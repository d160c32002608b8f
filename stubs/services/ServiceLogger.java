// Stand-in for Play Core's logger.
package services;

import android.util.Log;

import java.util.Locale;

public class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void info(String format, Object... args) {
        Log.i("PlayCore", format(tag, format, args));
    }
}
