// Stand-in for Crashlytics' UserMetadata keys: entries marked when changed, the queued write, the files' component.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import persist.KeyValues;

public class UserKeys {
    public final AtomicReference queuedWrite = new AtomicReference();
    public final AtomicMarkableReference<KeyValues> entries = new AtomicMarkableReference<>(new KeyValues(), false);
    public Object component;
    public boolean userData;
}
