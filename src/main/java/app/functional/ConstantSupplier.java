/*
 * Supplier that returns the object given at construction on every get; equality and hash code
 * depend only on that object, so two instances holding equal values compare equal.
 */
package app.functional;

import java.io.Serializable;
import java.util.Arrays;

import app.util.ObjectUtils;

@SuppressWarnings("Immutable")
public final class ConstantSupplier implements Supplier, Serializable {

  public final Object value;

  public ConstantSupplier(Object value) {
    this.value = value;
  }

  @Override
  public final Object get() {
    return value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof ConstantSupplier) {
      ConstantSupplier that = (ConstantSupplier) obj;
      return ObjectUtils.equal(value, that.value);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Hashing a one-element array lets a null value hash too: null counts as 0, which gives 31.
    return Arrays.hashCode(new Object[] {value});
  }

  @Override
  public final String toString() {
    return "Suppliers.ofInstance("+value+")";
  }

}
