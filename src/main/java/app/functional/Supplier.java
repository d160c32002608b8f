package app.functional;

/**
 * Supplies one value on each call to get.
 */
public interface Supplier {
  /**
   * Called again for each value needed; nothing here caches the result.
   */
  Object get();
}
