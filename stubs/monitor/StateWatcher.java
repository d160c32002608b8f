// Stand-in for a library's state watcher: refresh has nothing to watch here.
package monitor;

public class StateWatcher {
    public void refresh(boolean force) {
    }
}
