// Stand-in for AndroidX's Pools.SimplePool (the real one, under the copied code's name).
package pool;

import androidx.core.util.Pools;

public class ObjectPool extends Pools.SimplePool {
    public ObjectPool(int maxSize, int kind) {
        super(maxSize);
    }
}
