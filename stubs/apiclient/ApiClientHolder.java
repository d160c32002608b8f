// Stand-in for Play services' API client holder: its client keeps the callbacks registered with zza.
package apiclient;

import java.util.ArrayList;

public class ApiClientHolder {
    public static class Client {
        public final ArrayList<Object> callbacks = new ArrayList<>();

        public void zza(Object callback) {
            callbacks.add(callback);
        }
    }

    public final Client client = new Client();
}
