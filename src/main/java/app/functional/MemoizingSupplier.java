package app.functional;

import java.util.Objects;

public final class MemoizingSupplier implements Supplier {

  public volatile Supplier delegate;
  public volatile boolean initialized;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public Object value;

  public MemoizingSupplier(Supplier delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          // delegate is cleared after first use, so it is read into a local under the lock.
          Supplier delegate = this.delegate;
            Objects.requireNonNull(delegate);
            Supplier t = delegate;
            Object t_ = t.get();
            value = t_;
            // Must follow the write to value and precede clearing delegate. Readers that see true
            // skip the lock and read value directly.
            initialized = true;
            // Release the delegate to GC.
            this.delegate = null;
            return t_;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    Supplier delegate = this.delegate;
    // A null delegate means the value is already computed, so the result is shown instead.
    Object obj =
        delegate == null
            ? "<supplier that returned "+value+">"
            : delegate;
    return "Suppliers.memoize("+obj+")";
  }

}
