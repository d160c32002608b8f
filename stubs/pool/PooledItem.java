// Stand-in for a pooled item of a library's object pool.
package pool;

public class PooledItem {
}
