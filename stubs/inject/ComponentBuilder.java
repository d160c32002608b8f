// Stand-in for Play Core's component builder.
package inject;

import core.ContextModule;

public class ComponentBuilder {
    public ContextModule contextModule;
}
