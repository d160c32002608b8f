/*
 * Supplier that calls its delegate at most once per instance and caches the result. Only the
 * delegate is serialized, so a deserialized copy starts uninitialized and calls the delegate again
 * on its first get.
 */
package app.functional;

import java.io.Serializable;

@SuppressWarnings("Immutable")
public final class SerializableMemoizingSupplier
    implements Supplier, Serializable {
  public final Supplier delegate;
  public transient volatile boolean initialized;
  public transient Object value;

  public SerializableMemoizingSupplier(Supplier delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        // Checked again under the lock, so two threads that both pass the first test don't both
        // call the delegate.
        if (!initialized) {
          Object t = delegate.get();
          value = t;
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    Object obj =
        initialized ? "<supplier that returned "+value+">" : delegate;
    return "Suppliers.memoize("+obj+")";
  }

}
