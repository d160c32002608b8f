// Stand-in for kotlinx.coroutines' CoroutineScope: its context as a map of elements by key.
package coroutines;

import java.util.Map;

public interface TaskScope {
    Map<Object, Object> context();
}
