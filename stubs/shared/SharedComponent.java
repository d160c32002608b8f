// Stand-in for Play Core's shared component: provides the update manager (and Crashlytics' files for DeferredAction.writeUserKeys()).
package shared;

import core.ContextModule;
import persist.MetadataFiles;
import services.LazyProvider;
import updates.UpdateManager;
import updates.UpdateService;

public class SharedComponent {
    public final Object managerProvider;
    public Object metadataFiles = new MetadataFiles();
    public Object sessionId;

    public SharedComponent(ContextModule module) {
        managerProvider = new LazyProvider(() -> new UpdateManager(module.context, new UpdateService()));
    }
}
