// Stand-in for Play Core's AppUpdateManagerFactory: the one shared component.
package updates;

import shared.SharedComponent;

public class ManagerFactory {
    public static SharedComponent component;
}
