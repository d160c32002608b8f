// Stand-in for Crashlytics' KeysMap: string keys and values.
package persist;

import java.util.HashMap;
import java.util.Map;

public class KeyValues {
    public final HashMap<String, String> values = new HashMap<>();

    public Map<String, String> toMap() {
        return new HashMap<>(values);
    }
}
