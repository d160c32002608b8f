// Stand-in for Crashlytics' MetadataStore: the keys written for each session, kept in memory.
package persist;

import java.util.HashMap;
import java.util.Map;

public class MetadataFiles {
    public final HashMap<String, Map> written = new HashMap<>();

    /**
     * internal is ignored, so internal keys replace a session's user keys; Crashlytics writes the
     * two to separate files.
     */
    public void writeKeys(String sessionId, Map keys, boolean internal) {
        written.put(sessionId, keys);
    }
}
